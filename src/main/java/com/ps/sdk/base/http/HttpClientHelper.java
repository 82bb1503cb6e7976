package com.ps.sdk.base.http;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/*
*HttpConnection页面请求工具类
*1、封装了post和get两种请求方式
*2、支持Request Header
* */
public class HttpClientHelper {

    /**
     * Milliseconds: 120 * 1000 = 120000, i.e. two minutes.
     */
    private static int UPLOAD_TIMEOUT = 120*1000;

    /**
     * HTTP Get请求
     *
     * @param url 请求的URL
     * @return 响应对象
     * @throws Exception 异常
     */
    public static HttpResponse httpGet(String url, String userAgent) throws Exception {
        return httpSend("get", url, null, userAgent, null);
    }

    /**
     * HTTP POST请求
     *
     * @param url   请求的URL
     * @param param 请求的参数
     * @return 响应对象
     * @throws Exception 异常
     */
    public static HttpResponse httpPost(String url, String param, String userAgent) throws Exception {
        return httpSend("post", url, param, userAgent, null);
    }


    /**
     * HTTP POST请求带Header
     *
     * @param url     请求的URL
     * @param param   请求的参数
     * @param headers 要添加到Header的参数
     * @return 响应对象
     * @throws Exception 异常
     */
    public static HttpResponse httpPost(String url, String param, Map<String, String> headers, String userAgent, String enctype) throws Exception {
        return httpSend("post", url, param, headers, userAgent, enctype);
    }

    /**
     * 上传文件
     *
     * @param url   请求的URL
     * @param files 请求的参数
     * @return 响应对象
     * @throws Exception 异常
     */
    public static HttpResponse httpUpload(String url, Map<String, String> headers, List<String> files) throws Exception {
        // Uploads get 120 seconds for both connect and read, longer than anything the other
        // helpers set, and caching is turned off so the file body is always sent.
        HttpClient request = HttpClient.builder().setUrl(url);
        request.setConnectTimeout(UPLOAD_TIMEOUT);
        request.setReadTimeout(UPLOAD_TIMEOUT);
        request.setUseCaches(false);

        return request.requestUpload(headers, files);
    }

    /**
     * 发送HTTP请求
     *
     * @param method 请求的方法
     * @param url    请求的URL
     * @param param  请求的参数
     * @return 响应对象
     * @throws Exception 异常
     */
    private static HttpResponse httpSend(String method, String url, String param, String userAgent, String enctype) throws Exception {

        // Only "post" and "get" pick a method; any other string leaves the HttpClient default in
        // place.
        HttpClient request = HttpClient.builder().setUrl(url);

        if (method.equals("post"))
            request.setRequestMethod("POST");
        else if (method.equals("get"))
            request.setRequestMethod("GET");
        // An empty or null body is skipped rather than sent, so a POST with "" goes out with no
        // body.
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
     * 发送HTTP请求，带Header
     *
     * @param method  请求的方法
     * @param url     请求的URL
     * @param param   请求的参数
     * @param headers 要添加到Header的参数
     * @return 响应对象
     * @throws Exception 异常
     */
    private static HttpResponse httpSend(String method, String url, String param, Map<String, String> headers, String userAgent, String enctype) throws Exception {
        // Unlike the header-less variant, this one maps only "post"; "get" falls through to the
        // HttpClient default.
        HttpClient request = HttpClient.builder().setUrl(url);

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
        // Setting the enctype a second time only repeats the value set just above.
        if (!TextUtils.isEmpty(enctype)) {
            request.setEnctyType(enctype);
        }
        // Headers are applied after the body, user agent and enctype, so a "User-Agent" entry here
        // is set later than setUserAgent.
        if (headers != null && headers.size() != 0) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                request.setRequestHeader(h.getKey(), h.getValue());
            }
        }

        return request.request();
    }


}
