// Part of the backend stand-in (see BackendServer): live tracking's vehicle positions, the user's
// geofence and tooltip settings, and the geofences drawn on the map.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class TrackingActions {
    static void register(BackendServer server) {
        server.register("getLiveTrackingData", r -> live(server, r));
        server.register("setGeofenceTooltip", TrackingActions::settings);
        server.register("getGeofenceData", r -> geofences(server, r));
    }

    /**
     * The user's vehicles that have a position: status, last report time and heading (the bearing
     * from the previous position the store holds, else 0). Narrowed to those that last reported
     * from fromDate to toDate (dd-MM-yyyy, whole days) and whose number holds vehicleFilter; sorted
     * by sortOrder: "vehicleNo", or "time" for the latest first.
     */
    static JsonObject live(BackendServer server, Request request) {
        JsonObject user = request.user("token");
        if (user == null) return BackendServer.fail("Invalid session");
        long from = day(request.get("fromDate"), false, Long.MIN_VALUE);
        long to = day(request.get("toDate"), true, Long.MAX_VALUE);
        String filter = request.get("vehicleFilter");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject v : server.vehiclesOf(user)) {
            long time = v.get("receivedTime").getAsLong();
            boolean positioned = v.get("lat").getAsDouble() != 0 || v.get("lon").getAsDouble() != 0;
            if (positioned && time >= from && time <= to && (filter == null
                    || v.get("vehicleNo").getAsString().toLowerCase(Locale.US).contains(filter.toLowerCase(Locale.US)))) {
                found.add(v);
            }
        }
        String sort = request.get("sortOrder");
        if ("vehicleNo".equals(sort)) found.sort(Comparator.comparing(v -> v.get("vehicleNo").getAsString()));
        if ("time".equals(sort)) found.sort(Comparator.comparing(v -> -v.get("receivedTime").getAsLong()));
        JsonArray data = new JsonArray();
        for (JsonObject v : found) {
            double lat = v.get("lat").getAsDouble();
            double lon = v.get("lon").getAsDouble();
            JsonObject row = new JsonObject();
            row.addProperty("vehicleId", v.get("vehicleId").getAsInt());
            row.addProperty("vehicleNumber", v.get("vehicleNo").getAsString());
            row.addProperty("vehicleStatus", v.get("status").getAsString());
            row.addProperty("vehicleType", v.get("vehicleType").getAsString());
            row.addProperty("lat", lat);
            row.addProperty("lon", lon);
            row.addProperty("location", v.get("location").getAsString());
            row.addProperty("speed", v.get("speed").getAsString());
            row.addProperty("insertedTime", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US)
                    .format(new Date(v.get("receivedTime").getAsLong())));
            row.addProperty("angle", v.has("prevLat")
                    ? bearing(v.get("prevLat").getAsDouble(), v.get("prevLon").getAsDouble(), lat, lon) : 0);
            data.add(row);
        }
        return BackendServer.ok(data);
    }

    /** Stores the user's two map settings. */
    static JsonObject settings(Request request) {
        JsonObject user = request.user("token");
        if (user == null) return BackendServer.fail("Invalid session");
        user.addProperty("geofence", Boolean.parseBoolean(request.get("geofence")));
        user.addProperty("tooltip", Boolean.parseBoolean(request.get("tooltip")));
        return BackendServer.ok(new JsonArray());
    }

    /** The geofences of the user's company. */
    static JsonObject geofences(BackendServer server, Request request) {
        JsonObject user = request.user("user");
        if (user == null) return BackendServer.fail("Invalid session");
        JsonArray data = new JsonArray();
        for (JsonElement e : server.table("geofences")) {
            if (e.getAsJsonObject().get("companyId").getAsString().equals(user.get("companyId").getAsString())) data.add(e);
        }
        return BackendServer.ok(data);
    }

    /** The first (or last) millisecond of the day the text names (dd-MM-yyyy), or the default without one. */
    private static long day(String text, boolean end, long otherwise) {
        if (text == null || text.isEmpty()) return otherwise;
        try {
            Date date = new SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(text);
            return BackendServer.day(date.getTime())[end ? 1 : 0];
        } catch (ParseException e) {
            throw new IllegalArgumentException("Invalid date " + text);
        }
    }

    /** The initial bearing from one point to another, in degrees clockwise from north. */
    private static double bearing(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dl = Math.toRadians(lon2 - lon1);
        double y = Math.sin(dl) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }
}
