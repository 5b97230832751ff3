package com.miverex.trackmee.util;

import android.content.Context;

/**
 * Keeps the admin list filter code that the refresh loop reads back.
 */
public class SessionManager {

    private final Context context;

    public SessionManager(Context context) {
        this.context = context;
    }

    public void setCurrentList(String status) {
        context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE).edit().putString("status", status).apply();
    }
}
