package com.zaltavik.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zaltavik.analysis.basicdata.abtest.UserAbTestDataListener;
import com.zaltavik.analysis.basicdata.conversion.AFConversionDataResultListener;
import com.zaltavik.analysis.basicdata.payuserlayer.PayUserLayerDataListener;
import com.zaltavik.analysis.basicdata.payuserlayer.PayUserLayerRequest;
import com.zaltavik.analysis.basicdata.request.AfidRequest;
import com.zaltavik.analysis.basicdata.useradlayer.UserAdLayerDataListener;
import com.zaltavik.analysis.basicdata.userdllayer.UserDlLayerDataListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AnalyticsService;
import standin.StandInServer;
import testsupport.Poll;

/**
 * The remote-data calls after init: each request carries the user id as token, and its listener
 * gets the server's answer or, once the retries are spent, the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteDataTest {

    /**
     * Started once for the whole class, so its received lists keep the requests of every test that
     * ran before; tests compare against counts taken first.
     */
    private static final StandInServer server = StandInServer.start();

    /** What a conversion and a deep-link call made right after init, before the user id, are told. */
    private static final Answers early = new Answers();

    /**
     * Synchronized and guarded by the user id, so the SDK is set up once and later calls return
     * straight away.
     */
    private static synchronized void init() throws Exception {
        AnalyticsService.start();
        if (ALYAnalysis.getUserId() == null) {
            // the stand-in's lock holds the registration answer while the two calls build their params
            synchronized (server) {
                ALYAnalysis.init(RuntimeEnvironment.getApplication(), "app-7", "ch");
                // These two calls go out before the user id exists; their answers land in early
                // and are checked by callsMadeBeforeTheUserIdArrivesCarryItAsToken.
                ALYAnalysis.getConversionData(Collections.singletonMap("media_source", (Object) "early"), early);
                ALYAnalysis.getDLData("early-key", early);
                // The 300 ms under the lock lets both calls build their params with no user id
                // yet. A shorter wait may let the id arrive first, and the early test would then
                // not cover the case it is named for.
                Thread.sleep(300);
            }
            assertTrue(Poll.until(() -> ALYAnalysis.getUserId() != null));
        }
    }

    /** Records what a listener is told, as "ok " + data or "fail " + message. */
    private static class Answers implements AFConversionDataResultListener, UserDlLayerDataListener,
            PayUserLayerDataListener, UserAdLayerDataListener, UserAbTestDataListener {
        final List<String> answers = new CopyOnWriteArrayList<>();

        @Override
        public void onSuccess(String data) {
            answers.add("ok " + data);
        }

        @Override
        public void onFail(String message) {
            answers.add("fail " + message);
        }

        /**
         * Waits for exactly count answers, so each call must be awaited before the next one is
         * made. An extra answer means size never equals count and the poll fails.
         */
        JSONObject data(int count) throws Exception {
            assertTrue(Poll.until(() -> answers.size() == count));
            String answer = answers.get(count - 1);
            assertTrue(answer, answer.startsWith("ok "));
            // Skips the "ok " prefix, so the rest can be parsed as the server's JSON reply.
            return new JSONObject(answer.substring(3)).getJSONObject("data");
        }
    }

    @Test
    public void conversionAndDeepLinkDataGoOutWithTheirBody() throws Exception {
        init();
        Map<String, Object> attribution = Collections.singletonMap("media_source", (Object) "fb");
        Answers answers = new Answers();
        ALYAnalysis.getConversionData(attribution, answers);
        JSONObject data = answers.data(1);
        assertEquals("user-1", data.getString("token"));
        assertEquals("app-7", data.getString("product_id"));
        assertEquals("fb", new JSONObject(data.getString("body")).getString("media_source"));

        // The string overload sends the string unchanged as body, while the map overload sends the
        // map as JSON.
        ALYAnalysis.getConversionData("https://game.example/link?x=1", answers);
        assertEquals("https://game.example/link?x=1", answers.data(2).getString("body"));
        ALYAnalysis.getDLData(attribution, answers);
        assertEquals("{\"media_source\":\"fb\"}", answers.data(3).getString("body"));
        ALYAnalysis.getDLData("dl-key", answers);
        assertEquals("dl-key", answers.data(4).getString("body"));
    }

    @Test
    public void callsMadeBeforeTheUserIdArrivesCarryItAsToken() throws Exception {
        init();
        assertTrue(Poll.until(() -> early.answers.size() == 2));
        for (String answer : early.answers) {
            assertTrue(answer, answer.startsWith("ok "));
            assertEquals(answer, "user-1", new JSONObject(answer.substring(3)).getJSONObject("data").optString("token"));
        }
        // This covers every conversionData request in the class, including later ones, so each
        // must carry the token.
        for (StandInServer.Request request : requests("/user/conversionData")) {
            assertEquals("user-1", request.param("token"));
        }
    }

    @Test
    public void signedLayersAndAbTestAnswer() throws Exception {
        init();
        Answers answers = new Answers();
        ALYAnalysis.getPayUserLayerData(answers);
        JSONObject pay = answers.data(1);
        assertEquals("PAY_USER_LAYER_OUT_V1", pay.getString("keys"));
        assertEquals("user-1", pay.getString("token"));
        ALYAnalysis.getUserAdLayerData(answers);
        assertEquals("ad_layer", answers.data(2).getString("keys"));
        ALYAnalysis.getUserABTestData(answers);
        JSONObject ab = answers.data(3);
        assertEquals("user-1", ab.getString("token"));
        // The first request to the AB host; this is the only test in the class that calls it.
        StandInServer.Request request = server.received(AnalyticsService.AB_HOST).get(0);
        assertEquals("ch", request.param("channel"));
        assertEquals("secure", request.headers.get("header_type"));
    }

    @Test
    public void aFailingServerEndsInOnFailOnceTheRetriesAreSpent() throws Exception {
        init();
        int before = server.received(AnalyticsService.FEATURE_HOST).size();
        // One failure for each try. If the call tried fewer times, the leftover failures would hit
        // the next request to this host.
        server.failNext(AnalyticsService.FEATURE_HOST, 4);
        Answers answers = new Answers();
        ALYAnalysis.getPayUserLayerData(answers);
        assertTrue(Poll.until(() -> answers.answers.size() == 1));
        // Once the retries are spent, the listener is told the last status as "code 500".
        assertEquals("fail code 500", answers.answers.get(0));
        // one try and three retries
        assertEquals(before + 4, server.received(AnalyticsService.FEATURE_HOST).size());
    }

    @Test
    public void afIdIsSentWhenItChangesAndFirebaseIdWhenGiven() throws Exception {
        init();
        // Other tests also post to /user/afId, so only requests after this count are looked at.
        int afIds = requests("/user/afId").size();
        ALYAnalysis.setAFId("af-1");
        // An empty id posts nothing, so the two calls add a single request.
        ALYAnalysis.setAFId("");
        assertTrue(Poll.until(() -> requests("/user/afId").size() == afIds + 1));
        assertEquals("af-1", requests("/user/afId").get(afIds).param("afid"));
        // Setting the same id again still posts, and that post carries pid but no afid.
        ALYAnalysis.setAFId("af-1");
        assertTrue(Poll.until(() -> requests("/user/afId").size() == afIds + 2));
        assertNull(requests("/user/afId").get(afIds + 1).param("afid"));
        assertEquals("app-7", requests("/user/afId").get(afIds + 1).param("pid"));

        // An empty firebase id posts nothing. Only this test posts firebaseId, so the count starts
        // at zero.
        ALYAnalysis.setFirebaseId("");
        ALYAnalysis.setFirebaseId("fb-1");
        assertTrue(Poll.until(() -> requests("/user/firebaseId").size() == 1));
        assertEquals("fb-1", requests("/user/firebaseId").get(0).param("firebaseId"));
        assertEquals("user-1", requests("/user/firebaseId").get(0).param("token"));
    }

    private static List<StandInServer.Request> requests(String path) {
        List<StandInServer.Request> list = new CopyOnWriteArrayList<>();
        for (StandInServer.Request request : server.received(AnalyticsService.USER_HOST)) {
            if (request.path.equals(path)) {
                list.add(request);
            }
        }
        return list;
    }

    @Test
    public void queryIsAppendedWithAmpersandWhenTheUrlHasOne() throws Exception {
        init();
        // The URL already has a query, so the params must be joined with & and not with a second
        // ?.
        new AfidRequest("af-2") {
            @Override
            public String getUrl() {
                return "https://a-sta.analytics-svc.example/user/afId?from=test";
            }
        }.startRequest();
        assertTrue(Poll.until(() -> {
            for (StandInServer.Request request : requests("/user/afId")) {
                if ("test".equals(request.param("from"))) {
                    return "af-2".equals(request.param("afid")) && !request.query.contains("?");
                }
            }
            return false;
        }));
    }

    @Test
    public void anAfIdThatNeverReachedTheServerIsSentAgain() throws Exception {
        init();
        int before = requests("/user/afId").size();
        // Every try of this af id fails, so it never reaches the server and the same id must be
        // posted again below.
        server.failNext(AnalyticsService.USER_HOST, 4);
        ALYAnalysis.setAFId("af-lost");
        assertTrue(Poll.until(() -> requests("/user/afId").size() == before + 4));
        Thread.sleep(300); // time for the last failure to come back
        ALYAnalysis.setAFId("af-lost");
        assertTrue(Poll.until(() -> requests("/user/afId").size() == before + 5));
        assertEquals("af-lost", requests("/user/afId").get(before + 4).param("afid"));
    }

    @Test
    public void aRequestWithoutParamsEnds() throws Exception {
        // No init is needed here. With null params the request must still stop counting as
        // running.
        PayUserLayerRequest request = new PayUserLayerRequest() {
            @Override
            public Map getParams() {
                return null;
            }
        };
        request.startRequest();
        assertTrue("the request still counts as running", Poll.until(() -> !request.isRunning()));
    }
}
