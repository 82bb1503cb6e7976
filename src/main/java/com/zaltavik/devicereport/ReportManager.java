/*
 * Acts as the single entry point for sending report events. Each logReport call builds a parameter
 * map from common context params, a fresh DeviceInfo, SDK config, shared preferences and caller
 * values, then wraps it in a ReportRequest. The request is added to the shared requests list, a
 * summary goes to the report listener, and a first send is tried. A request that cannot go yet
 * stays listed and is retried from network-change and user-id callbacks, which route back through
 * sendRequest. Each request ends in ReportRequest.onSuccess(String, int), which tells the outer
 * listener, removes the request and unregisters it from NetworkMonitor.
 */
package com.zaltavik.devicereport;

import static com.zaltavik.analysis.constants.ReportConstants.KEY_COUNT_PREFIX;
import static com.zaltavik.analysis.constants.ReportConstants.KEY_DEVICE_ID;
import static com.zaltavik.analysis.constants.ReportConstants.KEY_DEVICE_INFO;
import static com.zaltavik.analysis.constants.ReportConstants.KEY_EXTRAS;
import static com.zaltavik.analysis.constants.ReportConstants.KEY_EXTRA_NAME;
import static com.zaltavik.analysis.constants.ReportConstants.KEY_EXTRA_VALUE;
import static com.zaltavik.analysis.constants.ReportConstants.KEY_PACKAGE_NAME;
import static com.zaltavik.analysis.constants.ReportConstants.KEY_PARAM_A;
import static com.zaltavik.analysis.constants.ReportConstants.KEY_PARAM_B;
import static com.zaltavik.analysis.constants.ReportConstants.KEY_REPORT_ID;
import static com.zaltavik.analysis.constants.ReportConstants.KEY_REPORT_TYPE;
import static com.zaltavik.analysis.constants.ReportConstants.KEY_SDK_FLAG;
import static com.zaltavik.analysis.constants.ReportConstants.KEY_SDK_TOKEN;
import static com.zaltavik.analysis.constants.ReportConstants.KEY_SDK_VERSION;
import static com.zaltavik.analysis.constants.ReportConstants.KEY_SP_ONE;
import static com.zaltavik.analysis.constants.ReportConstants.KEY_SP_TWO;
import static com.zaltavik.analysis.constants.ReportConstants.KEY_STAT_ONE;
import static com.zaltavik.analysis.constants.ReportConstants.KEY_STAT_TWO;
import static com.zaltavik.analysis.constants.ReportConstants.KEY_USER_ID;
import static com.zaltavik.analysis.constants.ReportConstants.MSG_RETRY_EXHAUSTED;
import static com.zaltavik.analysis.constants.ReportConstants.PREF_NAME_ONE;
import static com.zaltavik.analysis.constants.ReportConstants.PREF_NAME_TWO;
import static com.zaltavik.analysis.constants.ReportConstants.TAG_GIVE_UP;
import static com.zaltavik.analysis.constants.ReportConstants.TAG_RESULT;
import static com.zaltavik.analysis.constants.ReportConstants.TAG_SUMMARY;
import static com.zaltavik.analysis.constants.ReportConstants.TAG_WAIT_USER_ID;

import android.content.Context;
import android.text.TextUtils;

import com.zaltavik.analysis.basicdata.BaseRequest;
import com.zaltavik.analysis.basicdata.RequestCallback;
import com.zaltavik.analysis.connectivity.NetworkListener;
import com.zaltavik.analysis.connectivity.NetworkMonitor;
import com.zaltavik.analysis.core.SdkCore;
import com.zaltavik.analysis.sdk.api.ALYSDK;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.sdk.api.GetUerIdListener;
import com.zaltavik.analysis.utils.AppUtils;
import com.zaltavik.analysis.utils.ContextUtil;
import com.zaltavik.analysis.utils.LogUtils;
import com.zaltavik.analysis.utils.prefs.SharedPrefsHelper;
import com.zaltavik.ext.ZFReporterOuterListener;
import com.zaltavik.zflog.ZFReportListener;
import com.calsario.install.StatisticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// log入口，所有上报入口
public class ReportManager {

    /**
     * Holds requests from creation until their final onSuccess; adds and removes synchronize on
     * the list itself, and its size is included in each summary.
     */
    private ArrayList<ReportRequest> requests = new ArrayList<>();

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile ReportManager instance;

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    // 只用来处理返回成功或者失败的结果
    private ZFReporterOuterListener outerListener;

