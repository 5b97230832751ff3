/*
 * Maps one location record from a Gson-parsed reply, such as each element of the list
 * getLatLongDetails returns. Every value, including coordinates and speed, is kept as a string.
 * toString gives a short debug form built from five of the thirteen fields.
 */
package com.miverex.trackmee.Model;

import com.google.gson.annotations.SerializedName;

public class LatLongModel {

    /**
     * The Java field id reads the JSON key stop_id, so getId and setId work on that value;
     * toString labels it id.
     */
    @SerializedName("stop_id")
    private String id;
    @SerializedName("speed")
    private String speed;
    /**
     * Latitude and longitude stay strings, so a caller must parse them; Double.parseDouble throws
     * on null or malformed text.
     */
    @SerializedName("stop_latitude")
    private String stop_latitude;
    @SerializedName("stop_longitude")
    private String stop_longitude;
    @SerializedName("heading_angle")
    private String heading_angle;
    @SerializedName("on_day_time")
    private String on_day_time;
    @SerializedName("total_satellites")
    private String total_satellites;
    @SerializedName("panic_status")
    private String panic_status;
    @SerializedName("power_status")
    private String power_status;

    /**
     * These four status fields have the same Java names as their JSON keys and stay null when the
     * reply omits them.
     */
    @SerializedName("gps_quality")
    private String gps_quality;

    @SerializedName("gps_valid_data")
    private String gps_valid_data;

    @SerializedName("vehicle_movement_status")
    private String vehicle_movement_status;

    @SerializedName("gsm_signal_strength")
    private String gsm_signal_strength;

    /**
     * Accessors are grouped out of declaration order: on_day_time through gsm_signal_strength come
     * first, and the five fields that toString prints come after it.
     */
    public String getOn_day_time() {
        return on_day_time;
    }

    public void setOn_day_time(String on_day_time) {
        this.on_day_time = on_day_time;
    }

    public String getTotal_satellites() {
        return total_satellites;
    }

    public void setTotal_satellites(String total_satellites) {
        this.total_satellites = total_satellites;
    }

    public String getPanic_status() {
        return panic_status;
    }

    public void setPanic_status(String panic_status) {
        this.panic_status = panic_status;
    }

    public String getPower_status() {
        return power_status;
    }

    public void setPower_status(String power_status) {
        this.power_status = power_status;
    }

    public String getGps_quality() {
        return gps_quality;
    }

    public void setGps_quality(String gps_quality) {
        this.gps_quality = gps_quality;
    }

    public String getGps_valid_data() {
        return gps_valid_data;
    }

    public void setGps_valid_data(String gps_valid_data) {
        this.gps_valid_data = gps_valid_data;
    }

    public String getVehicle_movement_status() {
        return vehicle_movement_status;
    }

    public void setVehicle_movement_status(String vehicle_movement_status) {
        this.vehicle_movement_status = vehicle_movement_status;
    }

    public String getGsm_signal_strength() {
        return gsm_signal_strength;
    }

    public void setGsm_signal_strength(String gsm_signal_strength) {
        this.gsm_signal_strength = gsm_signal_strength;
    }

    /**
     * Prints only id, speed, stop_latitude, stop_longitude and heading_angle, each wrapped in
     * single quotes; a null field prints as the text null. For example, id 7 and speed 40 give
     * LatLongModel{id='7', speed='40', ...}. The other eight fields never appear, so logging this
     * object leaves out time and status values.
     */
    @Override
    public String toString() {
        return "LatLongModel{" +
                "id='" + id + '\'' +
                ", speed='" + speed + '\'' +
                ", stop_latitude='" + stop_latitude + '\'' +
                ", stop_longitude='" + stop_longitude + '\'' +
                ", heading_angle='" + heading_angle + '\'' +
                '}';
    }

    public String getHeading_angle() {
        return heading_angle;
    }

    public void setHeading_angle(String heading_angle) {
        this.heading_angle = heading_angle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getStop_latitude() {
        return stop_latitude;
    }

    public void setStop_latitude(String stop_latitude) {
        this.stop_latitude = stop_latitude;
    }

    public String getStop_longitude() {
        return stop_longitude;
    }

    public void setStop_longitude(String stop_longitude) {
        this.stop_longitude = stop_longitude;
    }
}
