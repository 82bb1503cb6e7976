/*
 * Static entry points for game-account login, each validating its inputs and forwarding to the
 * LoginManager singleton. The Huawei methods build a JSON payload and Base64-encode it. They then
 * route it through commonLogin with the Huawei login type, passing gameServerId as the account id.
 * The Twitter path sends plain JSON text through otherLogin instead. The overloads marked
 * deprecated that take a Context ignore it and delegate to the newer signature. A single static
 * listener slot is shared by every caller through its setter and getter.
 */
package com.zaltavik.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.zaltavik.analysis.strings.ValueLoader;
import com.zaltavik.analysis.core.SdkCore;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.utils.LogUtils;
import com.zaltavik.ext.ALYLoginOuterListener;
import com.zaltavik.login.LoginManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ALYLogin {

    /**
     * The context argument is never read; the call behaves exactly like the one-argument version.
     */
    @Deprecated
    public static void guestLogin(Context context, String playerId) {
        guestLogin(playerId);
    }

    public static void guestLogin(String playerId) {
        // The player id is logged only when the SDK debug flag is on; otherwise nothing is
        // written.
        if (ALYSDKConstant.debugMode) {
            LogUtils.logDebug("===> guestLogin playerId:" + playerId);
        }
        LoginManager.getInstance().guestLogin(playerId);
    }

    /**
     * Only type is checked; gameAccountId and loginData pass through even if null or empty.
     */
    public static void commonLogin(String type, String gameAccountId, String loginData) {
        if (TextUtils.isEmpty(type)) {
            LogUtils.logError("type can't be null and empty.");
            return;
        }
        LoginManager.getInstance().commonLogin(type, gameAccountId, loginData);
    }

    /**
     * Forwards an empty ggid to loginWithExtras, so extras can be sent without the ggid that
     * loginWithAASDK requires.
     */
    public static void commonLogin(String type, String gameAccountId, String loginData, Map<String, String> extras) {
        if (TextUtils.isEmpty(type)) {
            LogUtils.logError("type can't be null and empty.");
            return;
        }
        LoginManager.getInstance().loginWithExtras(type, gameAccountId, "", loginData, extras);
    }

    /**
     * The four arguments are checked in order, and the first empty one logs an error and returns,
     * so nothing reaches LoginManager.
     */
    public static void huaWeiLoginNonAuth(String appId, String cpId, String gameServerId, String playerId) {
        // Every path that leaves this null returns early, so commonLogin below always receives an
        // encoded string.
        String encodedData = null;
        try {
            if (TextUtils.isEmpty(appId)) {
                LogUtils.logError("huaWeiLogin failed, appId can't be null or empty.");
                return;
            }
            if (TextUtils.isEmpty(cpId)) {
                LogUtils.logError("huaWeiLogin failed, cpId can't be null or empty.");
                return;
            }
            if (TextUtils.isEmpty(gameServerId)) {
                LogUtils.logError("huaWeiLogin failed, gameServerId can't be null or empty.");
                return;
            }
            if (TextUtils.isEmpty(playerId)) {
                LogUtils.logError("huaWeiLogin failed, playerId can't be null or empty.");
                return;
            }
            // gameServerId is not put in the JSON; it travels separately as the gameAccountId
            // argument of commonLogin.
            JSONObject json = new JSONObject();
            json.put(ValueLoader.KEY_HUAWEI_APP_ID, appId);
            json.put(ValueLoader.KEY_HUAWEI_CP_ID, cpId);
            json.put(ValueLoader.KEY_HUAWEI_PLAYER_ID, playerId);
            // 0: login without auth data
            json.put(ValueLoader.KEY_HUAWEI_AUTH_MODE, 0);
            // Base64.DEFAULT adds line breaks to the output. getBytes() uses the platform default
            // charset.
            encodedData = Base64.encodeToString(json.toString().getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            // Any exception from building or encoding the payload aborts the login after logging,
            // so no partial payload is sent.
            LogUtils.logError("huaWeiLogin failed, exception:" + e);
            e.printStackTrace();
            return;
        }
        // commonLogin repeats its own type check, which passes here because the type is a fixed
        // constant.
        commonLogin(ValueLoader.LOGIN_TYPE_HUAWEI, gameServerId, encodedData);
    }

    /**
     * Same required-field checks as huaWeiLoginNonAuth; the four auth strings are optional.
     */
    public static void huaWeiLogin(String appId, String cpId, String gameServerId, String playerId, String authData, String authInfo, String authSign, String authExtra) {
        String encodedData = null;
        try {
            if (TextUtils.isEmpty(appId)) {
                LogUtils.logError("huaWeiLogin failed, appId can't be null or empty.");
                return;
            }
            if (TextUtils.isEmpty(cpId)) {
                LogUtils.logError("huaWeiLogin failed, cpId can't be null or empty.");
                return;
            }
            if (TextUtils.isEmpty(gameServerId)) {
                LogUtils.logError("huaWeiLogin failed, gameServerId can't be null or empty.");
                return;
            }
            if (TextUtils.isEmpty(playerId)) {
                LogUtils.logError("huaWeiLogin failed, playerId can't be null or empty.");
                return;
            }
            // org.json removes a key when given a null value, so nulls become empty strings and
            // all four auth keys always appear in the payload.
            authData = (authData == null ? "" : authData);
            authInfo = (authInfo == null ? "" : authInfo);
            authSign = (authSign == null ? "" : authSign);
            authExtra = (authExtra == null ? "" : authExtra);
            JSONObject json = new JSONObject();
            json.put(ValueLoader.KEY_HUAWEI_APP_ID, appId);
            json.put(ValueLoader.KEY_HUAWEI_CP_ID, cpId);
            json.put(ValueLoader.KEY_HUAWEI_PLAYER_ID, playerId);
            json.put(ValueLoader.KEY_HUAWEI_AUTH_SIGN, authSign);
            json.put(ValueLoader.KEY_HUAWEI_AUTH_INFO, authInfo);
            json.put(ValueLoader.KEY_HUAWEI_AUTH_DATA, authData);
            json.put(ValueLoader.KEY_HUAWEI_AUTH_EXTRA, authExtra);
            // 1: login with auth data
            json.put(ValueLoader.KEY_HUAWEI_AUTH_MODE, 1);
            // Encoded the same way as the non-auth payload, so the receiver can tell the two apart
            // only by the auth mode field.
            encodedData = Base64.encodeToString(json.toString().getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            LogUtils.logError("huaWeiLogin failed, exception:" + e);
            e.printStackTrace();
            return;
        }
        commonLogin(ValueLoader.LOGIN_TYPE_HUAWEI, gameServerId, encodedData);
    }

    @Deprecated
    public static void facebookLogin(Context context, String playerId, String openId, String openToken) {
        facebookLogin(playerId, openId, openToken);
    }

    /**
     * openToken is masked in the debug line, while playerId and openId are printed as given.
     */
    public static void facebookLogin(String playerId, String openId, String openToken) {
        if (ALYSDKConstant.debugMode) {
            LogUtils.logDebug("===> facebookLogin playerId:" + playerId + ", openId:" + openId + ", openToken:<hidden>");
        }
        LoginManager.getInstance().facebookLogin(playerId, openId, openToken);
    }

    @Deprecated
    public static void twitterLogin(Context context, String playerId, long twitterId, String twitterUserName, String twitterAuthToken) {
        twitterLogin(playerId, twitterId, twitterUserName, twitterAuthToken);
    }

    /**
     * No argument is checked, and the result goes to otherLogin rather than commonLogin.
     */
    public static void twitterLogin(String playerId, long twitterId, String twitterUserName, String twitterAuthToken) {
        if (ALYSDKConstant.debugMode) {
            LogUtils.logDebug("===> twitterLogin playerId:" + playerId + ", twitterId:" + twitterId + ", twitterUserName:" + twitterUserName + ", twitterAuthToken:<hidden>");
        }
        JSONObject json = new JSONObject();
        try {
            // twitterId is stored as a JSON number, not as a string.
            json.put(ValueLoader.KEY_TWITTER_ID, twitterId);
            json.put(ValueLoader.KEY_TWITTER_USER_NAME, twitterUserName);
            json.put(ValueLoader.KEY_TWITTER_AUTH_TOKEN, twitterAuthToken);
        } catch (JSONException e) {

        }
        // The JSON text is sent unencoded, unlike the Base64 payloads of the Huawei methods.
        LoginManager.getInstance().otherLogin(playerId, json.toString());
    }

    @Deprecated
    public static void portalLogin(Context context, String playerId, String portalId) {
        portalLogin(playerId, portalId);
    }

    /**
     * No checks here; empty ids go straight to LoginManager.
     */
    public static void portalLogin(String playerId, String portalId) {
        if (ALYSDKConstant.debugMode) {
            LogUtils.logDebug("===> portalLogin playerId:" + playerId + " portalId:" + portalId);
        }
        LoginManager.getInstance().portalLogin(playerId, portalId);
    }

    /**
     * Requires type, ggid and gameAccountId to be non-empty, checked in that order; loginData and
     * extras may be null or empty.
     */
    public static void loginWithAASDK(String type, String gameAccountId, String ggid, String loginData, Map<String, String> extras) {
        if (TextUtils.isEmpty(type)) {
            LogUtils.logError("loginWithAASDK, type can't be null");
            return;
        }
        if (TextUtils.isEmpty(ggid)) {
            LogUtils.logError("loginWithAASDK, ggid can't be null");
            return;
        }
        if (TextUtils.isEmpty(gameAccountId)) {
            LogUtils.logError("loginWithAASDK, gameAccountId can't be null");
            return;
        }
        // Without a handler from SdkCore the call returns silently, with no error logged, unlike
        // the checks above.
        if (SdkCore.getInstance().getHandler() == null) {
            return;
        }
        LoginManager.getInstance().loginWithExtras(type, gameAccountId, ggid, loginData, extras);
    }

    /**
     * One process-wide slot, null until setLoginListener is called.
     */
    private static ALYLoginOuterListener loginListener = null;

    /**
     * Replaces any previous listener; passing null clears it.
     */
    public static void setLoginListener(ALYLoginOuterListener loginListener) {
        ALYLogin.loginListener = loginListener;
    }

    /**
     * Returns null if no listener has been set.
     */
    public static ALYLoginOuterListener getLoginListener() {
        return ALYLogin.loginListener;
    }

}
