package com.zaltavik.analysis.sdk.api;

/**
 * Steps the host runs while the SDK starts, after the startup configuration has been fetched.
 */
public interface InitCallback {

    /**
     * Runs off the main thread with the startup configuration's promotion flag and promo code.
     */
    void doBackgroundOnInting(String msg, String value);

    /**
     * This is the host's own answer. The configuration's flag reaches doBackgroundOnInting
     * separately.
     */
    boolean isApkPromotion();

    void doSomethingAfterInit();
}
