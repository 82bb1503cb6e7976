package com.zaltavik.analysis.constants;

import com.zaltavik.analysis.strings.ValueLoader;

/**
 * Names and values of the log report.
 */
public class ReportConstants {

    /**
     * Between the fields of DeviceInfo.toString().
     */
    public static final String SEPARATOR = "|";

    /**
     * Keys of the fields in a log report.
     */
    public static final String KEY_REPORT_ID = "report_id";
    public static final String KEY_REPORT_TYPE = "report_type";
    public static final String KEY_PARAM_A = "param_a";
    public static final String KEY_PARAM_B = "param_b";
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_DEVICE_INFO = "device_info";
    public static final String KEY_PACKAGE_NAME = "package_name";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_SDK_TOKEN = "sdk_token";
    public static final String KEY_SDK_FLAG = "sdk_flag";
    public static final String KEY_SDK_VERSION = "sdk_version";
    /**
     * sp_one and sp_two carry the stored values named by PREF_NAME_ONE and PREF_NAME_TWO.
     */
    public static final String KEY_SP_ONE = "sp_one";
    public static final String KEY_SP_TWO = "sp_two";
    public static final String KEY_STAT_ONE = "stat_one";
    public static final String KEY_STAT_TWO = "stat_two";
    /**
     * The entry of ALYSDK's extra map that is sent, as KEY_EXTRA_VALUE.
     */
    public static final String KEY_EXTRA_NAME = "extra_name";
    public static final String KEY_EXTRA_VALUE = "extra_value";
    /**
     * A prefix rather than a whole key: a name is appended after the colon.
     */
    public static final String KEY_COUNT_PREFIX = "count:";

    /**
     * Stored values the report carries as sp_one and sp_two.
     */
    public static final String PREF_NAME_ONE = ValueLoader.KEY_ENCODED_REFERRERS;
    /**
     * These are ValueLoader's own keys, so the report reads exactly what was stored under them;
     * renaming either one there renames it here too.
     */
    public static final String PREF_NAME_TWO = ValueLoader.AFID_PREF_KEY;

    /**
     * Tags of the lines the report listener gets.
     */
    public static final String TAG_SUMMARY = "summary";
    public static final String TAG_WAIT_USER_ID = "wait_user_id";
    public static final String TAG_GIVE_UP = "give_up";
    public static final String TAG_RESULT = "result";

    /**
     * The answer a report ends with when its retries are spent.
     */
    public static final String MSG_RETRY_EXHAUSTED = "{\"message\":\"retry exhausted\"}";
}
