package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the consent server (https://api.consent-portal.example) that the privacy SDK
 * com.ps.sdk asks for its dialog texts and sends the player's decision to. It is not part of the
 * SDK. Register it with StandInServer for {@link #HOST}.
 *
 * GET  /v2/popup/{pdtid}                the product's dialog (source, age, contents) from
 *                                       consent-dialogs.json
 * GET  /v2/popup/{pdtid}/{gaid}/{gamer} the same, plus the stored "source" and "status" when this
 *                                       gamer's decision is held
 * POST /v2/popup/{pdtid}/{gaid}/{gamer} stores {"source","items":[{"id","value"}]} for the gamer
 * POST /v2/upload                       accepts a multipart upload (StandInServer keeps the bytes)
 * Answers are {"status":200,"message":"ok","data":…}; an unknown product gets status 404.
 */
public class ConsentService implements StandInServer.Service {

    public static final String HOST = "api.consent-portal.example";

    private final JSONObject dialogs;
    /** "pdtid/gamer" -> {"source":…, "status":{"collection":bool, "sharing":bool}} */
    private final Map<String, JSONObject> records = new HashMap<>();

    public ConsentService() throws Exception {
        dialogs = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/standin/consent-dialogs.json")),
                StandardCharsets.UTF_8));
    }

    @Override
    public synchronized StandInServer.Response handle(StandInServer.Request request) throws Exception {
        if (request.path.equals("/v2/upload") && request.method.equals("POST")) {
            return answer(200, "ok", null);
        }
        // "", "v2", "popup", pdtid[, gaid, gamer]
        String[] parts = request.path.split("/");
        if (!request.path.startsWith("/v2/popup/") || (parts.length != 4 && parts.length != 6)) {
            return new StandInServer.Response(404, "{\"status\":404,\"message\":\"no such path\"}");
        }
        JSONObject dialog = dialogs.optJSONObject(parts[3]);
        if (dialog == null) {
            return answer(404, "no such product", null);
        }
        String key = parts.length == 6 ? parts[3] + "/" + parts[5] : null;
        if (request.method.equals("POST") && key != null) {
            JSONObject body = new JSONObject(request.bodyText());
            JSONObject record = records.containsKey(key) ? records.get(key) : new JSONObject().put("status", new JSONObject());
            record.put("source", body.optString("source"));
            JSONArray items = body.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                record.getJSONObject("status").put(items.getJSONObject(i).getString("id"), items.getJSONObject(i).getBoolean("value"));
            }
            records.put(key, record);
            return answer(200, "ok", null);
        }
        JSONObject data = new JSONObject(dialog.toString());
        if (key != null && records.containsKey(key)) {
            data.put("source", records.get(key).getString("source"));
            data.put("status", records.get(key).getJSONObject("status"));
        }
        return answer(200, "ok", data);
    }

    private static StandInServer.Response answer(int status, String message, JSONObject data) throws Exception {
        JSONObject body = new JSONObject().put("status", status).put("message", message);
        if (data != null) {
            body.put("data", data);
        }
        return new StandInServer.Response(200, body.toString());
    }
}
