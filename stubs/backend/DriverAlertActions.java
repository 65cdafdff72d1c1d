// Part of the backend stand-in (see BackendServer): the alert report's alerts in a date range and
// the driver list of a fleet.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class DriverAlertActions {
    static void register(BackendServer server) {
        server.register("getAlertReport", r -> alerts(server, r));
        server.register("getDriverInfoFleetGraud", r -> drivers(server, r));
    }

    /** The alerts of the user's vehicles from "from" to "to" (epoch ms), newest first. */
    static JsonObject alerts(BackendServer server, Request request) {
        JsonObject user = request.user("user");
        if (user == null) return BackendServer.fail("Invalid session");
        List<JsonObject> vehicles = server.vehiclesOf(user);
        List<JsonObject> found = server.alertsOf(vehicles, Long.parseLong(request.get("from")),
                Long.parseLong(request.get("to")));
        found.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        Map<String, String> numbers = numbers(server);
        JsonArray rows = new JsonArray();
        for (JsonObject a : found) {
            JsonObject row = new JsonObject();
            row.addProperty("alertId", a.get("alertId").getAsInt());
            row.addProperty("vehicleNo", numbers.get(a.get("vehicleId").getAsString()));
            row.addProperty("type", a.get("type").getAsString());
            row.addProperty("message", a.get("message").getAsString());
            row.addProperty("location", a.get("location").getAsString());
            row.addProperty("time", new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US)
                    .format(new Date(a.get("time").getAsLong())));
            rows.add(row);
        }
        return BackendServer.ok(rows);
    }

    /**
     * The drivers of the company of the user whose id is the fleet id; "active" leaves out the
     * others.
     */
    static JsonObject drivers(BackendServer server, Request request) {
        JsonObject user = request.user("fleetId");
        if (user == null) return BackendServer.fail("Unknown fleet");
        boolean activeOnly = "true".equals(request.get("active"));
        Map<String, String> numbers = numbers(server);
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("drivers")) {
            JsonObject d = e.getAsJsonObject();
            if (!d.get("companyId").getAsString().equals(user.get("companyId").getAsString())) continue;
            if (activeOnly && !d.get("active").getAsBoolean()) continue;
            JsonObject row = new JsonObject();
            row.addProperty("driverName", d.get("driverName").getAsString());
            row.add("contactNo1", d.get("contactNo1"));
            row.addProperty("vehicleNo", numbers.get(d.get("vehicleId").getAsString()));
            rows.add(row);
        }
        return BackendServer.ok(rows);
    }

    /** Each vehicle's number by its id. */
    private static Map<String, String> numbers(BackendServer server) {
        Map<String, String> numbers = new HashMap<>();
        for (JsonElement e : server.table("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            numbers.put(v.get("vehicleId").getAsString(), v.get("vehicleNo").getAsString());
        }
        return numbers;
    }
}
