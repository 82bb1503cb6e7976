/*
 * Asks the UBT features endpoint for the PAY_USER_LAYER_OUT_V1 value and sends a JSON content type
 * header. getParams fills the shared params field and adds a fresh nonce and a millisecond
 * timestamp. It then signs everything collected so far and stores the result under sign. The
 * signature is an upper-cased md5 over the sorted parameters with the secret key appended, and the
 * secret key itself never enters the sent parameters.
 */
package com.zaltavik.analysis.basicdata.payuserlayer;

import android.text.TextUtils;

import com.zaltavik.analysis.basicdata.SignedRequest;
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

public class PayUserLayerRequest extends SignedRequest {

    private static String KEY_TOKEN = "token";
    private static String KEY_SDK_VER = "sdk_ver";
    private static String KEY_PRODUCT_ID = "product_id";
    private static String KEY_UBT_KEYS = "ubt_keys";
    private static String KEY_PF = "pf";

    public PayUserLayerRequest() {
    }

    @Override
    public String getUrl() {
        return Endpoints.getUbtFeaturesUrl();
    }

    @Override
    public Map getParams() {
        addAbParam();
        putParam(KEY_UBT_KEYS, "PAY_USER_LAYER_OUT_V1");
        putParam(KEY_TOKEN, SdkCore.getInstance().getConfig().token);
        putParam(KEY_PRODUCT_ID, SdkCore.getInstance().getConfig().productId);

        String userId = SharedPrefsHelper.getString(ValueLoader.PREF_USER_ID);
        putParam(ValueLoader.PARAM_USER_ID, userId);

        putParam(KEY_PF, ValueLoader.PF_VALUE);
        putParam(KEY_SDK_VER, String.valueOf(ALYSDKConstant.PLATFORM_CODE));
        putParam("access_key", ValueLoader.ACCESS_KEY);
        // Each call gets a new nonce and timestamp, so every retry sends new values and a new
        // signature.
        putParam("nonce", UUID.randomUUID().toString());
        String timestamp = System.currentTimeMillis() + "";
        putParam("timestamp", timestamp);
        String androidId = AppUtils.getAndroidId(SdkCore.getInstance().getContext());
        putParam(ValueLoader.PARAM_ANDROID_ID, androidId);

        // Must come after every other putParam in this method, because the signature covers only
        // what params holds at this point.
        String sign = sign(params);
        putParam("sign", sign);

        return params;
    }

    @Override
    public boolean allowNullParams() {
        return false;
    }

    @Override
    public boolean isJsonBody() {
        return true;
    }

    @Override
    public String getUserAgent() {
        return ContextUtil.getUserAgent(SdkCore.getInstance().getContext());
    }

    @Override
    public boolean shouldRetry() {

        return getRetryCount() < 3 && SdkCore.getInstance().isNetworkConnected();
    }

    private static String sign(Map<String, String> params) {
        try {
            // The TreeMap sorts keys in natural String order, so for example ab comes before
            // access_key and nonce before pf.
            Map<String, String> map = new TreeMap<>(params);
            Map<String, String> newMap = new LinkedHashMap<>(map);
            // The LinkedHashMap keeps the sorted order and puts secret_key last; because it is a
            // copy, the secret never reaches params.
            newMap.put("secret_key", ValueLoader.SECRET_KEY);
            String signStr = ParamSigner.toSignString(newMap);

            // An empty sign string or any exception yields "" as the sign, and putParam still
            // stores that because it is not null.
            if (TextUtils.isEmpty(signStr)) {
                return "";
            }

            return AppUtils.md5(signStr).toUpperCase();
        } catch (Throwable e) {
            return "";
        }
    }
}
