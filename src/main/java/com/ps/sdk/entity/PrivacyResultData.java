/*
 * Turns a PrivacyAuthorizationResult into the JSON body posted by BusinessRequest: a "source"
 * field with the result's name and an "items" array with one entry per known status. Each entry is
 * built by the inner SubPrivacyResultData as an id and a boolean value.
 */
package com.ps.sdk.entity;

import com.ps.sdk.PrivacyCollectionStatus;
import com.ps.sdk.PrivacyShareStatus;
import com.ps.sdk.base.Constants;
import com.ps.sdk.base.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyResultData {

    private PrivacyAuthorizationResult mPrivacyData;

    public PrivacyResultData(String gaid, PrivacyAuthorizationResult privacyData) {
        mPrivacyData = privacyData;
    }


    /**
     * Unknow statuses are left out of "items", and collection is always listed before sharing.
     * Example: collection Authorized and sharing Denied give
     * [{"id":PRIVACY_ITEMS_ID_COLLECTION,"value":true},{"id":PRIVACY_ITEMS_ID_SHARING,"value":false}],
     * while both Unknow give an empty array.
     */
    public String getJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("source", mPrivacyData.getPrivacyName());

        SubPrivacyResultData sharingPrivacy = null;
        if (mPrivacyData.getShareStatus() != PrivacyShareStatus.PrivacySharingStatusUnknow) {
            sharingPrivacy = new SubPrivacyResultData();
            sharingPrivacy.setId(Constants.PRIVACY_ITEMS_ID_SHARING);
            // value is true only for Authorized, so Denied becomes false.
            sharingPrivacy.setValue(mPrivacyData.getShareStatus() == PrivacyShareStatus.PrivacySharingStatusAuthorized);
        }

        SubPrivacyResultData collectionPrivacy = null;
        if (mPrivacyData.getCollectionStatus() != PrivacyCollectionStatus.PrivacyCollectionStatusUnknow) {
            collectionPrivacy = new SubPrivacyResultData();
            collectionPrivacy.setId(Constants.PRIVACY_ITEMS_ID_COLLECTION);
            collectionPrivacy.setValue(mPrivacyData.getCollectionStatus() == PrivacyCollectionStatus.PrivacyCollectionStatusAuthorized);
        }


        JSONArray items = new JSONArray();
        if (collectionPrivacy != null) {
            items.put(collectionPrivacy.getJsonObject());
        }

        if (sharingPrivacy != null) {
            items.put(sharingPrivacy.getJsonObject());
        }
        json.put("items", items);
        LogUtils.i("PrivacyResultData .getjson is " + json.toString());
        return json.toString();
    }


    class SubPrivacyResultData {
        String id;
        boolean value;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isValue() {
            return value;
        }

        public void setValue(boolean value) {
            this.value = value;
        }

        /**
         * Exceptions from put are swallowed, so the returned object may lack a field instead of
         * failing the whole body.
         */
        public JSONObject getJsonObject() {
            JSONObject json = new JSONObject();
            try {
                json.put("id", id);
                json.put("value", value);

            } catch (Exception e) {

            }
            return json;
        }
    }
}
