package com.taltator.flitrack.vts.models;

/** A time zone the server offers for a device: its value and its name. */
public class TimeZoneBean {
    private int timezoneValue;
    private String timezoneName;

    public int getTimezoneValue() {
        return timezoneValue;
    }

    public String getTimezoneName() {
        return timezoneName;
    }
}
