package com.zaltavik.analysis.utils.codec;

import java.net.URLEncoder;

public class StringCodec {

    /**
     * URL-encodes an event value so it cannot break the record's separators; null on failure.
     */
    public static String encode(String text) {
        try {
            // Form encoding: a space becomes "+", not "%20".
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
