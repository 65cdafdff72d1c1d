// Part of the backend stand-in (see BackendServer): the dashboard's counts and the vehicle rows of
// a status.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class DashboardActions {
    static final String[] STATUSES = {"RUNNING", "STOP", "IDLE", "INACTIVE", "NODATA"};

    static void register(BackendServer server) {
        server.register("getDashboardData", r -> dashboard(server, r));
    }

    /**
     * The counts per status and of today's alerts of the user's vehicles; with a status, also the
     * rows of the vehicles in it ("TOTAL" for all) as "records". The playback list asks with
     * "listStatus" and gets those rows alone as "data".
     */
    static JsonObject dashboard(BackendServer server, Request request) {
        JsonObject user = request.user("user");
        if (user == null) return BackendServer.fail("Invalid session");
        List<JsonObject> vehicles = server.vehiclesOf(user);
        JsonObject counts = new JsonObject();
        for (String status : STATUSES) {
            int count = 0;
            for (JsonObject v : vehicles) {
                if (status.equals(v.get("status").getAsString())) count++;
            }
            counts.addProperty(status, count);
        }
        counts.addProperty("TOTAL", vehicles.size());
        long[] today = BackendServer.day(System.currentTimeMillis());
        counts.addProperty("ALERTS", server.alertsOf(vehicles, today[0], today[1]).size());
        String listStatus = request.get("listStatus");
        if (listStatus != null) return BackendServer.ok(rows(vehicles, listStatus));
        JsonArray data = new JsonArray();
        data.add(counts);
        JsonObject answer = BackendServer.ok(data);
        String status = request.get("status");
        if (status != null && !status.isEmpty()) answer.add("records", rows(vehicles, status));
        return answer;
    }

    /** The rows of the vehicles in the status ("TOTAL" for all). */
    static JsonArray rows(List<JsonObject> vehicles, String status) {
        JsonArray rows = new JsonArray();
        for (JsonObject v : vehicles) {
            if (status.equals("TOTAL") || status.equals(v.get("status").getAsString())) rows.add(row(v));
        }
        return rows;
    }

    /** A vehicle as the status list reads it. */
    static JsonObject row(JsonObject v) {
        JsonObject row = new JsonObject();
        row.addProperty("VEHICLE_ID", v.get("vehicleId").getAsInt());
        row.addProperty("VEHICLE_NUMBER", v.get("vehicleNo").getAsString());
        row.addProperty("VEHICLESTATUS", v.get("status").getAsString());
        row.addProperty("LOCATION", v.get("location").getAsString());
        row.addProperty("VEHICLETYPE", v.get("vehicleType").getAsString());
        row.addProperty("DATA_RECEIVED_TIME", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US)
                .format(new Date(v.get("receivedTime").getAsLong())));
        row.addProperty("LAT", v.get("lat").getAsString());
        row.addProperty("LON", v.get("lon").getAsString());
        row.addProperty("SPEED", v.get("speed").getAsString());
        row.addProperty("IGNITION", v.get("ignition").getAsString());
        row.addProperty("DRIVER_NO", v.get("driverNo").getAsString());
        row.addProperty("IMEINO", v.get("imei").getAsString());
        // Only vehicles with a temperature sensor send it.
        if (v.has("temperature")) {
            row.addProperty("TEMPERATURE", v.get("temperature").getAsString());
            row.addProperty("UNIT", v.get("unit").getAsString());
        }
        return row;
    }
}
