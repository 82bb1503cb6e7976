package com.zaltavik.analysis.config;

/**
 * Names and values of the login report.
 */
public class Constants {

    /**
     * The login_type values a login report can carry, compared as exact lowercase strings.
     */
    public static final String LOGIN_TYPE_GUEST = "guest";
    public static final String LOGIN_TYPE_FACEBOOK = "facebook";
    public static final String LOGIN_TYPE_OTHER = "other";
    public static final String LOGIN_TYPE_PORTAL = "portal";

    /**
     * Parameter names of the login request; PLATFORM_VALUE is the value that goes with
     * PARAM_PLATFORM.
     */
    public static final String PARAM_ACCOUNT_ID = "account_id";
    public static final String PARAM_LOGIN_TYPE = "login_type";
    public static final String PARAM_ACCOUNT_TOKEN = "account_token";
    public static final String PARAM_ACCOUNT_EXTRA = "account_extra";
    public static final String PARAM_PACKAGE_NAME = "package_name";
    public static final String PARAM_PLATFORM = "platform";
    public static final String PLATFORM_VALUE = "android";
    public static final String PARAM_SDK_USER_ID = "sdk_user_id";
    public static final String PARAM_SDK_VERSION = "sdk_version";
    public static final String PARAM_VERSION_CODE = "version_code";
    public static final String PARAM_GEO = "geo";

    /**
     * The event logged with each login's outcome.
     */
    public static final String EVENT_LOGIN_RESULT = "login_result";
    /**
     * Parameters of EVENT_LOGIN_RESULT; its login type uses the same name as the request's
     * login_type.
     */
    public static final String PARAM_EVENT_LOGIN_TYPE = "login_type";
    public static final String PARAM_EVENT_SUCCESS = "success";

    /**
     * Bodies starting with these are failed answers, as are empty ones.
     */
    public static final String RESPONSE_ERROR_PREFIX = "error";
    /**
     * Matched against the start of the body, like RESPONSE_ERROR_PREFIX.
     */
    public static final String RESPONSE_EXCEPTION_PREFIX = "exception";

    public static final String PARAM_CODE = "code";
    public static final String MESSAGE_SUCCESS = "success";
}
