package com.ps.sdk.callback;

public interface LoadPrivacyDialogCallBack {
    void onSuccess();

    void onFail(String error);
}
