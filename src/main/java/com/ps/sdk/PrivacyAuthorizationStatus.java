package com.ps.sdk;

/**
 * 用户是否已做出隐私授权选择。序号存入 SharedPreferences，顺序不可改变。
 */
public enum PrivacyAuthorizationStatus {
    PrivacyAuthorizationStatusNotDetermined,
    PrivacyAuthorizationStatusDetermined;

    public static PrivacyAuthorizationStatus valueOf(int ordinal) {
        return values()[ordinal];
    }
}
