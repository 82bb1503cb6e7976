package com.zaltavik.analysis.basicdata;

import android.text.TextUtils;

import java.util.Map;

/**
 * A signed request that POSTs a body and builds a fresh parameter map on each call.
 */
public abstract class ApiRequest extends SignedRequest {

    @Override
    public boolean isPostMethod() {
        // This only sets the method. The params still go into the query string, and the body is
        // whatever getBody returns.
        return true;
    }

    /**
     * Like putParam, but into the given map; empty keys and null values are skipped. The map
     * becomes the params that putParam(key, value) writes into, so what the base adds is sent.
     */
    protected void putParam(Map<String, String> map, String key, String value) {
        // Any entries in the previous params map are no longer sent.
        params = map;
        if (!TextUtils.isEmpty(key) && value != null) {
            map.put(key, value);
        }
    }
}
