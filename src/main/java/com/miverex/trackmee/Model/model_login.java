/*
 * Gson fills each field from the JSON key of the same name, and every value, including status and
 * user_type, arrives as a string. Keys missing from the reply leave their fields null.
 * LoginActivity compares status with "True" and user_type with "4" as text, so only those exact
 * spellings match.
 */
package com.miverex.trackmee.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the trackmee_login reply. The bus and route fields come only for parents (user type "4").
 */
public class model_login {

    /**
     * Compared case-sensitively, so "true" in lower case counts as a failed login.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    /**
     * LoginActivity stores this value under both m_key and parent_m_key.
     */
    @SerializedName("m_key")
    private String m_key;
    /**
     * Chooses the home screen: "4" opens the home screen, and any other value opens the device
     * list.
     */
    @SerializedName("user_type")
    private String user_type;
    @SerializedName("client_profile_id")
    private String client_profile_id;
    @SerializedName("first_name")
    private String first_name;
    @SerializedName("middle_name")
    private String middle_name;
    @SerializedName("last_name")
    private String last_name;
    @SerializedName("gender")
    private String gender;
    @SerializedName("dob")
    private String dob;
    @SerializedName("address")
    private String address;
    @SerializedName("photo")
    private String photo;
    /**
     * Saved under "list_bus_id" in the login store. bus_device_id goes to "list_bus_device_id",
     * and the two route ids go to "firstRouteId" and "secondRouteId".
     */
    @SerializedName("bus_id")
    private String bus_id;
    @SerializedName("bus_device_id")
    private String bus_device_id;
    @SerializedName("first_route_id")
    private String first_route_id;
    @SerializedName("second_route_id")
    private String second_route_id;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getM_key() {
        return m_key;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getClient_profile_id() {
        return client_profile_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getMiddle_name() {
        return middle_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getGender() {
        return gender;
    }

    public String getDob() {
        return dob;
    }

    public String getAddress() {
        return address;
    }

    public String getPhoto() {
        return photo;
    }

    public String getBus_id() {
        return bus_id;
    }

    public String getBus_device_id() {
        return bus_device_id;
    }

    public String getFirst_route_id() {
        return first_route_id;
    }

    public String getSecond_route_id() {
        return second_route_id;
    }
}
