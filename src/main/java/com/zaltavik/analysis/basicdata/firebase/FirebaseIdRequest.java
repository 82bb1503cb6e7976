/*
 * Sends a Firebase id with the ab value and product id to the Firebase id endpoint, using the
 * SignedRequest flow and its shared params field. Retries follow the same three-retry limit as the
 * other requests.
 */
package com.zaltavik.analysis.basicdata.firebase;

import com.zaltavik.analysis.basicdata.SignedRequest;
import com.zaltavik.analysis.core.SdkCore;
import com.zaltavik.analysis.report.Endpoints;
import com.zaltavik.analysis.utils.ContextUtil;
import com.zaltavik.analysis.utils.LogUtils;

import java.util.Map;

public class FirebaseIdRequest extends SignedRequest {
    private String firebaseId = "";
    private String firebaseIdKey = "firebaseId";

    private static String KEY_FIREBASE_ID = "firebaseId";
    private static String KEY_TOKEN = "token";
    private static String KEY_PID = "pid";

    public FirebaseIdRequest(String firebaseId) {
        this.firebaseId = firebaseId;
    }
    @Override
    public String getUrl() {
        return Endpoints.getFirebaseIdUrl();
    }
    @Override
    public Map getParams() {
        // Before initialization this returns null, and the task then stops with a failure
        // ("params is null").
        if(!SdkCore.getInstance().isInitialized()) {
        	LogUtils.warn(" please call setFirebaseId after initializing TASDK");
            return null;
        }

        // Parameters go into the shared field, so a retry overwrites the same keys instead of
        // adding new ones.
        addAbParam();
        putParam(KEY_FIREBASE_ID, firebaseId);
        putParam(KEY_PID, SdkCore.getInstance().getConfig().productId);
        return params;
    }

    @Override
    public boolean allowNullParams() {
        return false;
    }

    @Override
    public String getUserAgent() {
        return ContextUtil.getUserAgent(SdkCore.getInstance().getContext());
    }

    @Override
    public boolean shouldRetry() {

        // Counts 0, 1 and 2 allow a retry, so there are at most four attempts, and none are made
        // while the network is down.
        return getRetryCount() < 3 && SdkCore.getInstance().isNetworkConnected();
    }

    private boolean checkValue(String data) {
        return false;
    }
}
