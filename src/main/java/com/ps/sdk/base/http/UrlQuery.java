package com.ps.sdk.base.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 拼接 GET 请求参数，toString() 以 "?" 开头
 */
public class UrlQuery {

    private StringBuilder mQuery = new StringBuilder();

    /**
     * @param isEncoded 值是否已经 URL 编码，false 时在此编码
     */
    public void addParams(Map<String, String> params, boolean isEncoded) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            if (!isEncoded) {
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if (mQuery.length() > 0) {
                mQuery.append("&");
            }
            mQuery.append(entry.getKey()).append("=").append(value);
        }
    }

    @Override
    public String toString() {
        return "?" + mQuery;
    }
}
