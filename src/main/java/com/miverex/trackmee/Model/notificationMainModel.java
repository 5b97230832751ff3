/*
 * Holds one notification for display: id, timestamps, title, message, image and type as strings,
 * plus a BitmapString field. An object is built either empty through the no-argument constructor
 * and then filled by setters, or all at once through the ten-argument constructor.
 */
package com.miverex.trackmee.Model;

public class notificationMainModel {

    /**
     * Separate from notifi_title; nothing in this class copies one into the other.
     */
    private String title;

    private String notifi_id;

    private String notifi_datetime;

    private String notifi_title;

    private String notifi_msg;

    private String notifi_img;

    private String notifi_type;

    /**
     * Date and time are stored apart from notifi_datetime and nothing derives them from it, so a
     * caller that sets one must also set the others to keep them consistent.
     */
    private String notifi_date;

    private String notifi_time;

    public String getNotifi_id() {
        return notifi_id;
    }

    public void setNotifi_id(String notifi_id) {
        this.notifi_id = notifi_id;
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

    public String getNotifi_img() {
        return notifi_img;
    }

    public void setNotifi_img(String notifi_img) {
        this.notifi_img = notifi_img;
    }

    public String getNotifi_type() {
        return notifi_type;
    }

    public void setNotifi_type(String notifi_type) {
        this.notifi_type = notifi_type;
    }

    /**
     * The date and time setters are declared before their getters; the order has no effect.
     */
    public void setNotifi_date(String notifi_date) {
        this.notifi_date = notifi_date;
    }

    public void setNotifi_time(String notifi_time) {
        this.notifi_time = notifi_time;
    }

    public String getNotifi_date() {
        return notifi_date;
    }

    public String getNotifi_time() {
        return notifi_time;
    }


    /**
     * Leaves every field null until the setters fill it.
     */
    public notificationMainModel() {
    }

    public String getBitmapString() {
        return BitmapString;
    }

    public void setBitmapString(String bitmapString) {
        BitmapString = bitmapString;
    }

    /**
     * Public and also reachable through getBitmapString and setBitmapString, so either path reads
     * and writes the same value.
     */
    public String BitmapString;

    /**
     * Copies each of the ten string arguments into the field of the same name; bitmapString goes
     * to BitmapString.
     */
    public notificationMainModel(String title, String notifi_id, String notifi_datetime, String notifi_title, String notifi_msg, String notifi_img, String notifi_type, String notifi_date, String notifi_time, String bitmapString) {
        this.title = title;
        this.notifi_id = notifi_id;
        this.notifi_datetime = notifi_datetime;
        this.notifi_title = notifi_title;
        this.notifi_msg = notifi_msg;
        this.notifi_img = notifi_img;
        this.notifi_type = notifi_type;
        this.notifi_date = notifi_date;
        this.notifi_time = notifi_time;
        this.BitmapString = bitmapString;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