    public void setOuterListener(ZFReporterOuterListener listener) {
        outerListener = listener;
    }

    private ZFReportListener reportListener;

    /**
     * Receives tagged trace text and summaries; while it is null, report and reportSummary do
     * nothing.
     */
    public void setReportListener(ZFReportListener listener) {
        reportListener = listener;
    }

    private void report(String tag, String value) {
        if (reportListener != null) {
            reportListener.onReport(tag, value);
        }
    }

    // 纯粹用来记录所有的信息
    private void reportSummary(Map<String, String> map) {
        // Builds text of the form "<count prefix><n>;key :value;..." where n already counts the
        // request just added, e.g. a second pending request gives n = 2; keys absent from the map
        // print as null.
        if (reportListener != null) {
            StringBuffer sb = new StringBuffer();
            sb.append(KEY_COUNT_PREFIX + requests.size()).append(";")
                    .append(KEY_SP_ONE).append(" :").append(map.get(KEY_SP_ONE)).append(";")
                    .append(KEY_SP_TWO).append(" :").append(map.get(KEY_SP_TWO)).append(";")
                    .append(KEY_SDK_TOKEN).append(" :").append(map.get(KEY_SDK_TOKEN)).append(";")
                    .append(KEY_PARAM_A).append(" :").append(map.get(KEY_PARAM_A)).append(";")
                    .append(KEY_PARAM_B).append(" :").append(map.get(KEY_PARAM_B)).append(";")
                    .append(KEY_STAT_ONE).append(" :").append(map.get(KEY_STAT_ONE)).append(";")
                    .append(KEY_STAT_TWO).append(" :").append(map.get(KEY_STAT_TWO)).append(";")
                    .append(KEY_REPORT_TYPE).append(" :").append(map.get(KEY_REPORT_TYPE)).append(";")
                    .append(KEY_SDK_VERSION).append(" :").append(ALYSDKConstant.SDK_VERSION).append(";");
            reportListener.onReport(TAG_SUMMARY, sb.toString());
        }
    }

    /**
     * A request that is already running is left alone. Without a user id it waits for the user id
     * callback, which calls back here. Without network it does nothing and stays queued until the
     * network listener fires. Once retries are used up it ends as given up, like onNetworkChanged.
     */
    protected void sendRequest(ReportRequest req) {
        if (!req.isRunning()) {
            // The user id check comes before the network check, so a request without a user id is
            // never sent, even when online.
            if (!req.hasUserId()) {
                req.registerUserIdListener();
                LogUtils.logDebug("logReportRequest() The userId is not exist, wait to send after got it");
                report(TAG_WAIT_USER_ID, "logReportRequest() The userId is not exist, wait to send after got it.");
            } else if (SdkCore.getInstance().isNetworkConnected()) {
                if (req.shouldRetry()) {
                    report(TAG_WAIT_USER_ID, "logReportRequest() start, left retry times: " + req.getRetryCount());
                    req.startRequest();
                } else {
                    report(TAG_GIVE_UP, "logReportRequest() give up after max retry times.");
                    // Giving up goes through the same terminal onSuccess with a fixed message, so
                    // removal and unregistering still run.
                    req.onSuccess(MSG_RETRY_EXHAUSTED, 0);
                }
            }
        }
    }

    protected void removeRequest(ReportRequest req) {
        // Removing a request that is already gone is a no-op, so the terminal path may run more
        // than once without harm to the list.
        synchronized (requests) {
            if (requests.contains(req)) {
                requests.remove(req);
            }
        }
    }

    public boolean logReport(Context context, String gameKey, String reportType, String gameId, String gameName) {
        return logReportWithExtras(context, gameKey, reportType, gameId, gameName, null);
    }

    /**
     * Traced through fillBaseParams, gameId ends up under KEY_PARAM_B and gameName under
     * KEY_PARAM_A.
     */
    public boolean logReportWithExtras(Context context, String gameKey, String reportType, String gameId, String gameName, HashMap<String, String> map) {
        Map<String, String> params = new HashMap<String, String>(14);
        fillBaseParams(params, context, gameId, gameName);

        params.put(KEY_REPORT_ID, gameKey);
        params.put(KEY_REPORT_TYPE, reportType);
        // A null or empty extras map leaves KEY_EXTRAS out of the parameters entirely.
        if (map != null && map.size() > 0) {
            params.put(KEY_EXTRAS, AppUtils.mapToString(map));
        }
        // The key is the hash of the finished map, so two calls with identical parameters produce
        // the same key.
        int key = params.hashCode();
        ReportRequest req = new ReportRequest(key, params, 0);
        // The request is listed before sendRequest, so a fast terminal callback always finds it to
        // remove.
        synchronized (requests) {
            requests.add(req);
        }
        reportSummary(params);
        sendRequest(req);
        return true;
    }

