package com.applovin.impl.adview;

import android.view.Gravity;

/** Stand-in for the ad SDK's content-view layout values; not part of this library. */
public class s {
    public int widthPercent;
    public int heightPercent;
    public int marginDp;
    public int gravity = Gravity.CENTER;
    public long fadeInMs;
    public long fadeOutMs;
    public long fadeInDelaySeconds;
    public long fadeOutDelaySeconds;

    public int a() { return widthPercent; }
    public int b() { return heightPercent; }
    public int c() { return marginDp; }
    public int d() { return gravity; }
    public long g() { return fadeInMs; }
    public long h() { return fadeOutMs; }
    public long i() { return fadeInDelaySeconds; }
    public long j() { return fadeOutDelaySeconds; }
}
