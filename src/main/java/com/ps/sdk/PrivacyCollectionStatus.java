package com.ps.sdk;

/**
 * 玩家是否授权收集数据。序号存入 SharedPreferences 并传给 unity，顺序不可改变。
 */
public enum PrivacyCollectionStatus {
    PrivacyCollectionStatusUnknow,
    PrivacyCollectionStatusDenied,
    PrivacyCollectionStatusAuthorized;

    public static PrivacyCollectionStatus valueOf(int ordinal) {
        return values()[ordinal];
    }
}
