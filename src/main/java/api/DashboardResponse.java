package api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend's answer as plain JSON rows: "data" for most actions, "records" for the vehicle
 * rows of a status.
 */
public class DashboardResponse {
    private String status;
    private ArrayList<JsonObject> data;
    private List<JsonObject> records;
    private String language;
    private String message;
    private String localizedMessage;

    public String getStatus() {
        return status;
    }

    public String status() {
        return status;
    }

    public String getResult() {
        return status;
    }

    public ArrayList<JsonObject> getData() {
        return data;
    }

    public List<JsonObject> getRecords() {
        return records;
    }

    public String language() {
        return language;
    }

    public String message() {
        return message;
    }

    public String localizedMessage() {
        return localizedMessage;
    }
}
