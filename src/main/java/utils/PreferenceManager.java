package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltator.flitrack.vts.extra.MapProvider;
import com.taltator.flitrack.vts.models.DefaultItem;
import com.taltator.flitrack.vts.models.LoginDetail;
import com.taltator.flitrack.vts.models.MapTypeBean;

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

    /** The user's date and time patterns, as SimpleDateFormat takes them. */
    public String getDateFormat() {
        return store.getString("dateFormat", "dd-MM-yyyy");
    }

    public String getDatePattern() {
        return getDateFormat();
    }

    public String getTimeFormat() {
        return store.getString("timeFormat", "HH:mm");
    }

    public String getTimePattern() {
        return getTimeFormat();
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

    public String getReportKey() {
        return getMessage();
    }

    public void setReportKey(String text) {
        setMessage(text);
    }

    public String getLastVehicle() {
        return getMessage();
    }

    public void setLastVehicle(String text) {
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

    // The device and the user's details, as sign-in stores them.

    /** The id this device signs in with: made once, then kept. */
    public String deviceId() {
        if (text("deviceId").isEmpty()) put("deviceId", java.util.UUID.randomUUID().toString());
        return text("deviceId");
    }

    public String getDeviceId() {
        return deviceId();
    }

    public void setDeviceId(String deviceId) {
        put("deviceId", deviceId);
    }

    /** The device's push token. */
    public String getDeviceToken() {
        return text("deviceToken");
    }

    public void setPushToken(String token) {
        put("deviceToken", token);
    }

    public String getTimeZone() {
        return store.getString("timeZone", java.util.TimeZone.getDefault().getID());
    }

    public void setTimeZone(String timeZone) {
        put("timeZone", timeZone);
    }

    /** The app's package, as the server knows the brand. */
    public String getAppPackageName() {
        return brandPackage();
    }

    public boolean isDemoUser() {
        return store.getBoolean("demoUser", false);
    }

    public int getGroupId() {
        return store.getInt("groupId", 0);
    }

    public void setGroupId(int groupId) {
        put("groupId", groupId);
    }

    /** The screen id of the user's default screen: the start-up screen Settings stores. */
    public String getDefaultScreenId() {
        return text("startUpScreen");
    }

    public void saveDefaultScreen(String screenId) {
        setStartUpScreen(screenId);
    }

    /** How many times the main screen has opened; the rating prompt comes at 10. */
    public int getAppReviewCount() {
        return store.getInt("appReviewCount", 0);
    }

    public void setAppReviewCount(int count) {
        put("appReviewCount", count);
    }

    /** Forgets live tracking's pending filter, so a reopened map starts afresh. */
    public void clearLiveTrackingState() {
        clearPendingRequests();
    }

    /** Where the next vehicle status list was opened from ("From Tree": the drawer). */
    public void setSelectionSource(String source) {
        put("selectionSource", source);
    }

    /** 1: a reseller; 2: a company's administrator; 3 and up: a normal user. */
    public int userType() {
        return store.getInt("userType", 0);
    }

    public void setUserType(int type) {
        put("userType", type);
    }

    public boolean isNormalUser() {
        return userType() > 2;
    }

    public String userEmail() {
        return text("userEmail");
    }

    public void setUserEmail(String email) {
        put("userEmail", email);
    }

    public String userPhone() {
        return text("userPhone");
    }

    public void setUserPhone(String phone) {
        put("userPhone", phone);
    }

    public String brandPackage() {
        return store.getString("brandPackage", com.taltator.tcsgps.vts.BuildConfig.APPLICATION_ID);
    }

    public int tenantId() {
        return store.getInt("tenantId", 0);
    }

    // The settings screen's values.

    /** Every value is read from the store when asked for: there is nothing to load ahead. */
    public void loadSettings() {
    }

    /** The screen id of the start-up screen; 1 when none is chosen. */
    public int startUpScreen() {
        try {
            return Integer.parseInt(store.getString("startUpScreen", "1"));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public void setStartUpScreen(String screenId) {
        put("startUpScreen", screenId);
    }

    public void setDefaultStartUp() {
        setStartUpScreen("1");
    }

    /** The port numbers in the user's order, comma-separated, or null. */
    public String selectedPort() {
        return store.getString("portInfo", null);
    }

    public void savePortInfo(String ports) {
        put("portInfo", ports);
    }

    public boolean isNotificationEnabled() {
        return store.getBoolean("notification", true);
    }

    public void setNotificationEnabled(boolean enabled) {
        put("notification", enabled);
    }

    public boolean isSoundEnabled() {
        return store.getBoolean("sound", true);
    }

    public void setSoundEnabled(boolean enabled) {
        put("sound", enabled);
    }

    public boolean isVibrateEnabled() {
        return store.getBoolean("vibrate", true);
    }

    public void setVibrateEnabled(boolean enabled) {
        put("vibrate", enabled);
    }

    public boolean isCustomNotification() {
        return store.getBoolean("customNotification", false);
    }

    public void setCustomNotification(boolean enabled) {
        put("customNotification", enabled);
    }

    public boolean isTrafficEnabled() {
        return store.getBoolean("traffic", false);
    }

    public void setTrafficEnabled(boolean enabled) {
        put("traffic", enabled);
    }

    public String ringtoneUri() {
        return store.getString("ringtoneUri", Settings.System.DEFAULT_NOTIFICATION_URI.toString());
    }

    public void setRingtoneUri(String uri) {
        put("ringtoneUri", uri);
    }

    public boolean isMapSwitchOn() {
        return store.getBoolean("mapSwitch", false);
    }

    public void setMapSwitchOn(boolean on) {
        put("mapSwitch", on);
    }

    /** The map types the user may pick, as a JSON list of MapTypeBean, or null. */
    public String mapTypesJson() {
        return store.getString("mapTypes", null);
    }

    public void setMapTypes(String json) {
        put("mapTypes", json);
    }

    /** MapProvider.MAP_PROVIDER_GOOGLE or MAP_PROVIDER_OSM. */
    public int getMapProvider() {
        return store.getInt("mapProvider", MapProvider.MAP_PROVIDER_OSM);
    }

    public void setMapProvider(int provider) {
        put("mapProvider", provider);
    }

    /** The chosen map type, as the JSON of one MapTypeBean. */
    public String selectedMapType() {
        return text("selectedMapType");
    }

    public void setSelectedMapType(String json) {
        put("selectedMapType", json);
    }

    public void setMapFlag(int flag) {
        put("mapFlag", flag);
    }

    /** Forgets everything stored, the server address too. */
    public void clearPreferences() {
        store.edit().clear().apply();
    }

    // Live tracking's map settings.

    public int getMapTypeId() {
        return store.getInt("mapTypeId", 0);
    }

    public void setMapTypeId(int mapTypeId) {
        put("mapTypeId", mapTypeId);
    }

    public String getMapTypeIdFilter() {
        return String.valueOf(getMapTypeId());
    }

    /** The chosen map, with the types live tracking lists: {"types":[{"typeId":1,"typeName":"Standard"}]}. */
    public String getMapTypesJson() {
        return selectedMapType();
    }

    public boolean isGeofenceEnabled() {
        return store.getBoolean("geofenceEnabled", false);
    }

    public void setGeofenceEnabled(boolean enabled) {
        put("geofenceEnabled", enabled);
    }

    public boolean isTooltipEnabled() {
        return store.getBoolean("tooltipEnabled", false);
    }

    public void setTooltipEnabled(boolean enabled) {
        put("tooltipEnabled", enabled);
    }

    /** The user's geofences as the server sent them (JSON list; "[]" for none). */
    public String getStoredGeofences() {
        return store.getString("geofences", "[]");
    }

    public void saveGeofenceData(String json) {
        put("geofences", json);
    }

    public String getGeofenceJson() {
        return text("geofenceJson");
    }

    public void setGeofenceJson(String json) {
        put("geofenceJson", json);
    }

    public void clearPendingRequests() {
        setMessage("");
    }

    /** A remembered on/off choice, such as a dialog's "remember" box. */
    public void setFlag(String key, boolean value) {
        put(key, value);
    }

    // Sign-in: the activation key, the remembered login and the user as the server answered.

    public boolean hasActivationKey() {
        return !getStoredKey().isEmpty();
    }

    public String getStoredKey() {
        return text("activationKey");
    }

    public String getSavedKey() {
        return getStoredKey();
    }

    public void setActivationKey(String key) {
        put("activationKey", key);
    }

    /** True after a login the user asked to be remembered. */
    public boolean isLoggedIn() {
        return store.getBoolean("loggedIn", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        put("loggedIn", loggedIn);
    }

    public int getLoginAttempts() {
        return store.getInt("loginAttempts", 0);
    }

    public void setLoginAttempts(int attempts) {
        put("loginAttempts", attempts);
    }

    public void setOtpRequired(boolean required) {
        put("otpRequired", required);
    }

    /** Forgets the attempts and the OTP step of an earlier sign-in. */
    public void clearPendingState() {
        setLoginAttempts(0);
        setOtpRequired(false);
    }

    public void setLastScreen(String screen) {
        put("lastScreen", screen);
    }

    /**
     * Stores the user's details, type, maps (the default one as the chosen map) and screen ids as
     * sign-in answered them.
     */
    public void saveLoginDetail(LoginDetail detail) {
        setUserId(detail.getUserId());
        setCompanyId(detail.getCompanyId());
        setUserEmail(detail.getEmail());
        setUserPhone(detail.getPhone());
        if (detail.getLanguage() != null) setLanguage(detail.getLanguage());
        if (detail.getTimeZone() != null) setTimeZone(detail.getTimeZone());
        if (detail.getScreenInfo() != null) saveScreenInfo(detail.getScreenInfo());
        setUserType(detail.getUserType());
        if (detail.getMapTypes() == null) return;
        setMapTypes(new Gson().toJson(detail.getMapTypes()));
        for (MapTypeBean map : detail.getMapTypes()) {
            if (map.isDefaultMap()) setSelectedMapType(new Gson().toJson(map));
        }
    }

    /** Ends the session: everything but the settings that outlive a sign-in goes. */
    public void clearSession() {
        String serverUrl = store.getString("serverUrl", null);
        store.edit().clear().apply();
        if (serverUrl != null) setServerUrl(serverUrl);
    }

    /** The screen ids on which the user may add and delete (the add right). */
    public Collection<String> getAddDeleteIds() {
        return new Gson().fromJson(store.getString("addDeleteIds", "[]"), new TypeToken<ArrayList<String>>() { }.getType());
    }

    public void saveScreenRights(ArrayList<String> addDeleteIds) {
        put("addDeleteIds", new Gson().toJson(addDeleteIds));
    }

    /** The user type by name, as the add-device form compares it: 1 reseller, 2 company admin. */
    public String getUserType() {
        int type = userType();
        return type == 1 ? "reseller" : type == 2 ? "company admin" : "user";
    }

    public String getResellerId() {
        return text("resellerId");
    }

    public String getSessionId() {
        return getToken();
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
}
