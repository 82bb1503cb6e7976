package com.calsario.install;

import static com.calsario.install.InstallReportTest.installReports;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zaltavik.analysis.report.Endpoints;
import com.zaltavik.analysis.utils.prefs.SharedPrefsHelper;
import com.zaltavik.sdk.ALYAnalysis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Poll;
import standin.AnalyticsService;

/** Init with an empty app key: the install report lacks its product id and is not sent. */
@RunWith(RobolectricTestRunner.class)
public class InstallNoProductTest {

    @Test
    public void emptyAppKeySendsNoInstallReport() throws Exception {
        // The service runs before init, so a report would have somewhere to go.
        AnalyticsService.start();
        ALYAnalysis.init(RuntimeEnvironment.getApplication(), "", "ch-3");
        // the report was tried (its try counter went up) and that try has finished
        Poll.until(() -> SharedPrefsHelper.getInt("install") == 1);
        // Lets any send still in flight arrive before the count is taken.
        Poll.drainSdk();
        assertEquals(0, installReports().size());
        // The sent flag stays unset.
        assertFalse(SharedPrefsHelper.getBoolean(Endpoints.INSTALL_REPORT_KEY));
    }
}
