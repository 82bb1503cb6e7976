/*
 * Sends a body given by the caller to the conversion endpoint, together with the ab, token,
 * product id, user id, platform, SDK version and client type parameters. The constructor stores
 * the body, and getBody returns it unchanged.
 */
package com.zaltavik.analysis.basicdata.conversion;

import com.zaltavik.analysis.basicdata.ApiRequest;
import com.zaltavik.analysis.basicdata.BasicConstants;
import com.zaltavik.analysis.core.SdkCore;
import com.zaltavik.analysis.report.Endpoints;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.strings.ValueLoader;
import com.zaltavik.analysis.utils.ContextUtil;
import com.zaltavik.analysis.utils.prefs.SharedPrefsHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConversionDataRequest extends ApiRequest {

    private static String KEY_TOKEN = "token";
    private static String KEY_SDK_VER = "sdk_ver";
    private static String KEY_PRODUCT_ID = "product_id";
    private static String KEY_PF = "pf";
    private String body;

    public ConversionDataRequest(String body) {
        this.body = body;
    }

    @Override
    public String getUrl() {
        return Endpoints.getConversionUrl();
    }

    @Override
    public Map getParams() {
        // A new map is built on each call, so values such as the user id are read again every
        // time.
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
        putParam(map, "ab", BasicConstants.AB_VALUE);
        putParam(map, KEY_TOKEN, SdkCore.getInstance().getConfig().token);
        putParam(map, KEY_PRODUCT_ID, SdkCore.getInstance().getConfig().productId);

        // Read from shared preferences at call time rather than when the request was constructed.
        String userId = SharedPrefsHelper.getString(ValueLoader.PREF_USER_ID);
        putParam(map, ValueLoader.PARAM_USER_ID, userId);

        putParam(map, KEY_PF, ValueLoader.PF_VALUE);
        putParam(map, KEY_SDK_VER, String.valueOf(ALYSDKConstant.PLATFORM_CODE));
        // The client type is always "1".
        putParam(map, ValueLoader.PARAM_CLIENT_TYPE, String.valueOf(1));

        return map;
    }

    @Override
    public boolean allowNullParams() {
        return false;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getUserAgent() {
        return ContextUtil.getUserAgent(SdkCore.getInstance().getContext());
    }

    @Override
    public boolean shouldRetry() {

        // Retries while fewer than three have been made and the network is up, so with counts 0, 1
        // and 2 passing there are at most four attempts in all.
        return getRetryCount() < 3 && SdkCore.getInstance().isNetworkConnected();
    }
}
