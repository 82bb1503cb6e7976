/*
 * Builds the parameter map for an install report. getParams fills the inherited params map through
 * put with app, device, config and stored referrer values, then works out referrer source and
 * channel type from the stored referrer data and the promotion flag. If product id, user id or
 * par1 is empty, it returns null after the common fields are filled, so the referrer step and its
 * stored summary are skipped. shouldSend only allows sending while getVersion() is below 6 and the
 * SDK core is initialised. The GAID lookup can block the calling thread for up to 600 ms.
 */
package com.calsario.install;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zaltavik.analysis.basicdata.BaseDataCollector;
import com.zaltavik.analysis.core.SdkCore;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.strings.ValueLoader;
import com.zaltavik.analysis.utils.AppUtils;
import com.zaltavik.analysis.utils.GaidProvider;
import com.zaltavik.analysis.utils.LogUtils;
import com.zaltavik.analysis.utils.codec.ParamEncoder;
import com.zaltavik.analysis.utils.prefs.SharedPrefsHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

/**
 * 采集安装时需要取得的参数。
 * 读取Referrer时注意IS_PROMOTION属性。
 */
public class InstallParamsCollector extends BaseDataCollector {
    /**
     * Null or empty input yields an empty string instead of reaching URLEncoder; the one-argument
     * encode uses the platform default charset.
     */
    private String urlEncode(String s) {
        return !TextUtils.isEmpty(s) ? URLEncoder.encode(s) : "";
    }

    /**
     * Same empty guard as urlEncode; URLDecoder throws IllegalArgumentException on a malformed
     * percent sequence, and nothing here catches it.
     */
    private String urlDecode(String s) {
        return !TextUtils.isEmpty(s) ? URLDecoder.decode(s) : "";
    }

    @Override
    public String getName() {
        return ValueLoader.KEY_NAME;
    }

    @Override public Map getParams() {
        Context context = SdkCore.getInstance().getContext();
        // Google Play 服务是否可用
        String gmsExist = isGmsAvailable(context) ? "1" : "0";
        put(ValueLoader.KEY_GMS_EXISTS, gmsExist);
        //Status
        String noValue = getNoValue(context);
        // getNoValue ignores its context and returns "-1", so the status is "-1" on every call.
        put(ValueLoader.KEY_STATUS, noValue);

        //referrer
        String referrer = SharedPrefsHelper.getString(ValueLoader.KEY_REFERRER);
        // Unlike most later fields, both referrer values are put without an empty check, so a
        // missing preference is passed to put as is.
        put(ValueLoader.KEY_REFERRER, referrer);
        String installReferrer = SharedPrefsHelper.getString(ValueLoader.KEY_INSTALL_REFERRER);
        put(ValueLoader.KEY_INSTALL_REFERRER, installReferrer);

        //package name
        String packageName = context.getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            put(ValueLoader.KEY_PACKAGE_NAME, packageName);
        }

        // This key, KEY_FIELD_EMPTY and "o" are put with empty strings on every call, whatever the
        // device state.
        put(ValueLoader.KEY_PLACEHOLDER, "");

        //version code
        int versionCode = AppUtils.getVersionCode(context);
        put(ValueLoader.KEY_VERSION_CODE, String.valueOf(versionCode));

        put(ValueLoader.KEY_FIELD_EMPTY, "");

        // 语言
        String language = Locale.getDefault().getLanguage();
        if (!TextUtils.isEmpty(language)) {
            put(ValueLoader.KEY_LANGUAGE, language);
        }

        // Any of the three required fields can set this flag, but it is only checked after all
        // fields are collected, so debug logging reports each missing field in one pass.
        boolean notEnoughParameters = false;
        // 产品ID
        String pdtId = SdkCore.getInstance().getConfig().productId;
        if (!TextUtils.isEmpty(pdtId)) {
            put(ValueLoader.KEY_PDT_ID, pdtId);
        } else {
            if (ALYSDKConstant.sDebugLog)
                LogUtils.d("===> pdtid notEnoughParameters");
            notEnoughParameters = true;
        }

        // 自定义userIdType
        int userIdType = SdkCore.getInstance().getConfig().userIdType;
        put(ValueLoader.KEY_USER_ID_TYPE, String.valueOf(userIdType));

        // 用户ID
        String userId = SdkCore.getInstance().getConfig().userId;
        if (!TextUtils.isEmpty(userId)) {
            put(ValueLoader.KEY_USER_ID, userId);
        } else {
            if (ALYSDKConstant.sDebugLog)
                LogUtils.d("===> getUseId notEnoughParameters");
            notEnoughParameters = true;
        }

        // par1
        String par1 = AppUtils.getPar1(context);
        if (!TextUtils.isEmpty(par1)) {
            put(ValueLoader.KEY_PAR1, par1);
        } else {
            if (ALYSDKConstant.sDebugLog)
                LogUtils.d("===> par1 notEnoughParameters");
            notEnoughParameters = true;
        }

