package com.zaltavik.analysis.basicdata;

import android.text.TextUtils;

import java.util.Map;

/**
 * A signed request that POSTs a body and builds a fresh parameter map on each call.
 */
public abstract class ApiRequest extends SignedRequest {

    @Override
    public boolean isPostMethod() {
        return true;
    }

    /**
     * Like putParam, but into the given map; empty keys and null values are skipped.
     */
    protected void putParam(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            map.put(key, value);
        }
    }
}
