// Part of the backend stand-in (see BackendServer): the settings screen's mobile settings and the
// end of a session.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

final class SettingsActions {

    static void register(BackendServer server) {
        server.register("setMobilesetting", SettingsActions::setMobileSetting);
        server.register("doLogout", r -> logout(server, r));
    }

    /**
     * Stores the user's port order ("port_info": port numbers, comma-separated) or start-up
     * screen ("startupscreen": one of the user's screen ids) on the user's row.
     */
    static JsonObject setMobileSetting(Request request) {
        JsonObject user = request.user("user");
        if (user == null) return BackendServer.fail("Invalid user");
        String value = request.get("value");
        String setting = String.valueOf(request.get("setting"));
        if (setting.equalsIgnoreCase("port_info")) {
            if (value == null || !value.matches("\\d+(,\\d+)*")) return BackendServer.fail("Invalid port order");
            user.addProperty("portInfo", value);
        } else if (setting.equalsIgnoreCase("startupscreen")) {
            boolean allowed = false;
            for (JsonElement id : user.getAsJsonArray("screenIds")) allowed |= id.getAsString().equals(value);
            if (!allowed) return BackendServer.fail("Screen not allowed");
            user.addProperty("startUpScreen", value);
        } else {
            return BackendServer.fail("Unknown setting " + setting);
        }
        return BackendServer.ok(JsonNull.INSTANCE);
    }

    /**
     * Ends the session of the token, when it is the user's; the main screen names the session by
     * the device it signed in with instead.
     */
    static JsonObject logout(BackendServer server, Request request) {
        String device = request.get("deviceId");
        if (device != null && server.devices.containsKey(device)) {
            server.sessions.remove(server.devices.remove(device));
            return BackendServer.ok(JsonNull.INSTANCE);
        }
        String token = request.get("token");
        String userId = server.sessions.get(token);
        if (userId == null || !userId.equals(request.get("userId"))) return BackendServer.fail("Invalid session");
        server.sessions.remove(token);
        return BackendServer.ok(JsonNull.INSTANCE);
    }
}
