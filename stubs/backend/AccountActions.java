// Part of the backend stand-in (see BackendServer): sign-in with its version, block and licence
// checks, and the password change. The activation key is a licence check: every key is refused.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

final class AccountActions {
    /** A licence that ends within this many days is announced at sign-in. */
    static final long LICENCE_WARNING_DAYS = 30;

    static void register(BackendServer server) {
        server.register("doLogin", r -> login(server, r));
        server.register("changePassword", AccountActions::changePassword);
    }

    /**
     * Refuses an activation key; else checks the user name and password, then the app's version
     * against the data's settings: "BLOCK" when blocked, "UPDATE" below the minimum version, else
     * "SUCCESS" with a new session token, the user's details, type, maps and screen ids, whether
     * any of the company's vehicles has expired, and a message when the company's licence ends soon.
     */
    static JsonObject login(BackendServer server, Request request) {
        String key = request.get("activationKey");
        if (key != null && !key.isEmpty()) return BackendServer.fail("Invalid activation key");
        JsonObject user = server.user(request.get("user"));
        if (user == null || !user.get("userName").getAsString().equals(request.get("user"))
                || !user.get("password").getAsString().equals(request.get("password"))) {
            return BackendServer.fail("Invalid username or password");
        }
        JsonObject settings = server.data().getAsJsonObject("settings");
        if (settings.get("blocked").getAsBoolean()) {
            return notice("BLOCK", settings.get("blockTitle"), settings.get("blockMessage"), "blockLabel", settings.get("blockLabel"));
        }
        if (olderThan(String.valueOf(request.get("version")), settings.get("minimumVersion").getAsString())) {
            return notice("UPDATE", settings.get("updateTitle"), settings.get("updateMessage"), "updateLabel", settings.get("updateLabel"));
        }
        String token = UUID.randomUUID().toString();
        server.sessions.put(token, user.get("userId").getAsString());
        if (request.get("deviceId") != null) server.devices.put(request.get("deviceId"), token);

        long now = System.currentTimeMillis();
        boolean anyExpired = false;
        for (JsonObject v : server.vehiclesOf(user)) anyExpired |= v.get("expiryDate").getAsLong() < now;
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"userId", "userName", "companyId", "email", "phone", "language", "timeZone", "userType"}) {
            detail.add(field, user.get(field));
        }
        detail.add("screenInfo", user.get("screenIds"));
        detail.add("mapTypes", server.table("maps"));
        detail.addProperty("anyVehicleExpire", anyExpired);
        detail.addProperty("otp", false);
        JsonArray data = new JsonArray();
        data.add(detail);
        JsonObject answer = BackendServer.ok(data);
        answer.addProperty("token", token);
        for (JsonElement e : server.table("companies")) {
            JsonObject company = e.getAsJsonObject();
            if (!company.get("companyId").equals(user.get("companyId"))) continue;
            long end = company.get("licenceExpiry").getAsLong();
            if (end - now < LICENCE_WARNING_DAYS * 24 * 3600 * 1000) {
                answer.addProperty("message", "Your licence ends on "
                        + new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(end)) + ". Please renew it.");
            }
        }
        return answer;
    }

    private static JsonObject notice(String status, JsonElement title, JsonElement message, String labelName, JsonElement label) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.add("title", title);
        answer.add("message", message);
        answer.add(labelName, label);
        return answer;
    }

    /** True when version a ("2.7.41") comes before version b. */
    static boolean olderThan(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p < q;
        }
        return false;
    }

    /** Stores the new password when the old one is the user's. */
    static JsonObject changePassword(Request request) {
        JsonObject user = request.user("user");
        if (user == null) return BackendServer.fail("Invalid user");
        if (!user.get("password").getAsString().equals(request.get("oldPassword"))) {
            return BackendServer.fail("Old password is incorrect");
        }
        String password = request.get("newPassword");
        if (password == null || password.isEmpty()) return BackendServer.fail("Enter a new password");
        user.addProperty("password", password);
        JsonObject answer = BackendServer.ok(JsonNull.INSTANCE);
        answer.addProperty("message", "Password changed");
        answer.add("language", user.get("language"));
        return answer;
    }
}
