package com.ps.sdk;

/**
 * 玩家是否授权数据给第三方。序号存入 SharedPreferences 并传给 unity，顺序不可改变。
 */
public enum PrivacyShareStatus {
    PrivacySharingStatusUnknow,
    PrivacySharingStatusDenied,
    PrivacySharingStatusAuthorized;

    public static PrivacyShareStatus valueOf(int ordinal) {
        return values()[ordinal];
    }
}
