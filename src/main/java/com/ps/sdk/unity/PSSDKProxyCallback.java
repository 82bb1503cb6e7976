package com.ps.sdk.unity;

public interface PSSDKProxyCallback {
    /**
     * @param value 依次为 collection 和 sharing 状态的序号
     */
    void invokeUnitySendMessage(String callbackFunctionName, String privacyName, int... value);
}
