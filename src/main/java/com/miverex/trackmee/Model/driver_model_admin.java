/*
 * Maps a driver and route reply with Gson. Status and message sit at the top level beside the
 * employee fields, and the route_info array becomes a list of device_data. The same type receives
 * the replies of both getDriverInfoUser and getPanicStatus, so a field missing from a reply stays
 * null. All values are strings and none are converted here.
 */
package com.miverex.trackmee.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class driver_model_admin {
    
    /**
     * Keyed by route_info, not by the Java name list. It is null when the reply has no such array
     * and empty when the array is empty.
     */
    @SerializedName("route_info")
    private List<device_data> list;
    /**
     * Status and message are stored as given; this class draws no success or failure decision from
     * them and leaves that to the caller.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("employee_first_name")
    private String employee_first_name;
    @SerializedName("employee_last_name")
    private String employee_last_name;
    @SerializedName("employee_middle_name")
    private String employee_middle_name;
    @SerializedName("employee_gender")
    private String employee_gender;
    /**
     * The mobile number arrives under employee_mobile_number, while TemperaryStoreTypeData names
     * its field employee_pri_mobile_number, so copying between the two must map the names by hand.
     */
    @SerializedName("employee_mobile_number")
    private String employee_mobile_number;
    @SerializedName("employee_photo")
    private String employee_photo;
    @SerializedName("employee_DOB")
    private String employee_DOB;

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

    public String getEmployee_first_name() {
        return employee_first_name;
    }

    public void setEmployee_first_name(String employee_first_name) {
        this.employee_first_name = employee_first_name;
    }

    public String getEmployee_mobile_number() {
        return employee_mobile_number;
    }

    public void setEmployee_mobile_number(String employee_mobile_number) {
        this.employee_mobile_number = employee_mobile_number;
    }

    public String getEmployee_photo() {
        return employee_photo;
    }

    public void setEmployee_photo(String employee_photo) {
        this.employee_photo = employee_photo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the parsed route list as stored, possibly null, without copying it.
     */
    public List<device_data> getList() {
        return list;
    }

    public void setList(List<device_data> list) {
        this.list = list;
    }


    /**
     * Non-static inner class holding one route entry; every field has the same name as its JSON
     * key.
     */
    public class device_data {

        @SerializedName("route_name")
        private String route_name;
        @SerializedName("route_no")
        private String route_no;
        /**
         * The four type fields are independent strings; this class neither pairs nor orders them.
         */
        @SerializedName("type1_st")
        private String type1_st;
        @SerializedName("type1_et")
        private String type1_et;
        @SerializedName("type2_st")
        private String type2_st;
        @SerializedName("type2_et")
        private String type2_et;

        public String getRoute_name() {
            return route_name;
        }

        public void setRoute_name(String route_name) {
            this.route_name = route_name;
        }

        public String getRoute_no() {
            return route_no;
        }

        public void setRoute_no(String route_no) {
            this.route_no = route_no;
        }

        public String getType1_st() {
            return type1_st;
        }

        public void setType1_st(String type1_st) {
            this.type1_st = type1_st;
        }

        public String getType1_et() {
            return type1_et;
        }

        public void setType1_et(String type1_et) {
            this.type1_et = type1_et;
        }

        public String getType2_st() {
            return type2_st;
        }

        public void setType2_st(String type2_st) {
            this.type2_st = type2_st;
        }

        public String getType2_et() {
            return type2_et;
        }

        public void setType2_et(String type2_et) {
            this.type2_et = type2_et;
        }
    }
}
