/*
 * Mirrors a JSON reply about notifications, which Gson fills through @SerializedName: a status
 * string, a message string and a list of notification entries. Each entry, an inner class, holds
 * an id, a user profile id, a client profile id, a date-time, a title, a message and a type, all
 * as strings. Gson matches keys to the annotation strings rather than to field names. Renaming a
 * Java field therefore leaves parsing unchanged, while editing an annotation changes which key is
 * read.
 */
package com.miverex.trackmee.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class notificationModel {

    /**
     * A key missing from the reply leaves status or message null, and no default is applied.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * The JSON key is "notifi". The field is null, not an empty list, when the key is absent.
     */
    @SerializedName("notifi")
    private List<notificationTypeTwo> notifi;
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

    public List<notificationTypeTwo> getNotifi() {
        return notifi;
    }

    public void setNotifi(List<notificationTypeTwo> notifi) {
        this.notifi = notifi;
    }

    /**
     * notificationTypeTwo is a non-static inner class, so code that builds one by hand needs an
     * enclosing notificationModel, as in outer.new notificationTypeTwo().
     */
    public class notificationTypeTwo {



        /**
         * Ids are held as text, so comparing them uses string equality and "07" does not match
         * "7".
         */
        @SerializedName("notifi_id")
        private String notifi_id;
        @SerializedName("notifi_user_profile_id")
        private String notifi_user_profile_id;
        @SerializedName("notifi_datetime")
        private String notifi_datetime;
        @SerializedName("notifi_title")
        private String notifi_title;
        @SerializedName("notifi_msg")
        private String notifi_msg;
        @SerializedName("notifi_type")
        private String notifi_type;
        /**
         * Unlike notificationMainModelDB, this entry carries the two profile ids but no image,
         * bitmap or separate date and time fields.
         */
        @SerializedName("notifi_client_profile_id")
        private String notifi_client_profile_id;

        public String getNotifi_id() {
            return notifi_id;
        }

        public void setNotifi_id(String notifi_id) {
            this.notifi_id = notifi_id;
        }

        public String getNotifi_user_profile_id() {
            return notifi_user_profile_id;
        }

        public void setNotifi_user_profile_id(String notifi_user_profile_id) {
            this.notifi_user_profile_id = notifi_user_profile_id;
        }

        public String getNotifi_datetime() {
            return notifi_datetime;
        }

        public void setNotifi_datetime(String notifi_datetime) {
            this.notifi_datetime = notifi_datetime;
        }

        public String getNotifi_title() {
            return notifi_title;
        }

        public void setNotifi_title(String notifi_title) {
            this.notifi_title = notifi_title;
        }

        public String getNotifi_msg() {
            return notifi_msg;
        }

        public void setNotifi_msg(String notifi_msg) {
            this.notifi_msg = notifi_msg;
        }

        public String getNotifi_type() {
            return notifi_type;
        }

        public void setNotifi_type(String notifi_type) {
            this.notifi_type = notifi_type;
        }

        public String getNotifi_client_profile_id() {
            return notifi_client_profile_id;
        }

        public void setNotifi_client_profile_id(String notifi_client_profile_id) {
            this.notifi_client_profile_id = notifi_client_profile_id;
        }




    }
}
