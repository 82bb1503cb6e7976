package com.telvovo.mylibrary;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ScreenUtilTest {

    /**
     * The framework's status_bar_height (24dp, 72px at xxhdpi) is found first, so it is the notch
     * height, scaled to a 750px-tall screen: 750 / 1920 * 72.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void notchHeightIsStatusBarHeightScaledTo750() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("28.125", ScreenUtil.getInstance().getLiuHaiHeight(activity));
    }
}
