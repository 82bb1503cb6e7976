package com.applovin.impl.sdk.utils;

/** Stand-in for the ad SDK's Utils; not part of this library. */
public class Utils {
    public static long secondsToMillisLong(long seconds) {
        return seconds * 1000L;
    }
}
