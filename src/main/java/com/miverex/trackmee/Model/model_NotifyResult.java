/*
 * Plain holder with public fields and no methods; every field except the int id is a string, read
 * and written directly by callers.
 */
package com.miverex.trackmee.Model;

/**
 * Holds one stored notification of DatabaseHelperNotify.
 */
public class model_NotifyResult {
    public int id;
    public String title;
    public String date;
    public String message;
    public String image;
    public String type;
    public String notifi_date;
    public String notifi_time;
    public String BitmapString;
}
