/*
 * Public facade of the analytics SDK; nearly every method forwards directly to ALYSDK. The init
 * overloads lead to initWithZone. It starts ALYSDK with a callback that sets up statistics during
 * background init, then sends the install referrer unless a stored flag says it was sent, and
 * reports promotion when flagged. An optional init listener is kept in a static field so it can be
 * unregistered later. Overloads that take a Context ignore it, except getAid, getDid and
 * getOpenId(Context).
 */
package com.zaltavik.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.zaltavik.analysis.basicdata.abtest.UserAbTestDataListener;
import com.zaltavik.analysis.basicdata.conversion.AFConversionDataResultListener;
import com.zaltavik.analysis.basicdata.payuserlayer.PayUserLayerDataListener;
import com.zaltavik.analysis.basicdata.useradlayer.UserAdLayerDataListener;
import com.zaltavik.analysis.basicdata.userdllayer.UserDlLayerDataListener;
import com.zaltavik.analysis.sdk.api.ALYSDK;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.sdk.api.GetUerIdListener;
import com.zaltavik.analysis.sdk.api.InitCallback;
import com.zaltavik.analysis.strings.ValueLoader;
import com.zaltavik.analysis.utils.AppUtils;
import com.zaltavik.analysis.utils.LogUtils;
import com.zaltavik.analysis.utils.prefs.SharedPrefsHelper;
import com.calsario.channel.InstallReferrerHelper;
import com.calsario.install.StatisticsManager;

import java.util.List;
import java.util.Map;

public class ALYAnalysis {

    /**
     * Adds no methods to GetUerIdListener. It is the type the init overloads accept.
     */
    public interface TasdkinitializdListener extends GetUerIdListener {
    }

    /**
     * Only one listener is tracked here, and releaseInitListener unregisters whatever this field
     * holds.
     */
    private static TasdkinitializdListener mInitListener;

    public static void init(Context context, String appId, String channelCode, final TasdkinitializdListener tasdkinitializdListener) {
        // zone defaults to 0 for both init overloads.
        initWithZone(context, appId, channelCode, 0, tasdkinitializdListener);
    }

    public static void init(Context context, String appId, String channelCode) {
        initWithZone(context, appId, channelCode, 0);
    }

    public static void enalbeDebugMode(boolean enable) {
        ALYSDK.enalbeDebugMode(enable);
    }

    public static void initWithZone(Context context,
                                    String appId,
                                    String channelCode,
                                    int zone,
                                    final TasdkinitializdListener tasdkAsyncInitListener) {
        // With a null listener this does the same as the four-argument overload.
        initWithZone(context, appId, channelCode, zone);

        if (tasdkAsyncInitListener != null) {
            // Stored so unRegistInitListener can remove it later.
            mInitListener = tasdkAsyncInitListener;
            ALYSDK.registGetUserIdListener(mInitListener);
        }
    }

    public static void initWithZone(
            Context cxt,
            String appId,
            String channelCode,
            int zone) {

        ALYSDK.initWithListener(cxt, appId, channelCode, new InitCallback() {
            @Override
            public void doBackgroundOnInting(String msg, String value) {

                // The statistics module is set up before anything below reads it, such as
                // isApkPromotion.
                StatisticsManager.initStatistics();
                // The flag is read with default false. A missing flag, or SharedPrefsHelper not
                // yet initialised, means the referrer send is attempted.
                if (!SharedPrefsHelper.getBoolean("SHARE_HANCE_KEY_INSTALL_REPORT")) {
                    // The referrer is sent only when the client class named by ValueLoader can be
                    // loaded; otherwise the step is logged and skipped.
                    if (AppUtils.hasClass(ValueLoader.REFERRER_CLIENT_CLASS)) {
                        InstallReferrerHelper.sendInstallReferrer();
                    } else {
                        LogUtils.logInfo("===> install referrer miss REFERRER_CLIENT_CLASS or not gaid ");
                    }
                } else {
                    LogUtils.logInfo("===> install referrer has be sent. ");
                }


                boolean isApkPromotion = StatisticsManager.isApkPromotion();
                // Promotion is reported when the statistics module says APK promotion or msg is
                // "1", and only with a non-empty value. For example, msg "1" with value "" sends
                // nothing.
                if (isApkPromotion || (!TextUtils.isEmpty(msg) && msg.equals("1"))) {
                    if (!TextUtils.isEmpty(value)) {
                        StatisticsManager.reportPromotion();
                    }
                }
            }

            @Override
            public boolean isApkPromotion() {
                // ALYSDK can also query the promotion state directly through this callback.
                boolean isApkPromotion = StatisticsManager.isApkPromotion();
                LogUtils.logInfo("===> isApkPromotion() : " + isApkPromotion);
                return isApkPromotion;
            }

            @Override
            public void doSomethingAfterInit() {
                LogUtils.logInfo("===> doSomethingAfterInit()");
                // Unlike the background step, this reports promotion with no check of msg or
                // value.
                StatisticsManager.reportPromotion();
            }
        });
    }

    /**
     * There are four event shapes: name only, name with a JSON string, a flat map, and a list of
     * maps. Each goes to its own ALYSDK call.
     */
    public static void log(
            String eventName) {
        ALYSDK.logEvent(eventName);
    }

    public static void log(
            String eventName, String jsonObject) {
        ALYSDK.logEventWithValue(eventName, jsonObject);
    }

    public static void log(String eventName, Map<String, String> paramsMap) {
        ALYSDK.logEventWithMap(eventName, paramsMap);
    }

    public static void log(String eventName, List<Map<String, String>> paramsMapList) {
        ALYSDK.logEventWithList(eventName, paramsMapList);
    }

