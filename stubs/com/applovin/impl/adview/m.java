package com.applovin.impl.adview;

import android.content.Context;
import android.view.View;

/** Stand-in for the ad SDK's button view; not part of this library. A plain View. */
public class m extends View {
    public m(Context context) {
        super(context);
    }
}
