/*
 * Robolectric tests that drive the history screen through the AppDriver helpers. Each test logs
 * in, opens the tracking tab, fills a start date and time and an end date and time, presses search
 * and then checks playback on the map and the status views. The expected values come from the
 * server's own answer for the same range the screen shows, so the assertions follow whatever
 * points it returns rather than fixed numbers. The main looper runs on a paused clock, and each
 * playback step is reached by idling it for a chosen number of milliseconds.
 */
package com.miverex.trackmee;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.miverex.trackmee.Fragment.fragmentHomeMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.miverex.trackmee.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * setProgress alone only reports a progress change, so the stop-tracking callback is fired on
     * the registered listener to act as a user releasing the thumb.
     */
    private static void seek(Activity a, int id, int progress) {
        SeekBar bar = view(a, id);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /**
     * Runs every main-looper task that falls due within the next ms milliseconds of the paused
     * clock; idle(0) runs only tasks that are already due.
     */
    private static void idle(int ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void playsTheChosenRangeOnTheMap() throws Exception {
        // The fine-location permission is granted before login, and the test ends by checking that
        // the manifest also requests it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        final Activity home = login("parent1", "parent123");
        ((BottomNavigationView) view(home, R.id.navigation)).setSelectedItemId(R.id.bot_tracking);
        // Runs the pending fragment switch from the bottom bar so the history fields exist before
        // they are clicked.
        idle(0);
        // Searching with every field empty must set the error_date message on the first date
        // field.
        click(home, R.id.layoutLinear_Search);
        assertEquals(home.getString(R.string.error_date), ((TextView) view(home, R.id.firstDateTime)).getError().toString());
        LocalDate day = LocalDate.now().minusDays(2);
        // The picker's months count from zero, hence getMonthValue() - 1; for example, March gives
        // 2. The same day goes into both date fields, so the range stays within one day.
        pick(home, R.id.firstDateTime, day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        pick(home, R.id.firstDateDate, day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // With both dates set but no times, search moves on to the error_time message on the start
        // time field.
        click(home, R.id.layoutLinear_Search);
        assertEquals(home.getString(R.string.error_time), ((TextView) view(home, R.id.secondDateTime1)).getError().toString());
        // The start is set to 8:00 and the end to 8:40 in hours, minutes and seconds.
        pick(home, R.id.secondDateTime1, 8, 0, 0);
        pick(home, R.id.secondDateDate1, 8, 40, 0);
        // The date field holds the ISO form that LocalDate.toString gives, and the end time starts
        // with "8:40:" without a leading zero on the hour.
        assertEquals(day.toString(), text(home, R.id.firstDateTime));
        assertTrue(text(home, R.id.secondDateDate1).startsWith("8:40:"));

        // n is the number of points in the range and is used later to find the one the middle of
        // the seek bar reaches.
        JSONArray data = data(home);
        int n = data.length();
        click(home, R.id.layoutLinear_Search);
        GoogleMap map = map(home);
        // The answer arrives asynchronously, so the test polls until a marker titled bus_pos
        // appears before it reads the marker.
        waitUntil("the vehicle marker", () -> map.getMarkers().stream().anyMatch(m -> m.getTitle().equals(home.getString(R.string.bus_pos))));
        Marker bus = map.getMarkers().stream().filter(m -> m.getTitle().equals(home.getString(R.string.bus_pos))).findFirst().get();
        assertEquals(point(data, 0).toString(), bus.getPosition().toString());

        // After moving seek_bar_one to 0 and idling 300 ms, the status views show point 1, not
        // point 0.
        seek(home, R.id.seek_bar_one, 0);
        idle(300);
        JSONObject p = data.getJSONObject(1);
        // The status "B" counts as running and decides the fab3 tint (green or red), the marker
        // title and the marker icon.
        boolean running = p.getString("vehicle_movement_status").equals("B");
        assertEquals(p.getString("on_day_time"), text(home, R.id.date_time));
        assertEquals(p.getString("speed"), text(home, R.id.speedOfFloat));
        assertEquals(p.getString("gsm_signal_strength"), text(home, R.id.sateliteTextView));
        assertEquals(running ? Color.GREEN : Color.RED, ((FloatingActionButton) view(home, R.id.fab3)).getBackgroundTintList().getDefaultColor());
        // The gps_quality letter is looked up in "CDEF" to pick a drawable: C poor, D best, E
        // average, F good. For example, "E" gives index 2, which is average. A letter outside CDEF
        // gives -1 and the array lookup throws.
        assertEquals(new int[]{R.drawable.poor, R.drawable.best, R.drawable.average, R.drawable.good}["CDEF".indexOf(p.getString("gps_quality"))],
                shadowOf(((ImageView) view(home, R.id.fab2)).getDrawable()).getCreatedFromResId());
        assertEquals(home.getString(running ? R.string.running : R.string.stop), bus.getTitle());
        assertEquals(running ? R.drawable.moving_icon_strong_gps : R.drawable.non_moving_fix_gps, bus.getIcon().resourceId);
        // After 1100 ms more the marker has slid to point 1; the 2e-4 degree tolerance allows for
        // the slide's interpolated position.
        idle(1100);
        assertEquals(point(data, 1).latitude, bus.getPosition().latitude, 2e-4);
        assertEquals(point(data, 1).longitude, bus.getPosition().longitude, 2e-4);

        // Counting from the seek, point 1 is still shown at 1800 ms and point 2 by 2300 ms, which
        // pins when the next step happens.
        idle(400);
        assertEquals(p.getString("on_day_time"), text(home, R.id.date_time));
        idle(500);
        assertEquals(data.getJSONObject(2).getString("on_day_time"), text(home, R.id.date_time));
        // Moving seek_bar_ to 50 jumps to the middle of the range. After 2000 ms the point shown
        // is n / 2 + 1; for example, with n = 40 that is point 21.
        seek(home, R.id.seek_bar_, 50);
        idle(2000);
        assertEquals(data.getJSONObject(n / 2 + 1).getString("on_day_time"), text(home, R.id.date_time));
        List<LatLng> path = new ArrayList<>();
        // The points visited so far (1, 2 and n / 2 + 1) must form the black path line. A marker
        // titled with a point's index must exist exactly when that point's status is "B".
        for (int i : new int[]{1, 2, n / 2 + 1}) {
            path.add(point(data, i));
            assertEquals(data.getJSONObject(i).getString("vehicle_movement_status").equals("B"),
                    map.getMarkers().stream().anyMatch(m -> m.getTitle().equals(String.valueOf(i))));
        }
        // Point lists are compared by their toString form.
        assertTrue(map.getPolylines().stream().anyMatch(l -> l.getColor() == Color.BLACK && l.getPoints().toString().equals(path.toString())));

        ImageView button = view(home, R.id.selecDateButton);
        // While playback runs the button shows pause, and pressing search again pauses it and
        // shows play.
        assertEquals(R.drawable.ic_action_pause, shadowOf(button.getDrawable()).getCreatedFromResId());
        click(home, R.id.layoutLinear_Search);
        assertEquals(R.drawable.ic_action_play, shadowOf(button.getDrawable()).getCreatedFromResId());

        // The stop markers, such as "HAL Junction", and a dark-grey road line of more than one
        // point are waited for because they arrive asynchronously.
        waitUntil("the stops and the road line", () -> map.getMarkers().stream().anyMatch(m -> m.getTitle().equals("HAL Junction"))
                && map.getPolylines().stream().anyMatch(l -> l.getColor() == Color.DKGRAY && l.getPoints().size() > 1));
        // The live button leaves history for the home map fragment.
        click(home, R.id.layoutLinear_live);
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame) instanceof fragmentHomeMap);
        assertTrue(Arrays.asList(home.getPackageManager().getPackageInfo(home.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    /** A parent on the history screen with the range day 8:00 to 8:40 filled in. */
    private static Activity historyOf(LocalDate day) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity home = login("parent1", "parent123");
        ((BottomNavigationView) view(home, R.id.navigation)).setSelectedItemId(R.id.bot_tracking);
        idle(0);
        // Both date fields get the same day, so the range runs from 8:00 to 8:40 on that day.
        for (int field : new int[]{R.id.firstDateTime, R.id.firstDateDate}) {
            pick(home, field, day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        }
        pick(home, R.id.secondDateTime1, 8, 0, 0);
        pick(home, R.id.secondDateDate1, 8, 40, 0);
        return home;
    }

    @Test
    public void anEmptyRangeOnlyClosesTheLoader() {
        // A day nine days back is the range this test treats as empty; loaded wraps the search
        // click and checks the loader around it.
        Activity home = historyOf(LocalDate.now().minusDays(9));
        loaded(home, () -> click(home, R.id.layoutLinear_Search));
    }

    @Test
    public void answerAfterLeavingTheScreenIsTakenQuietly() {
        Activity home = historyOf(LocalDate.now().minusDays(2));
        click(home, R.id.layoutLinear_Search);
        home.getFragmentManager().popBackStackImmediate(); // as the back key does (Robolectric's onBackPressed only finishes)
        // The answer to the search arrives after its screen has been popped. The test passes if
        // handling it throws nothing and the home map stays in the frame.
        settle();
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame) instanceof fragmentHomeMap);
    }

    @Test
    public void startingAgainAfterTheEndPlaysTheRangeFromItsStartOnce() throws Exception {
        Activity home = historyOf(LocalDate.now().minusDays(2));
        click(home, R.id.layoutLinear_Search);
        GoogleMap map = map(home);
        waitUntil("the vehicle marker", () -> map.getMarkers().stream().anyMatch(m -> m.getTitle().equals(home.getString(R.string.bus_pos))));
        // Moving seek_bar_ to 100 runs playback to the end of the range.
        seek(home, R.id.seek_bar_, 100);
        idle(300);
        // Two presses after the end start playback again. Exactly two bus_pos markers must then
        // exist, not more.
        click(home, R.id.layoutLinear_Search);
        click(home, R.id.layoutLinear_Search);
        waitUntil("the second vehicle marker", () -> map.getMarkers().stream().filter(m -> m.getTitle().equals(home.getString(R.string.bus_pos))).count() == 2);
        JSONArray data = data(home);
        idle(300);
        // The restart follows the same timing as a first run: point 1 after 300 ms and point 2
        // after another 1000 ms.
        assertEquals(data.getJSONObject(1).getString("on_day_time"), text(home, R.id.date_time));
        idle(1000);
        assertEquals(data.getJSONObject(2).getString("on_day_time"), text(home, R.id.date_time));
    }

    /** The stand-in server's points of the range on the screen. */
    private static JSONArray data(Activity home) throws Exception {
        // start_time joins the first date and the start time, and end_time joins the second date
        // and the end time. Each is URL-encoded as UTF-8, so the space between date and time
        // becomes '+'.
        String range = "?device_id=861107030001001&start_time=" + URLEncoder.encode(text(home, R.id.firstDateTime) + " " + text(home, R.id.secondDateTime1), "UTF-8")
                + "&end_time=" + URLEncoder.encode(text(home, R.id.firstDateDate) + " " + text(home, R.id.secondDateDate1), "UTF-8");
        // The body is parsed as a JSON object and its "data" array holds the points in time order,
        // as the tests index them.
        return new JSONObject(server("https://tracking.example/app/api/get_history_report" + range)).getJSONArray("data");
    }

    /**
     * The coordinates are stored as strings and parsed here; a missing key or a non-numeric value
     * throws.
     */
    private static LatLng point(JSONArray data, int i) throws Exception {
        JSONObject p = data.getJSONObject(i);
        return new LatLng(Double.parseDouble(p.getString("stop_latitude")), Double.parseDouble(p.getString("stop_longitude")));
    }
}
