/*
 * Holds one bus record in memory: school, bus and device identity, the latest device readings, the
 * employee linked to the bus, and route timing strings. Values come in through a twelve-argument
 * constructor that covers identity and device readings, then through the setters or direct writes
 * to the public fields for everything else. There is no no-argument constructor. Getters and
 * setters use the same public fields, so each access path sees the other's writes, and nothing is
 * validated or converted on the way in or out.
 */
package com.miverex.trackmee.HelperClass;

public class TemperaryStoreTypeData {

    /**
     * Only numeric field; it is 0 until the constructor sets it, and any int, including a negative
     * one, is accepted.
     */
    public int id;
    /**
     * School and bus identifiers are kept as strings exactly as passed, so comparisons between
     * records must use equals rather than numeric checks.
     */
    public String school_profile_id;
    public String school_name;
    public String bus_id;
    public String bus_no;
    public String bus_device_id;
    /**
     * This field and the four after it are device readings that the constructor stores verbatim;
     * nothing parses or range-checks them here, so a null or malformed value stays as given.
     */
    public String on_day_time;
    public String gps_valid_data;
    public String vehicle_movement_status;
    public String power_status;
    public String gsm_signal_strength;
    public String panic_status;
    /**
     * From here down, no field is filled by the constructor's arguments; each stays null after
     * construction until its setter or a direct write assigns it.
     */
    public String employee_photo;
    public String employee_pri_mobile_number;
    public String employee_first_name;
    public String employee_last_name;
    public String employee_middle_name;
    public String employee_gender;
    /**
     * Kept apart from bus_id; nothing in this class compares or syncs the two.
     */
    public String DBR_bus_id;
    public String employee_DOB;
    public String route_name;
    public String route_no;
    /**
     * The four type fields are independent strings; nothing here pairs, orders or checks them
     * against each other.
     */
    public String type1_st;
    public String type1_et;
    public String type2_st;
    public String type2_et;

    /**
     * Getters return the stored reference directly and setters overwrite it with no check, so null
     * is both accepted and returned as stored.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSchool_profile_id() {
        return school_profile_id;
    }

    public void setSchool_profile_id(String school_profile_id) {
        this.school_profile_id = school_profile_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getBus_id() {
        return bus_id;
    }

    public void setBus_id(String bus_id) {
        this.bus_id = bus_id;
    }

    public String getBus_no() {
        return bus_no;
    }

    public void setBus_no(String bus_no) {
        this.bus_no = bus_no;
    }

    public String getBus_device_id() {
        return bus_device_id;
    }

    public void setBus_device_id(String bus_device_id) {
        this.bus_device_id = bus_device_id;
    }

    public String getOn_day_time() {
        return on_day_time;
    }

    public void setOn_day_time(String on_day_time) {
        this.on_day_time = on_day_time;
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

    public String getPower_status() {
        return power_status;
    }

    public void setPower_status(String power_status) {
        this.power_status = power_status;
    }

    public String getGsm_signal_strength() {
        return gsm_signal_strength;
    }

    public void setGsm_signal_strength(String gsm_signal_strength) {
        this.gsm_signal_strength = gsm_signal_strength;
    }

    public String getPanic_status() {
        return panic_status;
    }

    public void setPanic_status(String panic_status) {
        this.panic_status = panic_status;
    }

    public String getEmployee_photo() {
        return employee_photo;
    }

    public void setEmployee_photo(String employee_photo) {
        this.employee_photo = employee_photo;
    }

    public String getEmployee_pri_mobile_number() {
        return employee_pri_mobile_number;
    }

    public void setEmployee_pri_mobile_number(String employee_pri_mobile_number) {
        this.employee_pri_mobile_number = employee_pri_mobile_number;
    }

    public String getEmployee_first_name() {
        return employee_first_name;
    }

    public void setEmployee_first_name(String employee_first_name) {
        this.employee_first_name = employee_first_name;
    }

    public String getEmployee_last_name() {
        return employee_last_name;
    }

    public void setEmployee_last_name(String employee_last_name) {
        this.employee_last_name = employee_last_name;
    }

    public String getEmployee_middle_name() {
        return employee_middle_name;
    }

    public void setEmployee_middle_name(String employee_middle_name) {
        this.employee_middle_name = employee_middle_name;
    }

    public String getEmployee_gender() {
        return employee_gender;
    }

    public void setEmployee_gender(String employee_gender) {
        this.employee_gender = employee_gender;
    }

    public String getDBR_bus_id() {
        return DBR_bus_id;
    }

    /**
     * The accessors for DBR_bus_id keep the capital prefix in their names, unlike the other
     * accessors.
     */
    public void setDBR_bus_id(String DBR_bus_id) {
        this.DBR_bus_id = DBR_bus_id;
    }

    public String getEmployee_DOB() {
        return employee_DOB;
    }

    public void setEmployee_DOB(String employee_DOB) {
        this.employee_DOB = employee_DOB;
    }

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

    /**
     * Assigns the twelve arguments in order to the matching fields. All arguments but the first
     * are Strings, so swapping two of them still compiles and silently stores values in the wrong
     * fields; for example, passing bus_no before bus_id puts the number into bus_id. The later
     * assignments in the body leave the employee, route and type fields at their null defaults.
     */
    public TemperaryStoreTypeData(int id, String school_profile_id, String school_name, String bus_id, String bus_no, String bus_device_id
            , String on_day_time, String gps_valid_data, String vehicle_movement_status, String power_status
            , String gsm_signal_strength, String panic_status) {
        this.id = id;
        this.school_profile_id = school_profile_id;
        this.school_name = school_name;
        this.bus_id = bus_id;
        this.bus_no = bus_no;
        this.bus_device_id = bus_device_id;
        this.on_day_time = on_day_time;
        this.gps_valid_data = gps_valid_data;
        this.vehicle_movement_status = vehicle_movement_status;
        this.power_status = power_status;
        this.gsm_signal_strength = gsm_signal_strength;
        this.panic_status = panic_status;
        this.employee_photo=employee_photo;
        this.employee_pri_mobile_number=employee_pri_mobile_number;
        this.employee_first_name=employee_first_name;
        this.employee_last_name=employee_last_name;
        this.employee_middle_name=employee_middle_name;
        this.employee_gender=employee_gender;
        this.DBR_bus_id=DBR_bus_id;
        this.employee_DOB=employee_DOB;
        this.route_name=route_name;
        this.route_no=route_no;
        this.type1_st=type1_st;
        this.type1_et=type1_et;
        this.type2_st=type2_st;
        this.type2_et=type2_et;
    }
}
