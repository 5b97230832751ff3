/*
 * Gson fills list from the "data" array, one Distance per element, with the device id, date and
 * distance difference all kept as strings. list stays null when the reply has no "data" key.
 */
package com.miverex.trackmee.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds the distance report reply, one row per day under "data".
 */
public class DistanceReportModel {

    @SerializedName("data")
    private List<Distance> list;

    public List<Distance> getList() {
        return list;
    }

    public static class Distance {
        @SerializedName("device_id")
        private String device_id;
        @SerializedName("date")
        private String date;
        @SerializedName("dist_diff")
        private String dist_diff;

        public String getDevice_id() {
            return device_id;
        }

        public String getDate() {
            return date;
        }

        public String getDist_diff() {
            return dist_diff;
        }
    }
}
