package com.ps.sdk.base.http;

import android.text.TextUtils;

import java.net.HttpURLConnection;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/*
 * HTTPS 请求。URL 的主机换成 HttpDns 得到的 IP 时，mHostName 为原域名，用于 Host 头和证书校验
 * */
public class HttpsClient extends HttpClient {

    private String mHostName;

    public static HttpsClient builder() {
        return new HttpsClient();
    }

    public HttpsClient setmHostName(String hostName) {
        mHostName = hostName;
        return this;
    }

    @Override
    public HttpsClient setUrl(String url) {
        super.setUrl(url);
        return this;
    }

    @Override
    protected HttpURLConnection openConnection() throws Exception {
        HttpURLConnection conn = super.openConnection();
        if (!TextUtils.isEmpty(mHostName) && conn instanceof HttpsURLConnection) {
            conn.setRequestProperty("Host", mHostName);
            ((HttpsURLConnection) conn).setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(mHostName, session);
                }
            });
        }
        return conn;
    }
}
