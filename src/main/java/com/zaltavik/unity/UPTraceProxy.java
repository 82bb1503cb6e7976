/*
 * Exposes static entry points that a host layer calls to drive the analytics, login, duration and
 * log-report libraries, and forwards their asynchronous results back to the host as events.
 * ensureActivity fills the shared Activity and, by reflection, a trace target and method. The
 * shared callback then packs each event name and data into a JSON string and invokes that method
 * with the trace id and key stored by initTrace. Events sent before initTrace carry a null id and
 * key. Calls that need an activity return quietly, or give an empty string, when none can be
 * found. Several helpers turn a JSON array of k/v pairs into a map for the libraries.
 */
package com.zaltavik.unity;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.zaltavik.account.ALYLogin;
import com.zaltavik.analysis.basicdata.abtest.UserAbTestDataListener;
import com.zaltavik.analysis.basicdata.conversion.AFConversionDataResultListener;
import com.zaltavik.analysis.basicdata.payuserlayer.PayUserLayerDataListener;
import com.zaltavik.analysis.basicdata.useradlayer.UserAdLayerDataListener;
import com.zaltavik.analysis.basicdata.userdllayer.UserDlLayerDataListener;
import com.zaltavik.analysis.strings.ValueLoader;
import com.zaltavik.analysis.sdk.api.GetUerIdListener;
import com.zaltavik.duration.DurationReport;
import com.zaltavik.sdk.ALYAnalysis;
import com.zaltavik.sdk.ext.TaSdkHelper;
import com.zaltavik.zflog.ZFLogReport;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class UPTraceProxy extends ActivityHolder {
    /**
     * Shared listener for every asynchronous result. It does nothing while no trace method has
     * been found, so results arriving before the reflective search succeeds are dropped. Its JSON
     * holds only the event name and data, with no custom field.
     */
    private static TraceCallback traceCallback = new TraceCallback() {
        @Override
        public void onEvent(String eventName,String data,String customField) {
            if(UPTraceProxy.getTraceMethod() != null) {
                try {
                    JSONObject eventData = new JSONObject();
                    eventData.put(ValueLoader.EVENT_NAME_KEY,eventName);
                    eventData.put(ValueLoader.DATA_KEY,data);
                    String jsonEventData = eventData.toString();
                    // Arguments go in the order id, key, JSON. Any throw from the reflective call,
                    // including a signature that doesn't match, is caught below.
                    UPTraceProxy.getTraceMethod().invoke(UPTraceProxy.getTraceTarget(),
                            traceId,UPTraceProxy.traceKey,jsonEventData);

                    logTrace(jsonEventData, ValueLoader.TRACE_LOG_TAG);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        }

    };

    private static void logTrace(String data,String tag) {
    }

    /**
     * Set by initTrace and passed unchanged as the first two arguments of every trace call.
     */
    private static String traceId;
    private static String traceKey;
    /**
     * Target and method are set together by ensureActivityFromReflection and stay null until a
     * matching field and method are found.
     */
    private static Object traceTarget;
    private static Method traceMethod;

    /**
     * Event names placed under the event-name key of the JSON; the host has to match these exact
     * strings.
     */
    public final static String ON_TASDK_INIT_SUCCESS = "OnTasdkInitSuccess";//tasdk init  onSuccess
    public final static String ON_TASDK_INIT_FAIL = "OnTasdkInitFail";//tasdk init  onFail

    public final static String ON_USER_DL_DATA_SUCCESS = "OnUserDLDataSuccess";//OnUserDLDataSuccess


    //tasdk回调
    public static void initTrace(String id, String key, String publicKey, String privateKey, int channelCode) {

        // Id and key are stored first, so events from the listener registered below carry them.
        setTraceId(id);
        setTraceKey(key);

        //1.init sdk
        ensureActivity();
        // SDK init needs an activity. Without one, only a failure line is logged and no listener
        // is registered, so no init event will ever reach the host.
        if(getActivity() != null) {
            ALYAnalysis.initWithZone(getActivity(), publicKey, privateKey,channelCode);
            // The private key is masked as *** in this log line.
            Log.i(TAG, "---- unity iniAndroidSDK(" + publicKey + "," + "***" +
                    "," + channelCode + ") Susscess-----");
        } else {
            Log.i(TAG, "---- unity iniAndroidSDK(" + publicKey + "," + "***" +
                    "," + channelCode + ") Fail-----");
        }

        if(getActivity() != null) {
            // Forwards the user id, or the failure message, as the event data.
            ALYAnalysis.registGetUserIdListener(new GetUerIdListener() {
                @Override
                public void onSuccess(String userId) {
                    logTrace( " Tasdk init  onSuccess ",userId);
                    traceCallback.onEvent(ON_TASDK_INIT_SUCCESS,userId,"");
                }
                @Override
                public void onFail(String failMsg) {
                    logTrace( " Tasdk init  fail ",failMsg);
                    traceCallback.onEvent(ON_TASDK_INIT_FAIL,failMsg,"");
                }
            });
        }
    }


    //字符串转map
    public static void logMap(String eventName, String message) {
        // Null or empty messages are dropped without any log.
        if(TextUtils.isEmpty(message)){
            return;
        }
        try {
            // A message that is not valid JSON, or has no non-empty array, yields null or an
            // exception here, and then nothing is logged.
            HashMap<String, String> hashMap = convertJsonToMap(message);
            if(hashMap != null) {
                ALYAnalysis.log(eventName, hashMap);
            }
        } catch (Exception e) {
            ;
        }
    }

    /**
     * 将 {"array":[{"k":..,"v":..}]} 转为map
     * @param message
     * @return
     */
    public static HashMap<String, String> convertJsonToMap(String message){
        // Example: {"array":[{"k":"level","v":"3"},{"k":"","v":"x"}]} gives {level=3}, because the
        // pair with an empty key is skipped.
        HashMap<String, String> hashMap = null;
        if(TextUtils.isEmpty(message)){
            return hashMap;
        }
        try {
            JSONObject json = new JSONObject(message);
            JSONArray jsonArray = json.optJSONArray("array");
            // An absent or empty array returns null, not an empty map, so callers that pass the
            // result on hand null to the library.
            if(jsonArray != null && jsonArray.length() > 0) {
                hashMap = new HashMap<String, String>();
                for(int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws when an element is not an object, which abandons the
                    // whole map and returns null.
                    JSONObject jobject = jsonArray.getJSONObject(i);
                    String k = jobject.optString("k");
                    String v = jobject.optString("v");
                    // Pairs with a missing or empty key or value are skipped; a repeated key keeps
                    // the last value.
                    if(!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                        hashMap.put(k, v);
                    }
                }
                return hashMap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Same parsing and null rules as convertJsonToMap, only typed with Object values; the values
     * stored are still strings.
     */
    public static HashMap<String, Object> jsonToMap(String message){
        HashMap<String, Object> hashMap = null;
        if(TextUtils.isEmpty(message)){
            return hashMap;
        }
        try {
            JSONObject json = new JSONObject(message);
            JSONArray jsonArray = json.optJSONArray("array");
            if(jsonArray != null && jsonArray.length() > 0) {
                hashMap = new HashMap<String, Object>();
                for(int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobject = jsonArray.getJSONObject(i);
                    String k = jobject.optString("k");
                    String v = jobject.optString("v");
                    if(!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                        hashMap.put(k, v);
                    }
                }
                return hashMap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //字符串
    public static void logString(String eventName, String message) {
        ALYAnalysis.log(eventName, message);
    }
    //debug
    public static void enalbeDebugMode(boolean isDebug) {
        ALYAnalysis.enalbeDebugMode(isDebug);
    }
    //key
    public static void logKey(String key) {
        ALYAnalysis.log(key);
    }
    public static void countKey(String key) {
        ALYAnalysis.count(key);
    }
    public static void disableAccessPrivacyInformation() {
        ALYAnalysis.disableAccessPrivacyInformation();
    }

    //customId
    public static void setCustomerId(String customerId) {
        ALYAnalysis.setCustomerId(customerId);
    }
    public static String getCustomerId() {
        return ALYAnalysis.getCustomerId();
    }

    /**
     * Retries the activity lookup once when none is held, and returns an empty string rather than
     * null if that also fails. The library receives the application context, not the activity
     * itself.
     */
    public static String getOpenId() {
        Activity act = getActivity();
        if(act == null) {
            ensureActivity();
            act = getActivity();
            if(act == null) {
                Log.i(TAG, "Fail to Call getOpenId(), because of the activity object is not got.");
                return "";
            }
        }
        return ALYAnalysis.getOpenId(act.getApplicationContext());
    }
    public static String getUserId() {
        // Only checks that an activity can be found; the id itself is read from the library
        // without passing the activity.
        if(getActivity() == null) {
            ensureActivity();
            if(getActivity() == null) {
                Log.i(TAG, "Fail to Call getUserId(), because of the activity object is not got.");
                return "";
            }
        }
        return ALYAnalysis.getUserId();
    }

    //report
    public static void logReportWithServer(String serverURL, String logType, String logData, String encryptKey) {
        ZFLogReport.logReportWithServer(serverURL, logType, logData, encryptKey);
    }
    /**
     * The extra JSON goes through convertJsonToMap, so malformed, empty or pair-less input reaches
     * the report as a null map.
     */
    public static void logReportWithServerAndExtraJson(String serverURL, String logType, String logData,
                                                   String encryptKey, String jsonData) {
        ZFLogReport.logReportWithServerAndExtraMap(serverURL, logType, logData,
                encryptKey, convertJsonToMap(jsonData));
    }
    public static void logReport(String logType, String logData, String encryptKey) {
        ZFLogReport.logReport(logType, logData, encryptKey);
    }
    public static void logReportWithExtraJson(String logType, String logData,
                                              String encryptKey, String jsonData) {
        ZFLogReport.logReportWithExtraMap(logType, logData,
                encryptKey, convertJsonToMap(jsonData));
    }

    //game login
    public static void guestLogin(String uniqueId) {
        ALYLogin.guestLogin(uniqueId);
    }
    public static void commonLogin(String game_key, String time, String token) {
        ALYLogin.commonLogin(game_key, time, token);
    }
    public static void commonLogin(String game_key, String time, String token, String jsonString) {
        // The extra map uses the k/v array format of convertJsonToMap, with the same null result
        // for unusable input.
        ALYLogin.commonLogin(game_key, time, token, convertJsonToMap(jsonString));
    }

    /**
     * 华为无认证登录
     * @param playId
     * @param nickName
     * @param token
     * @param gameKey
     */
    public static void huaWeiLoginNonAuth(String playId, String nickName, String token, String gameKey) {
        ALYLogin.huaWeiLoginNonAuth(playId, nickName, token, gameKey);
    }

    /**
     * 华为登录
     * @param playId
     * @param nickName
     * @param token
     * @param gameKey
     * @param timeString
     * @param partner
     * @param playerLevel
     * @param sign
     */
    public static void huaWeiLogin(String playId, String nickName, String token, String gameKey,
                                   String timeString, String partner, String playerLevel,
                                   String sign) {
        ALYLogin.huaWeiLogin(playId, nickName, token, gameKey,
                timeString, partner, playerLevel, sign);
    }

    /**
     * facebook登录
     * @param fbPlayerId
     * @param gameKey
     * @param token
     */
    public static void facebookLogin(String fbPlayerId, String gameKey, String token) {
        ALYLogin.facebookLogin(fbPlayerId, gameKey, token);
    }


    /**
     * 初始化时长统计
     * @param publicKey
     * @param privateKey
     * @param channel
     * @param version
     */
    public static void initReport(String publicKey, String privateKey, String channel, String version) {
        DurationReport.initReport(publicKey, privateKey, channel, version);
    }

    /**
     * app onpause 时间统计
     */
    public static void onAppPause() {
        DurationReport.onAppPause();
    }

    /**
     * app onResume 时间统计
     */
    public static void onAppResume() {
        DurationReport.onAppResume();
    }


    /**
     * twitter的账户登录
     * @param pubkey
     * @param uid
     * @param token
     * @param tokenSecret
     */
    public static void twitterLogin(String pubkey, String uid, String token, String tokenSecret) {
        // 0 is sent when uid is empty or not a valid long. For example, uid "abc" prints the parse
        // error and logs in with id 0.
        long userId = 0;
        if(!TextUtils.isEmpty(uid)) {
            try {
                userId = Long.parseLong(uid);
            } catch (NumberFormatException e) {
               e.printStackTrace();
            }
        }
        ALYLogin.twitterLogin(pubkey, userId, token, tokenSecret);
    }

    /**
     * 设置portal 信息
     * @param pubkey
     * @param privkey
     */
    public static void portalLogin(String pubkey, String privkey) {
        ALYLogin.portalLogin(pubkey, privkey);
    }

    /**
     * 设置af id
     * @param afID
     */
    public static void setAFId(String afID) {
        ALYAnalysis.setAFId(afID);
    }

    /**
     * 设置 firebase id
     * @param firebase
     */
    public static void setFirebaseId(String firebase) {
        ALYAnalysis.setFirebaseId(firebase);
    }

    /**
     * aa 账户登录
     * @param userName
     * @param pwd
     * @param appId
     * @param token
     * @param jsonString
     */
    public static void loginWithAASDK(String userName, String pwd, String appId, String token, String jsonString) {
        ALYLogin.loginWithAASDK(userName, pwd, appId, token, convertJsonToMap(jsonString));
    }


    //======================== helper start------------
    private static void ensureActivity() {
        // Reflection runs whenever either the activity or the trace method is missing, so a held
        // activity without a trace method repeats the search on every call. getCurrentActivity is
        // a fallback for the activity only and never sets a trace method.
        if(getActivity() == null || getTraceMethod() == null) {
            ensureActivityFromReflection();
        }
        if(getActivity() == null) {
            setActivity(getCurrentActivity());
        }
    }

    // Finds the activity, then the object inside it whose method receives trace events
    private static void ensureActivityFromReflection() {
        Activity activity = null;
        try {
            // Class.forName throws rather than returning null, so a missing host class lands in
            // the outer catch and nothing is set.
            Class hostClass = Class.forName(ValueLoader.HOST_CLASS_NAME);
            if (hostClass != null) {
                Field field = hostClass.getDeclaredField(ValueLoader.HOST_ACTIVITY_FIELD_NAME);
                field.setAccessible(true);
                Object staticValue = field.get(null);
                // When the named field is null or not an Activity, the first field whose declared
                // type name matches the activity type name is read instead. A non-static match
                // throws in get(null) and ends the whole search.
                if (staticValue == null || !(staticValue instanceof Activity)) {
                    // look for a static field of the activity type instead
                    Field[] fields = hostClass.getDeclaredFields();
                    if(fields != null) {
                        for(Field ufield : fields) {
                            String fieldType = ufield.getType().getName();
                            if(fieldType.equals(ValueLoader.ACTIVITY_TYPE_NAME)) {
                                ufield.setAccessible(true);
                                activity = (Activity) ufield.get(null);
                                break;
                            }
                        }
                    }

                } else {
                    activity = (Activity) staticValue;
                }
                // A null result keeps whatever activity was held before.
                if(activity != null) {
                    setActivity(activity);
                }

                // The trace search uses the held activity, which may have been set earlier when
                // this pass found none.
                if(getActivity() != null) {
                    Object traceTargetObj = null;
                    Activity traceActivity = getActivity();
                    Class<?> activityClass = traceActivity.getClass();
                    // Walks up the superclasses, because the field holding the host object may be
                    // declared on a parent of the activity class. The walk stops at the first
                    // class whose field holds a host object.
                    while (activityClass != null && traceTargetObj == null) {
                        try {
                            Field[] fields = activityClass.getDeclaredFields();
                            if(fields != null) {
                                for(Field tfield : fields) {
                                    String fieldType = tfield.getType().getName();
                                    if(ValueLoader.HOST_CLASS_NAME.equals(fieldType)) {
                                        tfield.setAccessible(true);
                                        // Only the first field of the host type in each class is
                                        // read. A null value leaves the target unset, so the walk
                                        // continues to the superclass.
                                        traceTargetObj = tfield.get(traceActivity);
                                        break;
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            // A class whose fields can't be read is skipped, and the walk still
                            // continues upward.
                            e.printStackTrace();
                        }

                        activityClass = activityClass.getSuperclass();
                    } //end while()

                    // Without a target, any trace method and target found earlier stay in place.
                    if(traceTargetObj != null) {
                        Class<?> targetClass = traceTargetObj.getClass();
                        // getDeclaredMethods sees only methods declared on the target's own class,
                        // not inherited ones. The first method with the trace name is taken
                        // whatever its parameters are.
                        Method[] methods = targetClass.getDeclaredMethods();
                        if(methods == null) {
                            return;
                        }
                        for(Method method : methods) {
                            if(method.getName().equals(ValueLoader.TRACE_METHOD_NAME)){
                                method.setAccessible(true);
                                // Method and target are stored together, so the callback invokes
                                // the method on the object it was found on.
                                setTraceMethod(method);
                                setTraceTarget(traceTargetObj);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void setTraceId(String traceId) {
        UPTraceProxy.traceId = traceId;
    }
    private static String getTraceId() {
        return UPTraceProxy.traceId;
    }
    private static void setTraceKey(String key) {
        UPTraceProxy.traceKey = key;
    }
    private static void setTraceTarget(Object targetObj) {
        UPTraceProxy.traceTarget = targetObj;
    }
    private static Object getTraceTarget() {
        return UPTraceProxy.traceTarget;
    }
    private static void setTraceMethod(Method method) {
        UPTraceProxy.traceMethod = method;
    }
    private static Method getTraceMethod() {
        return UPTraceProxy.traceMethod;
    }

    private void reportEvent(String eventName,String data,String customField) {
        Method targetMethod = UPTraceProxy.getTraceMethod();
        if(targetMethod != null) {
            try {
                JSONObject eventData = new JSONObject();
                eventData.put(ValueLoader.EVENT_NAME_KEY,eventName);
                eventData.put(ValueLoader.DATA_KEY,data);
                eventData.put(ValueLoader.CUSTOM_FIELD_KEY,customField);

                String jsonEventData = eventData.toString();

                targetMethod.invoke(UPTraceProxy.getTraceTarget(),
                        traceId,UPTraceProxy.traceKey,jsonEventData);

                logTrace(jsonEventData, ValueLoader.TRACE_LOG_TAG);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    // helper start ------
    public static void showHelper(final String dataKey,final String channelCode) {
        // Checks run in this order: activity, data key, channel code, then presence of the helper
        // class. The first failure returns, and every failure except a missing activity is logged.
        ensureActivity();
        Activity act = getActivity();
        if(act == null) {
            return ;
        }

        if(TextUtils.isEmpty(dataKey)) {
            logError(TAG," productId incorrect");
             return;
        }

        if(TextUtils.isEmpty(channelCode)) {
            logError(TAG," channelId incorrect");
             return;
        }

        // The helper class is looked up by name at run time before the direct call below.
        if( !hasClass("com.zaltavik.sdk.ext.TaSdkHelper")){
            logError(TAG,"no tasdkhelper");
            return;
        }
        TaSdkHelper.showHepler(act, dataKey, channelCode);
    }
    // helper end ------

    //abtest -----
    public static void getABTestData() {
        // Each data request first ensures an activity and returns silently when none exists, so no
        // event is sent in that case either.
        ensureActivity();
        Activity act = getActivity();
        if(act == null) {
            return ;
        }
        // Results come back only through the shared callback, as the AB-test success or fail event
        // with the library's JSON as data.
        ALYAnalysis.getUserABTestData(new UserAbTestDataListener() {
            @Override
            public void onSuccess(String jsonData) {
                traceCallback.onEvent(ON_AB_TEST_DATA_SUCCESS, jsonData, "");
            }
            @Override
            public void onFail(String jsonData) {
                traceCallback.onEvent(ON_AB_TEST_DATA_FAIL, jsonData, "");
            }
        });
    }
    public final static String ON_AB_TEST_DATA_SUCCESS = "OnABTestDataSuccess";
    public final static String ON_AB_TEST_DATA_FAIL = "OnABTestDataFail";




    //DL ------
    public static void getDLData(String jsonString) {
        ensureActivity();
        Activity act = getActivity();
        if(act == null) {
            return ;
        }
        if(!TextUtils.isEmpty(jsonString)){
            try {
                jsonToMap(jsonString);
            } catch (Exception e) {
                ;
            }
        }
        // The raw string is handed to the library, not a parsed map, and it is passed on even when
        // empty or null.
        ALYAnalysis.getDLData(jsonString,new UserDlLayerDataListener() {
            @Override
            public void onSuccess(String jsonData) {
                traceCallback.onEvent(ON_USER_DL_DATA_SUCCESS, jsonData, "");
            }
            @Override
            public void onFail(String jsonData) {
                traceCallback.onEvent(ON_USER_DL_DATA_FAIL, jsonData, "");
            }
        });
    }

    public final static String ON_USER_DL_DATA_FAIL = "OnUserDLDataFail";


    //conversion -------
    public static void getConversionData(String jsonString) {
        ensureActivity();
        Activity act = getActivity();
        if(act == null) {
            return ;
        }
        if(!TextUtils.isEmpty(jsonString)){
            try {
                jsonToMap(jsonString);
            } catch (Exception e) {
                ;
            }
        }
        // Same flow as getDLData, reporting under the conversion event names.
        ALYAnalysis.getConversionData(jsonString, new AFConversionDataResultListener() {
            @Override
            public void onSuccess(String jsonData) {
                traceCallback.onEvent(AF_ON_CONVERSION_DATA_SUCCESS, jsonData, "");
            }
            @Override
            public void onFail(String jsonData) {
                traceCallback.onEvent(AF_ON_CONVERSION_DATA_FAIL, jsonData, "");
            }
        });
    }

    public final static String AF_ON_CONVERSION_DATA_SUCCESS = "AF_OnConversionDataSuccess";
    public final static String AF_ON_CONVERSION_DATA_FAIL = "AF_OnConversionDataFail";

    public final static String ON_PAY_USER_LAYER_SUCCESS = "OnPayUserLayerSuccess";
    public final static String ON_PAY_USER_LAYER_FAIL = "OnPayUserLayerFail";

    //payuserlayer ------
    public static void getPayUserLayer() {
        ensureActivity();
        Activity act = getActivity();
        if(act == null) {
            return ;
        }
        // Both outcomes are forwarded as events and nothing is returned to the caller, so the host
        // sees results only once a trace method has been found.
        ALYAnalysis.getPayUserLayerData(new PayUserLayerDataListener() {
            @Override
            public void onSuccess(String jsonData) {
                logTrace(" getPayUserLayer onSuccess ",jsonData);
                traceCallback.onEvent(ON_PAY_USER_LAYER_SUCCESS, jsonData, "");
            }
            @Override
            public void onFail(String jsonData) {
                logTrace(" getPayUserLayer onFail ",jsonData);
                traceCallback.onEvent(ON_PAY_USER_LAYER_FAIL, jsonData, "");
            }
        });
    }


    public final static String ON_USER_AD_LAYER_SUCCESS = "OnUserAdLayerSuccess";
    public final static String ON_USER_AD_LAYER_FAIL = "OnUserAdLayerFail";


    //useradlayer ------
    public static void getUserAdLayer() {
        ensureActivity();
        Activity act = getActivity();
        if(act == null) {
            return ;
        }
        // Same flow as getPayUserLayer, using the ad-layer event names.
        ALYAnalysis.getUserAdLayerData(new UserAdLayerDataListener() {
            @Override
            public void onSuccess(String jsonData) {
                logTrace(" getUserAdLayer onSuccess ",jsonData);
                traceCallback.onEvent(ON_USER_AD_LAYER_SUCCESS, jsonData, "");
            }
            @Override
            public void onFail(String jsonData) {
                logTrace(" getUserAdLayer onFail ",jsonData);
                traceCallback.onEvent(ON_USER_AD_LAYER_FAIL, jsonData, "");
            }
        });
    }

    //其它
    public static boolean hasClass(String className) {
        // Any Throwable, including an error while the class initialises, counts as the class being
        // absent.
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
