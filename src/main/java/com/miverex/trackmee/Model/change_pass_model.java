/*
 * Gson fills status from the reply's "status" key, and any other keys are ignored.
 */
package com.miverex.trackmee.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the trackmee_change_password reply.
 */
public class change_pass_model {

    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
