package com.applovin.impl.sdk.utils;

import android.view.View;

/** Stand-in for the ad SDK's fade helper; not part of this library. */
public class o {
    /** Fades the view in over durationMs, then runs onEnd if given. */
    public static void a(View view, long durationMs, Runnable onEnd) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(durationMs).withEndAction(onEnd);
    }

    /** Fades the view out over durationMs, makes it invisible, then runs onEnd if given. */
    public static void b(final View view, long durationMs, final Runnable onEnd) {
        view.animate().alpha(0f).setDuration(durationMs).withEndAction(new Runnable() {
            public void run() {
                view.setVisibility(View.INVISIBLE);
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
    }
}
