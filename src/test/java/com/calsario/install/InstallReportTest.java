package com.calsario.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.calsario.channel.InstallReferrerHelper;
import com.zaltavik.analysis.core.SdkCore;
import com.zaltavik.analysis.report.Endpoints;
import com.zaltavik.analysis.utils.AppUtils;
import com.zaltavik.analysis.utils.prefs.SharedPrefsHelper;
import com.zaltavik.sdk.ALYAnalysis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import testsupport.Poll;
import standin.AnalyticsService;
import standin.StandInServer;

/** The install report from init with no stored referrer and no promotion, on a device without Play Store. */
@RunWith(RobolectricTestRunner.class)
public class InstallReportTest {

    @Test
    public void initSendsNoPromoInstallReportOnce() throws Exception {
        // The service runs before init, so the report can be received.
        AnalyticsService.start();
        ALYAnalysis.init(RuntimeEnvironment.getApplication(), "app-organic", "ch-1");
        Poll.until(() -> installReports().size() == 1);
        StandInServer.Request sent = installReports().get(0);
        assertEquals("POST /install", sent.method + " " + sent.path);
        Map<String, String> params = StandInServer.form(sent.bodyText());
        assertEquals("app-organic", params.get("pdt_id"));
        assertEquals(SdkCore.getInstance().getConfig().userId, params.get("user_id"));
        assertEquals("no_promo", params.get("referrer_source"));
        assertEquals("no_promo", params.get("channel_type"));
        // The first attempt counts as 1.
        assertEquals("1", params.get("install_count"));
        // Init has set up the preferences, so this reads the same stored open id the report sent.
        assertEquals(AppUtils.getOpenId(), params.get("open_id"));
        assertFalse(params.containsKey("promo_key") || params.containsKey("encrypted_promo"));
        // no Play Store: the referrer connection failed, nothing was read, and init went on
        assertFalse(params.containsKey("install_referrer"));
        // Set once the report has gone through.
        assertTrue(SharedPrefsHelper.getBoolean(Endpoints.INSTALL_REPORT_KEY));

        // a second attempt finds the report sent and sends nothing
        InstallReferrerHelper.sendInstallReferrer();
        // Lets any send still in flight finish before the count.
        Poll.drainSdk();
        assertEquals(1, installReports().size());
    }

    /**
     * Shared with the other install tests. Filtering on the host keeps only install reports.
     */
    static List<StandInServer.Request> installReports() {
        return StandInServer.start().received(AnalyticsService.INSTALL_HOST);
    }
}
