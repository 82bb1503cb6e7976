package com.ps.sdk.view.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {

    private static final String DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd";
    private static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";

    /**
     * 时间戳转字符串
     *
     * @param withTime 是否带时分
     */
    public static String long2Str(long timestamp, boolean withTime) {
        // A new SimpleDateFormat is made per call because the class is not thread-safe. Locale.US
        // keeps the digits ASCII. The device's default time zone applies.
        return new SimpleDateFormat(withTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD, Locale.US)
                .format(new Date(timestamp));
    }

    /**
     * 字符串转时间戳，无法解析时返回 0
     */
    public static long str2Long(String dateStr, boolean withTime) {
        try {
            // Parsing is lenient and reads only a leading match, so "2020-13-01" rolls over to
            // 2021-01-01. A failure returns 0, the same value as the epoch.
            return new SimpleDateFormat(withTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD, Locale.US)
                    .parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
