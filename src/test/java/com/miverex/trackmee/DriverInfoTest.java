/*
 * Checks the driver tab of the home screen for parents and admins by driving the app through
 * AppDriver. A parent reaches home straight from login, while an admin logs in, filters the device
 * list and taps a row with touch events. driverScreen selects the bottom navigation's driver item
 * and waits until the server's answer has filled the driver's name. The tests then compare text
 * views, the admin route list, stored route windows and the call intent. The last two tests cover
 * a refused answer and an answer that lands after the tab was left.
 */
package com.miverex.trackmee;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.miverex.trackmee.Adapters.RecyclerAdapterDeviceList;
import com.miverex.trackmee.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.util.Arrays;

import static com.miverex.trackmee.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DriverInfoTest {
    /**
     * Whole years from the birth date shown in dr_dob up to today, so the expected age stays right
     * as time passes; Period.getYears raises it by one only once the birthday itself is reached.
     */
    private static final String AGE = String.valueOf(Period.between(LocalDate.of(1979, 5, 14), LocalDate.now()).getYears());

    /** Logs in, shows a state filter of the device list, taps its row and returns that vehicle's home screen. */
    static Activity openVehicle(String user, String password, int filter, final int row) {
        // For an admin, login opens the device list, whose RecyclerView holds the rows.
        Activity list = login(user, password);
        final RecyclerView rows = view(list, R.id.listViewAdminHome);
        // the list of all devices first, so that its answer cannot replace the filtered one
        waitUntil("all rows", () -> rows.getAdapter() instanceof RecyclerAdapterDeviceList && rows.getChildCount() > 0);
        click(list, filter);
        // A filtered answer is recognised by the adapter no longer being
        // RecyclerAdapterDeviceList; more than row children are needed so getChildAt(row) is not
        // null, e.g. row 1 needs at least two laid-out rows.
        waitUntil("the filtered rows", () -> !(rows.getAdapter() instanceof RecyclerAdapterDeviceList) && rows.getChildCount() > row);
        View child = rows.getChildAt(row);
        // Centre of the row in the RecyclerView's own coordinates, because getX and getY are
        // relative to the parent that receives the events.
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN then an UP at the same point and time make a tap dispatched to the list itself,
        // so the list's own touch handling decides which row was hit.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // The tapped row starts the home screen; next waits for that request and starts it.
        return next(list);
    }

    /**
     * Returns the same activity, once the driver fragment's name view exists and is non-empty,
     * which shows the server's answer has been applied.
     */
    private static Activity driverScreen(Activity home) {
        openDriverTab(home);
        waitUntil("the driver's name", () -> view(home, R.id.dr_title_name) != null && !text(home, R.id.dr_title_name).isEmpty());
        return home;
    }

    private static void openDriverTab(Activity home) {
        ((BottomNavigationView) view(home, R.id.navigation)).setSelectedItemId(R.id.bot_driver);
    }

    @Test
    public void parentSeesOwnDriverAndRoutes() {
        // A parent's login opens the home screen directly, without a device list.
        final Activity home = driverScreen(login("parent1", "parent123"));
        View v = home.getWindow().getDecorView();
        assertEquals("Suresh Gowda", text(v, R.id.dr_title_name));
        // The parent layout prefixes each value with ": " and shows two fixed route windows, the
        // first before noon and the second from noon to the end of the day.
        assertEquals(Arrays.asList(": Suresh Gowda", ": KA-01-F-1001", ": 9811100001", ": Male", ": 1979-05-14", ": " + AGE,
                ": 1", ": Whitefield Morning", ": 2", ": 00:00:00 To 11:59:59", ": 2", ": 12:00:00 To 23:59:59"),
                Arrays.asList(text(v, R.id.dr_name), text(v, R.id.textViewBusNo), text(v, R.id.dr_mobile), text(v, R.id._dr_gender),
                        text(v, R.id.dr_dob), text(v, R.id.dr_age), text(v, R.id.textViewRouteNo), text(v, R.id.textViewRouteName),
                        text(v, R.id.textViewStopIndex), text(v, R.id.textViewTimingOne), text(v, R.id.textViewStopIndex1),
                        text(v, R.id.textViewTimingOne1)));
        // The photo loads asynchronously, so the test waits until the image view holds a drawable
        // of Picasso's class, set once the image has loaded.
        waitUntil("the driver's photo", () -> {
            ImageView photo = view(home, R.id.profile_icon);
            return photo.getDrawable() != null && photo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
    }

    @Test
    public void adminSeesChosenVehiclesDriverAndRouteList() {
        Activity home = driverScreen(openVehicle("admin", "admin123", R.id.running_filter, 0));
        View v = home.getWindow().getDecorView();
        // Unlike the parent layout, the admin one prefixes values with ":  " (two spaces), the
        // title with one space, and dr_name shows only the first name.
        assertEquals(Arrays.asList(" Suresh Gowda", ":  Suresh", ":  9811100001", ":  Male", ":  1979-05-14", ":  " + AGE),
                Arrays.asList(text(v, R.id.dr_title_name), text(v, R.id.dr_name), text(v, R.id.dr_mobile), text(v, R.id._dr_gender),
                        text(v, R.id.dr_dob), text(v, R.id.dr_age)));
        // The admin screen lists routes in a ListView; getView with a null convertView builds the
        // second row without depending on what the list has laid out.
        ListView list = view(home, R.id.listView_Driver);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(Arrays.asList(":  2", ":  Whitefield Evening", ":  00:00:00 To 11:59:59", ":  12:00:00 To 23:59:59"),
                Arrays.asList(text(row, R.id.textViewRouteNo), text(row, R.id.textViewRouteName), text(row, R.id.textViewTimingOne),
                        text(row, R.id.textViewTimingTwo)));
    }

    @Test
    public void callRowDialsTheDriversNumber() throws Exception {
        Activity home = driverScreen(login("parent1", "parent123"));
        click(home, R.id.layoutLinearCall);
        // getNextStartedActivity also takes the intent off the queue, so each call sees the next
        // one.
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9811100001", call.getDataString());
        assertEquals(home.getString(R.string.str_wait), ShadowToast.getTextOfLatestToast());
        // ACTION_CALL needs CALL_PHONE, so the manifest must request it.
        assertTrue(Arrays.asList(home.getPackageManager().getPackageInfo(home.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains(Manifest.permission.CALL_PHONE));
    }

    @Test
    public void callWithoutANumberIsRefused() {
        // Row 1 of the stop filter is a vehicle whose driver has no number, shown as a dash.
        Activity home = driverScreen(openVehicle("admin", "admin123", R.id.stop_filter, 1));
        assertEquals(": -", text(home, R.id.dr_mobile));
        click(home, R.id.layoutLinearCall);
        assertEquals(home.getString(R.string.error_call), ShadowToast.getTextOfLatestToast());
        // No intent was started, so nothing was dialled.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void parentWithOneRouteSeesDashesForTheSecond() {
        // parent5 has a single route, so every second-window field shows a dash.
        View v = driverScreen(login("parent5", "parent567")).getWindow().getDecorView();
        assertEquals(Arrays.asList(": 07:00:00 To 09:00:00", ": -", ": -"),
                Arrays.asList(text(v, R.id.textViewTimingOne), text(v, R.id.textViewStopIndex1), text(v, R.id.textViewTimingOne1)));
    }

    @Test
    public void adminRowInItsSecondWindowStoresThatWindow() {
        Activity home = driverScreen(openVehicle("admin", "admin123", R.id.gps_filter, 0)); // KA-01-F-1006, route 6
        // This vehicle's route lies only in the second window, so the first-window keys stay empty
        // and firstRouteId holds the route's id, 6.
        assertEquals(Arrays.asList("", "", "00:00:01", "23:59:59", "6"), Arrays.asList(Util.getLoginDetails(home, "firstroute_start_time1"),
                Util.getLoginDetails(home, "firstroute_end_time1"), Util.getLoginDetails(home, "secondroute_start_time1"),
                Util.getLoginDetails(home, "secondroute_end_time1"), Util.getLoginDetails(home, "firstRouteId")));
    }

    @Test
    public void refusedAnswerClosesTheLoader() {
        Activity home = login("parent1", "parent123");
        // Lets the login's own answers land first, so none of them can close or open a loader
        // during the check below.
        settle();
        // The server refuses this key, so the driver request fails; loaded times out unless the
        // loader it opened closes on that failure.
        Util.setLoginDetails(home, "m_key", "revoked-key");
        loaded(home, () -> {
            openDriverTab(home);
            ShadowLooper.idleMainLooper();
        });
    }

    @Test
    public void answerAfterLeavingTheScreenIsTakenQuietly() {
        Activity home = openVehicle("admin", "admin123", R.id.running_filter, 0);
        openDriverTab(home);
        // Adds the driver fragment now, so its request is already sent before the fragment is
        // popped.
        home.getFragmentManager().executePendingTransactions();
        home.getFragmentManager().popBackStackImmediate(); // as the back key does (Robolectric's onBackPressed only finishes)
        // Waits for that answer, which must be handled without a crash although its fragment is
        // gone.
        settle();
        assertEquals("2", Util.getLoginDetails(home, "firstRouteId")); // both rows hold now; the last wins
    }
}
