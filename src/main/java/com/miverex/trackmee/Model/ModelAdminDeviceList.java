/*
 * Gson maps one JSON response about tracked buses into this object: a status and message, five
 * summary strings and six arrays of per-bus records. Each array is filled with its own nested
 * record type, but all six types declare the same fourteen fields with the same JSON keys, so any
 * bus record reads the same way whichever list it came from. Gson sets the private fields directly
 * by reflection through the @SerializedName keys, so the setters are not part of parsing. Any key
 * missing from the JSON leaves its field null.
 */
package com.miverex.trackmee.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No constructor is declared, so Java supplies a no-argument one, which Gson can use to create the
 * object. Nothing here checks that the fields agree with each other: each is set from its own JSON
 * key.
 */
public class ModelAdminDeviceList {

    /**
     * The JSON key, not the Java field name, decides what gets read. Renaming a field is safe, but
     * changing the annotation value changes which key is parsed. Nothing in this class reads or
     * checks status or message.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    /**
     * The five summary values stop, running, GPS_lock, cellid and issue are kept as String. Gson's
     * String handling also accepts a JSON number or boolean here and stores its text, so a count
     * sent as 3 comes back as "3". Nothing in this class links these values to the size of the
     * matching array.
     */
    @SerializedName("stop")
    private String stop;

    @SerializedName("running")
    private String running;

    /**
     * The field name has the same spelling as its JSON key, GPS_lock. Its accessors are
     * getGPS_lock and setGPS_lock, which any renaming has to keep in step.
     */
    @SerializedName("GPS_lock")
    private String GPS_lock;

    @SerializedName("cellid")
    private String cellid;

    @SerializedName("issue")
    private String issue;

    /**
     * The device_data array is stored under the name devices, and its accessors are getList and
     * setList. Each element becomes one deviceList.
     */
    @SerializedName("device_data")
    private List<deviceList> devices;

    /**
     * stop_array is parsed into stopList elements, the same way device_data is parsed into
     * deviceList elements. If the key is absent or the JSON value is null, the field stays null.
     * If the value is an empty array, the field holds an empty list.
     */
    @SerializedName("stop_array")
    private List<stopList> stops;

    /**
     * running_array becomes runningList elements. The field name runningDevices differs from the
     * key, and from the accessor name getRunningList.
     */
    @SerializedName("running_array")
    private List<runningList> runningDevices;

    /**
     * GPS_lock_array becomes gpslockList elements. The case of this key has to match the JSON
     * exactly, because Gson matches names with case.
     */
    @SerializedName("GPS_lock_array")
    private List<gpslockList> gpsLockDevices;

    /**
     * cellid_array becomes cellidList elements.
     */
    @SerializedName("cellid_array")
    private List<cellidList> cellidDevices;

    /**
     * issue_array becomes issuedList elements. The type name is issuedList, while the key and the
     * getter use "issue".
     */
    @SerializedName("issue_array")
    private List<issuedList> issueDevices;


    /**
     * Returns null when the response had no "status" key, so compare it as
     * "expected".equals(getStatus()) rather than calling methods on the result.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the "message" text as sent, or null if the key is missing.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the list object held in the field, with no copy made. Changes a caller makes to it
     * therefore change this object's data. The result is null when device_data was missing, so
     * check for null before iterating.
     */
    public List<deviceList> getList() {
        return devices;
    }

    /**
     * Replaces the stored reference and does not merge with the old list. Passing null clears it
     * back to the same state as a missing key.
     */
    public void setList(List<deviceList> list) {
        this.devices = list;
    }

    /**
     * Same rules as getList: you get the stored reference, which may be null, and edits to it show
     * through here.
     */
    public List<stopList> getStopList() {
        return stops;
    }

    /**
     * Replaces the stop list reference as given, including null.
     */
    public void setStopList(List<stopList> stops) {
        this.stops = stops;
    }

    /**
     * Returns the stored running list, or null if running_array was absent.
     */
    public List<runningList> getRunningList() {
        return runningDevices;
    }

