package com.applovin.impl.sdk.ad;

import com.applovin.impl.adview.s;

/** Stand-in for the ad SDK's ad model; not part of this library. Values are set by the caller. */
public class e {
    /** Where the overlay sits. */
    public enum d { TOP, BOTTOM, LEFT, RIGHT }

    public d position;
    public boolean blocking;
    public boolean snippetLeft;
    public boolean snippetLeftWhenShown;
    public int snippetSizeDp;
    public s layout = new s();

    public d aI() { return position; }
    public boolean aE() { return blocking; }
    public boolean X() { return snippetLeft; }
    public boolean W() { return snippetLeftWhenShown; }
    public int S() { return snippetSizeDp; }
    public s A() { return layout; }
}
