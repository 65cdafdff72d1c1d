// Part of the backend stand-in (see BackendServer): the travel, stoppage and distance summaries of
// a date range, computed from the seed's reportTrips and reportStops, and the vehicles' licence
// expiry dates.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class ReportActions {
    static void register(BackendServer server) {
        server.register("getTravelSummary", r -> report(server, r, "travel"));
        server.register("getStoppageSummary", r -> report(server, r, "stops"));
        server.register("getDistanceSummary", r -> report(server, r, "distance"));
        server.register("getVehicleExpiry", r -> expiry(server, r));
    }

    /**
     * Per vehicle of the user, for the trips and stops that start between "from" and "to"
     * ("dd-MM-yyyy HH:mm:ss"): travel = distance, running and stop time (vehicles with a trip or a
     * stop); distance = distance (vehicles with a trip); stops = one row per stop.
     */
    static JsonObject report(BackendServer server, Request request, String kind) {
        JsonObject user = request.user("user");
        if (user == null) return BackendServer.fail("Invalid session");
        long from, to;
        try {
            from = format().parse(request.get("from")).getTime();
            to = format().parse(request.get("to")).getTime();
        } catch (ParseException | NullPointerException e) {
            return BackendServer.fail("Invalid date range");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject v : server.vehiclesOf(user)) {
            List<JsonObject> trips = within(server.table("reportTrips"), v, from, to);
            List<JsonObject> stops = within(server.table("reportStops"), v, from, to);
            if (kind.equals("stops")) {
                for (JsonObject s : stops) {
                    JsonObject row = vehicle(v);
                    row.addProperty("LOCATION", s.get("location").getAsString());
                    row.addProperty("FROM", format().format(new Date(s.get("start").getAsLong())));
                    row.addProperty("TO", format().format(new Date(s.get("end").getAsLong())));
                    row.addProperty("DURATION", hours(duration(List.of(s))));
                    rows.add(row);
                }
                continue;
            }
            if (trips.isEmpty() && (kind.equals("distance") || stops.isEmpty())) continue;
            double km = 0;
            for (JsonObject t : trips) km += t.get("km").getAsDouble();
            JsonObject row = vehicle(v);
            row.addProperty("DISTANCE", String.format(Locale.US, "%.1f", km));
            if (kind.equals("travel")) {
                row.addProperty("RUNNING_TIME", hours(duration(trips)));
                row.addProperty("STOP_TIME", hours(duration(stops)));
            }
            rows.add(row);
        }
        return BackendServer.ok(rows);
    }

    /** The user's vehicles with their expiry dates; type "0" keeps the expired ones only. */
    static JsonObject expiry(BackendServer server, Request request) {
        JsonObject user = request.user("user");
        if (user == null) return BackendServer.fail("Invalid session");
        JsonArray rows = new JsonArray();
        for (JsonObject v : server.vehiclesOf(user)) {
            long date = v.get("expiryDate").getAsLong();
            boolean expired = date < System.currentTimeMillis();
            if ("0".equals(request.get("type")) && !expired) continue;
            JsonObject row = vehicle(v);
            row.addProperty("EXPIRY_DATE", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(date)));
            row.addProperty("EXPIRED", expired);
            rows.add(row);
        }
        return BackendServer.ok(rows);
    }

    static SimpleDateFormat format() {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
    }

    static JsonObject vehicle(JsonObject v) {
        JsonObject row = new JsonObject();
        row.addProperty("VEHICLE_ID", v.get("vehicleId").getAsInt());
        row.addProperty("VEHICLE_NUMBER", v.get("vehicleNo").getAsString());
        return row;
    }

    /** The vehicle's rows of the table that start within the range. */
    static List<JsonObject> within(JsonArray table, JsonObject vehicle, long from, long to) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : table) {
            JsonObject row = e.getAsJsonObject();
            long start = row.get("start").getAsLong();
            if (row.get("vehicleId").equals(vehicle.get("vehicleId")) && start >= from && start <= to) found.add(row);
        }
        return found;
    }

    static long duration(List<JsonObject> rows) {
        long total = 0;
        for (JsonObject r : rows) total += r.get("end").getAsLong() - r.get("start").getAsLong();
        return total;
    }

    /** Milliseconds as "HH:mm". */
    static String hours(long ms) {
        return String.format(Locale.US, "%02d:%02d", ms / 3_600_000, ms / 60_000 % 60);
    }
}