    /**
     * The deprecated Context variants drop the context and make the same ALYSDK call as their
     * plain counterparts.
     */
    @Deprecated
    public static void log(
            Context context,
            String eventName) {
        ALYSDK.logEvent(eventName);
    }

    @Deprecated
    public static void log(
            Context context,
            String eventName, String jsonObject) {
        ALYSDK.logEventWithValue(eventName, jsonObject);
    }

    @Deprecated
    public static void log(Context context, String eventName, Map<String, String> paramsMap) {
        ALYSDK.logEventWithMap(eventName, paramsMap);
    }

    @Deprecated
    public static void log(Context context, String eventName, List<Map<String, String>> paramsMapList) {
        ALYSDK.logEventWithList(eventName, paramsMapList);
    }

    @Deprecated
    public static String getUserId(Context context) {
        return getUserId();
    }

    public static String getUserId() {
        return ALYSDK.getUserId();
    }

    /**
     * The context is not used; the result is the same as getProductId().
     */
    public static String getProductId(Context context) {
        return ALYSDK.getProductId();
    }

    public static void disableAccessPrivacyInformation() {
        ALYSDK.disableAccessPrivacyInformation();
    }

    public static boolean getAccessPrivacyInformation() {
        return ALYSDK.getAccessPrivacyInformation();
    }

    public static void setCustomerId(String customerId) {
        ALYSDK.setCustomerId(customerId);
    }

    public static String getCustomerId() {
        return ALYSDK.getCustomerId();
    }

    /**
     * Unlike most overloads here, getAid, getDid and getOpenId(Context) pass the context on to
     * ALYSDK.
     */
    public static String getAid(Context context) {
        return ALYSDK.getAid(context);
    }

    public static String getDid(Context context) {
        return ALYSDK.getDid(context);
    }

    public static String getOpenId(Context context) {
        return ALYSDK.getOpenId(context);
    }


    @Deprecated
    public static String getOpenId() {
        return ALYSDK.getOpenId();
    }

    public static String getProductId() {
        return ALYSDK.getProductId();
    }

    /**
     * Listeners registered here are not stored in mInitListener, so unRegistInitListener does not
     * remove them.
     */
    public static void registGetUserIdListener(GetUerIdListener getUerIdListener) {
        ALYSDK.registGetUserIdListener(getUerIdListener);
    }

    public static void unregistGetUserIdListener(GetUerIdListener getUerIdListener) {
        ALYSDK.unregistGetUserIdListener(getUerIdListener);
    }

    /**
     * Clearing the field makes a second call do nothing.
     */
    private static void releaseInitListener() {
        if (mInitListener != null) {
            ALYSDK.unregistGetUserIdListener(mInitListener);
            mInitListener = null;
        }
    }

    /**
     * The context is ignored; the tag goes straight to ALYSDK.count.
     */
    public static void count(Context context, String tag) {
        ALYSDK.count(tag);
    }

    public static void count(String tag) {
        ALYSDK.count(tag);
    }
    @Deprecated
    public static void setExtra(Context context, Map<String, String> extraMap) {
        ALYSDK.setExtra(extraMap);
    }

    public static void setExtra(Map<String, String> extraMap) {
        ALYSDK.setExtra(extraMap);
    }

    /**
     * Returns whatever ALYSDK holds after setExtra or clearExtra.
     */
    public static Map<String,String> getExtraMap(){
        return ALYSDK.getExtraMap();
    }

    public static void clearExtra() {
        ALYSDK.clearExtra();
    }


    /**
     * Attribution can be given as a map or, in the next overload, as a string; the listener
     * receives the result either way.
     */
    public static void getConversionData(Map<String, Object> attributionData, AFConversionDataResultListener conversionDataListener) {
        ALYSDK.getConversionData(attributionData, conversionDataListener);

    }

    public static void getConversionData(String conversionDataUrl, AFConversionDataResultListener conversionDataListener) {
        ALYSDK.getConversionData(conversionDataUrl, conversionDataListener);

    }

    public static void getDLData(Map<String, Object> attributionData, UserDlLayerDataListener userDlLayerDataListener) {
        ALYSDK.getUserDlLayerData(attributionData, userDlLayerDataListener);
    }


    /**
     * The string form goes to getUserDlLayerDataByKey rather than getUserDlLayerData.
     */
    public static void getDLData(String userDlLayerUrl, UserDlLayerDataListener userDlLayerDataListener) {
        ALYSDK.getUserDlLayerDataByKey(userDlLayerUrl, userDlLayerDataListener);
    }

    public static void getPayUserLayerData(PayUserLayerDataListener payUserLayerDataListener) {
        ALYSDK.getPayUserLayerData(payUserLayerDataListener);
    }

    public static void getUserAdLayerData(UserAdLayerDataListener userAdLayerDataListener) {
        ALYSDK.getUserAdLayerData(userAdLayerDataListener);
    }

    public static void getUserABTestData(UserAbTestDataListener userAbTestDataListener) {
        ALYSDK.getUserAbTestData(userAbTestDataListener);
    }

    /**
     * AppsFlyer and Firebase ids are passed to ALYSDK as given.
     */
    public static void setAFId(String appsFlyerId) {
        ALYSDK.setAFId(appsFlyerId);
    }

    public static void setFirebaseId(String firebaseInstanceId) {
        ALYSDK.setFirebaseId(firebaseInstanceId);
    }

    /**
     * Public name for releaseInitListener.
     */
    public static void unRegistInitListener() {
        releaseInitListener();
    }

    public static String getVersion() {
        // A constant from ALYSDKConstant, so it can be read before any init call.
        return ALYSDKConstant.SDK_VERSION;
    }

}
