package com.zaltavik.analysis.utils;

import java.util.Map;

public class ParamSigner {

    /**
     * "k1=v1&k2=v2" in the map's order, the string a request signs.
     */
    public static String toSignString(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // The order is the map's iteration order, so both sides must build it from the same order.
        // Values go in unencoded.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }
}
