package com.applovin.impl.adview;

import android.content.Context;
import android.view.View;

/** Stand-in for the ad SDK's ad content view; not part of this library. A plain View. */
public class t extends View {
    public t(Context context) {
        super(context);
    }
}
