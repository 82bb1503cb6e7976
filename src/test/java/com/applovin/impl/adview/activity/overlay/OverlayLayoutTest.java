package com.applovin.impl.adview.activity.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.applovin.adview.AppLovinAdView;
import com.applovin.impl.adview.t;
import com.applovin.impl.sdk.ad.e;
import com.applovin.impl.sdk.c.b;
import com.applovin.impl.sdk.m;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Screen 1080x1920 px at density 3. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class OverlayLayoutTest {
    /**
     * Shorthands that keep the expected-parameter rows short.
     */
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    private Activity activity;
    private final e ad = new e();
    private final m sdk = new m();
    private ImageView close;
    private com.applovin.impl.adview.m snippet;
    private t content;
    private com.applovin.impl.adview.a label;
    private ProgressBar progress;
    private View overlay;
    private AppLovinAdView adView;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the content view exists before layOut(null) is
        // called.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ad.position = e.d.TOP;
        ad.snippetSizeDp = 40;
        ad.layout.widthPercent = 33;
        ad.layout.heightPercent = 25;
        ad.layout.marginDp = 4;
        sdk.settings.put(b.cy, 30);
        sdk.settings.put(b.cz, 5);
        sdk.settings.put(b.cA, Gravity.TOP | Gravity.RIGHT);
        sdk.settings.put(b.cD, 7);
    }

    /**
     * Builds fresh views on every call, so nothing from an earlier run stays in the new container.
     * A null parent makes the tests expect the activity's content view.
     */
    private c layOut(ViewGroup parent) {
        close = new ImageView(activity);
        snippet = new com.applovin.impl.adview.m(activity);
        content = new t(activity);
        label = new com.applovin.impl.adview.a(activity);
        progress = new ProgressBar(activity);
        overlay = new View(activity);
        adView = new AppLovinAdView(activity);
        c layout = new c(ad, activity, sdk);
        layout.a(close, snippet, content, label, progress, overlay, adView, parent);
        return layout;
    }

    @Test
    public void positionSetsOverlayParamsAndBlockingSetsOrder() {
        // Looked up by position.ordinal(), so these rows must follow the order in which the
        // positions are declared.
        int[][] overlayParams = {{MATCH, WRAP, Gravity.TOP}, {MATCH, WRAP, Gravity.BOTTOM},
                {WRAP, MATCH, Gravity.LEFT}, {WRAP, MATCH, Gravity.RIGHT}};
        for (e.d position : new e.d[]{e.d.TOP, e.d.BOTTOM, e.d.LEFT, e.d.RIGHT}) {
            for (boolean blocking : new boolean[]{true, false}) {
                ad.position = position;
                ad.blocking = blocking;
                c layout = layOut(null);
                assertParams(overlayParams[position.ordinal()], overlay);
                ViewGroup box = layout.d_3;
                if (blocking) {
                    // The blocker is the only child layOut did not create, so it is reached by its
                    // index.
                    View blocker = box.getChildAt(1);
                    assertChildren(box, adView, blocker, overlay, content, snippet, close, label, progress);
                    // Alpha 254: almost opaque black.
                    assertEquals(Color.argb(254, 0, 0, 0), ((ColorDrawable) blocker.getBackground()).getColor());
                    // True means it takes the touch, so the views under it never get it.
                    assertTrue(blocker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
                    assertEquals(View.VISIBLE, adView.getVisibility());
                } else {
                    // Without blocking, the overlay comes before the ad view, which stays
                    // invisible.
                    assertChildren(box, overlay, adView, content, snippet, close, label, progress);
                    assertEquals(View.INVISIBLE, adView.getVisibility());
                }
            }
        }
    }

    @Test
    public void sizesAndMarginsOnActivityAndOnParent() {
        ad.layout.fadeInDelaySeconds = 2;
        ad.layout.fadeInMs = 100;
        ad.layout.fadeOutDelaySeconds = 5;
        ad.layout.fadeOutMs = 100;
        c layout = layOut(null);
        ViewGroup activityContent = activity.findViewById(android.R.id.content);
        // With no parent, the container is the first child of the activity's content.
        assertSame(layout.d_3, activityContent.getChildAt(0));
        // 33% of 1080 and 25% of 1920, margin 4dp; snippet 40dp; close 30dp with 5dp margin;
        // progress 20px high with a 7px (not dp) bottom margin.
        assertParams(new int[]{356, 480, Gravity.CENTER, 12, 12, 12, 12}, content);
        // At density 3, 40 dp is 120 px, 30 dp is 90, 5 dp is 15 and 4 dp is 12. The content's 356
        // is 1080 × 0.33 = 356.4, cut down.
        assertParams(new int[]{120, 120, Gravity.TOP | Gravity.RIGHT}, snippet);
        assertParams(new int[]{90, 90, Gravity.TOP | Gravity.RIGHT, 15, 15, 15, 15}, close);
        assertParams(new int[]{MATCH, MATCH}, label);
        assertParams(new int[]{MATCH, 20, Gravity.BOTTOM, 0, 0, 0, 7}, progress);

        // Hidden at once, shown after 2 s, faded out from 5 s.
        assertEquals(View.INVISIBLE, content.getVisibility());
        // idleFor adds up: the clock reads 1.0 s, then 2.5 s, then 5.5 s. That is before the 2 s
        // delay, past it plus the 100 ms fade, and past 5 s plus the fade.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.INVISIBLE, content.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, content.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.INVISIBLE, content.getVisibility());

        FrameLayout parent = new FrameLayout(activity);
        // Sizes follow the parent here: 33% of 600 is 198 and 25% of 400 is 100.
        parent.layout(0, 0, 600, 400);
        layout = layOut(parent);
        assertSame(parent, layout.d_3.getParent());
        assertParams(new int[]{198, 100, Gravity.CENTER, 12, 12, 12, 12}, content);
    }

    @Test
    public void secondCallShowsOverlayAndMovesSnippet() {
        // The snippet starts on the left; after the second call it is expected on the right.
        ad.snippetLeft = true;
        ad.snippetLeftWhenShown = false;
        c layout = layOut(null);
        // Hidden here, so the check below shows that the second call makes it visible.
        overlay.setVisibility(View.GONE);
        assertParams(new int[]{120, 120, Gravity.TOP | Gravity.LEFT}, snippet);

        layout.a(snippet, overlay);

        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertSame(layout.d_3, overlay.getParent());
        assertSame(layout.d_3, snippet.getParent());
        assertParams(new int[]{120, 120, Gravity.TOP | Gravity.RIGHT}, snippet);
    }

    /** {width, height[, gravity[, left, top, right, bottom margins]]}. */
    private static void assertParams(int[] expected, View view) {
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) view.getLayoutParams();
        int[] actual = {p.width, p.height, p.gravity, p.leftMargin, p.topMargin, p.rightMargin, p.bottomMargin};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("param " + i, expected[i], actual[i]);
        }
    }

    private static void assertChildren(ViewGroup group, View... children) {
        // Checking the count first makes extra children fail too.
        assertEquals(children.length, group.getChildCount());
        for (int i = 0; i < children.length; i++) {
            assertSame("child " + i, children[i], group.getChildAt(i));
        }
    }
}
