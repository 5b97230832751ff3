package com.miverex.trackmee.Interface;

import android.content.Context;
import android.os.AsyncTask;

/* Gives the newest version name; with no store to ask, that is the installed one. */
public class VersionChecker extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... params) {
        try {
            // the caller passes no Context, so take the running application
            Context ctx = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
