/*
 * Holds the fixed service addresses the reporting code uses, plus one key string, as constants and
 * static getters. Every getter takes no input and returns a constant string: getLogUrl and
 * getTrackingConfUrl return the matching constant fields, while the rest return literals written
 * inline. ReportSender reads getLogUrl to build each report request.
 */
package com.zaltavik.analysis.report;

/**
 * 域名/url
 */
public class Endpoints {

    public static final String LOG_URL = "https://c-sta.analytics-svc.example/log";
    /**
     * No getter in this class returns the test log address; getLogUrl returns LOG_URL.
     */
    public static final String LOG_TEST_URL = "https://sta-test.analytics-svc.example/log";
    public static final String INSTALL_URL = "https://stat.analytics-svc.example/install";
    /**
     * Unlike its neighbours this constant is a key string, not an address.
     */
    public static final String INSTALL_REPORT_KEY = "SHARE_HANCE_KEY_INSTALL_REPORT";
    public static final String ACCOUNT_TRACE_URL = "https://accountkit.analytics-svc.example/v1.0/account/trace";
    public static final String GOOGLE_DIRECT_URL = "https://ssl08.analytics-svc.example/p/ggdirect";
    public static final String TRACKING_CONF_URL = "https://i.analytics-svc.example/tracking_sdk_conf.lua";
    /**
     * A plain-http variant with an explicit port; getTrackingConfUrl returns the https constant
     * above, not this one.
     */
    public static final String TRACKING_CONF_URL_HK = "http://ecs-hk-01.analytics-svc.example:99/tracking_sdk_conf.lua";

    public static String getFirebaseIdUrl() {
        return "https://a-sta.analytics-svc.example/user/firebaseId";
    }

    public static String getAbTestUrl() {
        return "https://ab-test.analytics-svc.example";
    }

    public static String getSecureFeaturesUrl() {
        return "https://feature-data.analytics-svc.example/pub/secureFetchFeatures";
    }

    public static String getAfIdUrl() {
        return "https://a-sta.analytics-svc.example/user/afId";
    }

    public static String getUbtFeaturesUrl() {
        return "https://feature-data.analytics-svc.example/pub/fetchUbtFeatures";
    }

    public static String getLogUrl() {
        return LOG_URL;
    }

    public static String getTrackingConfUrl() {
        return TRACKING_CONF_URL;
    }

    public static String getConversionUrl() {
        return "https://a-sta.analytics-svc.example/user/conversionData";
    }

    public static String getUserRegisterUrl() {
        return "https://a-sta.analytics-svc.example/userRegister";
    }
}
