// Stand-in for the app's backend server, which is not to be had. A small HTTP server on loopback
// (JDK com.sun.net.httpserver) with the one endpoint the app calls: it reads the action the app
// sends first and answers from an in-memory store loaded from seed.json beside this file. Every
// answer is computed from the store: counts by status, filters, date ranges, inserts.
// Tests start it in-process on a free port (BackendServer.start(0)) and point the app's stored
// server address at url(); main() serves on port 8080, the address BuildConfig gives by default.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    /** The seed data file, relative to the project root (the working directory of the build). */
    public static final String SEED = "stubs/backend/seed.json";

    /** One action of the backend: computes the answer to a request from the store. */
    public interface Action {
        JsonObject answer(Request request);
    }

    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, Action> actions = new HashMap<>();
    /** The token of each open session, mapped to its user id. */
    final Map<String, String> sessions = new HashMap<>();
    /** The token of each signed-in device, by the device id it signed in with. */
    final Map<String, String> devices = new HashMap<>();
    /** Every request the app made, oldest first: its fields, "action" among them. */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());

    private BackendServer(int port, JsonObject data) throws IOException {
        this.data = data;
        resolveTimes(data);
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            if (u.has("token")) sessions.put(u.get("token").getAsString(), u.get("userId").getAsString());
            if (u.has("deviceId")) devices.put(u.get("deviceId").getAsString(), u.get("token").getAsString());
        }
        DashboardActions.register(this);
        AccountActions.register(this);
        ReportActions.register(this);
        SettingsActions.register(this);
        FleetReportActions.register(this);
        TrackingActions.register(this);
        DriverAlertActions.register(this);
        DeviceActions.register(this);
        FuelActions.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** Starts a server on the port (0 for a free one) with the seed data. */
    public static BackendServer start(int port) throws IOException {
        return start(port, seed());
    }

    /** Starts a server on the port (0 for a free one) with the given data, which it then owns. */
    public static BackendServer start(int port, JsonObject data) throws IOException {
        return new BackendServer(port, data);
    }

    /** A fresh copy of the seed data. */
    public static JsonObject seed() throws IOException {
        return JsonParser.parseString(Files.readString(Paths.get(SEED))).getAsJsonObject();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The store. Tests may change it; the next answer reads the change. */
    public JsonObject data() {
        return data;
    }

    /** Whether the token opens a session. */
    public boolean isSignedIn(String token) {
        synchronized (data) {
            return sessions.containsKey(token);
        }
    }

    void register(String action, Action answer) {
        actions.put(action, answer);
    }

    /** The requests made with the action, oldest first. */
    public List<Map<String, String>> requests(String action) {
        List<Map<String, String>> found = new ArrayList<>();
        synchronized (requests) {
            for (Map<String, String> r : requests) {
                if (action.equals(r.get("action"))) found.add(r);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        try {
            Map<String, String> fields = new LinkedHashMap<>();
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            if (path.length() > "/api/".length()) {
                // A JSON body posted to /api/<action>.
                fields.put("action", path.substring("/api/".length()));
                if (!text.isBlank()) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                        fields.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
                    }
                }
            } else {
                for (String pair : text.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    fields.put(key, value);
                }
            }
            requests.add(fields);
            Action action = actions.get(fields.get("action"));
            JsonObject answer;
            synchronized (data) {
                answer = action == null ? fail("Unknown action " + fields.get("action")) : action.answer(new Request(this, fields));
            }
            body = new Gson().toJson(answer);
        } catch (RuntimeException e) {
            code = 500;
            body = "{\"status\":\"ERROR\",\"message\":\"" + e + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // Answers.

    static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "SUCCESS");
        answer.add("data", data);
        return answer;
    }

    static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "FAILED");
        answer.addProperty("message", message);
        return answer;
    }

    // The store.

    JsonArray table(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** The user whose token, id or name is given, or null. */
    public JsonObject user(String key) {
        if (key == null) return null;
        String id = sessions.getOrDefault(key, key);
        for (JsonElement e : table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (id.equals(u.get("userId").getAsString()) || key.equals(u.get("userName").getAsString())) return u;
        }
        return null;
    }

    /** The vehicles of the user's company. */
    List<JsonObject> vehiclesOf(JsonObject user) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : table("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("companyId").getAsString().equals(user.get("companyId").getAsString())) found.add(v);
        }
        return found;
    }

    /** The vehicle's alerts from the start of the first day to the end of the last (epoch ms). */
    List<JsonObject> alertsOf(List<JsonObject> vehicles, long from, long to) {
        List<String> ids = new ArrayList<>();
        for (JsonObject v : vehicles) ids.add(v.get("vehicleId").getAsString());
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : table("alerts")) {
            JsonObject a = e.getAsJsonObject();
            long time = a.get("time").getAsLong();
            if (ids.contains(a.get("vehicleId").getAsString()) && time >= from && time <= to) found.add(a);
        }
        return found;
    }

    /** Midnight of the day of the time, and the last millisecond of it. */
    static long[] day(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return new long[]{c.getTimeInMillis(), c.getTimeInMillis() + 24L * 3600 * 1000 - 1};
    }

    private static final Pattern RELATIVE_TIME = Pattern.compile("^(-?\\d+) (\\d{2}):(\\d{2})$");

    /**
     * The seed gives times relative to today, as "<days from today> HH:mm" ("0 08:15" is this
     * morning, "-1 17:40" yesterday evening); the store holds them as epoch milliseconds.
     */
    private static void resolveTimes(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    Matcher m = RELATIVE_TIME.matcher(v.getAsString());
                    if (m.matches()) {
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1)));
                        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(2)));
                        c.set(Calendar.MINUTE, Integer.parseInt(m.group(3)));
                        c.set(Calendar.SECOND, 0);
                        c.set(Calendar.MILLISECOND, 0);
                        e.setValue(new JsonPrimitive(c.getTimeInMillis()));
                    }
                } else {
                    resolveTimes(v);
                }
            }
        } else if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) resolveTimes(e);
        }
    }
}
