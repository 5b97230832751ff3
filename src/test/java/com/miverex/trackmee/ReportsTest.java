/*
 * Checks the distance, overspeed and stoppage reports, each reached from parent1's drawer. Every
 * test logs in, opens a report, and sets its start and end through the date and time pickers. It
 * then sends the query and reads the rows back by building each row view from the list's adapter.
 * Dates are given as days before today; pickDate and day use the same Calendar arithmetic, so
 * expected strings follow whatever date the run happens on. The rows and alert helpers poll for
 * the answer, because it arrives after the click and not on it.
 */
package com.miverex.trackmee;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.miverex.trackmee.Interface.ApiClientTrack;
import com.miverex.trackmee.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static com.miverex.trackmee.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Distance, overspeed and stoppage reports of parent1's vehicle, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    private static final String BUS = "861107030001001"; // parent1's vehicle, stored at login as list_bus_device_id
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void distanceReportListsEachDayOfTheRangeForTheChosenVehicle() {
        Activity home = open(R.id.parent_nav_dist_repo);
        assertEquals(context.getString(R.string.dist_report), text(home, R.id.titleBarName));
        // From 12:00 two days ago to 12:00 yesterday. The range touches two calendar days, so two
        // rows are expected.
        fill(home, 2, 12, 1, 12);
        assertEquals(day(2), text(home, R.id.dateFirst));
        // This field shows the hour and minute unpadded, with spaces ("12: 0: "); the seconds
        // vary, so any digits are accepted.
        assertTrue(text(home, R.id.timeSecond).matches("12: 0: \\d+"));
        click(home, R.id.buttonSearch);
        ListView list = rows(home, R.id.listViewDistance);
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(BUS, cell(list, i, R.id.deviceId));
            // Rows run oldest first: row 0 is day(2) and row 1 is day(1).
            assertEquals(day(2 - i), cell(list, i, R.id.date));
            assertTrue(Double.parseDouble(cell(list, i, R.id.distDiff)) > 10);
        }
    }

    @Test
    public void overspeedReportListsOnlyPointsAboveTheTypedSpeedInRange() {
        Activity home = open(R.id.parent_nav_oves_repo);
        fill(home, 1, 8, 1, 10);
        // The overspeed form writes its time without spaces, as "8:0:".
        assertTrue(text(home, R.id.timeFirst).matches("8:0:\\d+"));
        type(home, R.id.speed, "60");
        click(home, R.id.buttonSend);
        ListView list = rows(home, R.id.listViewOverspeed);
        assertTrue(list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertTrue(Integer.parseInt(cell(list, i, R.id.speed)) > 60);
            String at = cell(list, i, R.id.dateTime);
            // Stamps in "yyyy-MM-dd HH:mm" form sort as text in time order, so string comparison
            // bounds them. The upper bound 10:01 lets points stamped within the 10:00 minute pass.
            assertTrue(at, at.compareTo(day(1) + " 08:00") > 0 && at.compareTo(day(1) + " 10:01") < 0);
        }
    }

    @Test
    public void stoppageReportListsStopsAtLeastTheAskedLength() {
        Activity home = open(R.id.parent_nav_stopage_rep);
        fill(home, 1, 0, 1, 12);
        // Asks for stops of at least 0 hours, 30 minutes and 0 seconds.
        pick(home, R.id.minMinut, 0, 30, 0);
        assertTrue(text(home, R.id.minMinut).matches("0: 30: \\d+"));
        click(home, R.id.buttonSend);
        // The day's 20-minute stops are shorter than asked: only the night's stop is listed.
        ListView list = rows(home, R.id.listViewStoppage);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(cell(list, 0, R.id.startTime).startsWith(day(1) + " 00:0"));
        // Zero-padded HH:mm:ss also compares in time order as text, so this checks the stop lasted
        // longer than six hours.
        assertTrue(cell(list, 0, R.id.totalTime).compareTo("06:00:00") > 0);
    }

    @Test
    public void emptyFieldsAreRefusedInOrderAndOfflineSendsNothing() {
        Activity home = open(R.id.parent_nav_dist_repo);
        int[] fields = {R.id.dateFirst, R.id.timeFirst, R.id.dateSecond, R.id.timeSecond};
        // Each click flags only the first empty field, and the loop fills that field before
        // clicking again, which proves the order. Even i is a date field ("Enter Date"), filled
        // with yesterday; odd i is a time field ("Enter Time"), filled with 09:00:00.
        for (int i = 0; i < 4; i++) {
            click(home, R.id.buttonSearch);
            assertEquals(i % 2 == 0 ? "Enter Date" : "Enter Time", error(home, fields[i]));
            if (i % 2 == 0) pickDate(home, fields[i], 1);
            else pick(home, fields[i], 9, 0, 0);
        }
        drawer(home, R.id.parent_nav_oves_repo);
        fill(home, 1, 8, 1, 9);
        click(home, R.id.buttonSend);
        assertEquals("Enter Minut", error(home, R.id.speed));

        drawer(home, R.id.parent_nav_stopage_rep);
        fill(home, 1, 8, 1, 9);
        click(home, R.id.buttonSend);
        assertEquals("Enter Minut", error(home, R.id.minMinut));
        pick(home, R.id.minMinut, 0, 5, 0);
        // With no network the stoppage report shows the internet_off toast and the offline layout,
        // and its list never gets an adapter.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(home, R.id.buttonSend);
        assertEquals(context.getString(R.string.internet_off), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutNotInternet).getVisibility());
        assertNull(((ListView) home.findViewById(R.id.listViewStoppage)).getAdapter());
    }

    @Test
    public void noRowsShowNotFoundOnDistanceAndStoppageOnly() {
        // Six days ago lies before the stand-in's tracks begin.
        Activity home = open(R.id.parent_nav_oves_repo);
        fill(home, 6, 8, 6, 20);
        type(home, R.id.speed, "10");
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        click(home, R.id.buttonSend);
        assertEquals(0, rows(home, R.id.listViewOverspeed).getAdapter().getCount());
        // picker is the last time dialog that fill opened. The latest alert still being that same
        // object shows an empty overspeed answer raises no alert, unlike the other two reports.
        assertSame(picker, ShadowAlertDialog.getLatestAlertDialog());

        drawer(home, R.id.parent_nav_dist_repo);
        fill(home, 6, 8, 6, 20);
        picker = ShadowAlertDialog.getLatestAlertDialog();
        click(home, R.id.buttonSearch);
        // The distance report's not_found alert is dismissed so it does not stay over the next
        // report.
        alert(picker).dismiss();

        drawer(home, R.id.parent_nav_stopage_rep);
        fill(home, 6, 8, 6, 20);
        pick(home, R.id.minMinut, 0, 5, 0);
        picker = ShadowAlertDialog.getLatestAlertDialog();
        click(home, R.id.buttonSend);
        alert(picker);
        // The stoppage report alerts as well, and its list stays without an adapter.
        assertNull(((ListView) home.findViewById(R.id.listViewStoppage)).getAdapter());
    }

    @Test
    public void failedOrListlessAnswersCloseTheLoadingDialogAndATurnedScreenTakesItsAnswer() {
        Activity home = open(R.id.parent_nav_oves_repo);
        fill(home, 1, 8, 1, 10);
        type(home, R.id.speed, "60");
        loaded(home, () -> via(ApiClientTrack.class, "https://tracking.example/none/", () -> click(home, R.id.buttonSend))); // an error status
        Util.setLoginDetails(context, "list_bus_device_id", "0"); // a vehicle the server does not know: no list
        loaded(home, () -> click(home, R.id.buttonSend));

        // A second home screen is built through a controller so it can be recreated while its
        // request is still out.
        ActivityController<activityHome> turned = Robolectric.buildActivity(activityHome.class).setup();
        Activity stops = turned.get();
        drawer(stops, R.id.parent_nav_stopage_rep);
        fill(stops, 1, 8, 1, 10);
        pick(stops, R.id.minMinut, 0, 5, 0);
        loaded(stops, () -> via(ApiClientTrack.class, "https://127.0.0.1:1/", () -> click(stops, R.id.buttonSend))); // no connection
        // Any alert shown after this point would replace it as the latest, which the later
        // assertSame rules out.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Util.setLoginDetails(context, "list_bus_device_id", "0"); // an answer that would alert
        stops.findViewById(R.id.buttonSend).performClick();
        turned.recreate(); // turned before the answer: the old screen takes it without an alert, the new one shows no loader
        settle();
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(loading(turned.get()).isEmpty());
    }

    /**
     * Logs in as parent1 and opens one report from the drawer; the home screen hosts it.
     */
    private Activity open(int item) {
        Activity home = login("parent1", "parent123");
        drawer(home, item);
        return home;
    }

    /** Start and end through the pickers: days ago and hour of each. */
    private static void fill(Activity a, int firstDaysAgo, int firstHour, int secondDaysAgo, int secondHour) {
        pickDate(a, R.id.dateFirst, firstDaysAgo);
        pick(a, R.id.timeFirst, firstHour, 0, 0);
        pickDate(a, R.id.dateSecond, secondDaysAgo);
        pick(a, R.id.timeSecond, secondHour, 0, 0);
    }

    private static void pickDate(Activity a, int field, int daysAgo) {
        // Calendar.add rolls across month and year ends: one day before the 1st gives the last day
        // of the previous month. The month stays zero-based, as Calendar returns it.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        pick(a, field, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Same arithmetic as pickDate, formatted like the dates in report rows; day(2) is the date two
     * days before today as yyyy-MM-dd.
     */
    private static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    private static ListView rows(Activity home, int id) {
        ListView list = home.findViewById(id);
        // The adapter stays null until an answer is shown, so its arrival marks the end of the
        // request.
        waitUntil("the report", () -> list.getAdapter() != null);
        return list;
    }

    /** Waits for an alert after {@code before} (the last picker) and checks it says not_found. */
    private AlertDialog alert(AlertDialog before) {
        // Compared by identity, so any newer dialog ends the wait.
        waitUntil("an alert", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.not_found), shadowOf(d).getMessage().toString());
        return d;
    }

    private static String cell(ListView list, int row, int id) {
        // Each call builds a fresh row view without a recycled view and reads one TextView's text.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    private static String error(Activity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        // Returns null when the field shows no error.
        return e == null ? null : e.toString();
    }
}
