/*
 * Maps a history report reply with Gson: the top-level data array becomes a list of HistoryData,
 * one per record. Each record holds a timestamp, position, speed, heading and device status
 * values, all as strings. If the reply has no data key, the list stays null, so callers must check
 * before iterating. Nothing here parses or converts values, so any numeric field must be parsed by
 * the caller.
 */
package com.miverex.trackmee.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistoryReportModel {

    /**
     * Filled only from the JSON key data. Renaming the Java field does not affect parsing, but
     * changing the annotation value does.
     */
    @SerializedName("data")
    private List<HistoryData> list;

    public List<HistoryData> getList() {
        return list;
    }

    public void setList(List<HistoryData> list) {
        this.list = list;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing HistoryReportModel; its
     * fields are read through the getters below.
     */
    public class HistoryData {
        /**
         * Three fields use Java names that differ from their keys: datetime reads on_day_time,
         * latitude reads stop_latitude and longitude reads stop_longitude. So getDatetime returns
         * the on_day_time value.
         */
        @SerializedName("on_day_time")
        private String datetime;
        @SerializedName("stop_latitude")
        private String latitude;
        @SerializedName("stop_longitude")
        private String longitude;
        @SerializedName("speed")
        private String speed;
        @SerializedName("heading_angle")
        private String heading_angle;
        @SerializedName("gps_valid_data")
        private String gps_valid_data;
        /**
         * Several readings come in pairs: a raw field and a companion with the _name suffix read
         * from its own key. The two are stored independently and nothing keeps them consistent.
         */
        @SerializedName("gps_valid_data_name")
        private String gps_valid_data_name;
        @SerializedName("total_satellites")
        private String total_satellites;
        @SerializedName("gsm_signal_strength")
        private String gsm_signal_strength;
        @SerializedName("gps_quality")
        private String gps_quality;
        @SerializedName("gps_quality_name")
        private String gps_quality_name;
        @SerializedName("power_status")
        private String power_status;
        @SerializedName("power_status_name")
        private String power_status_name;
        @SerializedName("vehicle_movement_status")
        private String vehicle_movement_status;
        @SerializedName("vehicle_movement_status_name")
        private String vehicle_movement_status_name;
        /**
         * Stored as the server sent it; null when the key is absent.
         */
        @SerializedName("address")
        private String address;

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        /**
         * Coordinates are strings, so a caller must parse them; Double.parseDouble throws on null
         * or malformed text.
         */
        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public String getHeading_angle() {
            return heading_angle;
        }

        public void setHeading_angle(String heading_angle) {
            this.heading_angle = heading_angle;
        }

        public String getGps_valid_data() {
            return gps_valid_data;
        }

        public void setGps_valid_data(String gps_valid_data) {
            this.gps_valid_data = gps_valid_data;
        }

        public String getGps_valid_data_name() {
            return gps_valid_data_name;
        }

        public void setGps_valid_data_name(String gps_valid_data_name) {
            this.gps_valid_data_name = gps_valid_data_name;
        }

        public String getTotal_satellites() {
            return total_satellites;
        }

        public void setTotal_satellites(String total_satellites) {
            this.total_satellites = total_satellites;
        }

        public String getGsm_signal_strength() {
            return gsm_signal_strength;
        }

        public void setGsm_signal_strength(String gsm_signal_strength) {
            this.gsm_signal_strength = gsm_signal_strength;
        }

        /**
         * Accessors are not in field order: getGps_quality_name sits here, while getGps_quality
         * comes near the end of the class.
         */
        public String getGps_quality_name() {
            return gps_quality_name;
        }

        public void setGps_quality_name(String gps_quality_name) {
            this.gps_quality_name = gps_quality_name;
        }

        public String getPower_status() {
            return power_status;
        }

        public void setPower_status(String power_status) {
            this.power_status = power_status;
        }

        public String getPower_status_name() {
            return power_status_name;
        }

        public void setPower_status_name(String power_status_name) {
            this.power_status_name = power_status_name;
        }

        public String getVehicle_movement_status() {
            return vehicle_movement_status;
        }

        public void setVehicle_movement_status(String vehicle_movement_status) {
            this.vehicle_movement_status = vehicle_movement_status;
        }

        public String getVehicle_movement_status_name() {
            return vehicle_movement_status_name;
        }

        public void setVehicle_movement_status_name(String vehicle_movement_status_name) {
            this.vehicle_movement_status_name = vehicle_movement_status_name;
        }

        public String getGps_quality() {
            return gps_quality;
        }

        public void setGps_quality(String gps_quality) {
            this.gps_quality = gps_quality;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
