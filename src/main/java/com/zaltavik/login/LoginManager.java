/*
 * Reports account logins to a remote endpoint, posting each public call onto the SDK core's
 * handler so the work runs on that handler's thread. Each entry point builds a parameter map from
 * the common SDK params plus the login fields and wraps it in a LoginRequest, stored in a map
 * keyed by login type. process picks the next step: wait for an SDK user id, send when online with
 * retries left, or drop the request and log a failed result event. Requests re-enter process from
 * the user id callback and from network changes, and the response callback resends up to five
 * times before logging the final result and notifying the account login listener.
 */
package com.zaltavik.login;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zaltavik.account.ALYLogin;
import com.zaltavik.analysis.connectivity.NetworkListener;
import com.zaltavik.analysis.connectivity.NetworkMonitor;
import com.zaltavik.analysis.basicdata.RequestCallback;
import com.zaltavik.analysis.basicdata.BaseRequest;
import com.zaltavik.analysis.sdk.api.ALYSDK;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.sdk.api.GetUerIdListener;
import com.zaltavik.analysis.core.SdkCore;
import com.zaltavik.analysis.utils.AppUtils;
import com.zaltavik.analysis.utils.ContextUtil;
import com.zaltavik.analysis.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import static com.zaltavik.analysis.config.Constants.*;

/**
 * Reports account logins, one pending request per login type, retrying
 * once the SDK user id and the network are available.
 */
public class LoginManager {

