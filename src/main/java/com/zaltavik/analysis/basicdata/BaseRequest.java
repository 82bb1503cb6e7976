/*
 * Runs an HTTP request for each subclass instance on a shared thread pool and reports the outcome
 * to a RequestCallback. startRequest marks the instance running and submits a GetterTask. The task
 * reads the URL and parameters from the subclass hooks and adds a device id if one is absent. It
 * then waits for the SDK core to supply a user id before sending. sendRequest appends the
 * parameters as a query string, applies the subclass's method and header choices, and reads the
 * body of a 200 response. The running flag, retry count and params map are shared between the
 * caller thread and the worker threads.
 */
package com.zaltavik.analysis.basicdata;

import android.text.TextUtils;

import com.zaltavik.analysis.basicdata.BasicConstants;
import com.zaltavik.analysis.basicdata.RequestCallback;
import com.zaltavik.analysis.core.SdkCore;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.sdk.api.GetUerIdListener;
import com.zaltavik.analysis.strings.ValueLoader;
import com.zaltavik.analysis.utils.AppUtils;
import com.zaltavik.analysis.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseRequest {

    /**
     * May stay null; each outcome path checks it before calling.
     */
    private RequestCallback callback;

    /**
     * True from startRequest until an outcome path clears it; while it is true, further
     * startRequest calls do nothing.
     */
    private boolean running;

    /**
     * Never reset, so it counts retries over the whole life of the instance; subclasses read it in
     * shouldRetry to cap attempts.
     */
    private int retryCount;

    /**
     * One cached pool shared by every BaseRequest subclass, created on the first start.
     */
    private static ExecutorService executor;


    /**
     * 创建的请求参数需要存储在这里
     */
    protected Map<String, String> params = new ConcurrentHashMap<>();


    /**
     * Overwrites any earlier "ab" entry.
     */
    public void putAbParam() {
        params.put("ab", BasicConstants.AB_VALUE);
    }

    /**
     * 创建的请求方需要设置这个 callback
     */
    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    public void incrementRetryCount()
    {
        retryCount += 1;
    }

    public int getRetryCount() {
        return retryCount;
    }

    private void markFinished() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * 开始请求
     */
    public void startRequest() {
        if (!isRunning()) {
            running = true;
            // The second check inside the lock keeps two first callers from each creating a pool.
            if (executor == null) {
                synchronized (BaseRequest.class){
                    if (executor == null) {
                        executor = Executors.newCachedThreadPool();
                    }
                }
            }
            // A fresh task is submitted on each start, including retries, so startRequest returns
            // at once and the work happens on a pool thread.
            executor.execute(new GetterTask());

            if (ALYSDKConstant.sDebugLog) {
                LogUtils.logDebug("startRequest...");
            }
        }
    }

    /**
     * The filter matters because params is a ConcurrentHashMap, which throws on null keys or
     * values.
     */
    public void putParam(String key, String value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            params.put(key, value);
        }
    }

    private String buildUrl(Map params, String urlStr) {
        if (params == null) {
            return urlStr;
        }

        if (params != null) {
            StringBuilder encodedParams = new StringBuilder();
            for (Object item : params.keySet()) {
                String key = (String) item;
                String value = (String) params.get(key);

                if (encodedParams.length() > 0) {
                    encodedParams.append('&');
                }
                // A null value is sent as "key=".
                if (value == null) {
                    value = "";
                }
                try {
                    encodedParams.append(URLEncoder.encode(key, "UTF-8"));
                    encodedParams.append('=');
                    encodedParams.append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException uee) {
                }
            }
            if (urlStr.isEmpty()) {
                return encodedParams.toString();
            } else if (urlStr.contains("?")) {
                return urlStr + "&" + encodedParams.toString();
            } else {
                return urlStr + "?" + encodedParams.toString();
            }
        } else {
            return urlStr;
        }

    }

    private class GetterTask implements Runnable {
        @Override
        public void run() {
            // An empty URL fails with -400 before buildParams is called.
            final String urlStr = getUrl();
            if (TextUtils.isEmpty(urlStr)) {
                markFinished();
                if (callback != null) {
                    callback.onFailure("url is null", -400);
                }

                return;
            }

            try {
                // The device id and token below go into params through putParam, so they reach the
                // URL only when buildParams returns that same map.
                final Map requestParams = buildParams();
                if (requestParams == null) {
                    markFinished();
                    if (callback != null) {
                        callback.onFailure("params is null", -400);
                    }
                    return;
                }

                if (!requestParams.containsKey(ValueLoader.DEVICE_ID_KEY)) {
                    putParam(ValueLoader.DEVICE_ID_KEY, AppUtils.getDeviceId(SdkCore.getInstance().getContext()));
                }

                // The request is sent only once a user id arrives. The listener removes itself
                // after its first success or failure. An empty id fails like a failed lookup.
                SdkCore.getInstance().registGetUserIdListener(new GetUerIdListener() {
                    @Override
                    public void onSuccess(String userId) {
                        if (!TextUtils.isEmpty(userId)) {
                            // 拿到 userId 后进行上报，否则不执行此任务
                            putParam("token", userId);
                            // This runs on whatever thread calls onSuccess, not necessarily the
                            // pool thread.
                            sendRequest(requestParams, urlStr);
                        } else {
                            onFail("empty user id");
                        }

                        SdkCore.getInstance().unregistGetUserIdListener(this);
                    }

                    @Override
                    public void onFail(String message) {
                        markFinished();
                        if (callback != null) {
                            // The code 99999 separates user-id failures from HTTP codes and the
                            // -400 setup failures.
                            callback.onFailure("get userid has error " + message, 99999);
                        }
                        SdkCore.getInstance().unregistGetUserIdListener(this);
                    }
                });

            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        private void sendRequest(Map requestParams, String urlStr) {

            // With allowsNullParams true, a null map passes through and buildUrl returns the URL
            // unchanged; otherwise the request ends without calling the callback.
            if (requestParams == null && !allowsNullParams()) {
                markFinished();
                if (ALYSDKConstant.sRequestLog) {
                    LogUtils.logDebug("GetterTask fail: map is null");
                }
                return;
            }

            urlStr = buildUrl(requestParams, urlStr);

            if (ALYSDKConstant.sRequestLog) {
                LogUtils.logDebug("GetterTask urlStr: " + urlStr);
                LogUtils.logDebug("GetterTask param: " + AppUtils.mapToString(requestParams));
            }

            URL url = null;
            try {
                // A malformed URL leaves url null, which the check below turns into a silent
                // finish.
                url = new URL(urlStr);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            if (url == null) {
                markFinished();
                if (ALYSDKConstant.sRequestLog) {
                    LogUtils.logDebug("GetterTask fail: url is null");
                }
                return;
            }

            HttpURLConnection connection = null;
            int responseCode = 0;
            String result = "";

            try {
                connection = (HttpURLConnection) url.openConnection();

                // Timeouts are in milliseconds: 25 seconds to connect and 15 seconds to read.
                connection.setConnectTimeout(25000);
                connection.setReadTimeout(15000);
                connection.setUseCaches(false);
                connection.setRequestMethod(isPost() ? "POST" : "GET");
                // A 3xx response therefore arrives as a non-200 code with an empty result and goes
                // to retry or failure.
                connection.setInstanceFollowRedirects(false);
                // No body is written even for POST, so parameters always travel in the query
                // string.
                connection.setDoOutput(false);
                if (shouldUseAltHeader()) {
                    connection.setRequestProperty(ValueLoader.HEADER_ACCEPT, ValueLoader.ACCEPT_ALT_VALUE);
                } else {
                    connection.setRequestProperty(ValueLoader.HEADER_ACCEPT, ValueLoader.ACCEPT_VALUE);
                }
                connection.setRequestProperty(ValueLoader.HEADER_ENCODING, ValueLoader.ENCODING_VALUE);
                connection.setRequestProperty(ValueLoader.HEADER_CONNECTION, ValueLoader.CONNECTION_VALUE);
                String useragent = getUserAgent();
                if (ALYSDKConstant.sRequestLog) {
                    LogUtils.logDebug(ValueLoader.HEADER_USER_AGENT + ": " + useragent);
                }
                if (!TextUtils.isEmpty(useragent)) {
                    connection.setRequestProperty(ValueLoader.HEADER_USER_AGENT, useragent);
                }
                // Reading the response code sends the request and waits for the status line.
                responseCode = connection.getResponseCode();

                if (ALYSDKConstant.sRequestLog) {
                    LogUtils.logDebug("GetterTask http code: " + responseCode);
                }
                // Other codes leave result empty, so a non-200 answer can never take the first
                // success branch.
                if (responseCode == 200) {
                    InputStream is = connection.getInputStream();
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4 * 1024];
                    int read;
                    while ((read = is.read(buffer)) != -1) {
                        outStream.write(buffer, 0, read);
                    }
                    // Decoded with the platform default charset.
                    result = outStream.toString();

                    // 关闭输出流
                    is.close();
                    outStream.close();
                }
            } catch (Exception e) {
                // If the failure came before a response, responseCode stays 0 and result stays
                // empty.
                LogUtils.logDebug("GetterTask exception: " + e);
                e.printStackTrace();
            } finally {
                // 断开连接
                try {
                    // If openConnection threw, connection is null and the resulting
                    // NullPointerException is caught here.
                    connection.disconnect();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            // 处理结果
            if (!TextUtils.isEmpty(result)) {
                // Finished before the callback, so a callback that starts the request again is
                // not ignored.
                markFinished();
                if (callback != null) {
                    callback.onSuccess(result, responseCode);
                }
            } else if (responseCode == 200 && acceptsEmptyResponse()) {
                markFinished();
                if (callback != null) {
                    callback.onSuccess(result, responseCode);
                }
            } else if (shouldRetry()) {
                // Example: with shouldRetry as getRetryCount() < 3, retries happen at counts 0, 1
                // and 2, giving four attempts in all. Running is cleared before startRequest so
                // the restart is not ignored. Each new task calls buildParams again and waits for
                // a user id again.
                incrementRetryCount();
                markFinished();
                startRequest();
            } else {
                markFinished();
                if (callback != null) {
                    // The code is 0 when no response arrived, otherwise the HTTP status.
                    callback.onFailure("", responseCode);
                }
            }
        }


    }

    // 以下是需要子类实现的
    public abstract Map buildParams();
    /**
     * Read only in sendRequest; buildParams returning null already fails earlier in run.
     */
    public abstract boolean allowsNullParams();
    /**
     * Choosing POST changes only the method; parameters still go in the URL.
     */
    public boolean isPost() {
        return false;
    }
    /**
     * Picks the alternative Accept header value.
     */
    public boolean shouldUseAltHeader() {
        return false;
    }
    /**
     * A null or empty result fails the request with -400.
     */
    public abstract String getUrl();
    /**
     * A null or empty agent leaves the User-Agent header unset.
     */
    public abstract String getUserAgent();
    /**
     * Consulted only after a response that is neither a non-empty body nor an accepted empty 200.
     */
    public abstract boolean shouldRetry();
    /**
     * Lets an empty 200 body be reported as success.
     */
    public boolean acceptsEmptyResponse() {
        return false;
    }
}
