/*
 * Wraps one HttpURLConnection to give the status code and the whole response body as text. getBody
 * reads the stream to the end and then disconnects through free in its finally block. That makes
 * it the last useful call on a response, after getResponseCode.
 */
package com.ps.sdk.base.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/*
*HttpRequest返回对象，
* 封装HttpURLConnection，
* 负责返回状态，返回信息
* */
public class HttpResponse {
    private HttpURLConnection conn;

    /*
    * 构造函数，传入HttpURLConnection对象
    * */
    public HttpResponse(HttpURLConnection connection) throws Exception {
        // A null connection fails here with an IOException, so the other methods can use conn
        // without checking it.
        if (connection == null) {
            throw new IOException("HttpURLConnection is null");
        }
        this.conn = connection;
    }


    /**
     * 获取状态码
     *
     * @return 状态码
     */
    public int getResponseCode() throws Exception {
        return conn.getResponseCode();
    }

    /**
     * 获取返回内容
     *
     * @return 返回的结果
     * @throws Exception 异常
     */
    public String getBody() throws Exception {
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        // This stays "" if reading throws, because the error is only printed. Callers get an empty
        // string instead of an exception, which looks the same as an empty body.
        String body = "";

        try {
            is = conn.getInputStream();
            bos = new ByteArrayOutputStream();
            int len = -1;
            // Copies the stream in 1024-byte chunks until read returns -1. For example, a
            // 2500-byte body arrives as 1024, 1024 and 452 bytes.
            byte[] buf = new byte[1024];
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            // The collected bytes are always decoded as UTF-8, whatever charset the response
            // declares.
            body = bos.toString("UTF-8");
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {

            if (is != null) {
                try {
                    is.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // Runs in finally, so the connection is released whether or not reading succeeded.
            free();
        }
        return body;
    }


    /**
     * 关闭连接
     */
    public void free() {
        try {
            conn.disconnect();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
