package com.taltator.flitrack.vts.models;

import java.util.ArrayList;

/**
 * The signed-in user as sign-in answers it: the user's details and type, the maps the user may
 * pick, the screen ids the user may open, whether any of the company's vehicles has expired, and
 * whether an OTP is asked for.
 */
public class LoginDetail {
    private String userId;
    private String userName;
    private String companyId;
    private String email;
    private String phone;
    private String language;
    private String timeZone;
    private ArrayList<String> screenInfo;
    private int userType;
    private ArrayList<MapTypeBean> mapTypes;
    private boolean anyVehicleExpire;
    private boolean otp;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getLanguage() {
        return language;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public ArrayList<String> getScreenInfo() {
        return screenInfo;
    }

    public int getUserType() {
        return userType;
    }

    public ArrayList<MapTypeBean> getMapTypes() {
        return mapTypes;
    }

    public boolean isAnyVehicleExpire() {
        return anyVehicleExpire;
    }

    public boolean isOtp() {
        return otp;
    }
}
