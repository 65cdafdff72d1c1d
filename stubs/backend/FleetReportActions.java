// Part of the backend stand-in (see BackendServer): the reports — vehicle lists, daily travel,
// machine summary, digital ports and the patrol-man report with its filters.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class FleetReportActions {

    static void register(BackendServer server) {
        server.register("getVehicleList", r -> vehicleList(server, r));
        server.register("getGarteDorDetail", r -> dailyTravel(server, r));
        server.register("getVehicleReportSatcop", r -> machineSummary(server, r));
        server.register("getGarviVoSummary", r -> portSummary(server, r));
        server.register("getBranch", r -> branches(server, r));
        server.register("getJalberixExceptionalFilter", r -> BackendServer.ok(server.data().get("patrolFilters")));
        server.register("getJalberixReport", r -> patrols(server, r));
    }

    /** The user's vehicles; the user is named by name, id or token in "user" or "token". */
    static JsonObject vehicleList(BackendServer server, Request request) {
        JsonObject user = user(request);
        if (user == null) return BackendServer.fail("Invalid session");
        JsonArray rows = new JsonArray();
        for (JsonObject v : server.vehiclesOf(user)) {
            JsonObject row = new JsonObject();
            row.addProperty("VEHICLEID", v.get("vehicleId").getAsInt());
            row.addProperty("VEHICLENO", v.get("vehicleNo").getAsString());
            row.addProperty("SPEED_UNIT", v.has("speedUnit") ? v.get("speedUnit").getAsString() : "km/h");
            rows.add(row);
        }
        return BackendServer.ok(rows);
    }

    /** The vehicle's trips between "from" and "to" (dd-MM-yyyy HH:mm:ss), oldest first. */
    static JsonObject dailyTravel(BackendServer server, Request request) {
        JsonObject user = user(request);
        if (user == null) return BackendServer.fail("Invalid session");
        JsonObject vehicle = vehicle(server, user, request.get("vehicleId"));
        if (vehicle == null) return BackendServer.fail("Unknown vehicle");
        long[] range = {time(request.get("from")), time(request.get("to"))};
        JsonArray rows = new JsonArray();
        for (JsonObject trip : within(server.table("trips"), List.of(vehicle), range)) {
            JsonObject row = new JsonObject();
            row.addProperty("VEHICLE_ID", vehicle.get("vehicleId").getAsInt());
            row.addProperty("COMPANY", company(server, vehicle.get("companyId").getAsString()).get("companyName").getAsString());
            row.addProperty("VEHICLETYPE", vehicle.get("vehicleType").getAsString());
            row.addProperty("VEHICLE_NUMBER", vehicle.get("vehicleNo").getAsString());
            row.addProperty("IGNITION", trip.get("ignition").getAsString());
            row.addProperty("DATETIME", format("dd-MM-yyyy HH:mm", trip.get("time").getAsLong()));
            row.addProperty("DISTANCE", trip.get("distance").getAsString());
            row.addProperty("AVGSPEED", trip.get("avgSpeed").getAsString());
            row.addProperty("LOCATION", trip.get("location").getAsString());
            row.addProperty("LAT", trip.get("lat").getAsDouble());
            row.addProperty("LON", trip.get("lon").getAsDouble());
            rows.add(row);
        }
        return BackendServer.ok(rows);
    }

    /** The machine records of one vehicle, or of all the user's, between "from" and "to" (ms). */
    static JsonObject machineSummary(BackendServer server, Request request) {
        JsonObject user = user(request);
        if (user == null) return BackendServer.fail("Invalid session");
        String vehicleId = request.get("vehicleId");
        List<JsonObject> vehicles = server.vehiclesOf(user);
        if (vehicleId != null && !vehicleId.isEmpty()) {
            JsonObject vehicle = vehicle(server, user, vehicleId);
            if (vehicle == null) return BackendServer.fail("Unknown vehicle");
            vehicles = List.of(vehicle);
        }
        long[] range = {Long.parseLong(request.get("from")), Long.parseLong(request.get("to"))};
        JsonArray rows = new JsonArray();
        for (JsonObject record : within(server.table("machineRecords"), vehicles, range)) {
            JsonObject row = new JsonObject();
            row.addProperty("vehicleNo", vehicleNo(server, record));
            row.addProperty("dateMillies", record.get("time").getAsLong());
            for (String key : new String[]{"workingHours", "idleHours", "distance", "location"}) row.add(key, record.get(key));
            rows.add(row);
        }
        return BackendServer.ok(rows);
    }

    /**
     * Per vehicle of the user with port events between "from" and "to" (dd-MM-yyyy HH:mm:ss), per
     * port: the opens and closes, the time spent open and closed between its events, the events.
     */
    static JsonObject portSummary(BackendServer server, Request request) {
        JsonObject user = server.user(request.get("token"));
        if (user == null) return BackendServer.fail("Invalid session");
        long[] range = {time(request.get("from")), time(request.get("to"))};
        JsonArray rows = new JsonArray();
        for (JsonObject vehicle : server.vehiclesOf(user)) {
            Map<String, List<JsonObject>> ports = new LinkedHashMap<>();
            for (JsonObject e : within(server.table("portEvents"), List.of(vehicle), range)) {
                ports.computeIfAbsent(e.get("portNo").getAsString(), k -> new ArrayList<>()).add(e);
            }
            if (ports.isEmpty()) continue;
            JsonArray portRows = new JsonArray();
            for (List<JsonObject> events : ports.values()) {
                int opens = 0;
                long[] spent = new long[2];
                JsonArray eventRows = new JsonArray();
                for (int i = 0; i < events.size(); i++) {
                    JsonObject e = events.get(i);
                    boolean open = e.get("isOpen").getAsBoolean();
                    if (open) opens++;
                    if (i + 1 < events.size()) spent[open ? 0 : 1] += events.get(i + 1).get("time").getAsLong() - e.get("time").getAsLong();
                    JsonObject event = new JsonObject();
                    event.addProperty("isOpen", open);
                    event.addProperty("time", format("dd-MM-yyyy HH:mm", e.get("time").getAsLong()));
                    event.addProperty("location", e.get("location").getAsString());
                    eventRows.add(event);
                }
                JsonObject port = new JsonObject();
                port.addProperty("port", events.get(0).get("port").getAsString());
                port.addProperty("portNo", events.get(0).get("portNo").getAsString());
                port.addProperty("noOfOpen", String.valueOf(opens));
                port.addProperty("noOfClose", String.valueOf(events.size() - opens));
                port.addProperty("openDuration", duration(spent[0]));
                port.addProperty("closeDuration", duration(spent[1]));
                port.add("events", eventRows);
                portRows.add(port);
            }
            JsonObject row = new JsonObject();
            row.addProperty("vehicleId", vehicle.get("vehicleId").getAsInt());
            row.addProperty("vehicleNo", vehicle.get("vehicleNo").getAsString());
            row.add("ports", portRows);
            rows.add(row);
        }
        return BackendServer.ok(rows);
    }

    /** The companies of the user's reseller. */
    static JsonObject companies(BackendServer server, Request request) {
        JsonObject user = server.user(request.get("token"));
        if (user == null) return BackendServer.fail("Invalid session");
        JsonArray rows = new JsonArray();
        for (JsonObject c : companiesOf(server, user)) {
            JsonObject row = new JsonObject();
            row.addProperty("companyId", c.get("companyId").getAsInt());
            row.addProperty("companyName", c.get("companyName").getAsString());
            rows.add(row);
        }
        return BackendServer.ok(rows);
    }

    /** The branches of the companies in "companyIds" (comma-separated). */
    static JsonObject branches(BackendServer server, Request request) {
        JsonObject user = server.user(request.get("token"));
        if (user == null) return BackendServer.fail("Invalid session");
        List<String> ids = ids(request.get("companyIds"));
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("branches")) {
            JsonObject b = e.getAsJsonObject();
            if (!ids.contains(b.get("companyId").getAsString())) continue;
            JsonObject row = new JsonObject();
            row.addProperty("branchId", b.get("branchId").getAsInt());
            row.addProperty("branchName", b.get("branchName").getAsString());
            rows.add(row);
        }
        return BackendServer.ok(rows);
    }

    /**
     * The patrols started on "date" (dd-MM-yyyy) in the user's reseller's companies, narrowed to
     * the chosen companies and branches ("" or "0" for all) and to a maximum speed, number of
     * trips and km of at least the chosen value.
     */
    static JsonObject patrols(BackendServer server, Request request) {
        JsonObject user = server.user(request.get("token"));
        if (user == null) return BackendServer.fail("Invalid session");
        long[] day;
        try {
            day = BackendServer.day(new SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(request.get("date")).getTime());
        } catch (ParseException e) {
            return BackendServer.fail("Invalid date");
        }
        List<String> companyIds = ids(request.get("companyIds"));
        List<String> branchIds = ids(request.get("branchIds"));
        List<JsonObject> vehicles = new ArrayList<>();
        for (JsonObject company : companiesOf(server, user)) {
            if (companyIds.isEmpty() || companyIds.contains(company.get("companyId").getAsString())) {
                vehicles.addAll(server.vehiclesOf(company));
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject p : within(server.table("patrols"), vehicles, day)) {
            if (!branchIds.isEmpty() && !branchIds.contains(p.get("branchId").getAsString())) continue;
            if (below(p, "maxSpeed", request.get("speed")) || below(p, "actualTrip", request.get("trips"))
                    || below(p, "actualTotalKm", request.get("kms"))) continue;
            JsonObject row = p.deepCopy();
            row.remove("time");
            row.remove("branchId");
            row.addProperty("startTimeMillis", p.get("time").getAsLong());
            row.addProperty("endTimeMillis", p.get("end").getAsLong());
            row.addProperty("actualStartTime", format("HH:mm", p.get("time").getAsLong()));
            row.addProperty("actualEndTime", format("HH:mm", p.get("end").getAsLong()));
            row.remove("end");
            rows.add(row);
        }
        return BackendServer.ok(rows);
    }

    // Helpers.

    private static JsonObject user(Request request) {
        JsonObject user = request.user("user");
        return user != null ? user : request.user("token");
    }

    private static JsonObject vehicle(BackendServer server, JsonObject user, String vehicleId) {
        for (JsonObject v : server.vehiclesOf(user)) {
            if (v.get("vehicleId").getAsString().equals(vehicleId)) return v;
        }
        return null;
    }

    private static String vehicleNo(BackendServer server, JsonObject row) {
        for (JsonElement e : server.table("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("vehicleId").equals(row.get("vehicleId"))) return v.get("vehicleNo").getAsString();
        }
        return "";
    }

    private static JsonObject company(BackendServer server, String companyId) {
        for (JsonElement e : server.table("companies")) {
            if (e.getAsJsonObject().get("companyId").getAsString().equals(companyId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static List<JsonObject> companiesOf(BackendServer server, JsonObject user) {
        String reseller = company(server, user.get("companyId").getAsString()).get("resellerId").getAsString();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.table("companies")) {
            if (e.getAsJsonObject().get("resellerId").getAsString().equals(reseller)) found.add(e.getAsJsonObject());
        }
        return found;
    }

    /** The rows of the vehicles whose "time" lies in the range, oldest first. */
    private static List<JsonObject> within(JsonArray table, List<JsonObject> vehicles, long[] range) {
        List<String> ids = new ArrayList<>();
        for (JsonObject v : vehicles) ids.add(v.get("vehicleId").getAsString());
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : table) {
            JsonObject row = e.getAsJsonObject();
            long time = row.get("time").getAsLong();
            if (ids.contains(row.get("vehicleId").getAsString()) && time >= range[0] && time <= range[1]) found.add(row);
        }
        found.sort(Comparator.comparingLong(r -> r.get("time").getAsLong()));
        return found;
    }

    /** True when a threshold is chosen and the row's value is below it. */
    private static boolean below(JsonObject row, String key, String threshold) {
        return threshold != null && !threshold.isEmpty() && row.get(key).getAsDouble() < Double.parseDouble(threshold);
    }

    private static List<String> ids(String text) {
        List<String> ids = new ArrayList<>(Arrays.asList(text == null ? new String[0] : text.split(",")));
        ids.removeIf(id -> id.isEmpty() || id.equals("0"));
        return ids;
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            throw new IllegalArgumentException("Invalid time " + text);
        }
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    private static String duration(long millis) {
        long minutes = millis / 60000;
        return String.format(Locale.US, "%d:%02d", minutes / 60, minutes % 60);
    }
}
