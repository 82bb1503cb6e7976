/*
 * Sends one report string to the log endpoint and tells whether the server accepted it. send
 * returns false at once when the config has no app id; otherwise it builds a query string from
 * common app and device parameters gathered in buildParams from SdkCore's config and context,
 * AppUtils and ContextUtil's extra parameters. It appends that query to the log address, POSTs the
 * gzipped report and returns true only for an HTTP 200 reply whose JSON content field is ok.
 * Exceptions thrown inside the connection block are printed and yield false.
 */
package com.zaltavik.analysis.report;

import android.content.Context;
import android.text.TextUtils;

import com.zaltavik.analysis.strings.ValueLoader;
import com.zaltavik.analysis.core.SdkCore;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.utils.AppUtils;
import com.zaltavik.analysis.utils.ContextUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/**
 * 统计上报
 */
public class ReportSender {

    private static final boolean DEBUG = false;
    private static List<String> reportUrls;
    private static List<String> fallbackUrls;

    public static List<String> getReportUrls () {
        return reportUrls;
    }

    public static List<String> getFallbackUrls () {
        return fallbackUrls;
    }

    /**
     * Fixed keys come first and ContextUtil's extra parameters are copied in last, so an extra key
     * equal to a fixed one replaces its value. The map keeps no insertion order, so the order of
     * pairs in the query can vary.
     */
    private static Map buildParams () {
        Map map = new ConcurrentHashMap();
        putIfNotNull(map, ValueLoader.KEY_APP_ID, SdkCore.getInstance().getConfig().appId);
        final Context context = SdkCore.getInstance().getContext();
        putIfNotNull(map, ValueLoader.KEY_DEVICE_ID, AppUtils.getDeviceId(context));
        putIfNotNull(map, ValueLoader.KEY_OPEN_ID, AppUtils.getOpenId());
        // versionCode and PLATFORM_CODE are turned into strings, so these two entries are never
        // null and are always included.
        putIfNotNull(map, ValueLoader.KEY_APP_VERSION, String.valueOf(SdkCore.getInstance().getConfig().versionCode));
        putIfNotNull(map, ValueLoader.KEY_CHANNEL, SdkCore.getInstance().getConfig().channel);
        putIfNotNull(map, ValueLoader.KEY_SDK_VERSION, String.valueOf(ALYSDKConstant.PLATFORM_CODE));
        putIfNotNull(map, ValueLoader.KEY_NETWORK_TYPE, String.valueOf(AppUtils.getNetworkType(SdkCore.getInstance().getContext())));
        putIfNotNull(map, ValueLoader.KEY_PLATFORM, String.valueOf(1));
        putIfNotNull(map, ValueLoader.KEY_PACKAGE_NAME, AppUtils.getPackageName(SdkCore.getInstance().getContext()));
        final Map extraParams = ContextUtil.getExtraParams(context);
        map.putAll(extraParams);
        return map;
    }

    /**
     * Skips the put for a null map, a null or empty key, or a null value; an empty value string is
     * still stored.
     */
    private static void putIfNotNull (Map<String, String> map, String key, String value) {
        if (map != null && !TextUtils.isEmpty(key) && value != null) {
            map.put(key, value);
        }
    }

    public static boolean send (String reportData) {
        if (TextUtils.isEmpty(SdkCore.getInstance().getConfig().appId)) {
            return false;
        }
        String logUrl = Endpoints.getLogUrl();
        Map params = buildParams();
        if (params != null) {
            StringBuilder builder = new StringBuilder();
            Iterator i = params.keySet().iterator();

            // Joins pairs with &, URL-encoding each key and value as UTF-8; for example keys a and
            // b with values 1 and x y give a=1&b=x+y.
            for(;;) {
                String key = null;
                String value = null;

                if (!i.hasNext()) {
                    break;
                }

                key = (String) i.next();
                value = (String) params.get(key);

                if (builder.length() > 0) {
                    builder.append('&');
                }

                // An empty string keeps the pair in key= form rather than passing null to the
                // encoder.
                if (value == null) {
                    value = "";
                }
                try {
                    builder.append(URLEncoder.encode(key, "UTF-8"));
                    builder.append('=');
                    builder.append(URLEncoder.encode(value, "UTF-8"));


                } catch (UnsupportedEncodingException e) {

                }
            }
            // Uses & when the base address already carries a query and ? otherwise, so the
            // parameters always form one valid query.
            if (logUrl.contains("?")) {
                logUrl = logUrl + "&" + builder.toString();
            } else {
                logUrl = logUrl + "?" + builder.toString();
            }
        }
        URL url = null;
        try {
            url = new URL(logUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // url is null only when the address was malformed, and then nothing is sent.
        if (url == null) {
            return false;
        }
        boolean result = false;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            // Allows 25 seconds to connect and 12 to read; redirects are not followed, so a 3xx
            // reply is not 200 and yields false.
            conn.setConnectTimeout(25000);
            conn.setReadTimeout(12000);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setInstanceFollowRedirects(false);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-type", "text/plain;application/json;charset=UTF-8");
            conn.setRequestProperty("Accept", "*/*");
            conn.setRequestProperty("Content-Encoding", "gzip");
            // User-Agent is set only when SdkCore has a context; without one the connection's
            // default is sent.
            final Context context = SdkCore.getInstance().getContext();
            if (context != null) {
                conn.setRequestProperty("User-Agent", ContextUtil.getUserAgent(context));
            }
            OutputStream out = new GZIPOutputStream(conn.getOutputStream());
            // The body is reportData encoded as UTF-8 bytes and gzipped, as its header says. If
            // reportData is null, the exception is caught below and the method returns false.
            out.write(reportData.getBytes("UTF-8"));
            out.close();
            // Reading the status sends the request and waits for the reply; any code other than
            // 200 leaves result false.
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream is = null;
                ByteArrayOutputStream bao = null;
                String content = null;
                try {
                    is = conn.getInputStream();
                    bao = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    // Reads the reply in 1024-byte chunks until read returns -1 at end of stream.
                    for ( int len = -1 ; (len = is.read(buffer)) != -1;) {
                        bao.write(buffer, 0, len);
                    }
                    // toString decodes the collected bytes with the platform's default charset.
                    content = bao.toString();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (is != null) {
                        is.close();
                    }
                    if (bao != null) {
                        bao.close();
                    }
                }
                // the server acknowledges with {"content":"ok"}
                if (!TextUtils.isEmpty(content)) {
                    JSONObject job = new JSONObject(content);
                    // getString throws when the content field is missing, and the outer catch
                    // turns that into false.
                    String resp = job.getString("content");
                    if ("ok".equals(resp)) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Disconnect runs on every path once a connection was opened, including after an
            // exception.
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        return result;
    }
}
