/*
 * Runs one HTTP request per start() on a shared thread pool, while subclasses supply the URL, the
 * parameters, the user-agent value and the retry policy. start() marks the requester running and
 * queues a RequestTask. The task checks the URL, calls buildParams and adds the channel if it is
 * missing. It then waits for SdkCore to deliver a user id, adds it as "token" and calls doRequest.
 * doRequest builds the query string, sends the request and reports through the callback, retries
 * by calling start() again, or fails. Parameters build up in the shared params map across retries.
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
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseRequester {
    /**
     * ConcurrentHashMap rejects null keys and values, which is why putValue filters them. The map
     * is written both on the pool thread and on whichever thread delivers the user id.
     */
    protected Map<String, String> params = new ConcurrentHashMap<>();
    /**
     * Static, so every requester instance shares one cached pool, created lazily on the first
     * start().
     */
    private static ExecutorService executor;
    /**
     * Set by start() and cleared by markStopped() on each outcome path, so that at most one task
     * per instance is queued through start().
     */
    private boolean running;
    /**
     * Never reset in this class; subclasses compare it in shouldRetry to cap the number of
     * retries.
     */
    private int retryCount;
    private RequestCallback callback;

    public void addAbVersion() {
        params.put("ab", BasicConstants.AB_TEST_VERSION);
    }

    public void setCallback(RequestCallback requestCallback) {
        callback = requestCallback;
    }

    public void incrementRetryCount() {
        retryCount++;
    }

    public int getRetryCount() {
        return retryCount;
    }

    private void markStopped() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * A call while a task is still running returns without queuing anything. A retry therefore
     * must call markStopped() before start(), as doRequest does.
     */
    public void start() {
        if (isRunning()) {
            return;
        }

        running = true;

        // Double-checked so that concurrent first calls from different requesters create only one
        // pool.
        if (executor == null) {
            synchronized (BaseRequester.class) {
                if (executor == null) {
                    executor = Executors.newCachedThreadPool();
                }
            }
        }

        executor.execute(new RequestTask());


        if (ALYSDKConstant.sDebugLog) {
            LogUtils.log("startRequest...");
        }
    }

    /**
     * Empty keys and null values are dropped silently, but an empty-string value is stored.
     */
    public void putValue(String key, String value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            params.put(key, value);
        }
    }

    /**
     * A null return ends the task with onFailure("params is null", -400), and no request is sent.
     */
    public abstract Map buildParams();

    /**
     * Consulted only in doRequest, when the parameter map passed to it is null.
     */
    public abstract boolean allowEmptyParams();

    /**
     * When true, an HTTP 200 with an empty body counts as success instead of going to retry or
     * failure.
     */
    public boolean acceptsEmptyResponse() {
        return false;
    }

    /**
     * Chooses which of the two ValueLoader values is sent under ValueLoader.KEY_HEADER_TYPE.
     */
    public boolean isSecureRequest() {
        return false;
    }

    public abstract String getUrl();

    public abstract String getHeaderValue();

    /**
     * Asked only after a request has produced neither a body nor an accepted empty 200. True
     * triggers another full attempt through start().
     */
    public abstract boolean shouldRetry();

    /**
     * Changes only the method name: parameters still travel in the query string, and no body is
     * written because doOutput is false.
     */
    public boolean usePost() {
        return false;
    }


    private class RequestTask implements Runnable {
        @Override
        public void run() {
            // An empty URL fails at once with code -400, before buildParams is called.
            final String baseUrl = getUrl();
            if (TextUtils.isEmpty(baseUrl)) {
                markStopped();
                if (callback != null) {
                    callback.onFailure("url is null", -400);
                }
                return;
            }
            try {
                final Map requestParams = buildParams();
                if (requestParams == null) {
                    // A null map from buildParams ends the task with a failure.
                    markStopped();
                    if (callback != null) {
                        callback.onFailure("params is null", -400);
                    }
                    return;
                }

                // The channel goes into params through putValue. The returned map sees it only
                // when it is params itself, as it is in the subclasses shown.
                if (!requestParams.containsKey(ValueLoader.KEY_CHANNEL_PARAM)) {
                    putValue(ValueLoader.KEY_CHANNEL_PARAM, AppUtils.getAppChannel(SdkCore.getInstance().getContext()));
                }

                // the request is sent once the user id is available as token
                SdkCore.getInstance().registGetUserIdListener(new GetUerIdListener() {
                    // Both branches end by unregistering this listener, so each task reacts to at
                    // most one user-id result. An empty id goes through onFail, which unregisters
                    // as well.
                    @Override
                    public void onSuccess(String userId) {
                        // An empty user id fails like a failed lookup.
                        if (!TextUtils.isEmpty(userId)) {
                            putValue("token", userId);
                            // The request runs on the thread that calls onSuccess. The token
                            // reaches the URL because requestParams is the same params map in the
                            // subclasses shown.
                            doRequest(requestParams, baseUrl);
                        } else {
                            onFail("empty user id");
                        }
                        SdkCore.getInstance().unregistGetUserIdListener(this);
                    }

                    @Override
                    public void onFail(String msg) {
                        markStopped();
                        if (callback != null) {
                            // A failed user-id lookup is reported with code 99999, which sets it
                            // apart from the -400 setup failures and from HTTP codes.
                            callback.onFailure("get userid has error " + msg, 99999);
                        }
                        SdkCore.getInstance().unregistGetUserIdListener(this);
                    }
                });
            } catch (Throwable e) {
                // A Throwable from buildParams or from registering the listener is only printed,
                // and the callback is not called.
                e.printStackTrace();
            }
        }

        private void doRequest(Map requestParams, String baseUrl) {

            if (requestParams == null && !allowEmptyParams()) {
                markStopped();
                if (ALYSDKConstant.sVerboseLog) {
                    LogUtils.log("GetterTask fail: map is null");
                }
                return;
            }

            // requestParams is non-null here in practice, because run() already returned when
            // buildParams gave null.
            String urlStr = buildUrl(requestParams, baseUrl);
            if (ALYSDKConstant.sVerboseLog) {
                LogUtils.log("GetterTask urlStr: " + urlStr);
                LogUtils.log("GetterTask param: " + AppUtils.mapToString(requestParams));
            }
            URL target = null;
            try {
                target = new URL(urlStr);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            if (target == null) {
                markStopped();
                if (ALYSDKConstant.sVerboseLog) {
                    LogUtils.log("GetterTask fail: url is null");
                }
                return;
            }

            HttpURLConnection urlConnection = null;
            int responseCode = 0;
            String serverResponse = "";
            try {
                urlConnection = (HttpURLConnection) target.openConnection();
                // Both timeouts are 2000 ms. A timeout throws into the catch below, which leaves
                // serverResponse empty and sends the flow to the retry or failure branch.
                urlConnection.setConnectTimeout(2000);
                urlConnection.setReadTimeout(2000);
                urlConnection.setUseCaches(false);
                if (usePost()) {
                    urlConnection.setRequestMethod("POST");
                } else {
                    urlConnection.setRequestMethod("GET");
                }
                // Redirects are not followed, so a 3xx response leaves the body unread and ends in
                // retry or failure.
                urlConnection.setInstanceFollowRedirects(false);
                urlConnection.setDoOutput(false);


                if (isSecureRequest()) {
                    urlConnection.setRequestProperty(ValueLoader.KEY_HEADER_TYPE, ValueLoader.KEY_HEADER_TYPE_SECURE);
                } else {
                    urlConnection.setRequestProperty(ValueLoader.KEY_HEADER_TYPE, ValueLoader.KEY_HEADER_TYPE_PLAIN);
                }
                urlConnection.setRequestProperty(ValueLoader.KEY_HEADER_A, ValueLoader.KEY_HEADER_A_VALUE);
                urlConnection.setRequestProperty(ValueLoader.KEY_HEADER_B, ValueLoader.KEY_HEADER_B_VALUE);
                String userAgent = getHeaderValue();
                if (ALYSDKConstant.sVerboseLog) {
                    LogUtils.log(ValueLoader.KEY_USER_AGENT + ": " + userAgent);
                }
                // The user-agent header is set only when getHeaderValue returns a non-empty
                // string.
                if (!TextUtils.isEmpty(userAgent)) {
                    urlConnection.setRequestProperty(ValueLoader.KEY_USER_AGENT, userAgent);
                }

                // This call sends the request. responseCode stays 0 if anything before it throws.
                responseCode = urlConnection.getResponseCode();

                if (ALYSDKConstant.sVerboseLog) {
                    LogUtils.log("GetterTask http code: " + responseCode);
                }
                // Only a 200 body is read; any other code leaves serverResponse empty.
                if (responseCode == 200) {
                    InputStream in = urlConnection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();

                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }

                    // Decodes the collected bytes with the platform default charset.
                    serverResponse = out.toString();

                    in.close();
                    out.close();
                }
            } catch (Exception e) {
                LogUtils.log("GetterTask exception: " + e);
                e.printStackTrace();
            } finally {
                try {
                    // If openConnection threw, urlConnection is null. The resulting exception is
                    // caught here and printed.
                    urlConnection.disconnect();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            // Outcomes are checked in order: a non-empty body (only possible after a 200) is
            // success, then an empty 200 when acceptsEmptyResponse allows it, then a retry, and
            // finally onFailure with an empty message and the code, which is 0 after an exception.
            if (!TextUtils.isEmpty(serverResponse)) {
                if (callback != null) {
                    callback.onSuccess(serverResponse, responseCode);
                }
                markStopped();
            } else if (responseCode == 200 && acceptsEmptyResponse()) {
                if (callback != null) {
                    callback.onSuccess(serverResponse, responseCode);
                }
                markStopped();
            } else if (shouldRetry()) {
                // With a cap of getRetryCount() < 3, counts 0, 1 and 2 lead to retries and count 3
                // fails, so there are four attempts at most. Each retry queues a fresh task, which
                // calls buildParams and waits for a user id again.
                incrementRetryCount();
                markStopped();
                start();
            } else {
                markStopped();
                if (callback != null) {
                    callback.onFailure("", responseCode);
                }
            }
        }
    }

    private String buildUrl(Map<String,String> map, String baseUrl) {

        // With no map, the base URL is returned unchanged.
        if (map == null) {
            return baseUrl;
        }

        if (map != null) {
            boolean isFirst = true;
            StringBuilder sb = new StringBuilder();
            Set<String> keySet = map.keySet();
            for (String key : keySet) {
                String value = map.get(key);
                if (!isFirst) {
                    sb.append('&');
                }
                // A null value is sent as "key=". putValue never stores null, but buildParams may
                // return some other map.
                if (value == null) {
                    value = "";
                }

                // UTF-8 is a charset every Java platform must support, so this catch is not
                // expected to run.
                try {
                    sb.append(URLEncoder.encode(key, "UTF-8"));
                    sb.append('=');
                    sb.append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException ignored) {
                }

                isFirst = false;
            }

            // 拼接baseUrl
            // 可以能带过来的baseUrl为"",也可能是"http://xxx?",也可能是"http://xxx"
            String query = sb.toString();
            if (baseUrl.isEmpty()) {
                baseUrl = query;
            } else if (baseUrl.contains("?")) {
                baseUrl += "&" + query;
            } else {
                baseUrl += "?" + query;
            }
        }
        return baseUrl;
    }
}
