package com.ps.sdk.base;

public class Constants {

    /**
     * 细项开关的 id，与服务器下发的 items.list[].id 一致
     */
    public static final String PRIVACY_ITEMS_ID_COLLECTION = "collection";
    public static final String PRIVACY_ITEMS_ID_SHARING = "sharing";

    /**
     * 底部按钮的文字，同时作为按钮的 tag
     */
    public static final String PRIVACY_DIALOG_BTN_ACCEPT = "Accept";
    public static final String PRIVACY_DIALOG_BTN_PREF = "Pref";
    public static final String PRIVACY_DIALOG_BTN_SAVE = "Save";
    public static final String PRIVACY_DIALOG_BTN_BACK = "Back";
}
