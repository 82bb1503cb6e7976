package com.applovin.impl.sdk.c;

/**
 * Stand-in for the ad SDK's setting keys; not part of this library. cy close button size (dp),
 * cz close button margin (dp), cA close button gravity, cD progress bar bottom margin.
 */
public enum b { cy, cz, cA, cD }
