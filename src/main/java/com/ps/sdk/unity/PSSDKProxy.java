/*
 * Connects Unity C# code to the PSSDK privacy authorization request and sends the outcome back
 * into Unity. requestAuth records the target GameObject and function names. It then finds the game
 * Activity and, by reflection on com.unity3d.player.UnityPlayer, the player object and its
 * UnitySendMessage method, all cached in static fields. The SDK callbacks pass through
 * proxyCallback, which packs the policy name and status ordinals into JSON and invokes
 * UnitySendMessage with the stored names read at that moment, so a later requestAuth redirects
 * callbacks still pending.
 */
package com.ps.sdk.unity;

import android.app.Activity;
import android.util.Log;

import com.ps.sdk.PSSDK;
import com.ps.sdk.PrivacyCollectionStatus;
import com.ps.sdk.PrivacyShareStatus;
import com.ps.sdk.entity.PrivacyAuthorizationResult;
import com.ps.sdk.tools.error.PrivacyAuthorizationException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 对外提供 给 unity 集成的接口
 */
public class PSSDKProxy extends PSSDKBaseProxy{

    /**
     * These are the target of UnitySendMessage. They are replaced on each requestAuth call and
     * read only when a callback fires.
     */
    private static String sGameObjectName;
    private static String sGameFunctionName;
    /**
     * The player instance and its UnitySendMessage method are set together once found. While the
     * method is null, every callback is dropped.
     */
    private static Object sUnityPlayerObject;
    private static Method sUnitySendMessageMethod;

