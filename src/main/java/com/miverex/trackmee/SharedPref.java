/*
 * Wraps two private preference files: the login file named by Util.LOGIN, whose writes go through
 * Util, and a separate "speed" file. Reads made here directly return null for an absent key.
 * getDeviceId and getRouteId read through Util and return whatever Util gives.
 */
package com.miverex.trackmee;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.miverex.trackmee.util.Util;

/**
 * Reads and writes the login store shared with Util and the "speed" store, taking the key first,
 * and shows an OK alert.
 */
public class SharedPref {

    private static SharedPreferences login(Context context) {
        return context.getSharedPreferences(Util.LOGIN, Context.MODE_PRIVATE);
    }

    private static SharedPreferences speed(Context context) {
        return context.getSharedPreferences("speed", Context.MODE_PRIVATE);
    }

    public static void setLoginDetails(String key, String value, Context context) {
        Util.setLoginDetails(context, key, value);
    }

    public static String getLoginDetails(String key, Context context) {
        return login(context).getString(key, null);
    }

    /**
     * Tokens go into the same login store as the session details, alongside m_key.
     */
    public static void setToken(String key, String value, Context context) {
        setLoginDetails(key, value, context);
    }

    public static String getDeviceId(String key, Context context) {
        return Util.getLoginDetails(context, key);
    }

    public static String getRouteId(String key, Context context) {
        return Util.getLoginDetails(context, key);
    }

    public static void setSpeed(String key, String value, Context context) {
        // apply writes to disk in the background, but a getSpeed right afterwards already sees the
        // new value.
        speed(context).edit().putString(key, value).apply();
    }

    public static String getSpeed(String key, Context context) {
        return speed(context).getString(key, null);
    }

    public static void setAlertDialog(Context context, String title, String message) {
        // A null listener means OK only dismisses the dialog; the context must be able to show a
        // window, such as an activity.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }
}
