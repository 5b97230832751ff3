package com.miverex.trackmee.Interface;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Gives the installed version name.
 */
public class VersionChecker extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... params) {
        try {
            // The caller passes no Context, so the running application is taken.
            Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
