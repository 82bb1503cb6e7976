package com.zaltavik.analysis.basicdata;

import android.text.TextUtils;

import com.zaltavik.analysis.core.SdkCore;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.utils.prefs.SharedPrefsHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects one report's parameters and sends them once to its URL.
 */
public abstract class BaseDataCollector {

    protected Map<String, String> params = new LinkedHashMap<>();

    public abstract String getName();

    public abstract Map getParams();

    public abstract boolean shouldSend();

    public abstract boolean needsNetwork();

    public abstract String getUrl();

    public abstract boolean isDebugOnly();

    /**
     * How many times this report has been tried on this install.
     */
    public int getVersion() {
        // The counter key is getName(), so collectors that share a name share one count.
        return SharedPrefsHelper.getInt(getName());
    }

    /**
     * Empty keys and null values are skipped.
     */
    protected void put(String key, String value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            params.put(key, value);
        }
    }

    /**
     * Sends the params when the collector allows it; true once the server took them. Blocks on
     * the network, so it runs off the main thread.
     */
    public boolean send() {
        // Returning here does not touch the counter. Only attempts that pass every gate are
        // counted.
        if (!shouldSend() || (isDebugOnly() && !ALYSDKConstant.debugEnabled)
                || (needsNetwork() && !SdkCore.getInstance().isNetworkConnected())) {
            return false;
        }
        // The count is raised before posting, so a null map or a failed post still counts as a
        // try.
        SharedPrefsHelper.putInt(getName(), getVersion() + 1);
        Map map = getParams();
        // Any non-null result from post counts as taken.
        return map != null && SdkCore.getInstance().post(getUrl(), map, null) != null;
    }
}
