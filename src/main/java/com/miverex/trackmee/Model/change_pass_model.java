package com.miverex.trackmee.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the trackmee_change_password reply.
 */
public class change_pass_model {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }
}
