/*
 * Holds a player's stored consent as read from the "data" object of a service reply: source, age,
 * and collection and sharing statuses. parseData fills it from the raw reply, mapping each boolean
 * flag to Authorized, Denied or Unknow. isPrivacyAuthorizdDetermined tells whether either status
 * is known. BusinessRequest also builds one directly through the four-argument constructor when
 * the reply has no age.
 */
package com.ps.sdk.entity;

import com.ps.sdk.PrivacyCollectionStatus;
import com.ps.sdk.PrivacyShareStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐私实体类
 * //data:{
 * //    "source":"",
 * //    "age":16,
 * //    "status":{
 * //        "collection":false,
 * //        "sharing":true
 * //    }
 * ///}
 */

public class PrivacyData {

    private String source; // 类型，由后台定义
    private int age; // 年龄
    private PrivacyCollectionStatus collection;
    private PrivacyShareStatus sharing;

    public void parseData(String result) throws JSONException {
        JSONObject obj = new JSONObject(result);
        JSONObject dataObj = obj.getJSONObject("data");

        source = dataObj.optString("source", "");
        // Unlike source, age is required: a missing or unreadable "age" throws JSONException after
        // source has already been set.
        age = dataObj.getInt("age");

        // With no "status" object both flags are Unknow; with one, each key maps on its own, so
        // {"collection":false} gives collection Denied and sharing Unknow.
        if (!dataObj.has("status")) {
            //无状态
            collection = PrivacyCollectionStatus.PrivacyCollectionStatusUnknow;
            sharing = PrivacyShareStatus.PrivacySharingStatusUnknow;
        } else {
            JSONObject statusObj = dataObj.getJSONObject("status");
            if (statusObj.has("collection")) {
                // optBoolean yields false for a value it cannot read as true, so such a value
                // counts as Denied, not Unknow.
                if (statusObj.optBoolean("collection")) {
                    collection = PrivacyCollectionStatus.PrivacyCollectionStatusAuthorized;
                } else {
                    collection = PrivacyCollectionStatus.PrivacyCollectionStatusDenied;
                }
        }else {
            collection = PrivacyCollectionStatus.PrivacyCollectionStatusUnknow;
        }

        if (statusObj.has("sharing")) {
            if (statusObj.optBoolean("sharing")) {
                sharing = PrivacyShareStatus.PrivacySharingStatusAuthorized;
            } else {
                sharing = PrivacyShareStatus.PrivacySharingStatusDenied;
            }
        } else {
            sharing = PrivacyShareStatus.PrivacySharingStatusUnknow;
        }

    }
}

    public String getSource() {
        return source;
    }

    public int getAge() {
        return age;
    }

    public PrivacyCollectionStatus getCollection() {
        return collection;
    }

    public PrivacyShareStatus getSharing() {
        return sharing;
    }


    /**
     * Returns false only when both statuses are Unknow; one known status is enough, so collection
     * Denied with sharing Unknow gives true. An instance from the no-argument constructor that was
     * never parsed has null statuses and also gives true.
     */
    public boolean isPrivacyAuthorizdDetermined() {
        boolean isAuthorizdDetermined = true;

        if (sharing == PrivacyShareStatus.PrivacySharingStatusUnknow
                &&  collection ==PrivacyCollectionStatus.PrivacyCollectionStatusUnknow) {
            isAuthorizdDetermined = false;
        }

        return isAuthorizdDetermined;
    }

    public PrivacyData() {
    }

    public PrivacyData(String source, int age, PrivacyCollectionStatus collectionStatus, PrivacyShareStatus shareStatus) {
        this.source = source;
        this.age = age;
        this.collection = collectionStatus;
        this.sharing = shareStatus;
    }

    @Override
    public String toString() {
        return "PrivacyData{" +
                "source='" + source + '\'' +
                ", age=" + age +
                ", collection=" + collection +
                ", sharing=" + sharing +
                '}';
    }
}
