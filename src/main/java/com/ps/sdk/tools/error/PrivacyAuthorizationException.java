package com.ps.sdk.tools.error;

/**
 * 隐私授权失败。本地错误码: -10002 无上下文, -10003 弹窗数据为空, -10004 无网络
 */
public class PrivacyAuthorizationException extends Exception {

    public PrivacyAuthorizationException(int code) {
        super(code + " " + describe(code));
    }

    public PrivacyAuthorizationException(String message) {
        super(message);
    }

    public String getErrorMessage() {
        return getMessage();
    }

    private static String describe(int code) {
        switch (code) {
            case -10002:
                return "context is null";
            case -10003:
                return "privacy dialog data is empty";
            case -10004:
                return "network is not available";
            default:
                return "unknown error";
        }
    }
}
