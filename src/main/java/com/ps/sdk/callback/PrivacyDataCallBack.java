package com.ps.sdk.callback;

import com.ps.sdk.entity.PrivacyData;
import com.ps.sdk.entity.PrivacyDialogEntity;

public interface PrivacyDataCallBack {
    void onSuccess(PrivacyData privacyData, PrivacyDialogEntity dialogData);

    void onFail(String error);
}
