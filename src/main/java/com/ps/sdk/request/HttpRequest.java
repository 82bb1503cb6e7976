/*
 * Wraps each request in RunWrapper and hands it to HttpThread.execute, so the public methods
 * return before any network work happens and report the outcome only through an HttpCallback. When
 * a POST or GET fails with UnknownHostException while a context exists and the network is up,
 * HttpDnsManager resolves the domain asynchronously. The request is then re-sent as a POST with
 * the host replaced by shuffled IPs, one after another, until one answers or the retry budget runs
 * out. Uploads get no such fallback. A 200 yields the body via onResponseSuccess; anything else
 * reaches onResponedFail with an HTTP status, an SDK error code or -1.
 */
package com.ps.sdk.request;

import android.text.TextUtils;

import com.ps.sdk.base.PSSDKErrors;
import com.ps.sdk.base.http.HttpClientHelper;
import com.ps.sdk.base.http.HttpResponse;
import com.ps.sdk.base.http.HttpsClientHelper;
import com.ps.sdk.base.http.UrlQuery;
import com.ps.sdk.base.utils.LogUtils;
import com.ps.sdk.base.utils.NetUtils;
import com.ps.sdk.base.utils.Utils;
import com.ps.sdk.userdata.GlobalData;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class HttpRequest {


    /**
     * Sends request as the POST body, with null or empty sent as an empty string; on the direct
     * path every use of callback is guarded, so a null callback just drops the outcome.
     */
    public static void requestHttpByPost(final String url, final String request, final HttpCallback<String> callback) {

        Runnable runnable = new RunWrapper(new Runnable() {
            @Override
            public void run() {
                // -1 is only a placeholder: each exception path returns early, so by the status
                // check below code always holds the server's status.
                int code = -1;
                String result = null;
                try {
                    HttpResponse response = HttpClientHelper.httpPost(url, TextUtils.isEmpty(request) ? "" : request, null);
                    code = response.getResponseCode();
                    result = response.getBody();
                } catch (UnknownHostException unknown) {
                    // 此处需要进行 httpdns 的使用了
                    if (GlobalData.getContext() != null && NetUtils.isNetworkAvailable(GlobalData.getContext())) {
                        // Hands the failure to the HttpDNS retry, which reports through callback
                        // itself; without a context or a network the retry is skipped and the
                        // no-network code is reported instead.
                        retryRequestByHttpDns(url, request, callback, unknown);
                    } else if (callback != null) {
                        callback.onResponedFail(unknown, PSSDKErrors.PSSDK_NO_NETWORK_OR_CONTEXT_NULL);
                    }
                    return;
                } catch (Throwable throwable) {
                    if (callback != null) {
                        // Picks the error code: PSSDK_NO_NETWORK_OR_CONTEXT_NULL only when a
                        // context exists and reports no network; a null context falls through to
                        // PSSDK_ERROR_RESPONSE_HTTP_EXCEPTION, unlike the UnknownHostException
                        // branch above, which reports the no-network code for a null context.
                        if (GlobalData.getContext() != null && !NetUtils.isNetworkAvailable(GlobalData.getContext())) {
                            callback.onResponedFail(throwable, PSSDKErrors.PSSDK_NO_NETWORK_OR_CONTEXT_NULL);
                        } else {
                            callback.onResponedFail(throwable, PSSDKErrors.PSSDK_ERROR_RESPONSE_HTTP_EXCEPTION);
                        }
                    }
                    return;
                }
                // Only a 200 body is passed on; for any other status, say 404, result is cleared
                // and the callback gets the status itself as the error code together with an
                // exception naming the URL.
                if (code != HttpURLConnection.HTTP_OK) {
                    result = null;
                }
                if (callback != null) {
                    if (HttpURLConnection.HTTP_OK == code) {
                        callback.onResponseSuccess(result);
                    } else {
                        callback.onResponedFail(new Exception("Url is:" + url), code);
                    }
                }
            }
        });
        HttpThread.execute(runnable);
    }

    /**
     * Builds the query from mapParams only when it has entries; a null or empty map sends url
     * unchanged.
     */
    public static void requestHttpByGet(final String url, final Map<String, String> mapParams, final HttpCallback<String> callback) {

        Runnable runnable = new RunWrapper(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String result = null;
                String paramentString = null;
                if (mapParams != null && mapParams.size() > 0) {
                    UrlQuery urlQuery = new UrlQuery();
                    urlQuery.addParams(mapParams, false);
                    paramentString = urlQuery.toString();
                    // Drops the first character of the UrlQuery string before a '?' is prepended
                    // below; if that leaves an empty string, the isEmpty check omits the '?'
                    // entirely.
                    paramentString = paramentString.substring(1, paramentString.length());
                }
                try {
                    HttpResponse response = HttpClientHelper.httpGet(url + (TextUtils.isEmpty(paramentString) ? "" :
                            ("?" + paramentString)), null);
                    code = response.getResponseCode();
                    result = response.getBody();
                } catch (UnknownHostException unknown) {
                    // 此处需要进行 httpdns 的使用了
                    if (GlobalData.getContext() != null && NetUtils.isNetworkAvailable(GlobalData.getContext())) {
                        // The fallback receives url without the query and the encoded query string
                        // as its request argument, and resends through the POST helpers of the
                        // HttpDNS path.
                        retryRequestByHttpDns(url, paramentString, callback, unknown);
                    } else if (callback != null) {
                        callback.onResponedFail(unknown, PSSDKErrors.PSSDK_NO_NETWORK_OR_CONTEXT_NULL);
                    }
                    return;
                } catch (Throwable throwable) {
                    if (callback != null) {
                        if (GlobalData.getContext() != null && !NetUtils.isNetworkAvailable(GlobalData.getContext())) {
                            callback.onResponedFail(throwable, PSSDKErrors.PSSDK_NO_NETWORK_OR_CONTEXT_NULL);
                        } else {
                            callback.onResponedFail(throwable, PSSDKErrors.PSSDK_ERROR_RESPONSE_HTTP_EXCEPTION);
                        }
                    }
                    return;
                }
                if (code != HttpURLConnection.HTTP_OK) {
                    result = null;
                }
                if (callback != null) {
                    if (HttpURLConnection.HTTP_OK == code) {
                        callback.onResponseSuccess(result);
                    } else {
                        callback.onResponedFail(new Exception("Url is:" + url), code);
                    }
                }
            }
        });
        HttpThread.execute(runnable);
    }

    /**
     * Uploads filePaths with params through httpUpload; unlike the other two methods there is no
     * HttpDNS fallback, and every thrown error, including an unknown host, maps to
     * PSSDK_ERROR_RESPONSE_HTTP_EXCEPTION.
     */
    public static void requestUploadByPost(final String url, final Map<String, String> params, final List<String> filePaths,
                                           final HttpCallback<String> callback) {
        Runnable runnable = new RunWrapper(new Runnable() {

            @Override
            public void run() {
                try {
                    HttpResponse response = HttpClientHelper.httpUpload(url, params, filePaths);
                    int code = response.getResponseCode();
                    String result = null;
                    // The body is read only on 200, so the non-200 log line always prints a null
                    // result.
                    if (code == HttpURLConnection.HTTP_OK) {
                        result = response.getBody();
                        LogUtils.i("requestUploadByPost: code " + code + " result :" + result);
                    } else {
                        LogUtils.i("requestUploadByPost: code " + code + " result :" + result);
                    }
                    if (callback != null) {
                        if (HttpURLConnection.HTTP_OK == code) {
                            callback.onResponseSuccess(result);
                        } else {
                            callback.onResponedFail(new Exception("Url is:" + url), code);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onResponedFail(e, PSSDKErrors.PSSDK_ERROR_RESPONSE_HTTP_EXCEPTION);
                    }
                }
            }
        });
        HttpThread.execute(runnable);
    }

    /**
     * 由于走默认的接口 httpdns => iphttpdns 异步去获取
     *
     * @param url      原始的 url
     * @param request  请求 body
     * @param callback 回调地址
     * @param e        原始的错误原因
     */
    private static void retryRequestByHttpDns(final String url, final String request, final HttpCallback<String> callback,
                                              final Exception e) {
        // When HttpDnsManager has no domain yet, addDnsMappingServers is called before the lookup
        // starts.
        if (TextUtils.isEmpty(HttpDnsManager.getUrlDomain())) {
            HttpDnsManager.addDnsMappingServers("", "");
        }
        // The lookup completes through this anonymous callback; its failure is forwarded to the
        // caller's callback with the same throwable and code, while success picks the IPs for the
        // retry.
        HttpDnsManager.callForClientDnsIp(new HttpCallback<String>() {
            @Override
            public void onResponseSuccess(String s) {
                try {
                    String urlDomain = HttpDnsManager.getUrlDomain();
                    if (!TextUtils.isEmpty(urlDomain)) {
                        String host = urlDomain;
                        Map<String, ArrayList<String>> dnsMap = HttpDnsManager.getDnsMap();
                        // The host to replace is the domain held by HttpDnsManager, not one parsed
                        // from url, so the retry only changes url if it contains that domain.
                        ArrayList<String> ips = dnsMap.get(host);
                        // Shuffling spreads retries over the resolved IPs; a missing or empty list
                        // fails at once with -1 and a message built from the original exception.
                        ArrayList<String> shuffleIps = Utils.getShuffleList(ips);
                        if (shuffleIps == null || shuffleIps.isEmpty()) {
                            callback.onResponedFail(new Exception("HttpRequest has error: " + e.getMessage()),
                                    -1);
                            return;
                        }
                        doRequestByHttpAfterDnsGot(url, request, host, 0, callback, shuffleIps);
                    } else {
                        callback.onResponedFail(e, -1);
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    callback.onResponedFail(ex, -1);
                }
            }

            @Override
            public void onResponedFail(Throwable throwable, int i) {
                callback.onResponedFail(throwable, i);
            }
        });

    }

    /**
     * Tries shuffleIps.get(i) and, on a thrown error, recurses with i + 1 on the current thread; i
     * stays in range because the next index is checked against the list size before recursing.
     */
    private static void doRequestByHttpAfterDnsGot(final String orginalUrl, final String request, final String host,
                                                   final int i, final HttpCallback callback, final ArrayList<String> shuffleIps) {
        LogUtils.i("HttpRequest doRequestByHttpAfterDnsGot index is " + i);
        String newUrl = orginalUrl.replace(host, shuffleIps.get(i));
        LogUtils.i("HttpRequest doRequestByHttpAfterDnsGot url is \n" + newUrl);
        try {
            HttpResponse response = null;
            // http 地址走 HttpClientHelper，其余走 HttpsClientHelper
            if (orginalUrl.startsWith("http://")) {
                response = HttpClientHelper.httpPost(newUrl, request, null);
            } else {
                response = HttpsClientHelper.httpPost(newUrl, request, null);
            }
            int code = response.getResponseCode();
            String result = null;
            // A non-200 answer ends the chain with that status; only thrown errors move on to the
            // next IP.
            if (code == HttpURLConnection.HTTP_OK) {
                result = response.getBody();
                callback.onResponseSuccess(result);
            } else {
                callback.onResponedFail(new Exception("orginalUrl is:" + orginalUrl + ", newUrl is :" +
                        newUrl), code);
            }
        } catch (Throwable throwable) {
            // 如果是手机没网络的情况下不需要继续尝试 httpdns
            if (GlobalData.getContext() != null && NetUtils.isNetworkAvailable(GlobalData.getContext())) {
                String message = throwable.getMessage();
                // Retry budget: normally at most three IPs are tried, and a timeout raises the cap
                // to the whole list. For five IPs and plain errors, indices 0, 1 and 2 are tried
                // and the third failure reports -1; with timeouts all five can be tried. The cap
                // is recomputed on each failure, so a non-timeout error at index 3 still ends the
                // chain.
                int maxCount = 3;
                if (throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException) {
                    maxCount = shuffleIps.size();
                }
                LogUtils.i(" Throwable in HttpRequest doRequestByHttpAfterDnsGot url is \n"
                        + throwable.getMessage());
                if ((i + 1) < Math.min(maxCount, shuffleIps.size())) {
                    doRequestByHttpAfterDnsGot(orginalUrl, request, host, i + 1, callback, shuffleIps);
                } else {
                    // Only the last failure's message survives; its exception type and stack are
                    // not passed on.
                    callback.onResponedFail(new Exception(message), -1);
                }
            } else {
                // When the network is gone or the context is null, no further IPs are tried.
                callback.onResponedFail(throwable, PSSDKErrors.PSSDK_NO_NETWORK_OR_CONTEXT_NULL);
            }
        }
    }

    /**
     * 通过 HttpDns 获取的 ip 重新发起带请求头的请求。
     *
     * @param url      原始的 url
     * @param request  请求 body
     * @param heardMap 请求头
     * @param callback 回调地址
     * @param e        原始的错误原因
     */
    private static void retryRequestByHttpDns2(final String url, final String request, final Map<String, String> heardMap, final
    HttpCallback<String> callback, final Exception e) {
        // Same lookup and IP selection as retryRequestByHttpDns, but the retry chain carries
        // heardMap as request headers.
        if (TextUtils.isEmpty(HttpDnsManager.getUrlDomain())) {
            HttpDnsManager.addDnsMappingServers("", "");
        }
        HttpDnsManager.callForClientDnsIp(new HttpCallback<String>() {
            @Override
            public void onResponseSuccess(String s) {
                try {
                    String urlDomain = HttpDnsManager.getUrlDomain();
                    if (!TextUtils.isEmpty(urlDomain)) {
                        String host = urlDomain;
                        Map<String, ArrayList<String>> dnsMap = HttpDnsManager.getDnsMap();
                        ArrayList<String> ips = dnsMap.get(host);
                        ArrayList<String> shuffleIps = Utils.getShuffleList(ips);
                        if (shuffleIps == null || shuffleIps.isEmpty()) {
                            callback.onResponedFail(new Exception("HttpRequest has error: " + e.getMessage()),
                                    -1);
                            return;
                        }
                        doRequestByHttpAfterDnsGot2(url, request, heardMap, host, 0, callback, shuffleIps);
                    } else {
                        callback.onResponedFail(e, -1);
                    }
                } catch (Throwable ex) {
                    LogUtils.i(" Throwable in HttpRequest retryRequestByHttpDns2 url is \n" + e.getMessage());
                    ex.printStackTrace();
                    callback.onResponedFail(ex, -1);
                }
            }

            @Override
            public void onResponedFail(Throwable throwable, int i) {
                callback.onResponedFail(throwable, i);
            }
        });
    }

    /**
     * Differs from doRequestByHttpAfterDnsGot in two ways: it always posts through
     * HttpClientHelper with heardMap and UTF-8, whatever the URL scheme, and it does not log the
     * index. Retry budget and failure codes are the same.
     */
    private static void doRequestByHttpAfterDnsGot2(final String orginalUrl, final String request,
                                                    Map<String, String> heardMap,
                                                    final String host,
                                                    final int i, final HttpCallback callback, final ArrayList<String> shuffleIps) {
        String newUrl = orginalUrl.replace(host, shuffleIps.get(i));
        LogUtils.i("HttpRequest doRequestByHttpAfterDnsGot2 url is \n" + newUrl);
        try {
            HttpResponse response = null;
            response = HttpClientHelper.httpPost(newUrl, request, heardMap, null,
                    "UTF-8");
            int code = response.getResponseCode();
            String result = null;
            if (code == HttpURLConnection.HTTP_OK) {
                result = response.getBody();
                callback.onResponseSuccess(result);
            } else {
                callback.onResponedFail(new Exception("orginalUrl is:" + orginalUrl + ", newUrl is :" +
                        newUrl), code);
            }
        } catch (Throwable throwable) {
            if (GlobalData.getContext() != null && NetUtils.isNetworkAvailable(GlobalData.getContext())) {
                String message = throwable.getMessage();
                int maxCount = 3;
                if (throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException) {
                    maxCount = shuffleIps.size();
                }
                if ((i + 1) < Math.min(maxCount, shuffleIps.size())) {
                    doRequestByHttpAfterDnsGot2(orginalUrl, request, heardMap, host, i + 1, callback, shuffleIps);
                } else {
                    callback.onResponedFail(new Exception(message), -1);
                }
            } else {
                callback.onResponedFail(throwable, PSSDKErrors.PSSDK_NO_NETWORK_OR_CONTEXT_NULL);
            }
        }
    }

}
