/*
 * Runs one HTTP request per instance on a shared background thread pool, while subclasses supply
 * the URL, parameters, user agent, retry policy and optional body. startRequest marks the instance
 * running and submits a GetterTask. The task checks the URL and parameters, adds the android id,
 * then waits for a user id token from SdkCore before calling request. request appends the
 * parameters to the URL as a query string, sends the call, and reads the body only on HTTP 200. It
 * then reports through the callback, or starts again when shouldRetry allows. The running flag is
 * cleared on every path that ends or retries, and that is what lets a later startRequest through.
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
import java.io.OutputStream;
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

public abstract class SignedRequest {
    
    /**
     * Stops a second task from starting for the same instance; startRequest sets it and
     * finishRunning clears it.
     */
    private boolean running;

    /**
     * Counts the retries already made; only incrementRetry changes it and nothing shown resets it,
     * so subclasses compare it with a limit in shouldRetry.
     */
    private int retryCount;

    private RequestCallback callback;

    /**
     * Subclasses may fill this map and return it from getParams; it lives as long as the instance,
     * so keys from an earlier attempt are still present when getParams runs again on a retry.
     */
    protected Map<String, String> params = new ConcurrentHashMap<>();

    public SignedRequest() {
    }

    public void addAbParam() {
        params.put("ab", BasicConstants.AB_VALUE);
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    public void incrementRetry() {
        retryCount++;
    }

    public int getRetryCount() {
        return retryCount;
    }

    private void finishRunning() {
        this.running = false;
    }

    public boolean isRunning() {
        return this.running;
    }

    //网络请求
    private static ExecutorService executor;
    /**
     * Returns at once while a task is running, so repeated calls before completion start nothing
     * new.
     */
    public void startRequest() {
        if (isRunning()) {
            return;
        }
        this.running = true;

        // The pool is created lazily under the class lock, so concurrent first calls from
        // different instances end up sharing one cached pool.
        synchronized (SignedRequest.class) {
            if (executor == null) {
                executor = Executors.newCachedThreadPool();
            }
        }

        executor.execute(new GetterTask());

        if (ALYSDKConstant.sDebugLog)
            LogUtils.debug("startRequest...");
    }

    /**
     * Does the checks on a pool thread and sends nothing until a user id token arrives.
     */
    private class GetterTask implements Runnable {
        @Override
        public void run() {

            final String url = getUrl();

            // An empty URL ends the request with code -400 before getParams is ever called.
            if (TextUtils.isEmpty(url)) {
                finishRunning();

                if (callback != null) {
                    callback.onFailure("url is null", -400);
                }

                return;
            }

            try{
                // getParams runs on the pool thread, not on the thread that called startRequest.
                final Map map = getParams();
                if (map == null) {
                    finishRunning();
                    if (callback != null) {
                        callback.onFailure("params is null", -400);
                    }
                    return;
                }

                // putParam writes to the params field, so the added android id reaches the request
                // only when getParams returned that same field, as FirebaseIdRequest and
                // PayUserLayerRequest do.
                if (!map.containsKey(ValueLoader.PARAM_ANDROID_ID)) {
                    putParam(ValueLoader.PARAM_ANDROID_ID, AppUtils.getAndroidId(SdkCore.getInstance().getContext()));
                }

                // The request is sent only from this callback. An empty token fails like a failed
                // user id lookup.
                SdkCore.getInstance().registGetUserIdListener(new GetUerIdListener() {
                    @Override
                    public void onSuccess(String token) {
                        if(!TextUtils.isEmpty(token)){
                            putParam("token", token);
                            request(map, url);
                        } else {
                            onFail("empty user id");
                        }

                        SdkCore.getInstance().unregistGetUserIdListener(this);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // The flag is cleared before the callback runs, so a callback that calls
                        // startRequest again is not ignored.
                        finishRunning();
                        if(callback != null){
                            // The failure uses code 99999.
                            callback.onFailure("get userid has error " + errorMsg, 99999);
                        }

                        SdkCore.getInstance().unregistGetUserIdListener(this);
                    }
                });
            } catch (Throwable throwable){
                throwable.printStackTrace();
            }

        }

        /**
         * Sends the request and settles the outcome; run calls it from the token listener with the
         * map from getParams and the URL it already checked.
         */
        private  void request(Map map, String url) {
            if (map == null && !allowNullParams()) {
                finishRunning();

                if (ALYSDKConstant.sVerboseLog) {
                    LogUtils.debug("GetterTask fail: map is null");
                }

                return;
            }

            // Params go into the query string even for POST; the body is only what getBody gives.
            String urlStr = buildUrl(map, url);

            if (ALYSDKConstant.sVerboseLog) {
                LogUtils.debug("GetterTask urlStr: " + urlStr);
                LogUtils.debug("GetterTask param: " + AppUtils.mapToString(map));
            }

            // A malformed URL is only logged here, and the null check below then ends the request.
            URL requestUrl = null;
            try {
                requestUrl = new URL(urlStr);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            if (requestUrl == null) {
                finishRunning();

                if (ALYSDKConstant.sVerboseLog)
                    LogUtils.debug("GetterTask fail: url is null");

                return;
            }

            int code = 0;
            HttpURLConnection connection = null;

            String body = "";

            try {
                connection = (HttpURLConnection) requestUrl.openConnection();
                // Waits up to 25 seconds to connect and 15 seconds for each read.
                connection.setConnectTimeout(25000);
                connection.setReadTimeout(15000);
                connection.setUseCaches(false);
                String type = (isPostMethod()) ? "POST" : "GET";
                connection.setRequestMethod(type);
                // Redirects are not followed, so a 3xx response leaves body empty and goes to the
                // retry or failure branch.
                connection.setInstanceFollowRedirects(false);
                // Output stays off unless getBody returns a body below.
                connection.setDoOutput(false);

                if (isJsonBody()) {
                    connection.setRequestProperty(ValueLoader.HEADER_CONTENT_TYPE, ValueLoader.VALUE_JSON_CONTENT_TYPE);
                } else {
                    connection.setRequestProperty(ValueLoader.HEADER_CONTENT_TYPE, ValueLoader.VALUE_FORM_CONTENT_TYPE);
                }

                connection.setRequestProperty(ValueLoader.HEADER_ACCEPT, ValueLoader.VALUE_ACCEPT);
                connection.setRequestProperty(ValueLoader.HEADER_ACCEPT_CHARSET, ValueLoader.VALUE_ACCEPT_CHARSET);



                String ua = getUserAgent();
                if (ALYSDKConstant.sVerboseLog)
                    LogUtils.debug(ValueLoader.HEADER_USER_AGENT + ": " + ua);
                if (!TextUtils.isEmpty(ua)) {
                    connection.setRequestProperty(ValueLoader.HEADER_USER_AGENT, ua);
                }

                // A request with a body (ApiRequest) writes it once the headers are set.
                String content = getBody();
                // setDoOutput has to come before getOutputStream, and the write has to finish
                // before getResponseCode, which sends the request.
                if (content != null) {
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(content.getBytes("UTF-8"));
                    out.close();
                }

                code = connection.getResponseCode();
                if (ALYSDKConstant.sVerboseLog)
                    LogUtils.debug("GetterTask http code: " + code);
                // Only a 200 response is read; any other code leaves body as the empty string.
                if (code == HttpURLConnection.HTTP_OK) {
                    InputStream in = connection.getInputStream();

                    ByteArrayOutputStream outStr = new ByteArrayOutputStream();
                    // Copies the stream in 4096-byte chunks until read returns -1.
                    byte[] buffer = new byte[4096];
                    int length = 0;
                    while ((length = in.read(buffer)) != -1) {
                        outStr.write(buffer, 0, length);
                    }

                    // toString decodes the bytes with the platform default charset.
                    body = outStr.toString();

                    in.close();
                    outStr.close();
                }
            } catch (Exception e) {
                // Exceptions are only logged, and the outcome is then judged by the same checks
                // below; a failed connect leaves code at 0.
                LogUtils.debug("GetterTask exception: " + e);
                e.printStackTrace();
            } finally {
                try {
                    if (connection != null)
                        connection.disconnect();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }

            // A non-empty body can only come from a 200 response, and it counts as success
            // whatever acceptEmptyResponse returns.
            if (!TextUtils.isEmpty(body)) {
                if (callback != null)
                    callback.onSuccess(body, code);
                finishRunning();
            } else if (code == 200 && acceptEmptyResponse()) {
                if (callback != null)
                    callback.onSuccess(body, code);
                finishRunning();
            } else {
                if (shouldRetry()) {
                    // The flag is cleared before startRequest so its running check does not block
                    // the retry, which runs as a new GetterTask and calls getParams again and
                    // waits for a new token.
                    incrementRetry();
                    finishRunning();
                    startRequest();
                } else {
                    finishRunning();
                    if (callback != null) {
                        // The message is empty, and code is the HTTP status, or 0 when none was
                        // read.
                        callback.onFailure("", code);
                    }
                }
            }
        }
    }

    public void putParam(String key, String value) {
        // Empty keys and null values are dropped, but an empty value is still stored.
        if (!TextUtils.isEmpty(key) && value != null) {
            params.put(key, value);
        }
    }

    public abstract String getUrl();

    public abstract Map getParams();

    public abstract boolean allowNullParams();

    public boolean acceptEmptyResponse() {
        return false;
    }

    /**
     * Picks the JSON content type header over the form one; parameters are still sent as query
     * pairs either way.
     */
    public  boolean isJsonBody(){
        return false;
    }

    /**
     * The POST body, or null for a request that sends its params in the query only.
     */
    public String getBody() {
        return null;
    }

    /**
     * Example: {a="1", b="x y"} with url "/p" gives "/p?a=1&b=x+y"; pair order follows the map's
     * iteration order.
     */
    private String buildUrl(Map params, String url) {
        if (params == null)
            return url;
        if (params != null) {
            StringBuilder sb = new StringBuilder();
            for (String name : (Set<String>) params.keySet()) {
                String value = (String) params.get(name);
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // A null value is sent as "name=" rather than skipped.
                if (value == null) {
                    value = "";
                }
                try {
                    sb.append(URLEncoder.encode(name, "UTF-8"));
                    sb.append('=');
                    sb.append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                }
            }
            String fullUrl;
            // An empty url returns only the query string; a url that already has "?" gets the
            // pairs after "&", so "/p?v=2" becomes "/p?v=2&a=1". An empty map still appends the
            // separator, giving "/p?".
            if (url.isEmpty()) {
                fullUrl = sb.toString();
            } else {
                if (url.contains("?")) {
                    fullUrl = url + "&" + sb.toString();
                } else {
                    fullUrl = url + "?" + sb.toString();
                }
            }
            return fullUrl;
        }
        return url;
    }

    public abstract String getUserAgent();

    /**
     * Checked only after an attempt fails; true makes request count the retry and start again.
     */
    public abstract boolean shouldRetry();

    /**
     * Defaults to GET; the request method is set from this on each attempt.
     */
    public boolean isPostMethod() {
        return false;
    }
}