    /**
     * Lazily created by getInstance; the outer null check skips the lock once the instance exists.
     */
    private static LoginManager instance;
    /**
     * Null until the first login; whichever do-method first needs it creates it as a
     * ConcurrentHashMap, and it holds at most one request per login type.
     */
    private Map<String, LoginRequest> pendingRequests;

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Guest logins send an empty token; if the SDK core has no handler yet, the call is dropped
     * without any log.
     */
    public void guestLogin(final String account) {
        final Handler handler = SdkCore.getInstance().getHandler();
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                doLogin(LOGIN_TYPE_GUEST, "", account);
            }
        });
    }

    /**
     * Rejects a null or empty type before posting, since the type is the key of the pending map;
     * the arguments reach doLogin in the order type, token, account.
     */
    public void commonLogin(final String type, final String accountId, final String loginData) {
        if (TextUtils.isEmpty(type)) {
            LogUtils.log("commonLogin(), type can't be null and empty.");
            return;
        }
        final Handler handler = SdkCore.getInstance().getHandler();
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                doLogin(type, loginData, accountId);
            }
        });
    }

    /**
     * ggid and extras are merged into the params later by doLoginWithExtras, on the handler
     * thread.
     */
    public void loginWithExtras(final String type, final String accountId, final String ggid, final String loginData, final Map<String, String> extras) {
        final Handler handler = SdkCore.getInstance().getHandler();
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                doLoginWithExtras(type, accountId, ggid, loginData, extras);
            }
        });
    }

    /**
     * The open token is sent as the login token and the player id as the account id.
     */
    public void facebookLogin(final String playerId, String openId, final String openToken) {
        final Handler handler = SdkCore.getInstance().getHandler();
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                doLogin(LOGIN_TYPE_FACEBOOK, openToken, playerId);
            }
        });
    }

    /**
     * loginData travels in the token field, with the player id as the account id.
     */
    public void otherLogin(final String playerId, final String loginData) {
        final Handler handler = SdkCore.getInstance().getHandler();
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                doLogin(LOGIN_TYPE_OTHER, loginData, playerId);
            }
        });
    }

    /**
     * The portal id travels in the token field.
     */
    public void portalLogin(final String playerId, final String portalId) {
        final Handler handler = SdkCore.getInstance().getHandler();
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                doLogin(LOGIN_TYPE_PORTAL, portalId, playerId);
            }
        });
    }

    /**
     * If a request of this type is already pending and process takes a step for it (registering
     * for a user id or starting a send), that request is reused and the new arguments are ignored;
     * otherwise a fresh request replaces it.
     */
    private void doLogin(String type, String accessToken, String accountId) {
        Context context = SdkCore.getInstance().getContext();
        // Throws rather than returning, so a call made before SDK init surfaces as an exception on
        // the handler thread.
        if (context == null) {
            throw new IllegalArgumentException("context is null, TASDK is not inited successfully,please init again.");
        }
        if (pendingRequests != null) {
            LoginRequest request = pendingRequests.get(type);
            if (request != null && process(request)) {
                return;
            }
        }
        HashMap<String, String> params = buildParams(type, accessToken, accountId, context);

        // The constructor already registers the request as a network listener, so it listens
        // before it is stored.
        LoginRequest request = new LoginRequest(params, type);
        if (pendingRequests == null) {
            pendingRequests = new ConcurrentHashMap<>();
        }
        // The map is keyed by login type, so only one pending request exists per type, and a new
        // one replaces the old, which stops listening for the network.
        NetworkMonitor.getInstance().removeListener(pendingRequests.put(type, request));
        // The return value is ignored; a false result leaves the request stored and waiting for a
        // network change.
        process(request);
    }

    /**
     * Same flow as doLogin, but adds the extra info map as URL-encoded JSON under extInfo; an
     * encoding error only prints the trace and the login is sent without it.
     */
    @Deprecated
    private void doLoginWithExtInfo(String type, String accessToken, String accountId, Map<String, String> extInfo) {
        Context context = SdkCore.getInstance().getContext();
        if (context == null) {
            throw new IllegalArgumentException("context is null, TASDK is not inited successfully,please init again.");
        }
        if (pendingRequests != null) {
            LoginRequest request = pendingRequests.get(type);
            if (request != null && process(request)) {
                return;
            }
        }
        HashMap<String, String> params = buildParams(type, accessToken, accountId, context);
        // For example, a map holding a=b becomes {"a":"b"} and is sent as %7B%22a%22%3A%22b%22%7D.
        if (extInfo != null && extInfo.size() > 0) {
            JSONObject json = new JSONObject(extInfo);
            try {
                String jsonStr = URLEncoder.encode(json.toString(), "UTF-8");
                params.put("extInfo", jsonStr);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        LoginRequest request = new LoginRequest(params, type);
        if (pendingRequests == null) {
            pendingRequests = new ConcurrentHashMap<>();
        }
        NetworkMonitor.getInstance().removeListener(pendingRequests.put(type, request));
        process(request);
    }

    /**
     * These are common params plus the login fields. Geo is always sent as "0.0".
     */
    private HashMap<String, String> buildParams(String type, String accessToken, String accountId, Context context) {
        // The login fields are put after the common params, so they replace any common entry with
        // the same key.
        HashMap<String, String> paramsMap = ContextUtil.getCommonParams(context);
        paramsMap.put(PARAM_ACCOUNT_ID, accountId);
        paramsMap.put(PARAM_LOGIN_TYPE, type);
        paramsMap.put(PARAM_ACCOUNT_TOKEN, accessToken);
        paramsMap.put(PARAM_PACKAGE_NAME, context.getPackageName());
        paramsMap.put(PARAM_PLATFORM, PLATFORM_VALUE);
        // This may be empty before the SDK has a user id; hasUserId checks it, and the user id
        // callback fills it in later.
        paramsMap.put(PARAM_SDK_USER_ID, SdkCore.getInstance().getConfig().userId);
        paramsMap.put(PARAM_SDK_VERSION, ALYSDKConstant.SDK_VERSION);
        paramsMap.put(PARAM_VERSION_CODE, AppUtils.getVersionCode(context) + "");
        paramsMap.put(PARAM_GEO, "0.0");
        return paramsMap;
    }

    /**
     * Extras are put after the standard fields, so an extra whose key matches a standard param
     * replaces it; entries with a null or empty key are skipped.
     */
    private void doLoginWithExtras(String type, String accountId, String ggid, String accessToken, Map<String, String> extras) {
        Context context = SdkCore.getInstance().getContext();
        if (context == null) {
            throw new IllegalArgumentException("context is null, AnalysisSDK is not inited successfully,please init again.");
        }
        if (pendingRequests != null) {
            LoginRequest request = pendingRequests.get(type);
            if (request != null && process(request)) {
                return;
            }
        }
        HashMap<String, String> params = buildParams(type, accessToken, accountId, context);
        // An empty or null ggid is sent as an empty string rather than left out.
        params.put(PARAM_ACCOUNT_EXTRA, TextUtils.isEmpty(ggid) ? "" : ggid);
        if (extras != null && !extras.isEmpty()) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                params.put(entry.getKey(), entry.getValue());
            }
        }
        LoginRequest request = new LoginRequest(params, type);
        if (pendingRequests == null) {
            pendingRequests = new ConcurrentHashMap<>();
        }
        NetworkMonitor.getInstance().removeListener(pendingRequests.put(type, request));
        process(request);
    }

    /**
     * Returns true only when it starts a step: registering for the user id or sending. A running
     * request, or one that is offline, returns false and stays in the map until a network change
     * calls back.
     */
    private boolean process(LoginRequest request) {
        if (request == null) {
            return false;
        }
        if (!request.isRunning()) {
            // Nothing is sent without a user id; the user id callback stores it and calls process
            // again.
            if (!request.hasUserId()) {
                request.registerUserIdListener();
                return true;
            }
            if (SdkCore.getInstance().isNetworkConnected()) {
                // shouldRetry needs fewer than five retries and a connection, and it logs a
                // failure result event each time it returns true, including before the first send.
                if (request.shouldRetry()) {
                    request.startRequest();
                    return true;
                }
                // Reached only with a user id and a connection but no retries left. The request is
                // dropped, stops listening for the network, and a failure event is logged.
                pendingRequests.remove(request.type);
                NetworkMonitor.getInstance().removeListener(request);
                reportLoginResult(request.type, false);
            }
        }
        return false;
    }

    private void reportLoginResult(String type, boolean result) {
        // The event carries the login type and "1" for success or "0" for failure.
        HashMap<String, String> map = new HashMap<>(2);
        map.put(PARAM_EVENT_LOGIN_TYPE, type);
        map.put(PARAM_EVENT_SUCCESS, result ? "1" : "0");
        ALYSDK.logEventWithMap(EVENT_LOGIN_RESULT, map);
    }

    /**
     * One login attempt, serving as its own params and URL source, response callback, network
     * listener and user id listener, each feeding back into process.
     */
    private class LoginRequest extends BaseRequest implements NetworkListener, RequestCallback, GetUerIdListener {
        Map<String, String> params;
        String type;

        LoginRequest(Map<String, String> requestParams, String type) {
            this.params = requestParams;
            this.type = type;
            // Removed again when a newer request of the same type replaces it, when process drops
            // it, or once the final result is logged.
            NetworkMonitor.getInstance().addListener(this);
            this.setCallback(this);
        }

        boolean hasUserId() {
            // True only when the user id key exists with a non-empty value.
            return params != null && params.containsKey(PARAM_SDK_USER_ID) && !TextUtils.isEmpty(params.get(PARAM_SDK_USER_ID));
        }

        @Override
        public String getUrl() {
            return "https://account.example/v1.0/account/trace";
        }

        @Override
        public Map buildParams() {
            return params;
        }

        @Override
        public String getUserAgent() {
            return ContextUtil.getUserAgent(SdkCore.getInstance().getContext());
        }

        @Override
        public boolean shouldRetry() {
            // The retry count comes from BaseRequest and only onSuccess raises it before each
            // resend; counts 0 to 4 pass, so at most five resends follow the first send.
            boolean isRetry = getRetryCount() < 5 && SdkCore.getInstance().isNetworkConnected();
            if (isRetry) {
                reportLoginResult(type, false);
            }
            return isRetry;
        }

        @Override
        public void onSuccess(String userId) {
            if (params != null) {
                params.put(PARAM_SDK_USER_ID, userId);
                // Unregistering first stops later user id callbacks from running process again for
                // this request.
                ALYSDK.unregistGetUserIdListener(this);
                if (ALYSDKConstant.sLogEnabled) {
                    LogUtils.log("LoginAccount after userid ok, try do again!");
                }
                process(this);
            }
        }

        void registerUserIdListener() {
            ALYSDK.registGetUserIdListener(this);
        }

        @Override
        public void onFail(String message) {
            // A failed user id lookup only logs; the request stays pending until a later user id
            // callback arrives.
            LogUtils.log(" getuser fail :" + message);
        }

        @Override
        public void onNetworkChanged(boolean onLine, boolean wifi) {
            // Only coming online matters; process returns false at once if the request is already
            // running.
            if (onLine) {
                if (ALYSDKConstant.sDebugLog) {
                    LogUtils.log("LoginAccount after network ok, try do again!");
                }
                process(this);
            }
        }

        @Override
        public void onSuccess(String data, int statusCode) {
            if (ALYSDKConstant.sLogEnabled) {
                LogUtils.log("LoginAccount onHttpRequestCompleted: " + data);
            }
            // Removed from the pending map before any resend, so a later login of the same type
            // builds a new request even while this one is still retrying.
            pendingRequests.remove(type);
            // Empty, error-prefixed, exception-prefixed or "null" bodies resend straight away when
            // retries remain; otherwise they fall through to the parsing below.
            if (TextUtils.isEmpty(data) || data.startsWith(RESPONSE_ERROR_PREFIX) || data.startsWith(RESPONSE_EXCEPTION_PREFIX) || "null".equals(data)) {
                if (shouldRetry()) {
                    incrementRetryCount();
                    startRequest();
                    return;
                }
            }
            boolean success = false;
            try {
                JSONObject json = new JSONObject(data);
                int code = json.optInt(PARAM_CODE);
                // Success needs both code 200 and the success message; a 200 with any other
                // message counts as a failure and calls no listener.
                if (code == 200) {
                    String message = json.optString("message");
                    if (message != null && message.equals(MESSAGE_SUCCESS)) {
                        success = true;
                        if (ALYLogin.getLoginListener() != null) {
                            ALYLogin.getLoginListener().onSuccess(type);
                        }
                    }
                } else if (ALYLogin.getLoginListener() != null) {
                    ALYLogin.getLoginListener().onFail(type, code + ":" + data);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (ALYLogin.getLoginListener() != null) {
                    ALYLogin.getLoginListener().onFail(type, e.getMessage());
                }
            }
            // For example, a body with code 500 notifies onFail, then resends while the retry
            // count is below five and the device is online.
            if (!success && shouldRetry()) {
                incrementRetryCount();
                startRequest();
                return;
            }
            // Here the network listener is removed once retries are no longer possible.
            NetworkMonitor.getInstance().removeListener(this);
            reportLoginResult(type, success);
        }

        @Override
        public void onFailure(String error, int statusCode) {
            if (ALYLogin.getLoginListener() != null) {
                ALYLogin.getLoginListener().onFail(type, error);
            }
        }

        @Override
        public boolean isPost() {
            return true;
        }

        @Override
        public boolean allowsNullParams() {
            return false;
        }
    }
}
