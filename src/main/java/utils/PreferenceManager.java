package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.taltator.flitrack.vts.models.DefaultItem;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The signed-in user's session and the app's stored settings, in one SharedPreferences file.
 * Screens reach it under many names (sessionHelper, preferences, preferenceManager, session, prefs,
 * userSession, appSession(), viewModel, appConfig...); where callers use several names for one
 * value, the other names delegate to one implementation.
 */
public class PreferenceManager {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public PreferenceManager getPreferences(Context context) {
            return new PreferenceManager(context);
        }
    }

    private static final String FILE = "vts_session";
    private final SharedPreferences store;

    public PreferenceManager(Context context) {
        store = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private String text(String key) {
        return store.getString(key, "");
    }

    private void put(String key, String value) {
        store.edit().putString(key, value).apply();
    }

    private void put(String key, int value) {
        store.edit().putInt(key, value).apply();
    }

    private void put(String key, boolean value) {
        store.edit().putBoolean(key, value).apply();
    }

    // The signed-in user, as sign-in stores it.

    public String getUserId() {
        return text("userId");
    }

    public String userId() {
        return getUserId();
    }

    public void setUserId(String userId) {
        put("userId", userId);
    }

    public String getUserName() {
        return text("userName");
    }

    public String getUsername() {
        return getUserName();
    }

    public String userName() {
        return getUserName();
    }

    public void setUserName(String userName) {
        put("userName", userName);
    }

    public String getPassword() {
        return text("password");
    }

    public String currentPassword() {
        return getPassword();
    }

    public void setPassword(String password) {
        put("password", password);
    }

    public String getToken() {
        return text("token");
    }

    public String token() {
        return getToken();
    }

    public String getUserToken() {
        return getToken();
    }

    public void setToken(String token) {
        put("token", token);
    }

    public String getCompanyId() {
        return text("companyId");
    }

    public void setCompanyId(String companyId) {
        put("companyId", companyId);
    }

    public String getLanguage() {
        return store.getString("language", "en");
    }

    public String getAppLanguage() {
        return getLanguage();
    }

    public void setLanguage(String language) {
        put("language", language);
    }

    /** The screen ids (feature codes) the server allows the user. */
    public Collection<String> getScreenIds() {
        ArrayList<String> ids = new Gson().fromJson(store.getString("screenIds", "[]"),
                new TypeToken<ArrayList<String>>() { }.getType());
        return ids;
    }

    public Collection<String> enabledFeatures() {
        return getScreenIds();
    }

    public void saveScreenInfo(ArrayList<String> screenIds) {
        put("screenIds", new Gson().toJson(screenIds));
    }

    // The backend address: the first of BuildConfig.SERVER_URL_ARRAY until another is stored.

    public String getServerUrl() {
        return store.getString("serverUrl", com.taltator.tcsgps.vts.BuildConfig.SERVER_URL_ARRAY[0]);
    }

    public void setServerUrl(String serverUrl) {
        put("serverUrl", serverUrl);
    }

    // Values the dashboards send with their request, under each flavour's own name.

    public String getDetails() {
        return getToken();
    }

    public String getSimNo() {
        return getToken();
    }

    public String getImei() {
        return getCompanyId();
    }

    public String getPreference() {
        return getCompanyId();
    }

    public String getLastConnectedStatus() {
        return getCompanyId();
    }

    public String getDateFrom() {
        return getCompanyId();
    }

    public String getUserCode() {
        return getCompanyId();
    }

    public String getMode() {
        return getCompanyId();
    }

    public String getSpecificUnitName() {
        return getLanguage();
    }

    public String getPageSize() {
        return getLanguage();
    }

    public String getVh() {
        return getLanguage();
    }

    public String getType() {
        return getLanguage();
    }

    // The filter text a screen leaves behind; each screen clears it after a reply.

    public String getMessage() {
        return text("filterText");
    }

    public void setMessage(String text) {
        put("filterText", text);
    }

    public void setFilterText(String text) {
        setMessage(text);
    }

    public void setDashboardFilter(String text) {
        setMessage(text);
    }

    public void setStatusFilter(String text) {
        setMessage(text);
    }

    public void setAction(String text) {
        setMessage(text);
    }

    public void setSearchQuery(String text) {
        setMessage(text);
    }

    // Counts the dashboards keep for other screens.

    public int getTotalCount() {
        return store.getInt("totalCount", 0);
    }

    public void setTotalCount(int count) {
        put("totalCount", count);
    }

    public void setTotalVehicles(int count) {
        setTotalCount(count);
    }

    public int getAlertCount() {
        return store.getInt("alertCount", 0);
    }

    public void setAlertCount(int count) {
        put("alertCount", count);
    }

    /** The screen ids on which the user may add and delete (the add right). */
    public Collection<String> getAddDeleteIds() {
        return new Gson().fromJson(store.getString("addDeleteIds", "[]"), new TypeToken<ArrayList<String>>() { }.getType());
    }

    public void saveScreenRights(ArrayList<String> addDeleteIds) {
        put("addDeleteIds", new Gson().toJson(addDeleteIds));
    }

    public String getUserType() {
        return text("userType");
    }

    public String getResellerId() {
        return text("resellerId");
    }

    public String getSessionId() {
        return getToken();
    }

    public String getDateFormat() {
        return store.getString("dateFormat", "dd-MM-yyyy");
    }

    // The vehicle status list's state.

    public String sortOrder() {
        return text("sortOrder");
    }

    /** The last error a list showed ("" after a good answer). */
    public void setError(String error) {
        put("error", error);
    }

    /** Forgets the vehicle picked on the map. */
    public void clearSelection() {
        store.edit().remove("selectedVehicle").apply();
    }

    // GPS devices.

    public String getProjectId() {
        return store.getString("projectId", "16");
    }

    public void setProjectId(String projectId) {
        put("projectId", projectId);
    }

    public void setEditDeviceData(String data) {
        put("editDeviceData", data);
    }

    public void clearDeviceData() {
        setEditDeviceData("");
    }

    public ArrayList<DefaultItem> getDefaultItems() {
        return new Gson().fromJson(store.getString("defaultItems", "[]"), new TypeToken<ArrayList<DefaultItem>>() { }.getType());
    }

    public void setDefaultItems(ArrayList<DefaultItem> items) {
        put("defaultItems", new Gson().toJson(items));
    }

    /** Ends the session: everything but the settings that outlive a sign-in goes. */
    public void clearSession() {
        String serverUrl = store.getString("serverUrl", null);
        store.edit().clear().apply();
        if (serverUrl != null) setServerUrl(serverUrl);
    }
}
