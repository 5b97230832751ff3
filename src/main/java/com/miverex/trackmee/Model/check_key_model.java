package com.miverex.trackmee.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the check_key reply: the status "True" or "False" and, for parents, the bus device id.
 */
public class check_key_model {

    @SerializedName("status")
    private String status;
    @SerializedName("device_id")
    private String device_id;

    public String getStatus() {
        return status;
    }

    public String getDevice_id() {
        return device_id;
    }
}
