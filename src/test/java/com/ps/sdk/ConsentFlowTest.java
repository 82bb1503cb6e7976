package com.ps.sdk;

import static com.ps.sdk.TestSupport.HOST;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.ps.sdk.business.BusinessRequest;
import com.ps.sdk.entity.PrivacyAuthorizationResult;
import com.ps.sdk.tools.SpHelper;
import com.ps.sdk.tools.error.PrivacyAuthorizationException;
import com.ps.sdk.unity.PSSDKProxy;
import com.ps.sdk.userdata.GlobalData;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import standin.StandInServer;
import testsupport.GameActivity;

/** PSSDK.requestPrivacyAuthorization from an Activity, and PSSDKProxy.requestAuth from a Unity game. */
@RunWith(RobolectricTestRunner.class)
public class ConsentFlowTest {

    private StandInServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Starts the request; the dialog and callbacks arrive later, so callers wait on the returned
     * Result.
     */
    private TestSupport.Result request(String pdtid, String gamerId) {
        TestSupport.Result result = new TestSupport.Result();
        PSSDK.requestPrivacyAuthorization(activity, pdtid, gamerId, result);
        return result;
    }

    /** The methods of the requests received for path, e.g. "GET POST". */
    private String requests(String path) {
        // For example, "GET POST" means one read and then one save of that gamer's consent.
        return server.received(HOST).stream().filter(r -> r.path.equals(path)).map(r -> r.method)
                .collect(Collectors.joining(" "));
    }

    /**
     * Every flow here ends determined under "gdpr"; only the two statuses vary.
     */
    private static void assertResult(Object result, PrivacyCollectionStatus collection, PrivacyShareStatus sharing) {
        PrivacyAuthorizationResult r = (PrivacyAuthorizationResult) result;
        assertEquals("gdpr", r.getPrivacyName());
        assertEquals(PrivacyAuthorizationStatus.PrivacyAuthorizationStatusDetermined, r.getAuthorizationStatus());
        assertEquals(collection, r.getCollectionStatus());
        assertEquals(sharing, r.getShareStatus());
    }

