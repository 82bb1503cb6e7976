package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Stand-in for the analytics servers (user registration, startup configuration, event log,
 * remote data, A/B test, login and log-report endpoints), which cannot be reached from here. It is
 * not part of the SDK. Answers are computed from what each request carries: registration hands out
 * one user id per device id and keeps it; the log endpoint keeps every event record it receives;
 * the signed feature endpoints check the request's sign. Requests are recorded by
 * {@link StandInServer}; {@link StandInServer#failNext} makes a host fail for a while.
 */
public class AnalyticsService implements StandInServer.Service {

    public static final String LOG_HOST = "c-sta.analytics-svc.example";
    public static final String USER_HOST = "a-sta.analytics-svc.example";
    public static final String CONF_HOST = "i.analytics-svc.example";
    public static final String FEATURE_HOST = "feature-data.analytics-svc.example";
    public static final String AB_HOST = "ab-test.analytics-svc.example";
    public static final String INSTALL_HOST = "stat.collector.example";
    public static final String LOGIN_HOST = "account.example";
    public static final String REPORT_HOST = "ssl08.reports.example";

    /** The secret the SDK signs with (ValueLoader.SECRET_KEY) and its encryption key. */
    private static final String SECRET_KEY = "secret_key";
    private static final String ENCRYPT_KEY = "encrypt_key";

    /** One event record the log endpoint received. */
    public static class Event {
        public final String name;
        public final String value;
        public final String planId;

        Event(String name, String value, String planId) {
            this.name = name;
            this.value = value;
            this.planId = planId;
        }

        @Override
        public String toString() {
            return name + "=" + value;
        }
    }

    private static AnalyticsService instance;

    private final Map<String, String> userIds = new HashMap<>();
    private final Map<String, String> promoCodes = new HashMap<>();
    private final List<Event> events = new ArrayList<>();
    private final List<JSONObject> deviceInfos = new ArrayList<>();

    /** Starts the stand-in server once and routes the analytics hosts here. */
    public static synchronized AnalyticsService start() {
        if (instance == null) {
            instance = new AnalyticsService();
            StandInServer server = StandInServer.start();
            for (String host : new String[]{LOG_HOST, USER_HOST, CONF_HOST, FEATURE_HOST, AB_HOST,
                    INSTALL_HOST, LOGIN_HOST, REPORT_HOST}) {
                server.register(host, instance);
            }
        }
        return instance;
    }

    /** The startup configuration gives apps started with appKey this promotion code. */
    public synchronized void promote(String appKey, String promoCode) {
        promoCodes.put(appKey, promoCode);
    }

    /** Event records received so far, oldest first. */
    public synchronized List<Event> events() {
        return new ArrayList<>(events);
    }

    /** The decrypted device info of each registration, oldest first. */
    public synchronized List<JSONObject> deviceInfos() {
        return new ArrayList<>(deviceInfos);
    }

    @Override
    public synchronized StandInServer.Response handle(StandInServer.Request request) throws Exception {
        Map<String, String> query = StandInServer.form(request.query);
        String path = request.path;
        switch (request.host) {
            case LOG_HOST:
                return log(request);
            case USER_HOST:
                if (path.equals("/userRegister")) {
                    return register(StandInServer.form(request.bodyText()));
                }
                if (path.equals("/user/conversionData")) {
                    return data(new JSONObject().put("token", query.get("token"))
                            .put("product_id", query.get("product_id")).put("body", request.bodyText()));
                }
                return ok(); // firebaseId and afId are only kept
            case CONF_HOST:
                String promoCode = promoCodes.get(query.get("app_key"));
                return data(new JSONObject().put("promotion", promoCode == null ? "0" : "1")
                        .put("promo_code", promoCode == null ? "" : promoCode));
            case FEATURE_HOST:
                if (!signed(query)) {
                    return new StandInServer.Response(200, "{\"code\":401,\"message\":\"bad sign\"}");
                }
                return data(new JSONObject().put("token", query.get("token"))
                        .put("layer", Math.abs(query.get("token").hashCode()) % 4)
                        .put("keys", query.containsKey("ubt_keys") ? query.get("ubt_keys") : "ad_layer"));
            case AB_HOST:
                return data(new JSONObject().put("token", query.get("token"))
                        .put("group", Math.abs(query.get("token").hashCode()) % 2 == 0 ? "A" : "B"));
            case LOGIN_HOST:
                if (query.get("account_id") == null || query.get("account_id").isEmpty()) {
                    return new StandInServer.Response(200, "{\"code\":400,\"message\":\"no account id\"}");
                }
                return new StandInServer.Response(200, new JSONObject().put("code", 200).put("message", "success")
                        .put("login_type", query.get("login_type")).toString());
            case REPORT_HOST:
                return new StandInServer.Response(200, "{\"code\":200,\"message\":\"ok\"}");
            default:
                return ok(); // install reports are only kept
        }
    }

    /**
     * Keeps each "version\u0001plan\u0001time\u0001name\u0001value\u0001tip\u0001device;" record.
     * A body sent as gzip is unpacked first; one that is not gzip fails the request.
     */
    private StandInServer.Response log(StandInServer.Request request) throws Exception {
        String body = request.bodyText();
        if ("gzip".equals(request.headers.get("content-encoding"))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(request.body));
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            body = out.toString("UTF-8");
        }
        for (String record : body.split(";")) {
            String[] fields = record.split("\u0001", -1);
            if (fields.length >= 5) {
                events.add(new Event(fields[3], URLDecoder.decode(fields[4], "UTF-8"), fields[1]));
            }
        }
        return new StandInServer.Response(200, "{\"content\":\"ok\"}");
    }

    private StandInServer.Response register(Map<String, String> form) throws Exception {
        String deviceId = form.get("device_id");
        if (deviceId == null || deviceId.isEmpty()) {
            return new StandInServer.Response(200, "{\"code\":400,\"message\":\"no device id\"}");
        }
        if (form.get("device_info") != null) {
            deviceInfos.add(new JSONObject(decrypt(form.get("device_info"))));
        }
        String userId = userIds.get(deviceId);
        if (userId == null) {
            userId = "user-" + (userIds.size() + 1);
            userIds.put(deviceId, userId);
        }
        return data(new JSONObject().put("user_id", userId).put("sdk_token", md5(userId)).put("user_id_type", 0));
    }

    /**
     * The sign must be the upper-case MD5 of the sorted params with secret_key appended; the
     * request base adds device_id after signing, so it is not covered.
     */
    private static boolean signed(Map<String, String> query) throws Exception {
        Map<String, String> sorted = new TreeMap<>(query);
        String sign = sorted.remove("sign");
        sorted.remove("device_id");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append("secret_key=").append(SECRET_KEY);
        return md5(text.toString()).toUpperCase().equals(sign);
    }

    private static String decrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5")
                .digest(ENCRYPT_KEY.getBytes("UTF-8")), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), "UTF-8");
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static StandInServer.Response data(JSONObject data) throws Exception {
        return new StandInServer.Response(200, new JSONObject().put("code", 200).put("message", "ok")
                .put("data", data).toString());
    }

    private static StandInServer.Response ok() {
        return new StandInServer.Response(200, "{\"code\":200,\"message\":\"ok\"}");
    }
}
