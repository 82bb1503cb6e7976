package com.zaltavik.analysis.sdk.api;

/**
 * Told the SDK user id once the device registration got it, or why it could not be got.
 */
public interface GetUerIdListener {

    void onSuccess(String userId);

    /**
     * The message gives the reason. No user id is passed.
     */
    void onFail(String message);
}
