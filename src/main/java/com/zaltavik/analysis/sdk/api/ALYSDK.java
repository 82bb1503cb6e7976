/*
 * Exposes the SDK's public static entry points, and each one forwards to the SdkCore singleton.
 * The logEvent, logEventWithValue, logEventWithList and count methods share one path. Each sends a
 * heartbeat when SdkCore asks for one, drops the call if the key is not valid, and shapes the
 * value. It then wraps the result with EventFormatter into a high-priority EventRecord of a fixed
 * type and adds it to SdkCore's queue. sendHeartbeat enqueues its own event and then flushes. The
 * extra-parameter methods share the config's extraParams map, which is created lazily as a
 * ConcurrentHashMap.
 */
package com.zaltavik.analysis.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.zaltavik.analysis.basicdata.abtest.UserAbTestDataListener;
import com.zaltavik.analysis.basicdata.conversion.AFConversionDataResultListener;
import com.zaltavik.analysis.basicdata.payuserlayer.PayUserLayerDataListener;
import com.zaltavik.analysis.basicdata.useradlayer.UserAdLayerDataListener;
import com.zaltavik.analysis.basicdata.userdllayer.UserDlLayerDataListener;
import com.zaltavik.analysis.core.SdkCore;
import com.zaltavik.analysis.event.EventFormatter;
import com.zaltavik.analysis.event.EventLevel;
import com.zaltavik.analysis.event.EventRecord;
import com.zaltavik.analysis.strings.ValueLoader;
import com.zaltavik.analysis.utils.AppUtils;
import com.zaltavik.analysis.utils.LogUtils;
import com.zaltavik.analysis.utils.prefs.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ALYSDK {


    public static boolean isSdkReady() {
        return SdkCore.getInstance().isInitialized();
    }

    /**
     * Fixes the option flag to true and hands initCallback to SdkCore. initWithFlag and initSimple
     * reach the same init call with a null callback.
     */
    public static void initWithListener(Context context, String key, String channel,InitCallback initCallback) {
        SdkCore.getInstance().init(context, key, channel, true,initCallback);
    }

    public static void initWithFlag(Context context, String key, String channel,boolean optFlags) {
        SdkCore.getInstance().init(context, key, channel, optFlags,null);
    }

    public static void initSimple(Context context,String key,String channel){
        SdkCore.getInstance().init(context, key, channel, true,null);
    }

    /**
     * Sets ALYSDKConstant.debugEnabled. The logEvent family reads this flag to decide whether to
     * write the key and value to the debug log; count and sendHeartbeat never read it.
     */
    public static void enalbeDebugMode(boolean isDebug) {
        ALYSDKConstant.debugEnabled = isDebug;
    }

    public static void logEvent(String key) {
        // 心跳
        if (SdkCore.getInstance().needsHeartbeat()) {
            sendHeartbeat();
        }

        // An invalid key ends the call silently; SdkCore decides what counts as valid.
        if (!SdkCore.getInstance().isKeyValid(key))
            return;

        if (ALYSDKConstant.debugEnabled)
            LogUtils.logDebug("logEvent key: " + key);

        // 1.封装事件
        EventRecord eventInfo = EventFormatter.createEvent(key,
                ALYSDKConstant.EVENT_TYPE_KEY,
                EventLevel.ALYEventLevel_High_Prority, null);
        // 2.加入事件队列
        SdkCore.getInstance().addEvent(eventInfo);
    }

    public static void logEventWithValue(String key, String value) {
        // 心跳
        if (SdkCore.getInstance().needsHeartbeat()) {
            sendHeartbeat();
        }

        if (!SdkCore.getInstance().isKeyValid(key))
            return;

        // A null or empty value is sent as an empty string. A non-empty value goes through
        // limitLength, and the event is dropped if that yields an empty result.
        String saveVal = "";
        if (!TextUtils.isEmpty(value)) {
            saveVal = EventFormatter.limitLength(value);
            if (TextUtils.isEmpty(saveVal))
                return;
        }

        // The log shows the caller's raw value, not the limited saveVal that is actually sent.
        if (ALYSDKConstant.debugEnabled)
            LogUtils.logDebug("logEvent key: " + key + ", value: " + value);

        // 1.封装事件
        EventRecord eventInfo = EventFormatter.createEvent(key,
                ALYSDKConstant.EVENT_TYPE_VALUE,
                EventLevel.ALYEventLevel_High_Prority, saveVal);
        // 2.加入事件队列
        SdkCore.getInstance().addEvent(eventInfo);
    }

    /**
     * Wraps the single map, even a null one, in a one-element list, so it follows the list path
     * and is sent with EVENT_TYPE_LIST (5).
     */
    public static void logEventWithMap(String key, Map<String, String> map) {
        List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
        mapList.add(map);
        logEventWithList(key, mapList);
    }

    public static void logEventWithList(String key, List<Map<String, String>> value) {
        // 心跳
        if (SdkCore.getInstance().needsHeartbeat()) {
            sendHeartbeat();
        }

        if (!SdkCore.getInstance().isKeyValid(key))
            return;

        // formatList runs even for a null list. A non-null list that formats to an empty string
        // drops the event. A null list goes on with whatever formatList returned.
        String jsonVal = EventFormatter.formatList(value);
        if (value != null
                && TextUtils.isEmpty(jsonVal))
            return;

        if (ALYSDKConstant.debugEnabled)
            LogUtils.logDebug("logEvent key: " + key + ", value: " + value);

        // 1.封装事件
        EventRecord eventinfo = EventFormatter.createEvent(key,
                ALYSDKConstant.EVENT_TYPE_LIST,
                EventLevel.ALYEventLevel_High_Prority, jsonVal);

        // 2.加入事件队列
        SdkCore.getInstance().addEvent(eventinfo);
    }

    public static void count(String key) {
        // 心跳
        if (SdkCore.getInstance().needsHeartbeat()) {
            sendHeartbeat();
        }

        if (!SdkCore.getInstance().isKeyValid(key))
            return;

        // The constant "1" still goes through limitLength. Only a null result stops the event; an
        // empty one does not. Unlike the other log methods, count writes no debug log.
        String encodeDataStr = EventFormatter.limitLength("1");
        if (encodeDataStr == null)
            return;

        // 1.封装事件
        EventRecord eventinfo = EventFormatter.createEvent(key,
                ALYSDKConstant.EVENT_TYPE_COUNT,
                EventLevel.ALYEventLevel_High_Prority, encodeDataStr);
        // Overwrites the record's timestamp with AppUtils.getDate(); none of the other log methods
        // here sets the timestamp.
        eventinfo.timestamp = AppUtils.getDate();
        // 2.加入事件队列
        SdkCore.getInstance().addEvent(eventinfo);
    }

    /**
     * Can be called directly as well as from the log methods, and it skips key validation. The
     * value is the current time in milliseconds as text, passed through limitLength and sent under
     * EVENT_TYPE_VALUE (4) with the name ValueLoader.EVENT_HEARTBEAT.
     */
    public static void sendHeartbeat() {
        // 给心跳加入事件队列
        String saveVal = EventFormatter.limitLength(System.currentTimeMillis()
                + "");
        EventRecord eventInfo = EventFormatter.createEvent(
                ValueLoader.EVENT_HEARTBEAT, ALYSDKConstant.EVENT_TYPE_VALUE,
                EventLevel.ALYEventLevel_High_Prority, saveVal);
        SdkCore.getInstance().addEvent(eventInfo);
        // The flush comes after the add, so the heartbeat is already in the queue when flushEvents
        // runs.
        SdkCore.getInstance().flushEvents();
    }


    /**
     * 停止获取隐私信息，默认获取
     */
    public static void disableAccessPrivacyInformation() {
        SdkCore.getInstance().disableAccessPrivacyInformation();
    }

    /**
     * 是否获取隐私信息,默认获取
     *
     * @return boolean 是否需要隐私信息
     */
    public static boolean getAccessPrivacyInformation() {
        return SdkCore.getInstance().getAccessPrivacyInformation();

    }

    /**
     * 自定义用户ID
     *
     * @param cid 自定义用户ID
     */
    public static void setCustomerId(String cid) {
        SdkCore.getInstance().setCustomerId(cid);
    }

    /**
     * 获取自定义用户ID
     *
     * @return 当前用户设置的自定义用户ID
     */
    public static String getCustomerId() {
        return SdkCore.getInstance().getCustomerId();
    }

    /**
     * 获取sdk内部用户aid
     *
     * @param context 上下文context
     * @return 返回sdk内部用户ID，出错时返回空字符串
     */
    public static String getAid(Context context) {
        String aid = "";
        try {
            aid = AppUtils.getAndroidId(context);
        } catch (Throwable e) {

        }
        return aid;
    }

    /**
     * 获取设备device_id
     *
     * @param context 上下文context
     * @return 返回device_id
     */
    public static String getDid(Context context) {
        // As in getAid, any Throwable from the lookup is swallowed and leaves the result as the
        // empty string.
        String did = "";
        try {
            did = AppUtils.getDeviceId(context);
        } catch (Throwable e) {
        }
        return did;
    }

    /**
     * Get openId. Initializes the preferences with the given context if needed.
     *
     * @param appContext app passon context(getApplicationContex)
     * @return app openid, or empty if the context is null and preferences are not initialized.
     */
    public static String getOpenId(Context appContext) {
        // Once preferences are initialised, the context is ignored, so passing a different context
        // later has no effect.
        if (SharedPrefsHelper.isInitialized()) {
            return AppUtils.getOpenId();
        }
        // Initialises SharedPrefsHelper as a side effect of this read. The no-argument getOpenId
        // below does no such initialisation.
        if (appContext != null) {
            SharedPrefsHelper.init(appContext);
            return AppUtils.getOpenId();
        }
        return "";

    }

    /**
     * Get openId.
     *
     * @return app openid
     */
    public static String getOpenId() {
        return AppUtils.getOpenId();
    }


    /**
     * 获取需求方 user_id 字段信息.
     *
     * @return user_id
     */
    public static String getUserId() {
        // Reads the config field directly; UserAdLayerRequest sends this same userId as its token.
        return SdkCore.getInstance().getConfig().userId;
    }

    /**
     * 获取 product_id 字段信息.
     *
     * @return product_id
     */
    public static String getProductId() {
        return SdkCore.getInstance().getConfig().productId;
    }

    /**
     * Regist user id listener.
     *
     * @param listener the listener to register.
     */
    public static void registGetUserIdListener(GetUerIdListener listener) {
        SdkCore.getInstance().registGetUserIdListener(listener);
    }

    /**
     * Unregist user id listener.
     *
     * @param listener the listener to unregister.
     */
    public static void unregistGetUserIdListener(GetUerIdListener listener) {
        SdkCore.getInstance().unregistGetUserIdListener(listener);
    }

    /**
     * Clear Extra Info Map which have set by setExtra
     */
    public static void clearExtra() {
        // Does nothing when the map was never created. Otherwise it empties the shared map in
        // place, so a map returned earlier by getExtraMap is emptied too.
        if (SdkCore.getInstance().getConfig().extraParams != null) {
            SdkCore.getInstance().getConfig().extraParams.clear();
        }
    }

    /**
     * Set Extra Info Map.
     *
     * @param extra key/value map to set.
     */
    public static void setExtra(Map<String, String> extra) {
        // A null or empty map is ignored. Entries are merged: existing keys are overwritten and
        // other keys are kept. ConcurrentHashMap throws NullPointerException if extra holds a null
        // key or value.
        if (extra != null && extra.size() != 0) {
            if (SdkCore.getInstance().getConfig().extraParams == null) {
                SdkCore.getInstance().getConfig().extraParams = new ConcurrentHashMap<String, String>();
            }
            SdkCore.getInstance().getConfig().extraParams.putAll(extra);
        }
    }

    /**
     * Get Extra Info Map.
     *
     * @return extra key/value map.
     */
    public static Map<String, String> getExtraMap() {
        // Creates the map if it is absent and returns the live config map, not a copy, so the
        // caller's changes go straight into the config.
        if (SdkCore.getInstance().getConfig().extraParams == null) {
            SdkCore.getInstance().getConfig().extraParams = new ConcurrentHashMap<String, String>();
        }
        return SdkCore.getInstance().getConfig().extraParams;
    }

    /**
     * The two overloads differ only in input. A parameter map goes to getConversionDataByMap and a
     * url string goes to getConversionDataByKey; in both cases the listener is passed on
     * unchanged.
     */
    public static void getConversionData(Map<String, Object> parameters,
                                         AFConversionDataResultListener conversionDataResultListener) {
        SdkCore.getInstance().getConversionDataByMap(parameters, conversionDataResultListener);
    }

    public static void getConversionData(String url, AFConversionDataResultListener conversionDataResultListener) {
        SdkCore.getInstance().getConversionDataByKey(url, conversionDataResultListener);
    }

    /**
     * 获取payuserlayer.
     */
    public static void getPayUserLayerData(PayUserLayerDataListener payUserLayerDataListener) {
        SdkCore.getInstance().getPayUserLayerData(payUserLayerDataListener);
    }

    /**
     * 获取UserAdLayer.
     */
    public static void getUserAdLayerData(UserAdLayerDataListener userAdLayerDataListener) {
        SdkCore.getInstance().getUserAdLayerData(userAdLayerDataListener);
    }

    /**
     * 获取UserDlLayer.
     */
    public static void getUserDlLayerData(Map<String, Object> parameters, UserDlLayerDataListener userDlLayerDataListener) {
        // Pairs with getUserDlLayerDataByKey below: this overload forwards a parameter map, and
        // the other forwards a url string.
        SdkCore.getInstance().getUserDlLayerData(parameters, userDlLayerDataListener);
    }

    /**
     * 获取UserDlLayer跳转链接.
     */
    public static void getUserDlLayerDataByKey(String url, UserDlLayerDataListener userDlLayerDataListener) {
        SdkCore.getInstance().getUserDlLayerDataByKey(url, userDlLayerDataListener);
    }


    public static void getUserAbTestData(UserAbTestDataListener userAbTestDataListener) {
        SdkCore.getInstance().getUserAbTestData(userAbTestDataListener);
    }

    /**
     * set the af_id.
     */
    public static void setAFId(String afId) {
        // A null or empty id is logged as a warning and not forwarded, so this call leaves
        // SdkCore's af id untouched.
        if (TextUtils.isEmpty(afId)) {
            LogUtils.logWarn("invalidated afid ");
            return;
        }
        SdkCore.getInstance().setAfId(afId);
    }

    /**
     * set the firebase id.
     */
    public static void setFirebaseId(String fireBaseId) {
        // Follows the same rule as setAFId: a null or empty id gets a warning and is dropped.
        if (TextUtils.isEmpty(fireBaseId)) {
            LogUtils.logWarn("firebaseId is empty ");
            return;
        }
        SdkCore.getInstance().setFirebaseId(fireBaseId);
    }
}
