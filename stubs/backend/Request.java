// Part of the backend stand-in (see BackendServer): one request's fields.
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

public final class Request {
    final BackendServer server;
    final Map<String, String> fields;

    Request(BackendServer server, Map<String, String> fields) {
        this.server = server;
        this.fields = fields;
    }

    /** The field's value, or null when the app did not send it. */
    String get(String name) {
        return fields.get(name);
    }

    /** The user that the field names by token, id or user name, or null. */
    JsonObject user(String field) {
        return server.user(get(field));
    }
}
