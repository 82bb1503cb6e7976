package com.ps.sdk.request;

import android.text.TextUtils;

import com.ps.sdk.BuildConfig;
import com.ps.sdk.base.http.HttpClientHelper;
import com.ps.sdk.base.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * HttpDns: 域名解析失败时，向 HttpDns 服务查询域名的 IP 列表，
 * 答复形如 {"host":"domain","ips":["1.2.3.4"]}
 */
public class HttpDnsManager {

    private static String sDnsUrl = "";
    private static String sUrlDomain = "";
    private static Map<String, ArrayList<String>> sDnsMap = new ConcurrentHashMap<>();

    public static String getUrlDomain() {
        return sUrlDomain;
    }

    public static Map<String, ArrayList<String>> getDnsMap() {
        return sDnsMap;
    }

    /**
     * 参数为空时使用 BuildConfig 中的配置
     */
    public static void addDnsMappingServers(String dnsUrl, String domain) {
        sDnsUrl = TextUtils.isEmpty(dnsUrl) ? BuildConfig.CSERVICE_DNS_URL : dnsUrl;
        sUrlDomain = TextUtils.isEmpty(domain) ? BuildConfig.CSERVICE_DOMAIN : domain;
    }

    /**
     * 查询 sUrlDomain 的 IP 存入 sDnsMap，在调用线程上完成
     */
    public static void callForClientDnsIp(HttpCallback<String> callback) {
        if (TextUtils.isEmpty(sDnsUrl) || TextUtils.isEmpty(sUrlDomain)) {
            callback.onResponedFail(new Exception("HttpDns has no server or domain"), -1);
            return;
        }
        try {
            HttpResponse response = HttpClientHelper.httpGet(sDnsUrl + "?host=" + sUrlDomain, null);
            int code = response.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                callback.onResponedFail(new Exception("HttpDns url is:" + sDnsUrl), code);
                return;
            }
            String result = response.getBody();
            JSONArray ips = new JSONObject(result).getJSONArray("ips");
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < ips.length(); i++) {
                list.add(ips.getString(i));
            }
            sDnsMap.put(sUrlDomain, list);
            callback.onResponseSuccess(result);
        } catch (Throwable e) {
            callback.onResponedFail(e, -1);
        }
    }
}
