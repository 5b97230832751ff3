package com.miverex.trackmee.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one element of the get_track_notifi_cnt array, the newest notification id.
 */
public class countNotificationModel {

    @SerializedName("last_record_id")
    private String last_record_id;

    public String getLast_record_id() {
        return last_record_id;
    }
}
