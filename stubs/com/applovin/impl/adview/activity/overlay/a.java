package com.applovin.impl.adview.activity.overlay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.impl.sdk.ad.e;
import com.applovin.impl.sdk.m;
import com.applovin.sdk.AppLovinSdkUtils;

/**
 * Stand-in for the ad SDK's overlay layout base class; not part of this library. It holds what
 * overlay.c uses: the sdk, the activity, the ad model, the container and a MATCH_PARENT params.
 */
public class a {
    protected final m a;
    protected final Activity b_3;
    protected final e c;
    protected final FrameLayout d_3;
    protected final FrameLayout.LayoutParams e_3 = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public a(e adModel, Activity activity, m sdk) {
        a = sdk;
        b_3 = activity;
        c = adModel;
        d_3 = new FrameLayout(activity);
    }

    /** Places the button in d_3 as a square of sizeDp with the given gravity, or moves it there. */
    protected void a(int sizeDp, int gravity, View button) {
        int size = AppLovinSdkUtils.dpToPx(b_3, sizeDp);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, gravity);
        if (button.getParent() == d_3) {
            button.setLayoutParams(params);
        } else {
            d_3.addView(button, params);
        }
    }
}
