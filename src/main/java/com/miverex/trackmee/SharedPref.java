package com.miverex.trackmee;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.miverex.trackmee.util.Util;

/* Key-first store helpers: the login store shared with Util, the "speed" store, and an OK alert. */
public class SharedPref {

    private static SharedPreferences login(Context ctx) {
        return ctx.getSharedPreferences(Util.LOGIN, Context.MODE_PRIVATE);
    }

    private static SharedPreferences speed(Context ctx) {
        return ctx.getSharedPreferences("speed", Context.MODE_PRIVATE);
    }

    public static void setLoginDetails(String key, String value, Context ctx) {
        login(ctx).edit().putString(key, value).apply();
    }

    public static String getLoginDetails(String key, Context ctx) {
        return login(ctx).getString(key, null);
    }

    public static void setToken(String key, String value, Context ctx) {
        login(ctx).edit().putString(key, value).apply();
    }

    public static String getDeviceId(String key, Context ctx) {
        return login(ctx).getString(key, "");
    }

    public static String getRouteId(String key, Context ctx) {
        return login(ctx).getString(key, "");
    }

    public static void setSpeed(String key, String value, Context ctx) {
        speed(ctx).edit().putString(key, value).apply();
    }

    public static String getSpeed(String key, Context ctx) {
        return speed(ctx).getString(key, null);
    }

    public static void setAlertDialog(Context ctx, String title, String message) {
        new AlertDialog.Builder(ctx).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }
}
