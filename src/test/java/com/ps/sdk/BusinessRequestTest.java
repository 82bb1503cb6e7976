package com.ps.sdk;

import static com.ps.sdk.TestSupport.HOST;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ps.sdk.base.PSSDKErrors;
import com.ps.sdk.business.BusinessRequest;
import com.ps.sdk.entity.PrivacyAuthorizationResult;
import com.ps.sdk.entity.PrivacyData;
import com.ps.sdk.entity.PrivacyDialogEntity;
import com.ps.sdk.privacy.AccessPrivacyInfoRequest;
import com.ps.sdk.request.HttpDnsManager;
import com.ps.sdk.request.HttpRequest;
import com.ps.sdk.userdata.GlobalData;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.ConsentService;
import standin.StandInServer;

/** The consent server calls, the upload and the error messages. */
@RunWith(RobolectricTestRunner.class)
public class BusinessRequestTest {

    private StandInServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The server outlives each test, and TestSupport registers the consent handler on it only
        // once per run.
        server = TestSupport.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The BusinessRequest and AccessPrivacyInfoRequest calls below take no context, product or
        // gamer id, so these must be set first.
        GlobalData.cacheContext(activity);
        GlobalData.setProductId("demo-game");
        GlobalData.setGamerId("player 1");
    }

    @Test
    public void savedResultIsReadBack() {
        TestSupport.Result saved = new TestSupport.Result();
        AccessPrivacyInfoRequest.saveConfigToServer(new PrivacyAuthorizationResult("gdpr",
                PrivacyAuthorizationStatus.PrivacyAuthorizationStatusDetermined,
                PrivacyCollectionStatus.PrivacyCollectionStatusAuthorized,
                PrivacyShareStatus.PrivacySharingStatusDenied), saved);
        assertEquals("ok", saved.await());

        TestSupport.Result read = new TestSupport.Result();
        AccessPrivacyInfoRequest.getConfigFromServer(read);
        PrivacyData data = read.await();
        assertEquals("gdpr", data.getSource());
        // The saved result carries no age, so 16 is the age the consent server itself reports.
        assertEquals(16, data.getAge());
        assertEquals(PrivacyCollectionStatus.PrivacyCollectionStatusAuthorized, data.getCollection());
        assertEquals(PrivacyShareStatus.PrivacySharingStatusDenied, data.getSharing());
    }

    @Test
    public void dialogDataIsLoaded() {
        TestSupport.Result loaded = new TestSupport.Result();
        BusinessRequest.getPrivacyDialogData(loaded);
        assertEquals("ok", loaded.await());
        PrivacyDialogEntity entity = GlobalData.getDialogEntity();
        assertEquals("Your privacy", entity.getTitle());
        assertEquals("sharing", entity.getItems().get(1).getId());
        assertEquals("Data sharing", entity.getItems().get(1).getTitle());
    }

    @Test
    public void failuresReachOnFailWithTheCode() {
        // Only the next request to HOST fails, and onFail gets a message that ends in the HTTP
        // code.
        server.failNext(HOST, 1);
        TestSupport.Result failed = new TestSupport.Result();
        BusinessRequest.getPrivacyData(failed);
        assertTrue((String) failed.await(), ((String) failed.await()).endsWith("code :500"));

        // A product the server does not know is answered with 404 and the message "no such
        // product".
        GlobalData.setProductId("unknown-game");
        TestSupport.Result unknown = new TestSupport.Result();
        BusinessRequest.getPrivacyData(unknown);
        assertEquals("fail: no such product code 404", unknown.await());
    }

    /** A consent server that answers ok without any data. */
    @Test
    public void okAnswerWithoutDataReachesOnFail() throws Exception {
        // A 200 answer with no data is reported as a JSON parse error, not as success.
        server.register(HOST, request -> new StandInServer.Response(200, "{\"status\":200,\"message\":\"ok\"}"));
        try {
            TestSupport.Result result = new TestSupport.Result();
            BusinessRequest.getPrivacyData(result);
            assertEquals("fail: " + activity.getString(R.string.pssdk_error_json_parse), result.await());
        } finally {
            // The handler replaced above stays on the shared server, so the normal one must be put
            // back even when the test fails.
            server.register(HOST, new ConsentService());
        }
    }

    /** A host that does not resolve is tried again at the address an HttpDns server gives for it. */
    @Test
    public void postRetriedThroughHttpDnsKeepsItsBody() throws Exception {
        List<String> received = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system pick a free port.
        HttpServer local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/", exchange -> {
            received.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            // Requests to /dns get a list of addresses that maps the host to loopback; every other
            // path gets the ok answer.
            byte[] answer = (exchange.getRequestURI().getPath().equals("/dns") ? "{\"ips\":[\"127.0.0.1\"]}"
                    : "{\"status\":200,\"message\":\"ok\"}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        local.start();
        int port = local.getAddress().getPort();
        // The .invalid top-level domain never resolves, so the request can only succeed through
        // the HttpDns mapping.
        HttpDnsManager.addDnsMappingServers("http://127.0.0.1:" + port + "/dns", "unresolved.invalid");

        TestSupport.Result result = new TestSupport.Result();
        HttpRequest.requestHttpByPost("http://unresolved.invalid:" + port + "/v2/popup/demo-game/0/p",
                "{\"source\":\"gdpr\"}", result);
        assertEquals("{\"status\":200,\"message\":\"ok\"}", result.await());
        local.stop(0);
        // First the address lookup, a GET with an empty body, then the POST, which still carries
        // its body after the retry.
        assertEquals(Arrays.asList("GET ", "POST {\"source\":\"gdpr\"}"), received);
    }

    @Test
    public void uploadSendsTheFiles() throws Exception {
        File first = File.createTempFile("first", ".log");
        File second = File.createTempFile("second", ".log");
        Files.write(first.toPath(), "first file bytes".getBytes("UTF-8"));
        Files.write(second.toPath(), "second file bytes".getBytes("UTF-8"));
        // Requests left by earlier tests are dropped, so the last one received can only be the
        // upload.
        server.clearReceived();

        TestSupport.Result uploaded = new TestSupport.Result();
        HttpRequest.requestUploadByPost("https://" + HOST + "/v2/upload", null,
                Arrays.asList(first.getPath(), second.getPath()), uploaded);
        assertTrue(((String) uploaded.await()).contains("\"ok\""));

        List<StandInServer.Request> received = server.received(HOST);
        StandInServer.Request upload = received.get(received.size() - 1);
        assertEquals("/v2/upload", upload.path);
        assertTrue(upload.headers.get("content-type").startsWith("multipart/form-data"));
        assertTrue(upload.bodyText().contains("first file bytes"));
        assertTrue(upload.bodyText().contains("second file bytes"));
    }

    @Test
    public void errorCodesGiveTheirMessages() {
        // Codes and strings pair up by index, so both arrays must keep the same order and length.
        int[] codes = {401, -100, -102, -104, 400, 429};
        int[] strings = {R.string.pssdk_error_unaccess_request, R.string.pssdk_error_json_parse,
                R.string.pssdk_error_rqeuest_timeout, R.string.pssdk_error_nonetwork_internal_error,
                R.string.pssdk_error_request_params_incorrect, R.string.pssdk_error_over_limit};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(activity.getString(strings[i]), PSSDKErrors.getErrorMessage(activity, codes[i]));
        }
        // A code with no message of its own comes back as its number in text.
        assertEquals("500", PSSDKErrors.getErrorMessage(activity, 500));
    }
}
