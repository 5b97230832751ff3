/*
 * Robolectric tests that sign in through the AppDriver helpers and check the screens reached from
 * the home screen: the notice list, which is first read from the local database and then replaced
 * by the server's list; the profile; the change-password flow with its success, refusals, network
 * error and offline retry; help; and about. The titles, names and counts they expect are the data
 * the backend answers for these logins. State kept in the application's preferences and notice
 * database carries from one step to the next within a test.
 */
package com.miverex.trackmee;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.miverex.trackmee.Fragment.fragmentChangePassword;
import com.miverex.trackmee.Fragment.fragmentHomeMap;
import com.miverex.trackmee.HelperClass.DatabaseHelperNotify;
import com.miverex.trackmee.Interface.ApiClient;
import com.miverex.trackmee.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.miverex.trackmee.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Notifications, profile, change password, help and about screens of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * The application context used to read resources and preferences and to open the notice
     * database.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void notificationsShowStoredNoticesThenServersListAndRefresh() throws Exception {
        // The admin's device list stores the notices on its 10 s poll; then a vehicle is opened.
        Activity list = login("admin", "admin123");
        // The admin's poll is a delayed task on the paused main looper; advancing it by 10 s runs
        // the poll that fills the notice database.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Four notices are needed because four server titles are checked below.
        waitUntil("stored notices", () -> new DatabaseHelperNotify(context).getAllStudentsList().size() >= 4);
        RecyclerView vehicles = list.findViewById(R.id.listViewAdminHome);
        vehicles.getChildAt(0).findViewById(R.id.layoutLinear).performClick();
        // Clicking the row's layoutLinear starts the vehicle's home screen, and next(list) gives
        // that new activity.
        Activity home = next(list);
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.bot_notification);
        // Idling runs the pending fragment transaction so the title bar holds the notifications
        // title.
        ShadowLooper.idleMainLooper();
        assertEquals(context.getString(R.string.not_title), text(home, R.id.titleBarName));

        ListView rows = home.findViewById(R.id.main_recycler);
        // The adapter built from the database is kept so the swap to the server's adapter can be
        // seen by identity.
        ListAdapter stored = rows.getAdapter();
        List<String> titles = titles(rows);
        assertTrue(titles.contains("School reopens") && titles.contains("Holiday")); // type 1 only
        assertFalse(titles.contains("Overspeed") || titles.contains("Device issue"));

        // 200 ms is enough looper time for the posted fetch to answer and install a new adapter.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        waitUntil("the server's list", () -> rows.getAdapter() != stored);
        titles = titles(rows);
        // The server's list adds the types the stored list hides, such as overspeed and device
        // notices.
        assertTrue(titles.containsAll(java.util.Arrays.asList("School reopens", "Overspeed", "Holiday", "Device issue")));
        assertFalse(titles.contains("Route change")); // a parent's notice

        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeToRefresh);
        // setRefreshing alone never calls the listener, so the private mListener field is read by
        // reflection and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ListAdapter first = rows.getAdapter();
        // Turning the spinner on first lets the wait below prove that the refresh finished and
        // turned it off again.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitUntil("the refreshed list", () -> rows.getAdapter() != first && !swipe.isRefreshing());
        // A refresh must keep every title the server's list already showed.
        assertTrue(titles(rows).containsAll(titles));
    }

    @Test
    public void profileShowsTheLoggedInUser() {
        Activity home = login("parent1", "parent123");
        // The map saves the user's photo from the server once it is ready.
        waitUntil("the saved photo", () -> !Util.getLoginDetails(context, "absolute_image_path").isEmpty());
        // The toolbar profile icon opens the profile in place of the map.
        shadowOf(home).clickMenuItem(R.id.toolbar_icon_pro);
        ShadowLooper.idleMainLooper();
        assertEquals(context.getString(R.string.p_profile), text(home, R.id.titleBarName));
        assertEquals("Priya Rao", text(home, R.id.titleName));
        // Each field shows the stored value with a ": " prefix; the header name and the address
        // have no prefix.
        assertEquals(": Priya", text(home, R.id.firstNameParent));
        assertEquals(": S", text(home, R.id.middleNameParent));
        assertEquals(": Rao", text(home, R.id.lastNameParent));
        assertEquals(": Female", text(home, R.id.genderParent));
        assertEquals(": 1988-07-21", text(home, R.id.bdayParent));
        assertEquals("45 Park Street, Bengaluru", text(home, R.id.addressTitle));
        // A BitmapDrawable shows that the photo view holds a decoded bitmap.
        assertTrue(((ImageView) home.findViewById(R.id.profilePhoto)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void changePasswordFromTheDrawerReturnsToTheMap() {
        // A separate account is used because this test changes its password. The second change
        // sets it back, so the test can run again.
        Activity home = login("parent4", "parent456");
        drawer(home, R.id.parent_nav_change_pass);
        assertEquals(context.getString(R.string.title_change_pass), text(home, R.id.titleBarName));
        submit(home, "parent456", "parent456x");
        waitUntil("the map", () -> frame(home) instanceof fragmentHomeMap);
        // Success shows the changed-password toast and never the network error.
        assertTrue(ShadowToast.showedToast(context.getString(R.string.toast_pass_change)));
        assertFalse(ShadowToast.showedToast(context.getString(R.string.error_nw)));
        // Back again: this succeeds only with the new password as the old one.
        drawer(home, R.id.parent_nav_change_pass);
        submit(home, "parent456x", "parent456");
        // Reaching the map again shows that the reverse change was accepted with the new password
        // as the old one.
        waitUntil("the map", () -> frame(home) instanceof fragmentHomeMap);
    }

    @Test
    public void changePasswordRefusalsAndNetworkError() throws Exception {
        Activity home = login("parent1", "parent123");
        drawer(home, R.id.parent_nav_change_pass);
        // The newest dialog is kept so that assertSame below proves no confirmation was opened.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        type(home, R.id.newPassword, "whatever");
        click(home, R.id.changePassword);
        // With the old password empty, the check fails locally and sets error_pass on that field.
        assertEquals(context.getString(R.string.error_pass), ((EditText) home.findViewById(R.id.oldPassword)).getError().toString());
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog()); // no confirmation, nothing sent

        // A wrong old password reaches the server, which refuses it. The form stays open and no
        // network error is shown.
        submit(home, "wrong", "whatever");
        String refused = context.getString(R.string.toast_pass_unchange);
        waitUntil("the refusal", () -> ShadowToast.showedToast(refused));
        assertFalse(ShadowToast.showedToast(context.getString(R.string.error_nw)));
        assertTrue(frame(home) instanceof fragmentChangePassword);

        // A server that cannot be reached.
        via(ApiClient.class, "https://127.0.0.1:1/api/", () -> {
            submit(home, "parent123", "whatever");
            waitUntil("the network error", () -> ShadowToast.showedToast(context.getString(R.string.error_nw)));
        });
        // After a failure the change-password fragment stays in the frame.
        assertTrue(frame(home) instanceof fragmentChangePassword);
    }

    @Test
    public void changePasswordOfflineRetryShowsTheFormAndAnErrorAnswerIsTold() {
        Activity home = login("parent1", "parent123");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored before Retry.
        NetworkInfo on = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        drawer(home, R.id.parent_nav_change_pass);
        View screen = frame(home).getView();
        // Opened offline, the screen hides the form (relativeLayout) and shows the no-internet
        // layout.
        assertEquals(View.GONE, screen.findViewById(R.id.relativeLayout).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(on);
        screen.findViewById(R.id.buttonRetry).performClick();
        // Retry while online shows the form again and hides layoutNotInternet.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relativeLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layoutNotInternet).getVisibility());

        // An error status (no such path) leaves the password as it was, and says so.
        via(ApiClient.class, "https://gps-service.example/none/", () -> submit(home, "parent123", "whatever"));
        waitUntil("the refusal", () -> ShadowToast.showedToast(context.getString(R.string.toast_pass_unchange)));
        assertTrue(frame(home) instanceof fragmentChangePassword);
    }

    @Test
    public void helpQuestionsOpenToTheirAnswers() {
        Activity home = login("parent1", "parent123");
        drawer(home, R.id.parent_nav_help);
        assertEquals(context.getString(R.string.p_help), text(home, R.id.titleBarName));
        ExpandableListView help = home.findViewById(R.id.lvExp);
        ExpandableListAdapter adapter = help.getExpandableListAdapter();
        // The help list has 20 question groups.
        assertEquals(20, adapter.getGroupCount());
        assertEquals(string("q_1"), adapter.getGroup(0));
        // Clicking a group's view toggles it; the view is built as collapsed here.
        help.performItemClick(adapter.getGroupView(0, false, null, help), 0, 0);
        assertTrue(help.isGroupExpanded(0));
        int n = 0;
        // Answers for the first question are the strings one_1, one_2 and so on, until
        // getIdentifier returns 0 for a missing name. If one_1 to one_3 exist, n ends at 3.
        while (context.getResources().getIdentifier("one_" + (n + 1), "string", context.getPackageName()) != 0) {
            assertEquals(string("one_" + (n + 1)), adapter.getChild(0, n));
            n++;
        }
        assertEquals(n, adapter.getChildrenCount(0));
        // Without this, a missing one_1 would leave n at 0 and the count check would pass on an
        // empty group.
        assertTrue(n > 0);
        // A second click, on the view built as expanded, collapses the group.
        help.performItemClick(adapter.getGroupView(0, true, null, help), 0, 0);
        assertFalse(help.isGroupExpanded(0));
    }

    @Test
    public void aboutShowsTheAppsText() {
        Activity home = login("parent1", "parent123");
        drawer(home, R.id.parent_nav_about);
        assertEquals(context.getString(R.string.about_title), text(home, R.id.titleBarName));
        assertEquals("TrackMee", text(home, R.id.one));
        assertEquals("• Distance, overspeed and stoppage reports", text(home, R.id.four_three));
        // The twelfth line must have a typeface set.
        assertNotNull(((TextView) home.findViewById(R.id.twelve)).getTypeface());
    }

    /** Types both passwords, taps the button and confirms. */
    private static void submit(Activity home, String old, String changed) {
        type(home, R.id.oldPassword, old);
        type(home, R.id.newPassword, changed);
        click(home, R.id.changePassword);
        // Tapping the button opens a confirmation that must carry str_sure; nothing is sent until
        // its positive button is pressed.
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_sure), shadowOf(sure).getMessage().toString());
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted on the main thread after confirming.
        ShadowLooper.idleMainLooper();
    }

    private static android.app.Fragment frame(Activity home) {
        // The screens here are platform fragments, so the platform FragmentManager is searched,
        // not the support one.
        return home.getFragmentManager().findFragmentById(R.id.frame);
    }

    private static List<String> titles(ListView rows) {
        List<String> titles = new ArrayList<>();
        View row = null;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            row = rows.getAdapter().getView(i, row, rows); // reuses the row before, as a scrolled list does
            // Rows whose rowLayout the adapter hides are left out, so the result holds only the
            // titles a user would see.
            if (row.findViewById(R.id.rowLayout).getVisibility() == View.VISIBLE) {
                titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
            }
        }
        return titles;
    }

    private String string(String name) {
        // An unknown name gives id 0, and getString then throws instead of returning a value.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
