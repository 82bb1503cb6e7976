package com.telvovo.mylibrary;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * xxhdpi is 3 px per dp, so the screen is 1080 × 1920 px, the 1920 used in the notch test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ScreenUtilTest {

    /** A screen without a notch has no notch height, though it has a status bar. */
    @Test
    public void plainScreenHasNoNotch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The height comes back as text.
        assertEquals("0", ScreenUtil.getInstance().getLiuHaiHeight(activity));
    }

    /**
     * On a notched screen that reports ro.miui.notch, the notch height is the framework's
     * status_bar_height (24dp, 72px at xxhdpi), scaled to a 750px-tall screen: 750 / 1920 * 72.
     */
    @Test
    public void notchHeightIsStatusBarHeightScaledTo750() {
        // Set before the Activity is built, so that it is there when the notch is checked.
        ShadowSystemProperties.override("ro.miui.notch", "1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("28.125", ScreenUtil.getInstance().getLiuHaiHeight(activity));
    }
}
