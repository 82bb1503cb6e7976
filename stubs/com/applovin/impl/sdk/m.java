package com.applovin.impl.sdk;

import com.applovin.impl.sdk.c.b;

import java.util.EnumMap;
import java.util.Map;

/** Stand-in for the ad SDK's sdk object; not part of this library. Holds settings by key. */
public class m {
    public final Map<b, Integer> settings = new EnumMap<>(b.class);

    public Integer a(b key) {
        return settings.get(key);
    }
}
