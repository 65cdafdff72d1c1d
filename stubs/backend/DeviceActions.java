// Part of the backend stand-in (see BackendServer): the GPS devices of a user's company with its
// projects, the add-device form's lists (resellers, companies, branches, users, models, themes,
// time zones, ports, default documents) and the save of a new device.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class DeviceActions {

    static void register(BackendServer s) {
        s.register("getVTSProjectData", r -> withUser(r, "userId", u -> BackendServer.ok(
                rows(where(s, "projects", "companyId", company(u)), "projectId", "projectId", "projectName", "projectName"))));
        s.register("getGpsDeviceData", r -> withUser(r, "userId", u -> BackendServer.ok(devices(s, u, r.get("projectId")))));
        s.register("getGpsDeviceResellerDeviceModelVehicleModel", r -> withUser(r, "userId", u -> formLists(s, r.get("resellerId"))));
        s.register("getTimeZoneData", r -> BackendServer.ok(s.table("timeZones")));
        // The patrol-man report names its user by token; the add-device form asks for a reseller's companies.
        s.register("getCompany", r -> r.get("token") != null ? FleetReportActions.companies(s, r)
                : BackendServer.ok(companies(s, r.get("resellerId"))));
        s.register("getGPSDeviceModel", r -> BackendServer.ok(models(s, r.get("resellerId"))));
        s.register("getLocation", r -> BackendServer.ok(rows(where(s, "locations", "companyId", r.get("companyId")),
                "locationId", "LOCATIONID", "locationName", "LOCATIONNAME")));
        s.register("getUsers", r -> BackendServer.ok(rows(where(s, "users", "companyId", r.get("companyId")),
                "userId", "USERID", "userName", "USERNAME")));
        s.register("getVTSTheme", r -> BackendServer.ok(rows(where(s, "themes", "resellerId", r.get("resellerId")),
                "themeId", "THEMEID", "themeName", "THEMENAME")));
        s.register("getPortSpecification", r -> BackendServer.ok(ports(s, r.get("deviceModelId"))));
        s.register("getDefaultItems", r -> withUser(r, "user_id", u -> BackendServer.ok(
                rows(where(s, "defaultItems", "companyId", company(u)), "documentName", "documentName"))));
        s.register("saveGpsDevice", r -> withUser(r, "userId", u -> save(s, r)));
    }

    private static JsonObject withUser(Request r, String field, java.util.function.Function<JsonObject, JsonObject> answer) {
        JsonObject user = r.user(field);
        return user == null ? BackendServer.fail("Invalid user") : answer.apply(user);
    }

    private static String company(JsonObject user) {
        return user.get("companyId").getAsString();
    }

    /** The rows of the table whose field holds the value; all rows when no value is given. */
    private static List<JsonObject> where(BackendServer s, String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (value == null || value.isEmpty() || row.get(field).getAsString().equals(value)) found.add(row);
        }
        return found;
    }

    private static JsonObject find(BackendServer s, String table, String field, String value) {
        List<JsonObject> found = where(s, table, field, value == null ? "" : value);
        return value == null || found.isEmpty() ? null : found.get(0);
    }

    /** The rows with their fields copied under the names the app reads: "field", "NAME", ... */
    private static JsonArray rows(List<JsonObject> from, String... names) {
        JsonArray rows = new JsonArray();
        for (JsonObject source : from) {
            JsonObject row = new JsonObject();
            for (int i = 0; i < names.length; i += 2) row.add(names[i + 1], source.get(names[i]));
            rows.add(row);
        }
        return rows;
    }

    private static JsonArray companies(BackendServer s, String resellerId) {
        return rows(where(s, "companies", "resellerId", resellerId), "companyId", "COMPANYID", "companyName", "COMPANYNAME");
    }

    private static JsonArray models(BackendServer s, String resellerId) {
        return rows(where(s, "deviceModels", "resellerId", resellerId), "deviceModelId", "DEVICEMODELID", "deviceModel", "DEVICEMODEL");
    }

    /** The form's first lists, for the reseller (all when none is given). */
    private static JsonObject formLists(BackendServer s, String resellerId) {
        JsonObject lists = new JsonObject();
        lists.add("DEVICEMODELDATA", models(s, resellerId));
        lists.add("RESELLERDATA", rows(where(s, "resellers", "resellerId", resellerId), "resellerId", "RESELLERID", "resellerName", "RESELLERNAME"));
        lists.add("VEHICLEMODELDATA", rows(where(s, "vehicleModels", "vehicleModelId", null), "vehicleModelId", "VEHICLEMODELID", "vehicleModel", "VEHICLEMODEL"));
        lists.add("COMPANYDATA", companies(s, resellerId));
        JsonArray data = new JsonArray();
        data.add(lists);
        return BackendServer.ok(data);
    }

    /** The device model's port properties, each with the ports it may take. */
    private static JsonArray ports(BackendServer s, String deviceModelId) {
        JsonArray rows = new JsonArray();
        JsonObject model = find(s, "deviceModels", "deviceModelId", deviceModelId);
        if (model == null) return rows;
        for (JsonElement e : model.getAsJsonArray("ports")) {
            JsonObject port = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("MODELPORTSPECIFICATIONID", port.get("id"));
            row.add("PROPERTYNAME", port.get("propertyName"));
            row.add("PROPERTYCATEGORY", port.get("category"));
            row.add("PORTALLOCATIONDATA", rows(toList(port.getAsJsonArray("allocations")), "id", "PORTALLOCATIONID", "name", "PORTNAME"));
            rows.add(row);
        }
        return rows;
    }

    private static List<JsonObject> toList(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }

    /** The devices of the user's company; of one project when the id names one of its projects. */
    private static JsonArray devices(BackendServer s, JsonObject user, String projectId) {
        String companyId = company(user);
        boolean ofProject = false;
        for (JsonObject p : where(s, "projects", "companyId", companyId)) ofProject |= p.get("projectId").getAsString().equals(projectId);
        SimpleDateFormat date = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        JsonArray rows = new JsonArray();
        for (JsonObject d : where(s, "devices", "companyId", companyId)) {
            if (ofProject && !d.get("projectId").getAsString().equals(projectId)) continue;
            JsonObject branch = find(s, "locations", "locationId", d.get("locationId").getAsString());
            JsonObject model = find(s, "deviceModels", "deviceModelId", d.get("deviceModelId").getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("GPSDEVICEID", d.get("gpsDeviceId").getAsString());
            row.addProperty("DEVICENAME", d.get("deviceName").getAsString());
            row.addProperty("COMPANYID", companyId);
            row.addProperty("COMPANY", find(s, "companies", "companyId", companyId).get("companyName").getAsString());
            row.addProperty("LOCATIONID", d.get("locationId").getAsString());
            row.addProperty("LOCATION", branch == null ? "" : branch.get("locationName").getAsString());
            row.addProperty("DEVICEMODEL", model == null ? "" : model.get("deviceModel").getAsString());
            row.addProperty("DEVICEMODELID", d.get("deviceModelId").getAsString());
            row.addProperty("IMEINUMBER", d.get("imei").getAsString());
            row.addProperty("VEHICLEID", d.get("vehicleId").getAsString());
            row.addProperty("VEHICLENUMBER", d.get("vehicleNo").getAsString());
            row.addProperty("VEHICLENAME", d.get("vehicleName").getAsString());
            row.addProperty("SIMNUMBER", d.get("simNumber").getAsString());
            row.addProperty("CREATEDDATE", date.format(new Date(d.get("createdDate").getAsLong())));
            row.addProperty("ACTIVATIONDATE", date.format(new Date(d.get("activationDate").getAsLong())));
            row.addProperty("STATUS", d.get("status").getAsString());
            row.addProperty("TIMEZONE", d.get("timeZone").getAsString());
            row.addProperty("TOTALPORT", String.valueOf(d.getAsJsonArray("ports").size()));
            row.add("PORTSPECIFICATION", d.get("ports"));
            if (d.has("expireDate")) row.addProperty("EXPIREDATE", date.format(new Date(d.get("expireDate").getAsLong())));
            if (d.has("documents")) row.add("document", d.get("documents"));
            rows.add(row);
        }
        return rows;
    }

    private static int nextId(BackendServer s, String table, String field) {
        int max = 0;
        for (JsonElement e : s.table(table)) max = Math.max(max, e.getAsJsonObject().get(field).getAsInt());
        return max + 1;
    }

    /**
     * Stores a new device: a new company or branch first when the form names one instead of
     * choosing it. Refuses a device without vehicle, IMEI or model, and an IMEI already stored.
     */
    private static JsonObject save(BackendServer s, Request r) {
        String imei = r.get("imei");
        if (empty(r.get("vehicleNumber")) || empty(imei) || find(s, "deviceModels", "deviceModelId", r.get("deviceModelId")) == null) {
            return BackendServer.fail("Vehicle number, IMEI and device model are required");
        }
        if (find(s, "devices", "imei", imei) != null) return BackendServer.fail("IMEI " + imei + " is already registered");
        String companyId = r.get("companyId");
        if ("0".equals(companyId) && !empty(r.get("companyName"))) {
            JsonObject company = new JsonObject();
            companyId = String.valueOf(nextId(s, "companies", "companyId"));
            company.addProperty("companyId", companyId);
            company.addProperty("companyName", r.get("companyName"));
            company.addProperty("resellerId", r.get("resellerId"));
            s.table("companies").add(company);
        }
        if (find(s, "companies", "companyId", companyId) == null) return BackendServer.fail("Unknown company");
        String branchId = r.get("branchId");
        if ("0".equals(branchId) && !empty(r.get("branchName"))) {
            JsonObject branch = new JsonObject();
            branchId = String.valueOf(nextId(s, "locations", "locationId"));
            branch.addProperty("locationId", Integer.parseInt(branchId));
            branch.addProperty("companyId", companyId);
            branch.addProperty("locationName", r.get("branchName"));
            s.table("locations").add(branch);
        }
        JsonObject zone = find(s, "timeZones", "timezoneValue", r.get("timeZone"));
        long now = System.currentTimeMillis();
        int id = nextId(s, "devices", "gpsDeviceId");
        JsonObject device = new JsonObject();
        device.addProperty("gpsDeviceId", id);
        device.addProperty("deviceName", empty(r.get("deviceNumber")) ? imei : r.get("deviceNumber"));
        device.addProperty("companyId", companyId);
        device.addProperty("locationId", branchId);
        device.addProperty("deviceModelId", r.get("deviceModelId"));
        device.addProperty("imei", imei);
        device.addProperty("vehicleId", 0);
        device.addProperty("vehicleNo", r.get("vehicleNumber"));
        device.addProperty("vehicleName", r.get("vehicleName"));
        device.addProperty("simNumber", r.get("simNumber"));
        device.addProperty("createdDate", now);
        device.addProperty("activationDate", now);
        device.addProperty("status", "Active");
        device.addProperty("timeZone", zone == null ? "" : zone.get("timezoneName").getAsString());
        device.addProperty("projectId", r.get("projectId"));
        if (!empty(r.get("expireDate"))) {
            try {
                device.addProperty("expireDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(r.get("expireDate")).getTime());
            } catch (ParseException e) {
                return BackendServer.fail("Bad expiry date");
            }
        }
        device.add("ports", JsonParser.parseString(empty(r.get("ports")) ? "[]" : r.get("ports")));
        for (String field : new String[]{"vehicleModelId", "themeId", "deviceUserId", "mobileNumber", "length"}) {
            device.addProperty(field, r.get(field));
        }
        s.table("devices").add(device);
        return BackendServer.ok(new com.google.gson.JsonPrimitive(String.valueOf(id)));
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
