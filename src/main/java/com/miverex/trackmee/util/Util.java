/*
 * Keeps the login session and profile fields in the "login" preferences and notification counters
 * in the "count" preferences, and saves one profile image in app storage. It also holds small
 * helpers for connectivity, toasts, the title bar, time ranges, age and bitmaps. clearCacheLogin
 * is the reverse of the setters: it deletes the image file and wipes the login store except the
 * session key and token.
 */
package com.miverex.trackmee.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.widget.TextView;
import android.widget.Toast;

import com.miverex.trackmee.Model.user_driver_model;
import com.miverex.trackmee.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Response;

/**
 * Holds the login, count and profile stores, plus small view, time and image helpers.
 */
public class Util {

    /**
     * Public, so other code can open the same preferences file by name.
     */
    public static final String LOGIN = "login";
    /**
     * A separate file, so the counters it holds, such as last_record_id1, survive clearCacheLogin.
     */
    private static final String COUNT = "count";
    /**
     * Fixed name: each saveImageToLocal overwrites the same file, and clearCacheLogin deletes it.
     */
    private static final String PROFILE_IMAGE = "profile.png";

    private static SharedPreferences login(Context context) {
        return context.getSharedPreferences(LOGIN, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as "", so callers test for emptiness, not null.
     */
    public static String getLoginDetails(Context context, String key) {
        return login(context).getString(key, "");
    }

    public static void setLoginDetails(Context context, String key, String value) {
        login(context).edit().putString(key, value).apply();
    }

    public static String getMKEY(Context context) {
        return getLoginDetails(context, "m_key");
    }

    /**
     * Unlike getLoginDetails, a missing counter reads as null.
     */
    public static String getCountNot(String key, Context context) {
        return context.getSharedPreferences(COUNT, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void setCountNot(String key, String value, Context context) {
        context.getSharedPreferences(COUNT, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getProFName(Context context) {
        return getLoginDetails(context, "first_name");
    }

    public static String getProMName(Context context) {
        return getLoginDetails(context, "middle_name");
    }

    public static String getProLName(Context context) {
        return getLoginDetails(context, "last_name");
    }

    public static String getProGender(Context context) {
        return getLoginDetails(context, "gender");
    }

    public static String getProDOB(Context context) {
        return getLoginDetails(context, "dob");
    }

    public static String getProAddress(Context context) {
        return getLoginDetails(context, "address");
    }

    // Returns null when no photo is stored, because Picasso rejects an empty path but accepts null.
    public static String getProPhoto(Context context) {
        String photo = login(context).getString("photo", null);
        // A blank value such as "  " is also turned into null.
        return photo == null || photo.trim().isEmpty() ? null : photo;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and this reads as offline.
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String msg, int kind) {
        // Only kind 2 gives a short toast; any other value, including 0 or 1, gives a long one.
        Toast.makeText(context, msg, kind == 2 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    public static void setTitleBarName(Context context, String title) {
        // The context must be an AppCompatActivity whose action bar has a custom view containing
        // titleBarName; otherwise the cast or the lookup throws.
        TextView view = ((AppCompatActivity) context).getSupportActionBar().getCustomView().findViewById(R.id.titleBarName);
        view.setText(title);
    }

    public static boolean isTimeBetweenTwoTime(String start, String end, String now) throws ParseException {
        // All three strings are parsed with the same pattern onto the same base day, so the
        // comparison is by time of day only. Both ends count as inside: for start 07:00:00, end
        // 09:00:00 and now 09:00:00 it returns true. Input that does not match HH:mm:ss throws
        // ParseException.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        Date startTime = format.parse(start);
        Date endTime = format.parse(end);
        Date nowTime = format.parse(now);
        return !nowTime.before(startTime) && !nowTime.after(endTime);
    }

    public static void setDriverDetails(Context context, Response<user_driver_model> response) {
        // The body is used without a check, so an error response whose body is null makes this
        // throw.
        user_driver_model m = response.body();
        // String.valueOf writes a null field as the text "null", not as an empty value. Every key
        // ends in 11.
        login(context).edit()
                .putString("employee_first_name11", String.valueOf(m.getEmployee_first_name()))
                .putString("employee_last_name11", String.valueOf(m.getEmployee_last_name()))
                .putString("employee_bus_no11", String.valueOf(m.getBus_no()))
                .putString("employee_pri_mobile_number11", String.valueOf(m.getEmployee_pri_mobile_name()))
                .putString("employee_gender11", String.valueOf(m.getEmployee_gender()))
                .putString("employee_DOB11", String.valueOf(m.getEmployee_DOB()))
                .putString("employee_photo11", String.valueOf(m.getEmployee_photo()))
                .apply();
    }

    // The month is 1-based.
    public static int getAge(int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        // Calendar.MONTH counts from 0, so adding 1 lines it up with the 1-based month argument.
        int m = now.get(Calendar.MONTH) + 1;
        // One year is taken off until the birthday has passed this year. For example, with birth
        // month 7, day 21 and today month 7, day 20, the year difference is reduced by one.
        if (m < month || (m == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }

    public static Bitmap getSavedBtmImage(String path) throws FileNotFoundException {
        // A null path, an empty path or a directory is rejected before decoding, and the message
        // carries the path, or "null".
        if (path == null || path.isEmpty() || !new File(path).isFile()) {
            throw new FileNotFoundException(String.valueOf(path));
        }
        return BitmapFactory.decodeFile(path);
    }

    public static String saveImageToLocal(Context context, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            // No bitmap gives an empty path instead of a file.
            return "";
        }
        File file = new File(context.getFilesDir(), PROFILE_IMAGE);
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // Closing in finally releases the file even when compress throws.
            out.close();
        }
        return file.getAbsolutePath();
    }

    public static Bitmap getCircularBitmap(Bitmap bitmap) {
        // The output is a square with the shorter side. For a 200×100 source it is 100×100, and
        // the circle of radius 50 shows the source's left 100×100 part, because the shader maps
        // the source from the origin.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    public static Bitmap getBitmapFromUrl(String url, Menu menu, Context context) throws IOException {
        // This reads from the network and blocks, so on Android it must not run on the main
        // thread. Decoding yields null if the data is not an image.
        InputStream in = new URL(url).openStream();
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    // Logout keeps only the session key (its callers set it to "logout") and the Firebase token,
    // and removes the saved profile image.
    public static void clearCacheLogin(Context context) {
        SharedPreferences prefs = login(context);
        // Both values are read before clear(), because they are written back in the same edit.
        String key = prefs.getString("m_key", null);
        String token = prefs.getString("Token", null);
        new File(context.getFilesDir(), PROFILE_IMAGE).delete();
        // An editor applies clear() before its puts, whatever the call order, so only these two
        // keys remain. A key that read as null stays absent.
        prefs.edit().clear().putString("m_key", key).putString("Token", token).apply();
    }
}
