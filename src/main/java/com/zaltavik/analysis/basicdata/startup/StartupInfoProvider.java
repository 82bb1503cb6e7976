/*
 * Requests the tracking-configuration endpoint with the app key, version code, product id and
 * secret taken from the SDK config. It retries at most three times while the network is connected.
 */
package com.zaltavik.analysis.basicdata.startup;

import com.zaltavik.analysis.basicdata.BaseRequester;
import com.zaltavik.analysis.core.SdkCore;
import com.zaltavik.analysis.report.Endpoints;
import com.zaltavik.analysis.strings.ValueLoader;
import com.zaltavik.analysis.utils.ContextUtil;

import java.util.Map;

public class StartupInfoProvider extends BaseRequester {

    @Override
    public String getUrl() {
        return Endpoints.getTrackingConfUrl();
    }

    @Override
    public Map buildParams() {
        // Any Throwable while reading the config is swallowed. Whatever was put before it stays,
        // and the non-null params map is returned, so the request is still sent.
        try {
            putValue(ValueLoader.KEY_CONFIG_APP_KEY, SdkCore.getInstance().getConfig().appKey);
            int versionCode = SdkCore.getInstance().getConfig().versionCode;
            putValue(ValueLoader.KEY_CONFIG_VERSION_CODE, "" + versionCode);
            putValue(ValueLoader.KEY_STARTUP_PRODUCT_ID, SdkCore.getInstance().getConfig().productId);
            putValue(ValueLoader.KEY_CONFIG_SECRET, SdkCore.getInstance().getConfig().secret);
        } catch (Throwable e) {

        }

        return params;
    }

    @Override
    public String getHeaderValue() {
        return ContextUtil.getUserAgent(SdkCore.getInstance().getContext());
    }

    @Override
    public boolean shouldRetry() {
        // Counts 0, 1 and 2 allow a retry and count 3 stops, so there are up to four attempts in
        // all.
        return getRetryCount() < 3 && SdkCore.getInstance().isNetworkConnected();
    }

    @Override
    public boolean allowEmptyParams() {
        return false;
    }
}