    /**
     * Sends results back to Unity. It does nothing until findUnityActivity has found
     * UnitySendMessage. The value array must hold at least two ints, collection then sharing. With
     * fewer, the index error is caught by the Throwable handler and only printed.
     */
    private static PSSDKProxyCallback proxyCallback = new PSSDKProxyCallback() {
        @Override
        public void invokeUnitySendMessage(String callbackFunctionName, String privacyName, int... value) {

            if (sUnitySendMessageMethod == null) {
                return;
            }

            JSONObject messageObj = new JSONObject();
            String message = "";
            try {
                JSONObject parameterObj = new JSONObject();

                // For a success with policy "p", collection 1 and sharing 0, the outer object
                // holds the success function name and, as a string rather than a nested object,
                // {"privacyPolicy":"p","collectionStatus":1,"sharingStatus":0}. The Unity side
                // therefore has to parse JSON twice.
                messageObj.put("callbackMessageKeyFunctionName", callbackFunctionName);

                parameterObj.put("privacyPolicy", privacyName);
                parameterObj.put("collectionStatus", value[0]);
                parameterObj.put("sharingStatus", value[1]);

                messageObj.put("callbackMessageKeyParameter", parameterObj.toString());

                message = messageObj.toString();

                // The three string arguments are the stored GameObject name, its function name and
                // the JSON text. If the method is static, reflection ignores the receiver.
                sUnitySendMessageMethod.invoke(sUnityPlayerObject, sGameObjectName, sGameFunctionName, message);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    };

    /**
     * 自定义 用于向unity传递消息
     */
    public static final String Function_PSSDK_REQUESTPRIVACY_DATA_Success = "PSSDK_PSSDK_REQUEST_AUTH_SUCCESS";
    /**
     * This value is sent as callbackMessageKeyFunctionName, so a single Unity function can tell
     * success from failure.
     */
    public static final String Function_PSSDK_REQUESTPRIVACY_DATA_Fail = "PSSDK_PSSDK_REQUEST_AUTH_FAIL";

    /**
     * 给 unity提供的接口
     * @param policyJsonStr 合规协议的json string
     * @param playerID 玩家ID
     * @param gameObjectName 游戏GameObject对象
     * @param gameFunctionName 游戏GameObject对象的函数名称
     */
    public static void requestAuth(String policyJsonStr, String playerID, String gameObjectName, String gameFunctionName){
        unityLogi("requestPrivacyData, sGameObjectName :" + gameObjectName);
        unityLogi("requestPrivacyData, sGameFunctionName :" + gameFunctionName);
        // The names are stored before the lookup, so they are in place for whichever callback
        // fires, including callbacks from earlier requests.
        setGameObjectName(gameObjectName);
        setGameFunctionName(gameFunctionName);
        tryToGetGameActivity();
        // Without an Activity the SDK is never called, and Unity receives no callback at all; only
        // the log below records the failure.
        if (getActivity() != null) {

            PSSDK.requestPrivacyAuthorization(getActivity(), policyJsonStr, playerID, new PSSDK.RequestPrivacyAuthorizationCallBack() {
                @Override
                public void onRequestSuccess(PrivacyAuthorizationResult result) {
                    // Statuses travel as enum ordinals, so the Unity side must number them in the
                    // same order.
                    proxyCallback.invokeUnitySendMessage(Function_PSSDK_REQUESTPRIVACY_DATA_Success, result.getPrivacyName(), result.getCollectionStatus().ordinal(), result.getShareStatus().ordinal());
                }
                @Override
                public void onRequestFail(PrivacyAuthorizationException exception) {
                    // On failure, the error message fills the privacyPolicy slot and both statuses
                    // are the Unknow constants.
                    proxyCallback.invokeUnitySendMessage(Function_PSSDK_REQUESTPRIVACY_DATA_Fail, exception.getErrorMessage(),PrivacyCollectionStatus.PrivacyCollectionStatusUnknow.ordinal(), PrivacyShareStatus.PrivacySharingStatusUnknow.ordinal());
                }
            });
            // This is logged once the request call returns; the outcome reaches Unity only through
            // the callbacks above.
            Log.i(TAG, "---- unity requestPrivacyData Susscess-----");
        } else {
            Log.i(TAG, "---- unity requestPrivacyData " + " Fail-----" + " activity is null");
        }
    }


    /**
     * Tries Unity's own static activity first, because that path also locates the UnityPlayer and
     * its send method. The framework scan is the fallback and only restores the Activity. Both
     * lookups are skipped once an Activity is cached and the send method is found; until then each
     * call looks again.
     */
    private static void tryToGetGameActivity() {
        if (getActivity() == null || getUnitySendMessageMethod() == null) {
            findUnityActivity();
        }
        if (getActivity() == null) {
            // An Activity found this way leaves the send method unset, so results are not
            // delivered to Unity until a later findUnityActivity succeeds.
            setsActivity(getCurrentActivity());
        }
    }

    /**
     * Runs three reflective steps, each using the previous result: read an Activity from
     * UnityPlayer's static fields, find a UnityPlayer-typed field on that Activity's class chain,
     * then find UnitySendMessage on the player's class. A failure outside the per-class loop lands
     * in the final handler and is only printed, and whatever the earlier steps cached is kept.
     */
    private static void findUnityActivity() {
        try {
                unityLogi("try to load UnityPlayer");

                Class<?> unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
                if (unityPlayerClass != null) {
                    unityLogi("try to get currentActivity");

                    // If UnityPlayer has no field named currentActivity, getDeclaredField throws
                    // to the outer handler and the scan below is skipped. The scan runs only when
                    // the field exists but holds null or something that is not an Activity.
                    Field field = unityPlayerClass.getDeclaredField("currentActivity");
                    field.setAccessible(true);
                    Object currentActivity = field.get(null);
                    if (currentActivity != null && (currentActivity instanceof Activity)) {
                        unityLogi("find the currentActivity");
                        setsActivity((Activity) currentActivity);
                    } else {
                        unityLogi("will find the currentActivity in all fields.");

                        // Matches only fields declared exactly as android.app.Activity, not
                        // subclasses, and reads them as static. The first match ends the scan, and
                        // a null value is ignored by setsActivity.
                        Field[] allFields = unityPlayerClass.getDeclaredFields();
                        if (allFields != null) {
                            for (Field fieldT : allFields) {
                                Class<?> fieldType = fieldT.getType();
                                String fieldTypeName = fieldType.getName();
                                unityLogi(fieldTypeName);
                                if (fieldTypeName.equals("android.app.Activity")) {
                                    fieldT.setAccessible(true);
                                    setsActivity((Activity) fieldT.get(null));
                                    unityLogi("has found the currentActivity");
                                    break;
                                }
                            }
                        }
                    }

                    Activity activity = getActivity();
                    if (activity != null) {
                        unityLogi("will find the avail unityplayer object.");

                        Class<?> activityClass = activity.getClass();
                        Object unityPlayerObject = null;

                        // getDeclaredFields returns only a class's own fields, so the loop climbs
                        // superclasses until getSuperclass returns null. The break leaves only the
                        // field loop, so a UnityPlayer field found in a superclass overwrites an
                        // earlier match. Errors are caught per class, so the walk continues past a
                        // class that cannot be read.
                        while (activityClass != null) {
                            try {
                                Field[] allFields = activityClass.getDeclaredFields();
                                if (allFields != null) {
                                    for (Field fieldT : allFields) {
                                        Class<?> fieldType = fieldT.getType();
                                        String fieldTypeName = fieldType.getName();

                                        if ("com.unity3d.player.UnityPlayer".equals(fieldTypeName)) {
                                            fieldT.setAccessible(true);
                                            unityPlayerObject = fieldT.get(activity);
                                            unityLogi("has found the unityplayer object: " + unityPlayerObject);
                                            break;
                                        }
                                    }
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }

                            activityClass = activityClass.getSuperclass();
                        }

                        if (unityPlayerObject != null) {
                            unityLogi("try to find the unityplayer UnitySendMessage method");

                            // Only the player's runtime class is searched, and the first method
                            // with this name is taken regardless of its parameters.
                            Method[] allMethods = unityPlayerObject.getClass().getDeclaredMethods();
                            if (allMethods != null) {
                                for (Method method : allMethods) {
                                    String methodName = method.getName();
                                    if (methodName.equals("UnitySendMessage")) {
                                        method.setAccessible(true);
                                        setUnitySendMessageMethod(method);
                                        setUnityPlayerObject(unityPlayerObject);
                                        unityLogi("has found the unityplayer UnitySendMessage method:" + getUnitySendMessageMethod());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }


        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static void setGameObjectName(String name) {
        sGameObjectName = name;
    }

    private static String getGameObjectName() {
        return sGameObjectName;
    }

    private static void setGameFunctionName(String name) {
        sGameFunctionName = name;
    }

    private static void setUnityPlayerObject(Object object) {
        sUnityPlayerObject = object;
    }

    private static Object getUnityPlayerObject() {
        return sUnityPlayerObject;
    }

    private static void setUnitySendMessageMethod(Method method) {
        sUnitySendMessageMethod = method;
    }

    private static Method getUnitySendMessageMethod() {
        return sUnitySendMessageMethod;
    }
}