    @Test
    public void decisionHeldByServerIsReturnedWithoutDialog() {
        GlobalData.cacheContext(activity);
        GlobalData.setProductId("demo-game");
        GlobalData.setGamerId("returning");
        TestSupport.Result saved = new TestSupport.Result();
        // The decision is saved before the request, so the request reads it from the server, and
        // no dialog appears.
        BusinessRequest.savePrivacyResult2Sever(new PrivacyAuthorizationResult("gdpr",
                PrivacyAuthorizationStatus.PrivacyAuthorizationStatusDetermined,
                PrivacyCollectionStatus.PrivacyCollectionStatusDenied,
                PrivacyShareStatus.PrivacySharingStatusAuthorized), saved);
        assertEquals("ok", saved.await());

        assertResult(request("demo-game", "returning").await(),
                PrivacyCollectionStatus.PrivacyCollectionStatusDenied, PrivacyShareStatus.PrivacySharingStatusAuthorized);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tooYoungIsDenied() {
        // An age of 10 fails the age check, so both statuses are denied without the consent view.
        TestSupport.Result result = request("demo-game", "young");
        TestSupport.pickBirthDate(10);
        assertResult(result.await(),
                PrivacyCollectionStatus.PrivacyCollectionStatusDenied, PrivacyShareStatus.PrivacySharingStatusDenied);
    }

    @Test
    public void acceptAuthorizesAllIsSentAndCached() throws Exception {
        TestSupport.Result result = request("demo-game", "adult");
        TestSupport.pickBirthDate(30);
        activity.findViewById(R.id.pssdk_ad_btn_privacy_accept).performClick();
        assertResult(result.await(),
                PrivacyCollectionStatus.PrivacyCollectionStatusAuthorized, PrivacyShareStatus.PrivacySharingStatusAuthorized);

        String path = "/v2/popup/demo-game/0/adult";
        // The save may arrive after the callback, so this waits until both requests have come in.
        TestSupport.await(() -> requests(path).equals("GET POST"));
        StandInServer.Request post = server.received(HOST).stream()
                .filter(r -> r.path.equals(path) && r.method.equals("POST")).findFirst().get();
        // Comparing after a JSONObject round trip ignores whitespace in the body.
        assertEquals("{\"source\":\"gdpr\",\"items\":[{\"id\":\"collection\",\"value\":true},{\"id\":\"sharing\",\"value\":true}]}",
                new JSONObject(post.bodyText()).toString());

        // The cached result is delivered during the call, so values is read without waiting, and
        // no further request is made.
        TestSupport.Result cached = request("demo-game", "adult");
        assertResult(cached.values.get(0),
                PrivacyCollectionStatus.PrivacyCollectionStatusAuthorized, PrivacyShareStatus.PrivacySharingStatusAuthorized);
        assertEquals("GET POST", requests(path));
    }

    @Test
    @Config(qualifiers = "land")
    public void preferencesSaveTheCheckedItems() {
        TestSupport.Result result = request("demo-game", "chooser");
        TestSupport.pickBirthDate(30);
        activity.findViewById(R.id.pssdk_ad_btn_privacy_pref).performClick();
        ListView items = activity.findViewById(R.id.pssdk_privacy_items);
        // The rows are built after the click, so this waits until both are in the list.
        TestSupport.await(() -> items.getChildCount() == 2);
        // With only row 0 checked, collection is authorized and sharing is denied.
        items.getChildAt(0).findViewById(R.id.pssdk_item_ck).performClick();
        activity.findViewById(R.id.pssdk_ad_btn_privacy_accept).performClick();
        assertResult(result.await(),
                PrivacyCollectionStatus.PrivacyCollectionStatusAuthorized, PrivacyShareStatus.PrivacySharingStatusDenied);
    }

    @Test
    public void uncheckedDefaultStaysUncheckedWhenTheRowIsBuiltAgain() {
        TestSupport.Result result = request("default-on-game", "unchecker");
        TestSupport.pickBirthDate(30);
        activity.findViewById(R.id.pssdk_ad_btn_privacy_pref).performClick();
        ListView items = activity.findViewById(R.id.pssdk_privacy_items);
        TestSupport.await(() -> items.getChildCount() == 2);
        items.getChildAt(0).findViewById(R.id.pssdk_item_ck).performClick();
        // a list measured without a height limit, as in a scroll view, builds row 0 once more
        items.measure(View.MeasureSpec.makeMeasureSpec(items.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The choice from before the row was built again must still count here.
        activity.findViewById(R.id.pssdk_ad_btn_privacy_accept).performClick();
        assertResult(result.await(),
                PrivacyCollectionStatus.PrivacyCollectionStatusDenied, PrivacyShareStatus.PrivacySharingStatusDenied);
    }

    @Test
    public void badInputCallsNothing() throws Exception {
        // An empty product id and a null callback must each stop the request before anything is
        // sent or called.
        TestSupport.Result result = request("", "nobody");
        PSSDK.requestPrivacyAuthorization(activity, "demo-game", "nobody", null);
        // Gives any worker thread time to act, so the empty checks below are not passing only
        // because it is slow.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertTrue(result.values.isEmpty());
        assertEquals("", requests("/v2/popup/demo-game/0/nobody"));
    }

    @Test
    public void dialogWithoutItemsFails() {
        PrivacyAuthorizationException e = request("no-items-game", "someone").await();
        // A dialog with no items gives an error whose message starts with -10003.
        assertTrue(e.getErrorMessage(), e.getErrorMessage().startsWith("-10003"));
    }

    @Test
    public void noNetworkGivesTheNoNetworkMessage() {
        // With no active network the request fails with the no-network message.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PrivacyAuthorizationException e = request("demo-game", "offline").await();
        assertEquals(activity.getString(R.string.pssdk_error_nonetwork), e.getErrorMessage());
    }

    @Test
    public void proxyAnswersUnity() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // A stored result lets requestAuth answer during the call, so exactly one message is there
        // right after it.
        SpHelper.putPrivacyResult(game, new PrivacyAuthorizationResult("gdpr",
                PrivacyAuthorizationStatus.PrivacyAuthorizationStatusDetermined,
                PrivacyCollectionStatus.PrivacyCollectionStatusAuthorized,
                PrivacyShareStatus.PrivacySharingStatusDenied));
        // GameActivity publishes itself as UnityPlayer.currentActivity, which the proxy reads.
        assertSame(game, UnityPlayer.currentActivity);

        PSSDKProxy.requestAuth("demo-game", "unity player", "PrivacyObject", "OnPrivacy");
        List<String[]> messages = game.mUnityPlayer.messages;
        assertEquals(1, messages.size());
        assertEquals("PrivacyObject", messages.get(0)[0]);
        assertEquals("OnPrivacy", messages.get(0)[1]);
        JSONObject message = new JSONObject(messages.get(0)[2]);
        assertEquals(PSSDKProxy.Function_PSSDK_REQUESTPRIVACY_DATA_Success, message.getString("callbackMessageKeyFunctionName"));
        // Authorized is sent as 2 and Denied as 1.
        assertEquals("{\"privacyPolicy\":\"gdpr\",\"collectionStatus\":2,\"sharingStatus\":1}",
                new JSONObject(message.getString("callbackMessageKeyParameter")).toString());
    }
}
