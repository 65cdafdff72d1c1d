// Part of the backend stand-in (see BackendServer): the fuel graph's samples of a vehicle for a
// range of days, from the seed's fuelSamples.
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

final class FuelActions {
    static void register(BackendServer server) {
        server.register("getChartData", r -> chartData(server, r));
    }

    /**
     * The samples of the user's vehicle from the start of "from" to the end of "to"
     * ("dd-MM-yyyy"), oldest first; a sample with an ignition value has the ignition attached.
     */
    static JsonObject chartData(BackendServer server, Request request) {
        JsonObject user = request.user("user");
        if (user == null) return BackendServer.fail("Invalid session");
        JsonObject vehicle = null;
        for (JsonObject v : server.vehiclesOf(user)) {
            if (v.get("vehicleId").getAsString().equals(request.get("vehicleId"))) vehicle = v;
        }
        if (vehicle == null) return BackendServer.fail("Unknown vehicle");
        long from, to;
        try {
            SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            from = BackendServer.day(day.parse(request.get("from")).getTime())[0];
            to = BackendServer.day(day.parse(request.get("to")).getTime())[1];
        } catch (ParseException | NullPointerException e) {
            return BackendServer.fail("Invalid date range");
        }
        List<JsonObject> samples = new ArrayList<>();
        for (JsonElement e : server.table("fuelSamples")) {
            JsonObject s = e.getAsJsonObject();
            long time = s.get("time").getAsLong();
            if (s.get("vehicleId").equals(vehicle.get("vehicleId")) && time >= from && time <= to) samples.add(s);
        }
        samples.sort(Comparator.comparingLong(s -> s.get("time").getAsLong()));
        SimpleDateFormat at = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
        JsonArray rows = new JsonArray();
        for (JsonObject s : samples) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"fuel", "fuelPercentage", "voltage", "speed", "distance"}) row.add(key, s.get(key));
            row.addProperty("ignitionAttach", s.has("ignition"));
            if (s.has("ignition")) row.add("ignition", s.get("ignition"));
            long time = s.get("time").getAsLong();
            row.addProperty("time", at.format(new Date(time)));
            row.addProperty("timeMillis", String.valueOf(time));
            rows.add(row);
        }
        return BackendServer.ok(rows);
    }
}
