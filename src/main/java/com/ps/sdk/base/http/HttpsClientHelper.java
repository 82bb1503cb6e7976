package com.ps.sdk.base.http;

import android.text.TextUtils;

import java.util.Map;

public class HttpsClientHelper {

    /**
     * HTTPS Get请求
     *
     * @param urlStr 请求的URL
     * @return 响应对象
     * @throws Exception 异常
     */
    public static HttpResponse httpGet(String urlStr, String userAgent) throws Exception {
        return httpSend("get", urlStr, null, userAgent, null);
    }

    /**
     * HTTPS POST请求
     *
     * @param urlStr 请求的URL
     * @param param  请求的参数
     * @return 响应对象
     * @throws Exception 异常
     */
    public static HttpResponse httpPost(String urlStr, String param, String userAgent) throws Exception {
        return httpSend("post", urlStr, param, userAgent, null);
    }

    /**
     * HTTPS POST请求
     *
     * @param urlStr 请求的URL
     * @param param  请求的参数
     * @return 响应对象
     * @throws Exception 异常
     */
    public static HttpResponse httpPost(String urlStr, String param, String userAgent, String enctype) throws Exception {
        // Same as the three-argument post, but passes an enctype that is applied only when
        // non-empty.
        return httpSend("post", urlStr, param, userAgent, enctype);
    }


    /**
     * HTTPS POST请求带Header
     *
     * @param urlStr  请求的URL
     * @param param   请求的参数
     * @param headers 要添加到Header的参数
     * @return 响应对象
     * @throws Exception 异常
     */
    public static HttpResponse httpPost(String urlStr, String param, Map<String, String> headers, String userAgent, String enctype) throws Exception {
        return httpSend("post", urlStr, param, headers, userAgent, enctype);
    }

    /**
     * 发送HTTPS请求
     *
     * @param method 请求的方法
     * @param url    请求的URL
     * @param param  请求的参数
     * @return 响应对象
     * @throws Exception 异常
     */
    private static HttpResponse httpSend(String method, String url, String param, String userAgent, String enctype) throws Exception {
        // The host name is set to an empty string before the URL. Only "post" is mapped; a "get"
        // request keeps the HttpsClient default method.
        HttpsClient request = HttpsClient.builder().setmHostName("").setUrl(url);

        if (method.equals("post"))
            request.setRequestMethod("POST");
        if (!TextUtils.isEmpty(param))
            request.setRequestBody(param);
        if (!TextUtils.isEmpty(userAgent)) {
            request.setUserAgent(userAgent);
        }

        if(!TextUtils.isEmpty(enctype)){
            request.setEnctyType(enctype);
        }

        return request.request();
    }

    /**
     * 发送HTTPS请求，带Header
     *
     * @param method  请求的方法
     * @param url     请求的URL
     * @param param   请求的参数
     * @param headers 要添加到Header的参数
     * @return 响应对象
     * @throws Exception 异常
     */
    private static HttpResponse httpSend(String method, String url, String param, Map<String, String> headers, String userAgent, String enctype) throws Exception {
        // Builds a fresh client per call, with the same empty host name as the header-less
        // variant.
        HttpsClient request = HttpsClient.builder().setmHostName("").setUrl(url);

        if (method.equals("post"))
            request.setRequestMethod("POST");
        if (!TextUtils.isEmpty(param))
            request.setRequestBody(param);
        if (!TextUtils.isEmpty(userAgent)) {
            request.setUserAgent(userAgent);
        }
        if(!TextUtils.isEmpty(enctype)){
            request.setEnctyType(enctype);
        }
        // This repeats the enctype already set by the check just above.
        if (!TextUtils.isEmpty(enctype)) {
            request.setEnctyType(enctype);
        }
        // Null or empty header maps are skipped; each entry is set in the map's iteration order.
        if (headers != null && headers.size() != 0) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                request.setRequestHeader(h.getKey(), h.getValue());
            }
        }

        return request.request();
    }

}
