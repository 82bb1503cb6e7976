/*
 * Requests the A/B test endpoint with the SDK's common parameters copied into params. It uses the
 * secure header value and retries at most three times while the network is connected.
 */
package com.zaltavik.analysis.basicdata.abtest;

import com.zaltavik.analysis.basicdata.BaseRequester;
import com.zaltavik.analysis.core.SdkCore;
import com.zaltavik.analysis.report.Endpoints;
import com.zaltavik.analysis.utils.ContextUtil;

import java.util.Map;
import java.util.Set;

public class AbTestProvider extends BaseRequester {

    @Override
    public String getUrl() {
        return Endpoints.getAbTestUrl();
    }

    /**
     * Runs again on every retry. The same keys are re-put and overwritten, and params keeps every
     * earlier entry, including token and channel.
     */
    @Override
    public Map buildParams() {
        Map<String, String> abParams = ContextUtil.getCommonParams(SdkCore.getInstance().getContext());

        // Assumes getCommonParams never returns null. Null values inside the map are skipped by
        // putValue.
        Set<String> keys = abParams.keySet();

        for (String key : keys) {
            String value = abParams.get(key);
            putValue(key, value);
        }

        return params;
    }

    @Override
    public String getHeaderValue() {
        return ContextUtil.getUserAgent(SdkCore.getInstance().getContext());
    }

    /**
     * Counts 0, 1 and 2 allow a retry and count 3 stops, so there are up to four attempts. A lost
     * connection ends the retries early.
     */
    @Override
    public boolean shouldRetry() {
        return getRetryCount() < 3 && SdkCore.getInstance().isNetworkConnected();
    }

    @Override
    public boolean allowEmptyParams() {
        return false;
    }

    @Override
    public boolean isSecureRequest() {
        return true;
    }
}