    /**
     * gameId is dropped; packageName, paramA and paramB pass through unchanged.
     */
    public boolean logReportWithGameId(Context context, String packageName, String gameId, String paramA, String paramB) {
        if (ALYSDKConstant.sDebug) {
            LogUtils.logDebug("Method deprecated, gameId is not necessary any more, use logReportRequest method without gameId");
        }
        return logReportAppId(context, packageName, paramA, paramB);
    }

    public boolean logReportAppId(Context context, String packageName, String paramA, String paramB) {
        return logReportAppIdWithExtras(context, packageName, paramA, paramB, null);
    }

    /**
     * No report type is set on this path, so the summary shows null for KEY_REPORT_TYPE; traced
     * through fillBaseParams, paramA ends up under KEY_PARAM_B and paramB under KEY_PARAM_A.
     */
    public boolean logReportAppIdWithExtras(Context context, String packageName, String paramA, String paramB, HashMap<String, String> map) {
        Map<String, String> params = new HashMap<String, String>(14);
        fillBaseParams(params, context, paramA, paramB);
        params.put(KEY_REPORT_ID, packageName);
        if (map != null && map.size() > 0) {
            params.put(KEY_EXTRAS, AppUtils.mapToString(map));
        }
        int key = params.hashCode();
        ReportRequest req = new ReportRequest(key, params, 0);
        synchronized (requests) {
            requests.add(req);
        }
        reportSummary(params);
        sendRequest(req);
        return true;
    }

    /**
     * Common params go in first, so any key that fillDeviceParams also writes is overwritten by
     * the device value.
     */
    private void fillBaseParams(Map<String, String> map, Context context, String reportValue, String paramA) {
        Map<String, String> baseMap = ContextUtil.getCommonParams(context);
        map.putAll(baseMap);
        fillDeviceParams(context, map, reportValue, paramA);
    }

    private void fillDeviceParams(Context context, Map<String, String> params, String rptValue, String paramA) {
        // A missing preference is stored as an empty string, never null.
        String sp1 = SharedPrefsHelper.getString(PREF_NAME_ONE);
        if (sp1 == null)
            sp1 = "";
        params.put(KEY_SP_ONE, sp1);

        String sp2 = SharedPrefsHelper.getString(PREF_NAME_TWO);
        if (sp2 == null)
            sp2 = "";
        params.put(KEY_DEVICE_ID, AppUtils.getDeviceId(context));
        params.put(KEY_SDK_TOKEN, SdkCore.getInstance().getConfig().sdkToken);
        params.put(KEY_SDK_FLAG, String.valueOf(SdkCore.getInstance().getConfig().sdkFlag));
        // A new DeviceInfo is built for every report, so each request carries device state from
        // the moment it was logged.
        params.put(KEY_DEVICE_INFO, new DeviceInfo(context).toJsonString());
        params.put(KEY_PACKAGE_NAME, context.getPackageName());
        // The config user id may be null or empty here; hasUserId then fails and the request waits
        // for the user id callback.
        params.put(KEY_USER_ID, SdkCore.getInstance().getConfig().userId);

        params.put(KEY_STAT_ONE, StatisticsManager.getStatOne());
        params.put(KEY_STAT_TWO, StatisticsManager.getStatTwo());
        // 添加额外字段
        String extraValue = "";
        // Without KEY_EXTRA_NAME in the SDK extra map, KEY_EXTRA_VALUE is sent as an empty string.
        if (ALYSDK.getExtraMap().containsKey(KEY_EXTRA_NAME)) {
            extraValue = ALYSDK.getExtraMap().get(KEY_EXTRA_NAME);
        }
        params.put(KEY_EXTRA_VALUE, extraValue);
        params.put(KEY_SP_TWO, sp2);
        params.put(KEY_PARAM_A, paramA);
        params.put(KEY_PARAM_B, rptValue);
        params.put(KEY_SDK_VERSION, ALYSDKConstant.SDK_VERSION);
    }

