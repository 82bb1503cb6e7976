package com.zaltavik.analysis.basicdata.request;

import android.text.TextUtils;

import com.zaltavik.analysis.basicdata.BaseRequest;
import com.zaltavik.analysis.basicdata.RequestCallback;
import com.zaltavik.analysis.core.SdkCore;
import com.zaltavik.analysis.report.Endpoints;
import com.zaltavik.analysis.strings.ValueLoader;
import com.zaltavik.analysis.utils.ContextUtil;
import com.zaltavik.analysis.utils.LogUtils;
import com.zaltavik.analysis.utils.prefs.SharedPrefsHelper;

import java.util.Map;

/**
 * 用于 afid 上报的请求类
 */
public class AfidRequest extends BaseRequest {

    private static String TOKEN_KEY = "token";

    private static String AFID_KEY = "afid";

    private static String PID_KEY = "pid";

    private String afid = "";

    /**
     * The afid stored before this request stored its own; it is put back if the request fails.
     */
    private String storedAfid;

    public AfidRequest(String afid) {
        this.afid = afid;
        setCallback(new RequestCallback() {
            @Override
            public void onSuccess(String content, int code) {
            }

            @Override
            public void onFailure(String content, int code) {
                // The afid never reached the server, so a later request sends it again.
                if (params.containsKey(AFID_KEY)) {
                    SharedPrefsHelper.putString(ValueLoader.AFID_PREF_KEY, storedAfid);
                }
            }
        });
    }

    @Override
    public String getUrl() {
        return Endpoints.getAfIdUrl();
    }

    /**
     * Counts as changed only for a non-empty afid that differs from the stored value or when none
     * is stored. A null or empty afid never counts as changed.
     */
    private boolean isAfidChanged(String newAfid) {
        if (!TextUtils.isEmpty(newAfid)) {
        String oldAfid = SharedPrefsHelper.getString(ValueLoader.AFID_PREF_KEY);
        return oldAfid == null || !oldAfid.equals(newAfid);
        }

        return false;
    }

    @Override
    public Map buildParams() {
        if (!SdkCore.getInstance().isInitialized()) {
            LogUtils.logError(" please call setAFid after initializing TASDK");
            return null;
        }
        putAbParam();

        // The afid is sent only when it changed, and it is stored right away, before the request
        // finishes, so a later request with the same value leaves it out; a failure puts the old
        // value back.
        if (isAfidChanged(afid)) {
            putParam(AFID_KEY, afid);
            storedAfid = SharedPrefsHelper.getString(ValueLoader.AFID_PREF_KEY);
            SharedPrefsHelper.putString(ValueLoader.AFID_PREF_KEY,afid);
        }

        putParam(PID_KEY, SdkCore.getInstance().getConfig().productId);

        return params;
    }

    @Override
    public String getUserAgent() {
        return ContextUtil.getUserAgent(SdkCore.getInstance().getContext());
    }

    @Override
    public boolean shouldRetry() {
        // Allows at most three retries (retry counts 0, 1 and 2), and only while the network is
        // available.
        return this.getRetryCount() < 3 &&
                SdkCore.getInstance().isNetworkConnected();
    }

    @Override
    public boolean allowsNullParams() {
        return false;
    }
}
