package com.ps.sdk.callback;

public interface PrivacySendCallBack {
    void onSuccess();

    void onFail(String error);
}
