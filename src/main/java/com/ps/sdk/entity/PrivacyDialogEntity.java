/*
 * Holds the text of the consent dialog parsed from a reply's "data" object: title, body text, an
 * optional subtitle with a list of switch items, plus source and age. Until parseData runs, the
 * getters return only null or 0. BusinessRequest both hands instances to callers and passes one to
 * GlobalData.
 */
package com.ps.sdk.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "data" :{
 * "source":"foo",
 * "age":16,
 * "contents":{
 * "title":"",             //主标题
 * "content":"",           //文本内容
 * "items":{               //细项开关表单
 * "title":"foobarbaz",
 * "list":[
 * {"id":"collection", "name":"foo", "description":"bar"},
 * {"id":"sharing",    "name":"baz", "description":"qux"}
 * ]
 * }
 * }
 * }
 */

public class PrivacyDialogEntity {

    private String title; // 主标题
    private String subTitle; // 细项标题
    private String content;// 文本内容
    private String source;
    private List<PrivacyDialogItem> items; // 细项开关表单
    private int age;

    public void parseData(String result) throws JSONException {
        JSONObject obj = new JSONObject(result);
        JSONObject dataObj = obj.getJSONObject("data");

        // optString and optInt make source and age optional, giving "" and 0 when absent, while
        // "data" and "contents" are required and throw JSONException if missing.
        source = dataObj.optString("source");
        age = dataObj.optInt("age");

        JSONObject contentsObj = dataObj.getJSONObject("contents");
        title = contentsObj.optString("title", "");
        content = contentsObj.optString("content", "");

        // The list is rebuilt on every parse, so a reply without "items" leaves it empty rather
        // than null, while subTitle keeps its previous value, which is null on a fresh instance.
        items = new ArrayList<PrivacyDialogItem>();

        //细项开关表单
        if (contentsObj.has("items")) {
            JSONObject itemsObj = contentsObj.getJSONObject("items");
            subTitle = itemsObj.optString("title", "");
            // Once "items" exists its "list" array is required, and each element must be a JSON
            // object, because the cast throws ClassCastException, not JSONException, for anything
            // else.
            JSONArray jsonArry = itemsObj.getJSONArray("list");
            if (jsonArry != null && jsonArry.length() > 0) {
                for (int i = 0; i < jsonArry.length(); i++) {
                    PrivacyDialogItem item = new PrivacyDialogItem();
                    item.paraseData((JSONObject) jsonArry.get(i));
                    items.add(item);
                }
            }
        }
    }

    public int getAge() {
        return age;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getContent() {
        return content;
    }

    public List<PrivacyDialogItem> getItems() {
        return items;
    }

    public String getSource() {
        return source;
    }

    @Override
    public String toString() {
        return "PrivacyDialogEntity{" +
                "title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", content='" + content + '\'' +
                ", source='" + source + '\'' +
                ", items=" + items +
                ", age=" + age +
                '}';
    }
}
