package com.zaltavik.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.zaltavik.analysis.sdk.api.ALYSDK;
import com.zaltavik.analysis.sdk.api.InitCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AnalyticsService;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void initRegistersAndGivesUserId() throws Exception {
        AnalyticsService.start();
        final List<String> calls = new CopyOnWriteArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        ALYAnalysis.init(app, "app-1", "ch", new ALYAnalysis.TasdkinitializdListener() {
            @Override
            public void onSuccess(String userId) {
                calls.add("ok:" + userId);
            }

            @Override
            public void onFail(String message) {
                calls.add("fail:" + message);
            }
        });
        long end = System.currentTimeMillis() + 20000;
        while (calls.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals("ok:user-1", calls.get(0));
        assertTrue(ALYSDK.isSdkReady());
    }
}