        // deviceId
        String deviceId = AppUtils.getDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            put(ValueLoader.KEY_DEVICE_ID, deviceId);
        }

        // os
        String os = AppUtils.getOsVersion();
        if (!TextUtils.isEmpty(os)) {
            put(ValueLoader.KEY_OS, os);
        }

        // model
        String model = AppUtils.getModel();
        if (!TextUtils.isEmpty(model)) {
            put(ValueLoader.KEY_MODEL, model);
        }

        // api
        String api = String.valueOf(AppUtils.getApiLevel());
        // String.valueOf of an int is never empty, so the API level is always put.
        if (!TextUtils.isEmpty(api)) {
            put(ValueLoader.KEY_API_LEVEL, api);
        }

        // resolution
        String resolution = AppUtils.getResolution();
        if (!TextUtils.isEmpty(resolution)) {
            put(ValueLoader.KEY_RESOLUTION, resolution);
        }

        put("o", "");

        String promoCode = SdkCore.getInstance().getConfig().promoCode;
        if (!TextUtils.isEmpty(promoCode)) {
            put(ValueLoader.KEY_PROMO_CODE, promoCode);
        }
        // 尝试 3 次 每次等待 200 毫秒 等待 gaid
        String gaid = GaidProvider.getGaid(context);
        // One initial lookup plus at most three retries 200 ms apart: if the GAID stays empty,
        // four calls are made and about 600 ms is spent sleeping. An interrupt is swallowed and
        // the loop goes on, so the interrupt status is lost.
        for (int i = 0; TextUtils.isEmpty(gaid) && i < 3; i++) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // ignored
            }
            gaid = GaidProvider.getGaid(context);
        }
        if (!TextUtils.isEmpty(gaid)) {
            put(ValueLoader.KEY_GAID, gaid);
        }

        String openId = AppUtils.getOpenId();
        if (!TextUtils.isEmpty(openId)) {
            put(ValueLoader.KEY_OPEN_ID, openId);
        }

        int installCount = StatisticsManager.getInstallCount(context);
        put(ValueLoader.KEY_INSTALL_COUNT, String.valueOf(installCount));

        //检查必要参数完整性
        if (notEnoughParameters) {
            // Returning null here also leaves KEY_ENCODED_REFERRERS untouched in preferences.
            return null;
        }

        // 将 referrer 内容写进来
        String rawReferrer = SharedPrefsHelper.getString(ValueLoader.KEY_REFERRER_DATA);
        String isPromoStr = SharedPrefsHelper.getString(ValueLoader.KEY_IS_PROMOTION);
        boolean isPromo;
        boolean src = false;
        boolean media = false;
        // Only the exact stored string "1" counts as promotion; null or any other value means not
        // promotion.
        if (isPromoStr != null && isPromoStr.equals("1")) {
            isPromo = true;
        } else {
            isPromo = false;
        }
        String split = ValueLoader.KEY_SEPARATOR;
        //如果Referrer不存在
        if (TextUtils.isEmpty(rawReferrer)) {
            String promoType = StatisticsManager.getDefaultReferrer();
            //如果promoCode存在，上报加密code
            if (!TextUtils.isEmpty(promoCode) && StatisticsManager.isApkPromotion()) {
                put(ValueLoader.KEY_PROMO_KEY, promoCode);
                String encodedPromo = ParamEncoder.encode(ValueLoader.KEY_ENCRYPT_KEY, SdkCore.getInstance().getConfig().userId + split + promoCode);
                put(ValueLoader.KEY_ENCRYPTED_PROMO, encodedPromo);
            }
            // Without promotion, the source is promoType (or VALUE_ORGANIC if that is empty) for
            // an APK promotion, else VALUE_NO_PROMO, and the channel is VALUE_NO_PROMO. With
            // promotion, the fallback source becomes VALUE_TYPE_A and the channel is VALUE_TYPE_B
            // for an APK promotion, else VALUE_TYPE_A.
            if (!isPromo) {
                put(ValueLoader.KEY_REFERRER_SOURCE, StatisticsManager.isApkPromotion() ? (TextUtils.isEmpty(promoType) ?
                        ValueLoader.VALUE_ORGANIC : promoType) : ValueLoader.VALUE_NO_PROMO);
                put(ValueLoader.KEY_CHANNEL_TYPE, ValueLoader.VALUE_NO_PROMO);
            } else {
                put(ValueLoader.KEY_REFERRER_SOURCE, StatisticsManager.isApkPromotion() ? (TextUtils.isEmpty(promoType) ? ValueLoader.VALUE_ORGANIC : promoType) : ValueLoader.VALUE_TYPE_A);
                put(ValueLoader.KEY_CHANNEL_TYPE, StatisticsManager.isApkPromotion() ? ValueLoader.VALUE_TYPE_B : ValueLoader.VALUE_TYPE_A);
            }
        } else {
            // String.split takes regular expressions, so SPLIT_PAIRS and SPLIT_KV are read as
            // patterns. A pair that splits into other than two parts is skipped without logging;
            // one with an empty key or value is logged but not stored.
            rawReferrer = urlDecode(rawReferrer);
            boolean refAdded = false;
            String[] pairs = rawReferrer.split(ValueLoader.SPLIT_PAIRS);
            for (String pair : pairs) {
                String[] kv = pair.split(ValueLoader.SPLIT_KV);
                if (kv.length == 2) {
                    String key = kv[0];
                    String value = kv[1];
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        // Keys are compared after trimming but stored with put(key, value)
                        // untrimmed, so surrounding spaces survive into the map.
                        if (key.trim().equals(ValueLoader.KEY_REFERRER_SOURCE.trim())) {
                            refAdded = true;
                        } else if (key.trim().equals(ValueLoader.KEY_ENCRYPTED_PROMO.trim())) {
                            // The value stored under KEY_ENCRYPTED_PROMO is the encoding of
                            // userId, separator and the raw value, never the raw referrer value.
                            value = ParamEncoder.encode(ValueLoader.KEY_ENCRYPT_KEY, SdkCore.getInstance().getConfig().userId + split + value);
                        } else if (ValueLoader.KEY_UTM_SOURCE.equals(key.trim())) {
                            // These flags only matter when both end up true, which needs both keys
                            // present in the referrer.
                            src = StatisticsManager.isAfSource(value);
                        } else if (ValueLoader.KEY_UTM_MEDIUM.equals(key.trim())) {
                            media = StatisticsManager.isAfMedia(value);
                        }
                        put(key, value);
                    }
                    if (ALYSDKConstant.sDebugLog)
                        LogUtils.d("===> sendAppsflyer referrers key:" + key + "=" + value);
                }
            }
            // 没有src 就使用 unknown
            if (!refAdded) {
                // Written only when no referrer pair had the source key.
                put(ValueLoader.KEY_REFERRER_SOURCE, "unkown");
            }
            // make sure referrer_source & channel type
            if (!isPromo) {
                if (src && media) {
                    put(ValueLoader.KEY_REFERRER_SOURCE, ValueLoader.VALUE_NO_PROMO);
                }
                put(ValueLoader.KEY_CHANNEL_TYPE, ValueLoader.VALUE_NO_PROMO);
            } else {
                if (src && media)
                    put(ValueLoader.KEY_REFERRER_SOURCE, ValueLoader.VALUE_TYPE_A);
                put(ValueLoader.KEY_CHANNEL_TYPE, src && media ? ValueLoader.VALUE_TYPE_A : ValueLoader.VALUE_TYPE_B);
            }
        }
        // 最终再写一次 "referrer_source,promo_key,campaign"
        StringBuilder encodedReferrers = new StringBuilder();
        // Three fields are decoded, joined with commas, and the whole string is encoded once
        // before storing; a source "s", no promo key and campaign "c" give "s,,c" before encoding.
        encodedReferrers.append(urlDecode(params.get(ValueLoader.KEY_REFERRER_SOURCE))).append(",");
        encodedReferrers.append(TextUtils.isEmpty(params.get(ValueLoader.KEY_PROMO_KEY)) ? "" :
                urlDecode(params.get(ValueLoader.KEY_PROMO_KEY))).append(",");
        encodedReferrers.append(TextUtils.isEmpty(params.get(ValueLoader.KEY_CAMPAIGN)) ? "" :
                urlDecode(params.get(ValueLoader.KEY_CAMPAIGN)));
        SharedPrefsHelper.storeString(ValueLoader.KEY_ENCODED_REFERRERS, urlEncode(encodedReferrers.toString()));
        return params;
    }

    @Override
    public boolean shouldSend() {
        // Both conditions must hold; getVersion() comes from the base class.
        return (getVersion() < 6) && SdkCore.getInstance().isInitialized();
    }

    @Override
    public boolean needsNetwork() {
        return true;
    }

    @Override
    public String getUrl() {
        return "https://stat.collector.example/install";
    }

    @Override
    public boolean isDebugOnly() {
        return false;
    }

    /**
     * Only missing, disabled or invalid counts as unavailable, so results such as an update being
     * required still report "1". Any Throwable, errors included, is caught and reported as
     * unavailable.
     */
    public boolean isGmsAvailable(Context context) {
        try {
            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
               return !(resultCode == ConnectionResult.SERVICE_MISSING
                || resultCode == ConnectionResult.SERVICE_DISABLED
                       || resultCode == ConnectionResult.SERVICE_INVALID);
        } catch (Throwable e) {
            if (ALYSDKConstant.sDebugLog) e.printStackTrace();
            Log.i("dev_tasdk", "isGMSExist: has error " + e.getMessage());
            return false;
        }
    }

    private String getNoValue(Context context) {
        return "-1";
    }
}
