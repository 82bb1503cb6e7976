package com.applovin.adview;

import android.content.Context;
import android.view.View;

/** Stand-in for the ad SDK's ad view; not part of this library. A plain View. */
public class AppLovinAdView extends View {
    public AppLovinAdView(Context context) {
        super(context);
    }
}
