package com.zaltavik.analysis.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GaidProviderTest {

    /** Off the main thread, as callers must; the device has no Play services. */
    @Test
    public void noPlayServicesGivesEmptyId() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // The one-slot array carries the result back from the thread.
        final String[] gaid = new String[1];
        Thread thread = new Thread(new Runnable() {
            public void run() {
                gaid[0] = GaidProvider.getGaid(context);
            }
        });
        thread.start();
        // The join waits at most 30 s. If it times out, gaid[0] stays null and the assert fails
        // instead of hanging.
        thread.join(30000);
        assertEquals("", gaid[0]);
    }
}
