package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import com.ps.sdk.PSSDK;
import com.ps.sdk.entity.PrivacyAuthorizationResult;
import com.ps.sdk.tools.error.PrivacyAuthorizationException;
import com.ps.sdk.unity.PSSDKProxy;
import com.zaltavik.account.ALYLogin;
import com.zaltavik.analysis.basicdata.abtest.UserAbTestDataListener;
import com.zaltavik.ext.ALYLoginOuterListener;
import com.zaltavik.ext.ZFReporterOuterListener;
import com.zaltavik.sdk.ALYAnalysis;
import com.zaltavik.unity.UPTraceProxy;
import com.zaltavik.zflog.ZFLogReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.Callable;

import standin.AnalyticsService;
import standin.ConsentService;
import standin.StandInServer;

/**
 * Runs the library the way a game does, under Robolectric as the Android host, against the
 * stand-in servers, and prints what comes back: mvn -B -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    private static void print(String line) {
        System.out.println("[example] " + line);
    }

    /** Lets the SDKs' threads and the main looper run until done holds (20 s at most). */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static View find(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void run() throws Exception {
        AnalyticsService analytics = AnalyticsService.start();
        StandInServer server = StandInServer.start();
        server.register(ConsentService.HOST, new ConsentService());
        final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

        // the analytics SDK, started the way a Unity game starts it
        UPTraceProxy.initTrace("GameManager", "OnTrace", "demo-key", "google-play", 0);
        waitFor(() -> !game.mUnityPlayer.messages.isEmpty());
        print("user id: " + ALYAnalysis.getUserId());

        ALYAnalysis.log("level_start");
        ALYAnalysis.log("purchase", Collections.singletonMap("item", "sword"));
        UPTraceProxy.logKey("level_end");

        ALYAnalysis.getUserABTestData(new UserAbTestDataListener() {
            @Override
            public void onSuccess(String data) {
                print("A/B test data: " + data);
            }

            @Override
            public void onFail(String message) {
                print("A/B test data failed: " + message);
            }
        });

        ALYLogin.setLoginListener(new ALYLoginOuterListener() {
            @Override
            public void onSuccess(String type) {
                print("login reported: " + type);
            }

            @Override
            public void onFail(String type, String message) {
                print("login failed: " + type + " " + message);
            }
        });
        ALYLogin.guestLogin("player-1");

        ZFLogReport.setOuterListener(new ZFReporterOuterListener() {
            @Override
            public void onSuccess() {
                print("log report taken");
            }

            @Override
            public void onFail(String message) {
                print("log report failed: " + message);
            }
        });
        ZFLogReport.logReport("demo-key", "level-3", "player-1");

        // privacy consent: the age check, then the consent view, answered with Accept
        final PrivacyAuthorizationResult[] consent = new PrivacyAuthorizationResult[1];
        PSSDK.requestPrivacyAuthorization(game, "demo-game", "player-1", new PSSDK.RequestPrivacyAuthorizationCallBack() {
            @Override
            public void onRequestSuccess(PrivacyAuthorizationResult result) {
                consent[0] = result;
            }

            @Override
            public void onRequestFail(PrivacyAuthorizationException exception) {
                print("privacy request failed: " + exception.getErrorMessage());
            }
        });
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog ageCheck = ShadowDialog.getLatestDialog();
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -30);
        DatePicker picker = (DatePicker) ((ViewGroup) find(ageCheck.getWindow().getDecorView(), "OK").getParent()).getChildAt(0);
        picker.updateDate(birth.get(Calendar.YEAR), birth.get(Calendar.MONTH), birth.get(Calendar.DAY_OF_MONTH));
        find(ageCheck.getWindow().getDecorView(), "OK").performClick();
        waitFor(() -> find(game.getWindow().getDecorView(), "Accept") != null);
        find(game.getWindow().getDecorView(), "Accept").performClick();
        waitFor(() -> consent[0] != null && !server.received(ConsentService.HOST).isEmpty()
                && server.received(ConsentService.HOST).get(server.received(ConsentService.HOST).size() - 1).method.equals("POST"));
        print("privacy answer: " + consent[0]);

        // the privacy SDK from Unity: the stored answer comes back through UnitySendMessage
        PSSDKProxy.requestAuth("demo-game", "player-1", "PrivacyManager", "OnPrivacy");
        waitFor(() -> game.mUnityPlayer.messages.size() >= 2 && analytics.events().size() >= 4
                && !server.received(AnalyticsService.LOGIN_HOST).isEmpty()
                && !server.received(AnalyticsService.REPORT_HOST).isEmpty());

        print("events the log server got: " + analytics.events());
        print("logins the account server got: " + server.received(AnalyticsService.LOGIN_HOST).size());
        print("reports the report server got: " + server.received(AnalyticsService.REPORT_HOST).size());
        StandInServer.Request decision = server.received(ConsentService.HOST).get(server.received(ConsentService.HOST).size() - 1);
        print("decision the consent server got: " + decision.method + " " + decision.path + " " + decision.bodyText());
        for (String[] message : game.mUnityPlayer.messages) {
            print("UnitySendMessage(" + message[0] + ", " + message[1] + ", " + message[2] + ")");
        }
    }
}
