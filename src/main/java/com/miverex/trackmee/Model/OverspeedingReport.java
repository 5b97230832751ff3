/*
 * Gson maps each "data" element to an Overspeed. Times, coordinates and speed stay strings, so
 * callers parse them themselves; a reply without "data" leaves list null.
 */
package com.miverex.trackmee.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds the overspeeding report reply, the points above the asked speed under "data".
 */
public class OverspeedingReport {

    @SerializedName("data")
    private List<Overspeed> list;

    public List<Overspeed> getList() {
        return list;
    }

    public static class Overspeed {
        /**
         * Field names differ from the JSON keys: "on_day_time" fills datetime, and the
         * "stop_latitude" and "stop_longitude" keys fill latitude and longitude.
         */
        @SerializedName("on_day_time")
        private String datetime;
        @SerializedName("stop_latitude")
        private String latitude;
        @SerializedName("stop_longitude")
        private String longitude;
        @SerializedName("speed")
        private String speed;
        @SerializedName("address")
        private String address;

        public String getDatetime() {
            return datetime;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getSpeed() {
            return speed;
        }

        public String getAddress() {
            return address;
        }
    }
}
