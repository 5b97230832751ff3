package com.miverex.trackmee;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.miverex.trackmee.Interface.ApiClient;
import com.miverex.trackmee.Interface.ApiClientTrack;
import com.miverex.trackmee.util.Util;
import com.miverex.trackmee.view.LoadingView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would under Robolectric, against the stand-in server (stubs/start):
 * server answers arrive on OkHttp's threads, so the main looper runs until the screen shows them.
 */
public final class AppDriver {
    private AppDriver() {
    }

    public static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Lets the server answers still under way land, so that none reaches the next test's screens. */
    public static void settle() {
        waitUntil("answers under way", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return running(ApiClient.getClient()) + running(ApiClientTrack.getClient()) == 0;
            }
        });
    }

    private static int running(Retrofit retrofit) {
        return ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount();
    }

    /** The manifest's launcher, started as Android starts it. */
    public static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that {@code from} asked for, once it has asked. */
    public static Activity next(final Activity from) {
        waitUntil("an activity started from " + from.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return start(shadowOf(from).getNextStartedActivity());
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Logs in from the launcher and returns the screen the user type opens. */
    public static Activity login(String user, String password) {
        Activity login = launch();
        type(login, R.id.input_userName, user);
        type(login, R.id.input_password, password);
        click(login, R.id.buttonLogin);
        return next(login);
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** An admin taps a bus on the device list: the row's ids are stored and the home screen opens. */
    public static Activity vehicle(String busId, String deviceId, String schoolId) {
        Context context = RuntimeEnvironment.getApplication();
        Util.setLoginDetails(context, "list_client_profile_id", schoolId);
        Util.setLoginDetails(context, "list_bus_id", busId);
        Util.setLoginDetails(context, "list_bus_device_id", deviceId);
        return start(new Intent(context, activityHome.class));
    }

    /** Taps a date or time field and sets its picker to (yearOrHour, monthOrMinute, day): (year, month, day) or (hour, minute). */
    public static void pick(Activity a, int field, int yearOrHour, int monthOrMinute, int day) {
        click(a, field);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof DatePickerDialog) {
            ((DatePickerDialog) d).updateDate(yearOrHour, monthOrMinute, day);
        } else {
            ((TimePickerDialog) d).updateTime(yearOrHour, monthOrMinute);
        }
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks an item of the home screen's drawer. */
    public static void drawer(Activity home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        ShadowLooper.idleMainLooper();
    }

    public static <T extends View> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The map of the screen in the home screen's frame, once it is ready. */
    public static GoogleMap map(Activity home) {
        final GoogleMap[] map = new GoogleMap[1];
        MapView view = home.getFragmentManager().findFragmentById(R.id.frame).getView().findViewById(R.id.mapView);
        view.getMapAsync(m -> map[0] = m);
        waitUntil("the map", () -> map[0] != null);
        return map[0];
    }

    /** Runs {@code then} with the client of {@code api} (ApiClient or ApiClientTrack) sending to {@code base} instead. */
    public static void via(Class<?> api, String base, Runnable then) {
        try {
            Field retrofitField = api.getDeclaredField("retrofit");
            retrofitField.setAccessible(true);
            Retrofit real = (Retrofit) api.getMethod("getClient").invoke(null);
            retrofitField.set(null, real.newBuilder().baseUrl(base).build());
            try {
                then.run();
            } finally {
                retrofitField.set(null, real);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The loading dialogs (view.LoadingView) open on the screen. */
    public static List<Fragment> loading(Activity a) {
        return ((FragmentActivity) a).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LoadingView).collect(Collectors.toList());
    }

    /** Does {@code action} on the screen and waits until the loading dialogs that it opened have closed. */
    public static void loaded(Activity a, Runnable action) {
        List<Fragment> before = loading(a);
        action.run();
        List<Fragment> opened = loading(a);
        opened.removeAll(before);
        waitUntil("the loading dialog to close", () -> opened.stream().noneMatch(Fragment::isAdded));
    }

    /** A GET on the stand-in server; a bare path is under https://gps-service.example/api/. */
    public static String server(String path) {
        try (InputStream in = new URL(path.startsWith("https:") ? path : "https://gps-service.example/api/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
