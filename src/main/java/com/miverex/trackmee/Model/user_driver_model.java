/*
 * Describes a driver record that Gson fills from JSON through @SerializedName: bus number, device
 * id, route number and name, the employee's names, birth date, gender, experience, mobile and
 * photo, and a list of route_info entries. Each route_info holds route id, type, start and end
 * times and a single stop index and name, so a route with several stops arrives as several
 * entries. Every value is kept as the raw string the server sent. Nothing here parses, checks or
 * sorts it.
 */
package com.miverex.trackmee.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class user_driver_model {

    /**
     * The getters and setters for bus_no and device_id sit above the remaining fields, but they
     * read and write the same fields that Gson fills.
     */
    @SerializedName("bus_no")
    private String bus_no;

    public String getBus_no() {
        return bus_no;
    }

    public void setBus_no(String bus_no) {
        this.bus_no = bus_no;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    /**
     * Filled from the JSON key "device_id"; the getter and setter declared above read and write
     * this field.
     */
    @SerializedName("device_id")
    private String device_id;
    @SerializedName("route_no")
    private String route_no;
    @SerializedName("route_name")
    private String route_name;
    /**
     * The name comes in three parts, and no method joins them. A caller building a full name must
     * join the parts itself and handle a null middle name, which is what a missing key leaves.
     */
    @SerializedName("employee_first_name")
    private String employee_first_name;
    @SerializedName("employee_middle_name")
    private String employee_middle_name;
    @SerializedName("employee_last_name")
    private String employee_last_name;
    /**
     * The birth date stays unparsed text, so its format is whatever the reply carries, and date
     * arithmetic needs parsing elsewhere.
     */
    @SerializedName("employee_DOB")
    private String employee_DOB;
    @SerializedName("employee_gender")
    private String employee_gender;
    /**
     * The JSON key is "employee_experiance", spelled as the server sends it.
     */
    @SerializedName("employee_experiance")
    private String employee_experiance;
    /**
     * Read from the key exactly as spelled, so the annotation must match the server's key
     * character for character.
     */
    @SerializedName("employee_pri_mobile_name")
    private String employee_pri_mobile_name;
    @SerializedName("employee_photo")
    private String employee_photo;
    /**
     * The field name differs from the JSON key "route_info", and only the annotation links them.
     */
    @SerializedName("route_info")
    private List<route_info> route_infoList;

    public String getRoute_no() {
        return route_no;
    }

    public void setRoute_no(String route_no) {
        this.route_no = route_no;
    }

    public String getRoute_name() {
        return route_name;
    }

    public void setRoute_name(String route_name) {
        this.route_name = route_name;
    }

    public String getEmployee_first_name() {
        return employee_first_name;
    }

    public void setEmployee_first_name(String employee_first_name) {
        this.employee_first_name = employee_first_name;
    }

    public String getEmployee_middle_name() {
        return employee_middle_name;
    }

    public void setEmployee_middle_name(String employee_middle_name) {
        this.employee_middle_name = employee_middle_name;
    }

    public String getEmployee_last_name() {
        return employee_last_name;
    }

    public void setEmployee_last_name(String employee_last_name) {
        this.employee_last_name = employee_last_name;
    }

    public String getEmployee_DOB() {
        return employee_DOB;
    }

    public void setEmployee_DOB(String employee_DOB) {
        this.employee_DOB = employee_DOB;
    }

    public String getEmployee_gender() {
        return employee_gender;
    }

    public void setEmployee_gender(String employee_gender) {
        this.employee_gender = employee_gender;
    }

    public String getEmployee_experiance() {
        return employee_experiance;
    }

    public void setEmployee_experiance(String employee_experiance) {
        this.employee_experiance = employee_experiance;
    }

    public String getEmployee_pri_mobile_name() {
        return employee_pri_mobile_name;
    }

    public void setEmployee_pri_mobile_name(String employee_pri_mobile_name) {
        this.employee_pri_mobile_name = employee_pri_mobile_name;
    }

    public String getEmployee_photo() {
        return employee_photo;
    }

    public void setEmployee_photo(String employee_photo) {
        this.employee_photo = employee_photo;
    }

    /**
     * The list reference passed in is stored as is, so later changes to that list show through
     * getRoute_infoList.
     */
    public void setRoute_infoList(List<route_info> route_infoList) {
        this.route_infoList = route_infoList;
    }

    /**
     * Returns null, not an empty list, when the reply had no "route_info" key, so callers should
     * check before looping.
     */
    public List<route_info> getRoute_infoList() {
        return route_infoList;
    }

    /**
     * route_info is a non-static inner class, so building one by hand needs an enclosing
     * user_driver_model instance, as in outer.new route_info().
     */
    public class route_info {

        @SerializedName("route_id")
        private String route_id;
        @SerializedName("route_type")
        private String route_type;
        /**
         * Start and end times are strings, so comparing them is textual. "9:00" sorts after
         * "10:00" unless both use the same zero-padded format.
         */
        @SerializedName("route_start_time")
        private String route_start_time;
        @SerializedName("route_end_time")
        private String route_end_time;
        /**
         * stop_index is text, so ordering by it compares characters and "10" sorts before "9".
         */
        @SerializedName("stop_index")
        private String stop_index;
        @SerializedName("stop_name")
        private String stop_name;


        public String getRoute_id() {
            return route_id;
        }

        public void setRoute_id(String route_id) {
            this.route_id = route_id;
        }

        public String getRoute_type() {
            return route_type;
        }

        public void setRoute_type(String route_type) {
            this.route_type = route_type;
        }

        public String getRoute_start_time() {
            return route_start_time;
        }

        public void setRoute_start_time(String route_start_time) {
            this.route_start_time = route_start_time;
        }

        public String getRoute_end_time() {
            return route_end_time;
        }

        public void setRoute_end_time(String route_end_time) {
            this.route_end_time = route_end_time;
        }

        /**
         * A caller needing numeric stop order must parse this value. Integer.parseInt throws
         * NumberFormatException on null or on any text that is not a number.
         */
        public String getStop_index() {
            return stop_index;
        }

        public void setStop_index(String stop_index) {
            this.stop_index = stop_index;
        }

        /**
         * Each entry names one stop, so listing a route's stops means reading stop_name across all
         * entries in the list.
         */
        public String getStop_name() {
            return stop_name;
        }

        public void setStop_name(String stop_name) {
            this.stop_name = stop_name;
        }
    }
}