    public void setRunningList(List<runningList> runningDevices) {
        this.runningDevices = runningDevices;
    }

    /**
     * Returns the stored GPS lock list, or null if GPS_lock_array was absent.
     */
    public List<gpslockList> getGpsLockList() {
        return gpsLockDevices;
    }

    public void setGpsLockList(List<gpslockList> gpsLockDevices) {
        this.gpsLockDevices = gpsLockDevices;
    }


    /**
     * Returns the stored cell id list, or null if cellid_array was absent.
     */
    public List<cellidList> getCellidList() {
        return cellidDevices;
    }

    public void setCellidList(List<cellidList> cellidDevices) {
        this.cellidDevices = cellidDevices;
    }

    /**
     * Returns the list of issuedList records. Don't confuse it with getIssue, which returns only
     * the "issue" summary string.
     */
    public List<issuedList> getIssueList() {
        return issueDevices;
    }

    public void setIssueList(List<issuedList> issueDevices) {
        this.issueDevices = issueDevices;
    }


    /**
     * Returns the "issue" summary text, kept separately from issue_array. Either one can be
     * present without the other.
     */
    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    /**
     * Returns the "stop" summary as text. Callers that need a number must parse it and handle null
     * or text that isn't a number.
     */
    public String getStop() {
        return stop;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    /**
     * Returns the "running" summary as text. It is null if the key was missing.
     */
    public String getRunning() {
        return running;
    }

    public void setRunning(String running) {
        this.running = running;
    }

    /**
     * Returns the "GPS_lock" summary as text. The method name keeps the field's underscore and
     * capitals.
     */
    public String getGPS_lock() {
        return GPS_lock;
    }

    public void setGPS_lock(String GPS_lock) {
        this.GPS_lock = GPS_lock;
    }

    /**
     * Returns the "cellid" summary as text.
     */
    public String getCellid() {
        return cellid;
    }

    public void setCellid(String cellid) {
        this.cellid = cellid;
    }

    /**
     * The record type for device_data entries. It is static, so Gson can create it without an
     * outer ModelAdminDeviceList instance. A non-static inner class would need one. It has
     * fourteen String fields and no constructor, so each field keeps its JSON text as is, or null.
     */
    public static class deviceList {
        /**
         * The JSON key client_profile_id is stored in a field named school_profile_id, and
         * getSchool_profile_id returns that key's value. Code that searches for client_profile_id
         * will only find this annotation.
         */
        @SerializedName("client_profile_id")
        private String school_profile_id;

        /**
         * The JSON key client_name is stored as school_name, the same kind of renaming as the
         * profile id above.
         */
        @SerializedName("client_name")
        private String school_name;

        @SerializedName("bus_id")
        private String bus_id;

        @SerializedName("bus_no")
        private String bus_no;

        @SerializedName("bus_device_id")
        private String bus_device_id;

        /**
         * on_day_time is stored exactly as the server sends it. Nothing here parses it as a date
         * or time, so any formatting or comparison is up to the caller.
         */
        @SerializedName("on_day_time")
        private String on_day_time;

        @SerializedName("gps_valid_data")
        private String gps_valid_data;

        /**
         * vehicle_movement_status, power_status, gsm_signal_strength and the panic fields are
         * opaque strings here. No values are defined or checked in this class.
         */
        @SerializedName("vehicle_movement_status")
        private String vehicle_movement_status;

        @SerializedName("power_status")
        private String power_status;

        @SerializedName("gsm_signal_strength")
        private String gsm_signal_strength;

        @SerializedName("panic_status")
        private String panic_status;

        /**
         * speed is text. For example, "40" parses to 40, but a missing key gives null, so guard
         * before calling Integer.parseInt or Double.parseDouble.
         */
        @SerializedName("speed")
        private String speed;

        @SerializedName("ignition")
        private String ignition;

        /**
         * bus_panic_status is a separate key from panic_status. The two are read independently and
         * neither is derived from the other.
         */
        @SerializedName("bus_panic_status")
        private String bus_panic_status;

        public String getIgnition() {
            return ignition;
        }

        public void setIgnition(String ignition) {
            this.ignition = ignition;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public String getBus_panic_status() {
            return bus_panic_status;
        }

        public void setBus_panic_status(String bus_panic_status) {
            this.bus_panic_status = bus_panic_status;
        }

        /**
         * Prints eleven of the fourteen fields; speed, ignition and bus_panic_status are not
         * included. Absent fields print as the text null. Example: a record parsed from
         * {"client_profile_id":"12","bus_no":"7"} prints as deviceList{school_profile_id='12',
         * school_name='null', bus_id='null', bus_no='7', ...} through panic_status.
         */
        @Override
        public String toString() {
            return "deviceList{" +
                    "school_profile_id='" + school_profile_id + '\'' +
                    ", school_name='" + school_name + '\'' +
                    ", bus_id='" + bus_id + '\'' +
                    ", bus_no='" + bus_no + '\'' +
                    ", bus_device_id='" + bus_device_id + '\'' +
                    ", on_day_time='" + on_day_time + '\'' +
                    ", gps_valid_data='" + gps_valid_data + '\'' +
                    ", vehicle_movement_status='" + vehicle_movement_status + '\'' +
                    ", power_status='" + power_status + '\'' +
                    ", gsm_signal_strength='" + gsm_signal_strength + '\'' +
                    ", panic_status='" + panic_status + '\'' +
                    '}';
        }

        /**
         * Returns the unparsed on_day_time text, or null.
         */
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
         * Returns the value read from the client_profile_id key, even though the method name says
         * school.
         */
        public String getSchool_profile_id() {
            return school_profile_id;
        }

        public void setSchool_profile_id(String school_profile_id) {
            this.school_profile_id = school_profile_id;
        }

        /**
         * Returns the value read from the client_name key.
         */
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

        /**
         * Returns the bus_device_id text. It is kept apart from bus_id and bus_no, which come from
         * their own keys.
         */
        public String getBus_device_id() {
            return bus_device_id;
        }

        public void setBus_device_id(String bus_device_id) {
            this.bus_device_id = bus_device_id;
        }
    }

    /**
     * The element type of stop_array. Its fields, JSON keys and methods match deviceList exactly.
     * Because the type is separate, a stopList cannot be put into a List of deviceList without
     * copying its fields across. Adding a key to one record type does not add it to the other
     * five.
     */
    public static class stopList {
        /**
         * Same renaming as in deviceList: JSON client_profile_id becomes school_profile_id here as
         * well.
         */
        @SerializedName("client_profile_id")
        private String school_profile_id;

        @SerializedName("client_name")
        private String school_name;

        @SerializedName("bus_id")
        private String bus_id;

        @SerializedName("bus_no")
        private String bus_no;

        @SerializedName("bus_device_id")
        private String bus_device_id;

        @SerializedName("on_day_time")
        private String on_day_time;

        @SerializedName("gps_valid_data")
        private String gps_valid_data;

        @SerializedName("vehicle_movement_status")
        private String vehicle_movement_status;

        @SerializedName("power_status")
        private String power_status;

        @SerializedName("gsm_signal_strength")
        private String gsm_signal_strength;

        @SerializedName("panic_status")
        private String panic_status;

        /**
         * speed, ignition and bus_panic_status are read from the JSON but are not part of this
         * type's toString output.
         */
        @SerializedName("speed")
        private String speed;

        @SerializedName("ignition")
        private String ignition;

        @SerializedName("bus_panic_status")
        private String bus_panic_status;

        public String getIgnition() {
            return ignition;
        }

        public void setIgnition(String ignition) {
            this.ignition = ignition;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public String getBus_panic_status() {
            return bus_panic_status;
        }

        public void setBus_panic_status(String bus_panic_status) {
            this.bus_panic_status = bus_panic_status;
        }

        /**
         * Works like deviceList.toString, but the deviceStopList prefix shows in log output that
         * the record came from stop_array.
         */
        @Override
        public String toString() {
            return "deviceStopList{" +
                    "school_profile_id='" + school_profile_id + '\'' +
                    ", school_name='" + school_name + '\'' +
                    ", bus_id='" + bus_id + '\'' +
                    ", bus_no='" + bus_no + '\'' +
                    ", bus_device_id='" + bus_device_id + '\'' +
                    ", on_day_time='" + on_day_time + '\'' +
                    ", gps_valid_data='" + gps_valid_data + '\'' +
                    ", vehicle_movement_status='" + vehicle_movement_status + '\'' +
                    ", power_status='" + power_status + '\'' +
                    ", gsm_signal_strength='" + gsm_signal_strength + '\'' +
                    ", panic_status='" + panic_status + '\'' +
                    '}';
        }

        /**
         * Returns on_day_time exactly as received for this stop entry.
         */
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
         * Returns the client_profile_id value of this stop entry.
         */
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

        /**
         * Returns the bus_device_id value of this stop entry, or null if it was missing.
         */
        public String getBus_device_id() {
            return bus_device_id;
        }

        public void setBus_device_id(String bus_device_id) {
            this.bus_device_id = bus_device_id;
        }
    }

    /**
     * The element type of running_array. It has the same fourteen keys as the other record types,
     * and its behavior differs only in the toString prefix.
     */
    public static class runningList {
        /**
         * JSON client_profile_id is mapped to school_profile_id here too.
         */
        @SerializedName("client_profile_id")
        private String school_profile_id;

        @SerializedName("client_name")
        private String school_name;

        @SerializedName("bus_id")
        private String bus_id;

        @SerializedName("bus_no")
        private String bus_no;

        @SerializedName("bus_device_id")
        private String bus_device_id;

        @SerializedName("on_day_time")
        private String on_day_time;

        @SerializedName("gps_valid_data")
        private String gps_valid_data;

        @SerializedName("vehicle_movement_status")
        private String vehicle_movement_status;

        @SerializedName("power_status")
        private String power_status;

        @SerializedName("gsm_signal_strength")
        private String gsm_signal_strength;

        @SerializedName("panic_status")
        private String panic_status;

        @SerializedName("speed")
        private String speed;

        @SerializedName("ignition")
        private String ignition;

        @SerializedName("bus_panic_status")
        private String bus_panic_status;

        public String getIgnition() {
            return ignition;
        }

        public void setIgnition(String ignition) {
            this.ignition = ignition;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public String getBus_panic_status() {
            return bus_panic_status;
        }

        public void setBus_panic_status(String bus_panic_status) {
            this.bus_panic_status = bus_panic_status;
        }

        /**
         * Prefixed deviceRunningList, and it prints the same eleven fields as the other record
         * types.
         */
        @Override
        public String toString() {
            return "deviceRunningList{" +
                    "school_profile_id='" + school_profile_id + '\'' +
                    ", school_name='" + school_name + '\'' +
                    ", bus_id='" + bus_id + '\'' +
                    ", bus_no='" + bus_no + '\'' +
                    ", bus_device_id='" + bus_device_id + '\'' +
                    ", on_day_time='" + on_day_time + '\'' +
                    ", gps_valid_data='" + gps_valid_data + '\'' +
                    ", vehicle_movement_status='" + vehicle_movement_status + '\'' +
                    ", power_status='" + power_status + '\'' +
                    ", gsm_signal_strength='" + gsm_signal_strength + '\'' +
                    ", panic_status='" + panic_status + '\'' +
                    '}';
        }

        /**
         * Returns this running entry's on_day_time text, unparsed.
         */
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
         * Returns the client_profile_id value of this running entry.
         */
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
    }



    /**
     * The element type of GPS_lock_array. It has the same keys and accessors as deviceList, so
     * code written for one record type can be copied to this one field by field.
     */
    public static class gpslockList {
        /**
         * JSON client_profile_id is mapped to school_profile_id here too.
         */
        @SerializedName("client_profile_id")
        private String school_profile_id;

        @SerializedName("client_name")
        private String school_name;

        @SerializedName("bus_id")
        private String bus_id;

        @SerializedName("bus_no")
        private String bus_no;

        @SerializedName("bus_device_id")
        private String bus_device_id;

        @SerializedName("on_day_time")
        private String on_day_time;

        @SerializedName("gps_valid_data")
        private String gps_valid_data;

        @SerializedName("vehicle_movement_status")
        private String vehicle_movement_status;

        @SerializedName("power_status")
        private String power_status;

        @SerializedName("gsm_signal_strength")
        private String gsm_signal_strength;

        @SerializedName("panic_status")
        private String panic_status;

        @SerializedName("speed")
        private String speed;

        @SerializedName("ignition")
        private String ignition;

        @SerializedName("bus_panic_status")
        private String bus_panic_status;

        public String getIgnition() {
            return ignition;
        }

        public void setIgnition(String ignition) {
            this.ignition = ignition;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public String getBus_panic_status() {
            return bus_panic_status;
        }

        public void setBus_panic_status(String bus_panic_status) {
            this.bus_panic_status = bus_panic_status;
        }

        /**
         * Prefixed deviceGPSList in logs. speed, ignition and bus_panic_status are not printed.
         */
        @Override
        public String toString() {
            return "deviceGPSList{" +
                    "school_profile_id='" + school_profile_id + '\'' +
                    ", school_name='" + school_name + '\'' +
                    ", bus_id='" + bus_id + '\'' +
                    ", bus_no='" + bus_no + '\'' +
                    ", bus_device_id='" + bus_device_id + '\'' +
                    ", on_day_time='" + on_day_time + '\'' +
                    ", gps_valid_data='" + gps_valid_data + '\'' +
                    ", vehicle_movement_status='" + vehicle_movement_status + '\'' +
                    ", power_status='" + power_status + '\'' +
                    ", gsm_signal_strength='" + gsm_signal_strength + '\'' +
                    ", panic_status='" + panic_status + '\'' +
                    '}';
        }

        public String getOn_day_time() {
            return on_day_time;
        }

        public void setOn_day_time(String on_day_time) {
            this.on_day_time = on_day_time;
        }

        /**
         * Returns the gps_valid_data text as sent. No check or conversion happens here.
         */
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
         * Returns the client_profile_id value of this GPS lock entry.
         */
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
    }




    /**
     * The element type of cellid_array. It mirrors the other five record types field for field.
     */
    public static class cellidList {
        /**
         * JSON client_profile_id is mapped to school_profile_id here too.
         */
        @SerializedName("client_profile_id")
        private String school_profile_id;

        @SerializedName("client_name")
        private String school_name;

        @SerializedName("bus_id")
        private String bus_id;

        @SerializedName("bus_no")
        private String bus_no;

        @SerializedName("bus_device_id")
        private String bus_device_id;

        @SerializedName("on_day_time")
        private String on_day_time;

        @SerializedName("gps_valid_data")
        private String gps_valid_data;

        @SerializedName("vehicle_movement_status")
        private String vehicle_movement_status;

        @SerializedName("power_status")
        private String power_status;

        @SerializedName("gsm_signal_strength")
        private String gsm_signal_strength;

        @SerializedName("panic_status")
        private String panic_status;

        @SerializedName("speed")
        private String speed;

        @SerializedName("ignition")
        private String ignition;

        @SerializedName("bus_panic_status")
        private String bus_panic_status;

        public String getIgnition() {
            return ignition;
        }

        public void setIgnition(String ignition) {
            this.ignition = ignition;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public String getBus_panic_status() {
            return bus_panic_status;
        }

        public void setBus_panic_status(String bus_panic_status) {
            this.bus_panic_status = bus_panic_status;
        }

        /**
         * Prefixed deviceCellList, and it prints the same eleven fields as the other record types.
         */
        @Override
        public String toString() {
            return "deviceCellList{" +
                    "school_profile_id='" + school_profile_id + '\'' +
                    ", school_name='" + school_name + '\'' +
                    ", bus_id='" + bus_id + '\'' +
                    ", bus_no='" + bus_no + '\'' +
                    ", bus_device_id='" + bus_device_id + '\'' +
                    ", on_day_time='" + on_day_time + '\'' +
                    ", gps_valid_data='" + gps_valid_data + '\'' +
                    ", vehicle_movement_status='" + vehicle_movement_status + '\'' +
                    ", power_status='" + power_status + '\'' +
                    ", gsm_signal_strength='" + gsm_signal_strength + '\'' +
                    ", panic_status='" + panic_status + '\'' +
                    '}';
        }

        public String getOn_day_time() {
            return on_day_time;
        }

        public void setOn_day_time(String on_day_time) {
            this.on_day_time = on_day_time;
        }

        /**
         * Returns this cell id entry's gps_valid_data text, or null.
         */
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
         * Returns the client_profile_id value of this cell id entry.
         */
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
    }


    /**
     * The element type of issue_array. It has the same fourteen fields as the other record types.
     * It is the last of the six near-identical types, so a key change has to be made in all six
     * classes.
     */
    public static class issuedList {
        /**
         * JSON client_profile_id is mapped to school_profile_id here too.
         */
        @SerializedName("client_profile_id")
        private String school_profile_id;

        @SerializedName("client_name")
        private String school_name;

        @SerializedName("bus_id")
        private String bus_id;

        @SerializedName("bus_no")
        private String bus_no;

        @SerializedName("bus_device_id")
        private String bus_device_id;

        @SerializedName("on_day_time")
        private String on_day_time;

        @SerializedName("gps_valid_data")
        private String gps_valid_data;

        @SerializedName("vehicle_movement_status")
        private String vehicle_movement_status;

        @SerializedName("power_status")
        private String power_status;

        @SerializedName("gsm_signal_strength")
        private String gsm_signal_strength;

        @SerializedName("panic_status")
        private String panic_status;

        @SerializedName("speed")
        private String speed;

        @SerializedName("ignition")
        private String ignition;

        @SerializedName("bus_panic_status")
        private String bus_panic_status;

        public String getIgnition() {
            return ignition;
        }

        public void setIgnition(String ignition) {
            this.ignition = ignition;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public String getBus_panic_status() {
            return bus_panic_status;
        }

        public void setBus_panic_status(String bus_panic_status) {
            this.bus_panic_status = bus_panic_status;
        }

        /**
         * Prefixed deviceIssuedList. Like the other record types, it leaves out speed, ignition
         * and bus_panic_status.
         */
        @Override
        public String toString() {
            return "deviceIssuedList{" +
                    "school_profile_id='" + school_profile_id + '\'' +
                    ", school_name='" + school_name + '\'' +
                    ", bus_id='" + bus_id + '\'' +
                    ", bus_no='" + bus_no + '\'' +
                    ", bus_device_id='" + bus_device_id + '\'' +
                    ", on_day_time='" + on_day_time + '\'' +
                    ", gps_valid_data='" + gps_valid_data + '\'' +
                    ", vehicle_movement_status='" + vehicle_movement_status + '\'' +
                    ", power_status='" + power_status + '\'' +
                    ", gsm_signal_strength='" + gsm_signal_strength + '\'' +
                    ", panic_status='" + panic_status + '\'' +
                    '}';
        }

        /**
         * Returns this issue entry's on_day_time text without parsing it.
         */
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
         * Returns the client_profile_id value of this issue entry.
         */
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

        /**
         * Overwrites bus_device_id only on this record. The setters are never used by Gson, so
         * they only matter when code builds or edits records by hand.
         */
        public void setBus_device_id(String bus_device_id) {
            this.bus_device_id = bus_device_id;
        }
    }
}
