package com.ps.sdk.entity;

import org.json.JSONObject;

/**
 * 细项开关: {"id":"collection", "name":"foo", "description":"bar", "default":false}
 */
public class PrivacyDialogItem {

    private String id;
    private String title;
    private String content;
    /**
     * 是否默认勾选，服务器未下发时为 false
     */
    private boolean defaultType;

    public void paraseData(JSONObject obj) {
        id = obj.optString("id", "");
        title = obj.optString("name", "");
        content = obj.optString("description", "");
        defaultType = obj.optBoolean("default", false);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isDefaultType() {
        return defaultType;
    }
}
