/*
 * Holds one bus tracking row in public fields, with a getter and setter for each field and two
 * constructors. DatabaseHelper creates instances with the no-argument constructor and assigns the
 * fields one by one when reading, then reads the same fields back when inserting.
 */
package com.miverex.trackmee.HelperClass;

/**
 * Plain holder for one row of the students table. DatabaseHelper reads and writes the public
 * fields directly.
 */
public class StudentModel {

    /**
     * Mirrors the table's autoincrement key. It is 0 until set, and addStudentDetail never writes
     * it, so its value is ignored on insert.
     */
    public int id;
    /**
     * Every other value is a String, matching the TEXT columns it comes from, so numeric readings
     * such as signal strength arrive as text.
     */
    public String school_profile_id, school_name, bus_id, bus_no, bus_device_id, on_day_time, gps_valid_data,
            vehicle_movement_status, power_status, gsm_signal_strength, panic_status;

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

    /**
     * Sets every field at once, including id. Nothing is checked, so null strings are stored as
     * given.
     */
    public StudentModel(int id, String school_profile_id, String school_name,
                        String bus_id, String bus_no, String bus_device_id,
                        String on_day_time, String gps_valid_data,
                        String vehicle_movement_status, String power_status,
                        String gsm_signal_strength, String panic_status) {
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
    }

    /**
     * Leaves id at 0 and every string null. The database helper uses this form and fills the
     * fields afterwards.
     */
    public StudentModel() {
    }
}
