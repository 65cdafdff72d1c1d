/*
 * Serializable holder of one vehicle's live state, so it can travel as an intent extra, as the
 * single-vehicle screen reads it. Most fields have setters, and getPosition turns the coordinates
 * into a map point.
 */
package com.taltator.flitrack.vts.models;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/**
 * One vehicle as live tracking and the single-vehicle screen show it.
 */
public class LiveTrackingItem implements Serializable {
    private int vehicleId;
    private String vehicleNumber;
    private String vehicleStatus;
    private String vehicleType;
    /**
     * Latitude and longitude in degrees, 0.0 until set.
     */
    private double lat;
    private double lon;
    private String insertedTime;
    private String location;
    private String speed;
    private float angle;

    public int getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    /**
     * Builds a new LatLng from the current lat and lon on each call, so it reflects later setters.
     * LatLng clamps latitude to -90..90 and wraps longitude, so 190 becomes -170.
     */
    public LatLng getPosition() {
        return new LatLng(lat, lon);
    }

    public String getInsertedTime() {
        return insertedTime;
    }

    public void setInsertedTime(String insertedTime) {
        this.insertedTime = insertedTime;
    }

    /**
     * Location and speed have getters only. Nothing in this class sets them, and by default they
     * are null.
     */
    public String getLocation() {
        return location;
    }

    public String getSpeed() {
        return speed;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }
}
