/*
 * Builds the view tree for a full-screen ad: it picks layout params for overlayView from c.aI(),
 * adds the ad view, overlay, optional content view, snippet button, close button, label and
 * progress bar to d_3 in a fixed order, then attaches d_3 either to parentView or as the content
 * view of b_3. Sizes come from c.A() and from settings read through this.a.a(...), with most dp
 * values converted to pixels. The second method shows overlayView, passes it with d_3 to a helper,
 * and places the snippet button again, this time choosing the side from c.W() instead of c.X().
 */
package com.applovin.impl.adview.activity.overlay;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.applovin.adview.AppLovinAdView;
import com.applovin.impl.adview.s;
import com.applovin.impl.adview.t;
import com.applovin.impl.sdk.ad.e;
import com.applovin.impl.sdk.m;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.f;
import com.applovin.impl.sdk.utils.o;
import com.applovin.sdk.AppLovinSdkUtils;

public class c extends a{
    public c(e adModel, Activity activity, m appSdk) {
        super(adModel, activity, appSdk);
    }

    public void a(final ImageView closeButton, com.applovin.impl.adview.m snippetButton, final t adContentView,
                  com.applovin.impl.adview.a adLabelView, ProgressBar durationProgress, View overlayView,
                  AppLovinAdView appLovinAdView, @Nullable ViewGroup parentView) {
        // Defaults to e_3, and stays e_3 when c.aI() matches none of the four sides checked below.
        FrameLayout.LayoutParams overlayViewParams = e_3;
        if( c.aI() == e.d.TOP) {
            // TOP and BOTTOM span the full width with wrapped height, while LEFT and RIGHT span
            // the full height with wrapped width.
            overlayViewParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        } else if( c.aI() == e.d.BOTTOM) {
            overlayViewParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        } else if( c.aI() == e.d.LEFT) {
            overlayViewParams  = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.LEFT);
        } else if( c.aI() == e.d.RIGHT) {
            overlayViewParams  = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.RIGHT);
        }
        // The order of addView calls sets stacking, because later children draw above earlier
        // ones; in this branch the overlay ends up above the blocker, which in turn covers the ad
        // view.
        if( c.aE()) {
            appLovinAdView.setLayoutParams(e_3);
            d_3.addView(appLovinAdView);
            final View fullAlphaView = new View(b_3);
            fullAlphaView.setLayoutParams(e_3);
            // An alpha of 254 out of 255 makes the blocker almost fully opaque black, so the ad
            // view under it is hidden.
            fullAlphaView.setBackgroundColor(Color.argb(254, 0, 0, 0));
            // Returning true keeps touches from passing through to the ad view drawn beneath the
            // blocker.
            fullAlphaView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Consume the touch event
                    return true;
                }
            });
            d_3.addView(fullAlphaView);
            overlayView.setLayoutParams(overlayViewParams);
            d_3.addView(overlayView);

        } else {
            // Here the overlay goes in first and the ad view is stacked over it, but the ad view
            // is made invisible, so the overlay still shows.
            overlayView.setLayoutParams(overlayViewParams);
            d_3.addView(overlayView);
            appLovinAdView.setLayoutParams(e_3);
            d_3.addView(appLovinAdView);
            appLovinAdView.setVisibility(View.INVISIBLE);
        }
        if (adContentView != null) {
            final s contentLayout = c.A();
            // Percentages become fractions; for example, a() of 80 on a 1000 px wide parent gives
            // (int)(1000 * 0.8) = 800 px, and the cast drops any fractional pixel.
            final double widthPct = contentLayout.a() / 100.0d;
            final double heightPct = contentLayout.b() / 100.0d;

            final int width;
            final int height;

            // Size is measured from parentView when one is given, and otherwise taken from
            // f.a(b_3).
            if (parentView != null) {
                width = parentView.getWidth();
                height = parentView.getHeight();
            } else {
                Point size = f.a(b_3);
                width = size.x;
                height = size.y;
            }

            FrameLayout.LayoutParams contentParam = new FrameLayout.LayoutParams((int) (width * widthPct), (int) (height * heightPct), contentLayout.d());
            // A single margin from c(), converted from dp to pixels, is applied to all four sides.
            int marginPx = AppLovinSdkUtils.dpToPx(b_3, contentLayout.c());
            contentParam.setMargins(marginPx, marginPx, marginPx, marginPx);
            d_3.addView(adContentView, contentParam);

            // A positive i() hides the content until i() seconds later (2 gives 2000 ms), when o.a
            // runs with g() as its duration; zero or less leaves the content visible from the
            // start with no delayed call.
            if (contentLayout.i() > 0) {
                adContentView.setVisibility(View.INVISIBLE);

                final long startDelayMs = Utils.secondsToMillisLong(contentLayout.i());
                final long durationMs = contentLayout.g();

                AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
                    public void run() {
                        o.a(adContentView, durationMs, null);
                    }
                }, startDelayMs);
            }

            // Independently, a positive j() schedules o.b after j() seconds with h() as its
            // duration; both delays count from this call, not from each other.
            if (contentLayout.j() > 0) {
                final long startDelayMs = Utils.secondsToMillisLong(contentLayout.j());
                final long durationMs = contentLayout.h();

                AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
                    public void run() {
                        o.b(adContentView, durationMs, null);
                    }
                }, startDelayMs);
            }
        }

        if(snippetButton != null)
        {
            // The button is always pinned to the top; c.X() selects the left corner, otherwise the
            // right, and the gravity goes with c.S() to the three-argument a(...).
            int gravity = Gravity.TOP;
            if(c.X())
                gravity |= Gravity.LEFT;
            else
                gravity |= Gravity.RIGHT;
            a(c.S(), gravity, snippetButton);
        }
        if (closeButton != null) {
            // Close button size, margin and gravity all come from settings read via this.a.a; size
            // and margin are converted from dp to pixels, while the gravity value is used as read.
            int closeSize = AppLovinSdkUtils.dpToPx(b_3, this.a.a(com.applovin.impl.sdk.c.b.cy).intValue());
            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize, this.a.a(com.applovin.impl.sdk.c.b.cA).intValue());

            int closeMarginPx = AppLovinSdkUtils.dpToPx(b_3, this.a.a(com.applovin.impl.sdk.c.b.cz).intValue());
            closeParams.setMargins(closeMarginPx, closeMarginPx, closeMarginPx, closeMarginPx);

            d_3.addView(closeButton, closeParams);
        }

        if (adLabelView != null) {
            d_3.addView(adLabelView, e_3);
        }

        if (durationProgress != null) {
            // The bar is a fixed 20 px tall across the full width, and its bottom margin from the
            // cD setting is applied as read, with no dp conversion.
            FrameLayout.LayoutParams progressLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20, Gravity.BOTTOM);

            int progressBottomMarginPx = this.a.a(com.applovin.impl.sdk.c.b.cD).intValue();
            progressLayoutParams.setMargins(0, 0, 0, progressBottomMarginPx);

            d_3.addView(durationProgress, progressLayoutParams);
        }

        // Attaching happens last, once every child is in d_3; with no parentView, d_3 replaces the
        // whole content view of b_3.
        if (parentView != null) {
            parentView.addView(d_3);
        } else {
            b_3.setContentView(d_3);
        }
    }

    public void a(com.applovin.impl.adview.m snippetButton, View overlayView) {
        overlayView.setVisibility(View.VISIBLE);
        com.applovin.impl.sdk.utils.b.a(d_3, overlayView);
        if(snippetButton != null) {
            int gravity = Gravity.TOP;
            // This uses the same top-corner placement as during setup, but the side now depends on
            // c.W().
            if (c.W())
                gravity |= Gravity.LEFT;
            else
                gravity |= Gravity.RIGHT;
            a(c.S(), gravity, snippetButton);
        }
    }
}
