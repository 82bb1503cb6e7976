package com.zaltavik.analysis.basicdata.useradlayer;

import android.text.TextUtils;

import com.zaltavik.analysis.basicdata.BaseRequest;
import com.zaltavik.analysis.core.SdkCore;
import com.zaltavik.analysis.report.Endpoints;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.strings.ValueLoader;
import com.zaltavik.analysis.utils.AppUtils;
import com.zaltavik.analysis.utils.ContextUtil;
import com.zaltavik.analysis.utils.ParamEncoder;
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
        return Endpoints.getUserAdLayerUrl();
    }

    @Override
    public boolean usesPost() {
        return true;
    }

    @Override
    public Map buildParams() {
        addCommonParams();

        // The token sent is the host app's user id, not the stored SDK id put below.
        put(KEY_TOKEN, SdkCore.getInstance().getUserInfo().userId);
        put(KEY_PRODUCT_ID, SdkCore.getInstance().getUserInfo().productId);

        // Read from preferences rather than user info; may be empty before an id has been saved.
        String userId = SharedPrefsHelper.getString(ValueLoader.PREF_KEY_ID);
        put(ValueLoader.PARAM_ID, userId);
        put(KEY_PF, ValueLoader.PLATFORM);
        put(KEY_SDK_VER, String.valueOf(ALYSDKConstant.PLATFORM_CODE));
        put("access_key", ValueLoader.ACCESS_KEY);

        // A fresh nonce and timestamp per call make each signed request unique, so params must be
        // rebuilt for every send.
        put("nonce", UUID.randomUUID().toString());
        put("timestamp", "" + System.currentTimeMillis());
        put(ValueLoader.PARAM_APP_KEY, AppUtils.getAppKey(SdkCore.getInstance().getContext()));
        // Must stay last: the signature covers every param put before it, and a param added
        // afterwards would not be signed.
        put("sign", signParams(params));

        return params;
    }

    @Override
    public String getPackageName() {
        return ContextUtil.getAppPackage(SdkCore.getInstance().getContext());
    }

    @Override
    public boolean shouldRetry() {
        // Allows at most three attempts, and only while the network is reported ready.
        return getRetryCount() < 3 && SdkCore.getInstance().isNetReady();
    }

    @Override
    public boolean isRetryable() {
        return false;
    }

    // 参数按key排序后追加secret_key，生成大写签名
    private static String signParams(Map<String, String> params) {
        // TreeMap orders keys so the signature does not depend on insertion order; the
        // LinkedHashMap keeps that order and lets secret_key be appended at the end, outside the
        // sort.
        try {
            TreeMap<String, String> sortedParams = new TreeMap<>(params);
            Map<String, String> sortedParamMap = new LinkedHashMap<>(sortedParams);
            sortedParamMap.put("secret_key", ValueLoader.SECRET_KEY);

            String sortedQueryParam = ParamEncoder.toQueryString(sortedParamMap);
            // Any exception or empty query string yields an empty sign rather than failing the
            // request.
            if (!TextUtils.isEmpty(sortedQueryParam)) {
                return AppUtils.md5(sortedQueryParam).toUpperCase();
            }
        } catch (Throwable e) {
        }

        return "";
    }
}
