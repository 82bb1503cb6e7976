package com.calsario.install;

import static com.calsario.install.InstallReportTest.installReports;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.zaltavik.analysis.core.SdkCore;
import com.zaltavik.analysis.utils.prefs.SharedPrefsHelper;
import com.zaltavik.sdk.ALYAnalysis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import testsupport.Poll;
import standin.AnalyticsService;
import standin.StandInServer;

/**
 * A promoted app (the startup configuration gives it a promo code), started with a stored referrer
 * and an empty channel. Both tests share this JVM's one SDK init.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallPromotionTest {

    /**
     * Static, so the second test reuses the report of the first init instead of initialising
     * again.
     */
    private static Map<String, String> report;

    /**
     * Synchronized with a null check, so init runs once, whichever test comes first.
     */
    private static synchronized Map<String, String> initOnce() throws Exception {
        if (report == null) {
            AnalyticsService.start().promote("app-promo", "PROMO-9");
            Application app = RuntimeEnvironment.getApplication();
            // Initialised ahead of the SDK, so the referrer is already stored when init reads it.
            SharedPrefsHelper.init(app);
            SharedPrefsHelper.putString("referrer_data", "utm_source=appsflyer&utm_medium=AppsFlyer&campaign=spring&encrypted_promo=P7");
            ALYAnalysis.init(app, "app-promo", "");
            // Waits for the one report and keeps its decoded form.
            Poll.until(() -> installReports().size() == 1);
            report = StandInServer.form(installReports().get(0).bodyText());
        }
        return report;
    }

    @Test
    public void storedReferrerReportAndPromotionReport() throws Exception {
        Map<String, String> params = initOnce();
        String userId = SdkCore.getInstance().getConfig().userId;
        assertEquals("PROMO-9", params.get("promo_code"));
        assertEquals("spring", params.get("campaign"));
        // The encrypted promo is the user id, "|" and the referrer's own encrypted_promo value.
        assertEquals(userId + "|P7", decrypt("encrypt_key", params.get("encrypted_promo")));
        // a promotion whose referrer has both appsflyer flags is type A
        assertEquals("type_a", params.get("referrer_source"));
        assertEquals("type_a", params.get("channel_type"));

        // Waits until a promotion event has reached the service.
        Poll.until(() -> AnalyticsService.start().events().toString().contains("promotion="));
        int promotions = 0;
        for (AnalyticsService.Event event : AnalyticsService.start().events()) {
            if (event.name.equals("promotion")) {
                promotions++;
                assertEquals(true, event.value.contains("promo_code:PROMO-9"));
            }
        }
        // Exactly one, although both tests call initOnce.
        assertEquals(1, promotions);
    }

    @Test
    public void referrerRules() throws Exception {
        initOnce();
        String userId = SdkCore.getInstance().getConfig().userId;
        // pairs split on & and =; parts with an empty key or value, or not exactly k=v, are dropped
        Map p = params("a=1&&b=&=c&d=e=f&g=2", null);
        assertEquals("1", p.get("a"));
        assertEquals("2", p.get("g"));
        assertFalse(p.containsKey("b") || p.containsKey("") || p.containsKey("d"));
        assertEquals("unkown", p.get("referrer_source"));
        assertEquals("no_promo", p.get("channel_type"));
        // the stored referrer is URL-decoded before it is split
        p = params("referrer_source%3Dads%26campaign%3Dc1", null);
        assertEquals("ads", p.get("referrer_source"));
        assertEquals("c1", p.get("campaign"));
        // channel type by the flags
        assertEquals("type_b", params("utm_source=appsflyer&utm_medium=cpc", "1").get("channel_type"));
        p = params("utm_source=appsflyer&utm_medium=appsflyer", null);
        assertEquals("no_promo", p.get("referrer_source"));
        assertEquals("no_promo", p.get("channel_type"));
        // no referrer, promotion APK without a default referrer: organic, with the encrypted promo code
        p = params(null, "1");
        assertEquals("organic", p.get("referrer_source"));
        assertEquals("type_b", p.get("channel_type"));
        assertEquals("PROMO-9", p.get("promo_key"));
        assertEquals(userId + "|PROMO-9", decrypt("encrypt_key", (String) p.get("encrypted_promo")));
    }

    /**
     * Both keys are overwritten before each run, null included, so no case sees the previous one's
     * values.
     */
    private static Map params(String referrer, String isPromotion) {
        SharedPrefsHelper.putString("referrer_data", referrer);
        SharedPrefsHelper.putString("is_promotion", isPromotion);
        return new InstallParamsCollector().getParams();
    }

    /** AES/ECB with the MD5 of key, Base64 input: what the report's receiver does. */
    private static String decrypt(String key, String data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), "UTF-8");
    }
}
