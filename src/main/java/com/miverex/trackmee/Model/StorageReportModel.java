/*
 * Gson maps the "data" array to StorageList rows. Each row gives a stop's start, end and total
 * time, its position and its address, all as unparsed strings. A missing "data" key leaves list
 * null.
 */
package com.miverex.trackmee.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds the stoppage report reply, the stopped runs under "data".
 */
public class StorageReportModel {

    @SerializedName("data")
    private List<StorageList> list;

    public List<StorageList> getList() {
        return list;
    }

    public static class StorageList {
        /**
         * total_time comes ready from the server; nothing here derives it from start_time and
         * end_time.
         */
        @SerializedName("total_time")
        private String total_time;
        @SerializedName("start_time")
        private String start_time;
        @SerializedName("end_time")
        private String end_time;
        @SerializedName("stop_latitude")
        private String stop_latitude;
        @SerializedName("stop_longitude")
        private String stop_longitude;
        @SerializedName("address")
        private String address;

        public String getTotal_time() {
            return total_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getStop_latitude() {
            return stop_latitude;
        }

        public String getStop_longitude() {
            return stop_longitude;
        }

        public String getAddress() {
            return address;
        }
    }
}
