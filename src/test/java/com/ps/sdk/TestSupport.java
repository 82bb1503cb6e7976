package com.ps.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.ps.sdk.callback.LoadPrivacyDialogCallBack;
import com.ps.sdk.callback.PrivacyDataCallBack;
import com.ps.sdk.callback.PrivacySendCallBack;
import com.ps.sdk.entity.PrivacyAuthorizationResult;
import com.ps.sdk.entity.PrivacyData;
import com.ps.sdk.entity.PrivacyDialogEntity;
import com.ps.sdk.request.HttpCallback;
import com.ps.sdk.tools.error.PrivacyAuthorizationException;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ConsentService;
import standin.StandInServer;

/**
 * The consent stand-in, a wait loop for the SDK's worker threads, the age check's date entry and one
 * recorder for every callback.
 */
final class TestSupport {

    static final String HOST = ConsentService.HOST;
    /**
     * Set once per run, so a test that registers another handler for HOST must put ConsentService
     * back.
     */
    private static boolean registered;

    static synchronized StandInServer server() throws Exception {
        StandInServer server = StandInServer.start();
        if (!registered) {
            server.register(HOST, new ConsentService());
            registered = true;
        }
        return server;
    }

    /** Runs the main looper until done holds, for up to 15 s. */
    static void await(BooleanSupplier done) {
        // 300 passes of 50 ms give the 15 s limit; each pass runs what worker threads posted to
        // the main looper.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checks once more so that a condition met on the last pass still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Confirms a birth date years ago in the age-check dialog. */
    static void pickBirthDate(int years) {
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's box holds the DatePicker as child 0 and the confirm button as child 1.
        ViewGroup box = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        Calendar birth = Calendar.getInstance();
        // 0 years gives today's date.
        birth.add(Calendar.YEAR, -years);
        ((DatePicker) box.getChildAt(0)).updateDate(birth.get(Calendar.YEAR), birth.get(Calendar.MONTH),
                birth.get(Calendar.DAY_OF_MONTH));
        box.getChildAt(1).performClick();
    }

    /** Records what each callback gets: "ok", "fail: msg", data, body, HTTP code, result or exception. */
    static class Result implements PrivacySendCallBack, LoadPrivacyDialogCallBack, PrivacyDataCallBack,
            HttpCallback<String>, PSSDK.RequestPrivacyAuthorizationCallBack {
        /**
         * Callbacks arrive on worker threads while the test thread reads the list.
         */
        final List<Object> values = Collections.synchronizedList(new ArrayList<>());

        @SuppressWarnings("unchecked")
        <T> T await() {
            TestSupport.await(() -> !values.isEmpty());
            // Only the first value is returned; anything recorded later stays in values.
            return (T) values.get(0);
        }

        public void onSuccess() { values.add("ok"); }
        public void onFail(String error) { values.add("fail: " + error); }
        public void onSuccess(PrivacyData data, PrivacyDialogEntity dialog) { values.add(data); }
        public void onResponseSuccess(String body) { values.add(body); }
        /**
         * Only the HTTP code is kept; the exception is dropped.
         */
        public void onResponedFail(Throwable e, int code) { values.add(code); }
        public void onRequestSuccess(PrivacyAuthorizationResult result) { values.add(result); }
        public void onRequestFail(PrivacyAuthorizationException e) { values.add(e); }
    }
}
