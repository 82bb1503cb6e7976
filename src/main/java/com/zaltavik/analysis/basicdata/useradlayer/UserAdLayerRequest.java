/*
 * Builds the signed POST request for UserAdLayer data, sent to Endpoints.getSecureFeaturesUrl().
 * buildParams fills the inherited params map with the token (the configured userId), product id,
 * the id stored in shared preferences, platform, SDK code, access key, a random nonce, the current
 * time and the app key. It then signs every entry put so far. The sign is an uppercase MD5 over
 * the entries in sorted key order, with secret_key appended last; the secret key is never put into
 * params. A retry is allowed while fewer than three have been made and the network is connected.
 */
package com.zaltavik.analysis.basicdata.useradlayer;

import android.text.TextUtils;

import com.zaltavik.analysis.basicdata.BaseRequest;
import com.zaltavik.analysis.core.SdkCore;
import com.zaltavik.analysis.report.Endpoints;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.strings.ValueLoader;
import com.zaltavik.analysis.utils.AppUtils;
import com.zaltavik.analysis.utils.ContextUtil;
import com.zaltavik.analysis.utils.ParamSigner;
import com.zaltavik.analysis.utils.prefs.SharedPrefsHelper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 类<code>UserAdLayerRequest</code> 投放数据请求
 **/
public class UserAdLayerRequest extends BaseRequest {
    private static String KEY_TOKEN = "token";
    private static String KEY_SDK_VER = "sdk_ver";
    private static String KEY_PRODUCT_ID = "product_id";
    private static String KEY_PF = "pf";

    @Override
    public String getUrl() {
        return Endpoints.getSecureFeaturesUrl();
    }

    @Override
    public boolean isPost() {
        return true;
    }

    @Override
    public Map buildParams() {
        putAbParam();

        putParam(KEY_TOKEN, SdkCore.getInstance().getConfig().userId);
        putParam(KEY_PRODUCT_ID, SdkCore.getInstance().getConfig().productId);

        String userId = SharedPrefsHelper.getString(ValueLoader.PREF_KEY_ID);
        putParam(ValueLoader.PARAM_ID, userId);
        putParam(KEY_PF, ValueLoader.PLATFORM);
        // Sent as the decimal text of ALYSDKConstant.PLATFORM_CODE, which is "4107".
        putParam(KEY_SDK_VER, String.valueOf(ALYSDKConstant.PLATFORM_CODE));
        putParam("access_key", ValueLoader.ACCESS_KEY);

        putParam("nonce", UUID.randomUUID().toString());
        putParam("timestamp", "" + System.currentTimeMillis());
        putParam(ValueLoader.PARAM_APP_KEY, AppUtils.getAppKey(SdkCore.getInstance().getContext()));
        // This must stay the last put. signParams covers only the keys present at this point, so a
        // param added later would not be signed, and the sign entry is never part of its own
        // input.
        putParam("sign", signParams(params));

        return params;
    }

    @Override
    public String getUserAgent() {
        return ContextUtil.getUserAgent(SdkCore.getInstance().getContext());
    }

    @Override
    public boolean shouldRetry() {
        return getRetryCount() < 3 && SdkCore.getInstance().isNetworkConnected();
    }

    @Override
    public boolean allowsNullParams() {
        return false;
    }

    // 参数按key排序后追加secret_key，生成大写签名
    private static String signParams(Map<String, String> params) {
        try {
            // TreeMap orders the keys ascending, so access_key comes before nonce and nonce before
            // timestamp. The LinkedHashMap copy keeps that order, so secret_key ends up after
            // every sorted key instead of being sorted in among them.
            TreeMap<String, String> sortedParams = new TreeMap<>(params);
            Map<String, String> sortedParamMap = new LinkedHashMap<>(sortedParams);
            sortedParamMap.put("secret_key", ValueLoader.SECRET_KEY);

            String sortedQueryParam = ParamSigner.toSignString(sortedParamMap);
            // Any Throwable, or an empty sign string, falls through to the empty result below.
            if (!TextUtils.isEmpty(sortedQueryParam)) {
                return AppUtils.md5(sortedQueryParam).toUpperCase();
            }
        } catch (Throwable e) {
        }

        return "";
    }
}
