/*
 * Robolectric tests of the live map on the home screen: placing and refreshing the vehicle marker,
 * parents' route windows, stop markers and road lines, the fab menu, map type and recentring, the
 * offline page, and panic raised by parents and closed by admins. Expected values are read from
 * the server's answers or from what the app has stored in SharedPref and the login details, so no
 * coordinates are fixed apart from the road-line ends. Asynchronous answers are awaited with
 * waitUntil or polling loops, and settle after each test keeps late answers off the next test's
 * map.
 */
package com.miverex.trackmee;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.miverex.trackmee.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;


import static com.miverex.trackmee.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveMapTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Answers still under way land here, not on the next test's map (the vehicle marker is static). */
    @After
    public void settle() {
        AppDriver.settle();
    }

    @Test
    public void getLocationPlacesMarkerThenStateAndGpsFlagsStyleIt() throws Exception {
        login("admin", "admin123");
        Activity home = vehicle("103", "861107030001003", "10"); // parked, GPS fix
        GoogleMap map = map(home);
        // The first answer places exactly one marker, which the test then keeps a handle to as it
        // is restyled.
        waitUntil("the vehicle marker", () -> map.getMarkers().size() == 1);
        Marker bus = map.getMarkers().get(0);
        // The test asks the server for the same device's location to get the heading the marker
        // should be rotated to.
        JSONObject now = new JSONArray(server("https://tracking.example/app/api/get_location?device_id=861107030001003")).getJSONObject(0);
        // The first placement uses the bus_pos title and the generic vehicle icon, rotated by
        // heading_angle, and shows the wait toast.
        assertEquals(context.getString(R.string.bus_pos), bus.getTitle());
        assertEquals(R.drawable.draw_icon_vehical, bus.getIcon().resourceId);
        assertEquals(now.getDouble("heading_angle"), bus.getRotation(), 0);
        assertEquals(context.getString(R.string.wait_toast), ShadowToast.getTextOfLatestToast());

        // One second on, the refresh restyles the same marker as parked with a GPS fix: title
        // "Stop" and the non-moving fix icon, with the heading unchanged.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitUntil("the refreshed marker", () -> "Stop".equals(bus.getTitle()));
        assertEquals(R.drawable.draw_iconNMFGPS, bus.getIcon().resourceId);
        assertEquals(now.getDouble("heading_angle"), bus.getRotation(), 0);
    }

    @Test
    public void refreshLoopMovesMarkerAndFillsStatus() {
        login("admin", "admin123");
        Activity home = vehicle("101", "861107030001001", "10"); // running, GPS fix
        GoogleMap map = map(home);
        waitUntil("the vehicle marker", () -> map.getMarkers().size() == 1);
        Marker bus = map.getMarkers().get(0);
        // The first position is kept to show later that the marker really moved.
        LatLng first = bus.getPosition();
        // The server replays the track by its own clock; the marker slides to each newly reported place.
        long end = System.currentTimeMillis() + 30000;
        // The loop stops once the marker is within about 10 m of the stored stop coordinates and
        // its longitude has moved more than 1e-3 degrees from the start, or once 30 s of
        // wall-clock time have passed. Each round idles 500 ms of the looper and sleeps 50 ms of
        // real time so the server's clock moves on. If it times out, the asserts after it fail.
        while (!(near(bus, SharedPref.getSpeed("stop_latitude", context), SharedPref.getSpeed("stop_longitude", context))
                && Math.abs(bus.getPosition().longitude - first.longitude) > 1e-3) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            sleep(50);
        }
        assertNotEquals(first.longitude, bus.getPosition().longitude, 1e-3);
        assertTrue(near(bus, SharedPref.getSpeed("stop_latitude", context), SharedPref.getSpeed("stop_longitude", context)));
        assertEquals("Running", bus.getTitle());
        assertEquals(R.drawable.draw_iconMSGps, bus.getIcon().resourceId);

        // The status views must match the values the app stored: speed, signal strength, and the
        // report time followed by "(N Sec ago)".
        assertEquals(SharedPref.getSpeed("speed", context), text(home, R.id.speedOfFloat));
        assertEquals(SharedPref.getSpeed("strength", context), text(home, R.id.sateliteTextView));
        assertTrue(text(home, R.id.ondaytime).matches(SharedPref.getSpeed("on_day_time", context) + " \\(\\d+ Sec ago\\)"));
        // A running vehicle gets the green circle behind fab3.
        assertEquals(R.drawable.draw_icon_green_circle, shadowOf(view(home, R.id.fab3).getBackground()).getCreatedFromResId());
        // As in the history screen, C maps to poor, D to best, E to average and F to good; any
        // other letter gives -1 and the lookup throws.
        int quality = Arrays.asList("C", "D", "E", "F").indexOf(SharedPref.getSpeed("quality", context));
        assertEquals(new int[]{R.drawable.draw_icon_poor_s, R.drawable.draw_icon_best_s, R.drawable.draw_icon_avg_s,
                R.drawable.draw_icon_good_s}[quality], shadowOf(view(home, R.id.fab2).getBackground()).getCreatedFromResId());
        // The stored movement status, validity and power flags and a positive satellite count come
        // from the last refresh.
        assertEquals("B", SharedPref.getSpeed("statusSPEED", context));
        assertEquals("1", SharedPref.getSpeed("valid", context));
        assertEquals("1", SharedPref.getSpeed("power", context));
        assertTrue(Integer.parseInt(SharedPref.getSpeed("satelite", context)) > 0);
    }

    @Test
    public void invalidGpsDataLeavesMarkerAndToasts() {
        login("admin", "admin123");
        Activity home = vehicle("111", "861107030001011", "11"); // running, GPS issue
        GoogleMap map = map(home);
        waitUntil("the vehicle marker", () -> map.getMarkers().size() == 1);
        // After the refresh reports invalid GPS data, the toast appears and the marker keeps its
        // first-placement title and icon.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitUntil("the invalid-data toast", () -> context.getString(R.string.toast_data_invalid).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(context.getString(R.string.bus_pos), map.getMarkers().get(0).getTitle());
        assertEquals(R.drawable.draw_icon_vehical, map.getMarkers().get(0).getIcon().resourceId);
    }

    @Test
    public void parentIsTrackedOnlyInsideRouteWindow() {
        // parent1's windows let tracking start, so the vehicle marker appears.
        Activity home = parentHome("parent1", "parent123");
        GoogleMap map = map(home);
        waitUntil("the vehicle marker", () -> title(map, context.getString(R.string.bus_pos)));

        Util.setLoginDetails(context, "m_key", "logout"); // as logging out leaves it
        home = parentHome("parent2", "parent234");
        // parent2's windows are shown in the dialog as two two-second spans. A toast says tracking
        // is not available and no marker is placed.
        AlertDialog trip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Trip not available for tracking..!!\n\nTracking timings\n1. From-> 00:00:00 To 00:00:01\n"
                + "2. From-> 23:59:58 To 23:59:59", shadowOf(trip).getMessage().toString());
        assertEquals("Tracking not available..!!", ShadowToast.getTextOfLatestToast());
        assertTrue(map(home).getMarkers().isEmpty());
        // Dismissing the trip dialog leads to the exit dialog, and only its positive button
        // finishes the activity.
        trip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage().toString());
        assertFalse(home.isFinishing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
    }

    @Test
    public void stopMarkersAndRoadLineBetweenConsecutiveStops() {
        Activity home = parentHome("parent1", "parent123");
        // The login stores the route id that the stop markers and road lines are drawn for.
        assertEquals("2", Util.getLoginDetails(context, "firstRouteId"));
        GoogleMap map = map(home);
        // Three stops give two road lines, one between each consecutive pair.
        waitUntil("two road lines", () -> map.getPolylines().size() == 2);
        for (String stop : new String[]{"Green Valley School", "HAL Junction", "Marathahalli Bridge"}) {
            assertTrue(stop, title(map, stop));
        }
        Set<String> lines = new HashSet<>();
        for (Polyline line : map.getPolylines()) {
            assertEquals(Color.DKGRAY, line.getColor());
            assertEquals(10, line.getWidth(), 0);
            // Each line is keyed by its first and last point at four decimals, for example
            // "12.9716,77.6000>12.9716,77.7200". A set is used so the order the lines were drawn
            // in does not matter.
            lines.add(point(line.getPoints().get(0)) + ">" + point(line.getPoints().get(line.getPoints().size() - 1)));
        }
        assertEquals(new HashSet<>(Arrays.asList("12.9716,77.6000>12.9716,77.7200", "12.9716,77.7200>12.9716,77.8300")), lines);
    }

    @Test
    public void fabMenuMapTypeAndRecentre() {
        login("admin", "admin123");
        Activity home = vehicle("103", "861107030001003", "10");
        GoogleMap map = map(home);
        waitUntil("the vehicle marker", () -> map.getMarkers().size() == 1);
        // The fab toggles the mini menu: the first click shows its views and the second hides
        // them.
        click(home, R.id.fab);
        assertEquals(View.VISIBLE, view(home, R.id.sateliteTextView).getVisibility());
        assertEquals(View.VISIBLE, view(home, R.id.fabTextTwo).getVisibility());
        click(home, R.id.fab);
        assertEquals(View.GONE, view(home, R.id.sateliteTextView).getVisibility());
        assertEquals(View.GONE, view(home, R.id.fabTextFive).getVisibility());

        LatLng bus = map.getMarkers().get(0).getPosition();
        Fragment before = home.getFragmentManager().findFragmentById(R.id.frame);
        // Recentring moves the camera to the vehicle at zoom 15 and replaces the fragment in the
        // frame, so map(home) afterwards returns a new map.
        click(home, R.id.zoomMap);
        assertEquals(bus.latitude, map.getCameraPosition().target.latitude, 0);
        assertEquals(15, map.getCameraPosition().zoom, 0);
        assertNotSame(before, home.getFragmentManager().findFragmentById(R.id.frame));

        GoogleMap map2 = map(home);
        waitUntil("the vehicle on the new map", () -> map2.getMarkers().size() == 1);
        Marker shown = map2.getMarkers().get(0);
        // fab1 toggles between the hybrid and normal map types.
        view(home, R.id.fab1).performClick();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map2.getMapType());
        view(home, R.id.fab1).performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map2.getMapType());
        // each toggle removes the vehicle and runs the tracking again, which places it again, once
        waitUntil("the vehicle placed again", () -> !map2.getMarkers().isEmpty() && !map2.getMarkers().contains(shown));
        // After settling, exactly one marker must be left, so the toggles do not leave duplicates.
        AppDriver.settle();
        assertEquals(1, map2.getMarkers().size());
    }

    @Test
    public void offlinePageRetriesOnceOnline() {
        login("admin", "admin123");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back; setting none makes the app see no
        // connection.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity home = vehicle("103", "861107030001003", "10");
        // Offline, the no-internet page replaces the map and the fab.
        assertEquals(View.VISIBLE, view(home, R.id.layoutNotInternet).getVisibility());
        assertEquals(View.GONE, view(home, R.id.mapView).getVisibility());
        assertEquals(View.GONE, view(home, R.id.fab).getVisibility());
        // Retrying while still offline only shows the try toast and keeps the activity.
        click(home, R.id.buttonRetry);
        assertEquals(context.getString(R.string.try_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isDestroyed());

        // Once a network is back, retry destroys the activity.
        shadowOf(cm).setActiveNetworkInfo(online);
        click(home, R.id.buttonRetry);
        assertTrue(home.isDestroyed());
    }

    @Test
    public void parentRaisesPanic() throws Exception {
        Activity home = login("parent1", "parent123");
        // The device-list button is hidden for parents.
        assertEquals(View.GONE, view(home, R.id.floating_list_button).getVisibility());
        // The finally block sets the panic status for this user and bus back to 0 on the server,
        // whether or not the asserts pass.
        try {
            click(home, R.id.floating_panic_button);
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Do You want to click on Panic Button?", shadowOf(ask).getMessage().toString());
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil("the panic answer", () -> "Sucessfully Submitted".equals(ShadowToast.getTextOfLatestToast()));
            // The server must now list bus 101 with panic status "1".
            assertEquals("1", serverPanic("101"));
        } finally {
            server("panic?user_id=21&bus_id=101&status=0");
        }
    }

    @Test
    public void refusedPanicClosesTheLoaderAndSaysSo() {
        Activity home = login("parent1", "parent123");
        // Pending answers are drained before list_bus_id is cleared, so the click runs with the
        // cleared value.
        AppDriver.settle();
        Util.setLoginDetails(context, "list_bus_id", ""); // as a parent without a bus has it
        click(home, R.id.floating_panic_button);
        // loaded wraps the confirming click and its looper run, and the refusal toast is then
        // awaited.
        loaded(home, () -> {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        });
        waitUntil("the refusal", () -> context.getString(R.string.error_nw).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void adminClosesPanic() throws Exception {
        // Panic is opened for bus 104 on the server before the admin logs in, so there is one to
        // close.
        server("panic?user_id=10&bus_id=104&status=1");
        login("admin", "admin123");
        Activity home = vehicle("104", "861107030001004", "10");
        // The panic button is hidden for admins, who use the panic layout instead.
        assertEquals(View.GONE, view(home, R.id.floating_panic_button).getVisibility());
        click(home, R.id.panic_layout);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to close panic ?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the close answer", () -> "Sucessfully Closed".equals(ShadowToast.getTextOfLatestToast()));
        // After the close the server lists bus 104 with panic status "0".
        assertEquals("0", serverPanic("104"));
    }

    @Test
    public void deviceListButtonForAdmins() {
        login("admin", "admin123");
        Activity home = vehicle("101", "861107030001001", "10");
        click(home, R.id.floating_list_button);
        assertEquals(actvityAdminHomeDeviceList.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /**
     * A parent logs in; the map asks for the route windows as it opens and tests them when the map is
     * ready, which may come before the answers. Opening the map again (drawer Home) once they are stored
     * makes the order certain.
     */
    private Activity parentHome(String user, String password) {
        Activity home = login(user, password);
        // Both keys must be non-empty: the end time of the second route window and the stored name
        // field, as the javadoc's order needs.
        waitUntil("the route windows", () -> !Util.getLoginDetails(context, "secondroute_end_time1").isEmpty()
                && !Util.getLoginDetails(context, "employee_first_name11").isEmpty());
        drawer(home, R.id.parent_nav_home);
        return home;
    }

    private String serverPanic(String busId) throws Exception {
        // Logs in as admin on the server to get an m_key, lists the devices with it, and returns
        // the panic_status of the first device whose bus_id matches, or null if none does.
        String key = new JSONObject(server("trackmee_login?username=admin&password=admin123")).getString("m_key");
        JSONArray devices = new JSONObject(server("get_devices?m_key=" + key)).getJSONArray("device_data");
        for (int i = 0; i < devices.length(); i++) {
            if (devices.getJSONObject(i).getString("bus_id").equals(busId)) {
                return devices.getJSONObject(i).getString("panic_status");
            }
        }
        return null;
    }

    /**
     * True if any marker's title equals the one given. Calling equals on the argument also handles
     * markers without a title.
     */
    private static boolean title(GoogleMap map, String title) {
        for (Marker m : map.getMarkers()) {
            if (title.equals(m.getTitle())) {
                return true;
            }
        }
        return false;
    }

    /** Within about 10 m: each 500 ms tick starts the slide again from the marker's pixel on screen. */
    private static boolean near(Marker m, String lat, String lng) {
        // A tolerance of 1e-4 degrees of latitude is about 11 m. A null latitude, as when nothing
        // is stored yet, gives false before any parsing.
        return lat != null && Math.abs(m.getPosition().latitude - Double.parseDouble(lat)) < 1e-4
                && Math.abs(m.getPosition().longitude - Double.parseDouble(lng)) < 1e-4;
    }

    private static String point(LatLng p) {
        // Locale.US keeps the decimal separator a dot whatever the default locale, so the strings
        // match the expected keys; values are rounded to four places.
        return String.format(java.util.Locale.US, "%.4f,%.4f", p.latitude, p.longitude);
    }

    private static void sleep(long ms) {
        // An interrupt is turned into an AssertionError, so the test fails instead of polling on.
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
