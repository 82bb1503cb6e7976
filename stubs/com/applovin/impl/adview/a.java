package com.applovin.impl.adview;

import android.content.Context;
import android.view.View;

/** Stand-in for the ad SDK's label view; not part of this library. A plain View. */
public class a extends View {
    public a(Context context) {
        super(context);
    }
}