    /**
     * Each instance serves as its own response callback, network listener and user id listener,
     * and it shares the mutable params map with the retry paths.
     */
    private class ReportRequest extends BaseRequest implements NetworkListener,
            RequestCallback, GetUerIdListener {

        public int key;
        public Map<String, String> params;
        public int retryTimes;

        public ReportRequest(int key, Map<String, String> params, int retryTimes) {
            this.key = key;
            this.params = params;
            this.retryTimes = retryTimes;
            // Registering here means the request gets network changes from creation until the
            // terminal onSuccess removes it.
            NetworkMonitor.getInstance().addListener(this);
            setCallback(this);
        }

        boolean hasUserId() {
            // False when the map is null, lacks the key, or holds a null or empty user id.
            if (params == null || !params.containsKey(KEY_USER_ID)) {
                return false;
            }
            String userId = params.get(KEY_USER_ID);
            return !TextUtils.isEmpty(userId);
        }

        void registerUserIdListener() {
            ALYSDK.registGetUserIdListener(this);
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
        public String getUrl() {
            return "https://ssl08.reports.example/p/ggdirect";
        }

        @Override
        public boolean allowsNullParams() {
            return false;
        }

        /**
         * This is the terminal path for both a server reply and giving up. A message equal to "ok"
         * in any case is success. An empty message or any other text is failure. If the content
         * fails to parse, the outer listener gets it as a failure. Removal and unregistering
         * always run afterwards.
         */
        @Override
        public void onSuccess(String content, int responseCode) {
            if (ALYSDKConstant.sDebug) {
                LogUtils.logDebug("ZFLogReport complete: " + content);
            }
            if (outerListener != null) {
                try {
                    JSONObject object = new JSONObject(content);
                    String message = object.optString("message", "");
                    if (TextUtils.isEmpty(message)) {
                        outerListener.onFail("inner error");
                    } else {
                        // The lowercased comparison makes "ok", "OK" and "Ok" all count as
                        // success.
                        if (message.toLowerCase().equals("ok")) {
                            outerListener.onSuccess();
                        } else {
                            outerListener.onFail(content);
                        }
                    }
                } catch (Throwable e) {
                    if (ALYSDKConstant.sDebug) {
                        e.printStackTrace();
                    }
                    // Only parse errors reach the outer listener here; any other Throwable,
                    // including one thrown by the listener's own callbacks, produces no further
                    // callback.
                    if (e instanceof JSONException) {
                        outerListener.onFail(content);
                    }
                }
            }
            report(TAG_RESULT, "result: " + content);
            // Cleanup runs whether or not an outer listener is set.
            removeRequest(this);
            NetworkMonitor.getInstance().removeListener(this);

        }

        /////实现临时的监听以及重试
        @Override
        public boolean isPost() {
            return true;
        }

        @Override
        public boolean shouldRetry() {
            // For example, a retry count of 3 with network up still retries, while a count of 4 or
            // any offline state gives up.
            return getRetryCount() <= 3 && SdkCore.getInstance().isNetworkConnected();
        }

        @Override
        public void onNetworkChanged(boolean currentAvailable, boolean wifi) {
            // Only a change to available matters, and a request already in flight is left alone.
            if (currentAvailable) {
                if (!isRunning()) {
                    if (ALYSDKConstant.sDebugLog) {
                        LogUtils.logDebug("ZFLogReport after network ok, request again!");
                    }
                    // shouldRetry is checked here and again inside sendRequest, so the network
                    // state is read twice.
                    if (shouldRetry()) {
                        sendRequest(this);
                    } else {
                        // give up
                        onSuccess(MSG_RETRY_EXHAUSTED, 0);
                    }
                }
            }
        }

        @Override
        public void onFailure(String error, int code) {
        }

        /**
         * This overload comes from GetUerIdListener and is separate from the response onSuccess;
         * filling the user id lets hasUserId pass on the next send.
         */
        @Override
        public void onSuccess(String userId) {
            params.put(KEY_USER_ID, userId);
            if (ALYSDKConstant.sDebugLog) {
                LogUtils.logDebug("ZFLogReport getUserid: " + userId);
            }
            // Unregistering before resending keeps later user id events from triggering the same
            // request again.
            ALYSDK.unregistGetUserIdListener(this);
            if (!isRunning()) {
                if (ALYSDKConstant.sDebugLog) {
                    LogUtils.logDebug("ZFLogReport after getuser, request again!");
                }
                // If the device is offline at this point, sendRequest does nothing and
                // onNetworkChanged resumes the request later.
                sendRequest(this);
            }
        }

        @Override
        public void onFail(String info) {
            // Only logs; the request stays in the list and its user id listener stays registered.
            LogUtils.logError("getuserId fail:" + info);
        }
    }
}
