package com.zaltavik.analysis.sdk.api;

public class ALYSDKConstant {
    public static final boolean DEBUG = false; // 调试时true，发布后false
    public static final String SDK_VERSION = "4.1.0.7"; // sdk版本号
    public static final String ENCODING = "UTF-8"; // 默认编码

    /**
     * Sent as sdk_ver in signed requests, so it must change together with SDK_VERSION.
     */
    public static final int PLATFORM_CODE = 4107;
    public static final int SDK_TYPE = 1;

    /**
     * sdkswitch is open
     */
    public static boolean sSdkEnabled = true;
    /**
     * 是否开启debug
     */
    public static boolean debugEnabled = false;
    public static boolean sDebugLog =false;//logcat open swith
    /**
     * Further debug switches: verbose and request logs, debug and error logs, login logs.
     */
    public static boolean sVerboseLog = false;
    public static boolean sRequestLog = false;
    public static boolean sDebug = false;
    public static boolean sErrorLog = false;
    public static boolean sLogEnabled = false;
    public static boolean debugMode = false;

    /**
     * 事件类型 key
     */
    static final int EVENT_TYPE_KEY = 3;
    /**
     * 事件类型 key-value
     */
    static final int EVENT_TYPE_VALUE = 4;
    /**
     * 事件类型 list
     */
    static final int EVENT_TYPE_LIST = 5;
    /**
     * 事件类型 count
     */
    static final int EVENT_TYPE_COUNT = 6;
}
