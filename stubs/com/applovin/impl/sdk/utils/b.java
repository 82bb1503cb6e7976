package com.applovin.impl.sdk.utils;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the ad SDK's view helper; not part of this library. */
public class b {
    /** Puts the view on top of the group: out of its current parent, then added last. */
    public static void a(ViewGroup group, View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        group.addView(view);
    }
}
