package com.calsario.install;

import android.content.Context;
import android.text.TextUtils;

import com.zaltavik.analysis.core.SdkCore;
import com.zaltavik.analysis.report.Endpoints;
import com.zaltavik.analysis.sdk.api.ALYSDK;
import com.zaltavik.analysis.strings.ValueLoader;
import com.zaltavik.analysis.utils.prefs.SharedPrefsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Install and promotion state of this app: how often the SDK started, whether the APK carries a
 * promotion code, and the values the install and log reports take from it.
 */
public class StatisticsManager {

    private static final String KEY_PROMOTION_REPORTED = "promotion_reported";
    private static final String EVENT_PROMOTION = "promotion";
    private static final String AF = "appsflyer";

    /**
     * Counts this start of the SDK.
     */
    public static void initStatistics() {
        SharedPrefsHelper.putInt(ValueLoader.KEY_INSTALL_COUNT, SharedPrefsHelper.getInt(ValueLoader.KEY_INSTALL_COUNT) + 1);
    }

    public static int getInstallCount(Context context) {
        return SharedPrefsHelper.getInt(ValueLoader.KEY_INSTALL_COUNT);
    }

    /**
     * True when the startup configuration gave this APK a promotion code.
     */
    public static boolean isApkPromotion() {
        return !TextUtils.isEmpty(SdkCore.getInstance().getConfig().promoCode);
    }

    /**
     * The source of a promotion install without a referrer: the channel given at init.
     */
    public static String getDefaultReferrer() {
        return SdkCore.getInstance().getConfig().channel;
    }

    public static boolean isAfSource(String value) {
        return AF.equalsIgnoreCase(value);
    }

    public static boolean isAfMedia(String value) {
        return AF.equalsIgnoreCase(value);
    }

    /**
     * Logs the promotion event with the promo code, once per install, for a promotion APK.
     */
    public static void reportPromotion() {
        if (!isApkPromotion() || SharedPrefsHelper.getBoolean(KEY_PROMOTION_REPORTED)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(ValueLoader.KEY_PROMO_CODE, SdkCore.getInstance().getConfig().promoCode);
        map.put(ValueLoader.KEY_CHANNEL, SdkCore.getInstance().getConfig().channel);
        ALYSDK.logEventWithMap(EVENT_PROMOTION, map);
        SharedPrefsHelper.putBoolean(KEY_PROMOTION_REPORTED, true);
    }

    /**
     * "1" once the install report went out, else "0".
     */
    public static String getStatOne() {
        return SharedPrefsHelper.getBoolean(Endpoints.INSTALL_REPORT_KEY) ? "1" : "0";
    }

    /**
     * "1" for a promotion install, else "0".
     */
    public static String getStatTwo() {
        return "1".equals(SharedPrefsHelper.getString(ValueLoader.KEY_IS_PROMOTION)) ? "1" : "0";
    }
}
