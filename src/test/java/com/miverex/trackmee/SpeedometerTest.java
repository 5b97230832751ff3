/*
 * Checks the speedometer screen reached from the bottom navigation, for two roles. For admin, the
 * gauge and info panel mirror values the live map stored through SharedPref, and the panel stops
 * refreshing once the screen is left. For parent1, the screen is refused outside the tracking
 * windows stored at login. Timed work runs by advancing the main looper's clock in small steps
 * inside waitUntil polls, so values that handlers write later become visible.
 */
package com.miverex.trackmee;

import android.app.Activity;
import android.support.design.widget.BottomNavigationView;
import android.widget.TextView;

import com.miverex.trackmee.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static com.miverex.trackmee.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeedometerTest {

    /**
     * Selecting the item runs the navigation listener as a tap would; idling the looper then runs
     * the work it posted.
     */
    private static void open(Activity home, int item) {
        ((BottomNavigationView) view(home, R.id.navigation)).setSelectedItemId(item);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void adminPanelFollowsTheLivePosition() {
        final Activity home = DriverInfoTest.openVehicle("admin", "admin123", R.id.running_filter, 0);
        waitUntil("the live map's stored position", () -> {
            // Each poll advances 100 ms of looper time so the map's repeated updates get to run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return SharedPref.getSpeed("statusSPEED", home) != null;
        });
        open(home, R.id.bot_speedometer);
        final ImageSpeedometer gauge = view(home, R.id.pointerSpeedometer);
        waitUntil("the needle at the stored speed", () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The stored speed is text, so it is parsed to int before comparing it with the
            // needle.
            return gauge.getSpeed() == Integer.parseInt(SharedPref.getSpeed("speed", home));
        });
        assertEquals("B", SharedPref.getSpeed("statusSPEED", home));
        // The stored quality letter picks a string by its place in "CDEF": C is v_poor, D poor, E
        // average, F good. For example, "E" gives index 2, which is average.
        String quality = home.getString(new int[]{R.string.v_poor, R.string.poor, R.string.average, R.string.good}["CDEF".indexOf(SharedPref.getSpeed("quality", home))]);
        // The nine panel fields in screen order; "Yes" and the mains and running strings are
        // fixed, and the rest come from stored values.
        assertEquals(Arrays.asList("Time Stamp : " + SharedPref.getSpeed("on_day_time", home), SharedPref.getSpeed("stop_latitude", home),
                SharedPref.getSpeed("stop_longitude", home), SharedPref.getSpeed("strength", home) + "%", home.getString(R.string.mains), quality,
                "Yes", home.getString(R.string.running), SharedPref.getSpeed("satelite", home)),
                Arrays.asList(text(home, R.id.on_day_time), text(home, R.id.firstParameter), text(home, R.id.secondParameter),
                        text(home, R.id.thirdParameter), text(home, R.id.fourthParameter), text(home, R.id.fifthParameter),
                        text(home, R.id.sixthParameter), text(home, R.id.tengthParameter), text(home, R.id.eleventhParameter)));

        // once the screen is left, its panel is no longer refreshed
        TextView time = view(home, R.id.on_day_time);
        String shown = time.getText().toString();
        open(home, R.id.bot_notification);
        SharedPref.setSpeed("on_day_time", "later", home);
        // The stored time is changed and 300 ms of looper time runs; the unchanged text shows the
        // panel no longer refreshes.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(shown, time.getText().toString());
    }

    @Test
    public void parentIsToldTrackingIsNotAvailableWithTheWindows() {
        final Activity home = login("parent1", "parent123");
        // The second window's end of 23:59:59 is what the test waits on, since it appears once
        // login has stored the route windows.
        waitUntil("the route windows", () -> "23:59:59".equals(Util.getLoginDetails(home, "secondroute_end_time1")));
        settle(); // the map's first position, which says to wait, lands before the screen changes
        open(home, R.id.bot_speedometer);
        assertEquals("Tracking not available..!!", ShadowToast.getTextOfLatestToast());
        // The alert lists both stored windows, numbered, under the "Tracking timings" line.
        assertEquals("Trip not available for tracking..!!\n\nTracking timings\n1. From-> 00:00:00 To 11:59:59\n2. From-> 12:00:00 To 23:59:59",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Even after 500 ms the panel has not been filled.
        assertEquals("", text(home, R.id.tengthParameter));
    }
}
