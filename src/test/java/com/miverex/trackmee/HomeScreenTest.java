/*
 * Robolectric tests of the home activity's navigation. The bottom bar, the drawer and the toolbar
 * photo swap the fragment held in R.id.frame. Back behaves differently by role: an admin who came
 * from the device list returns to it, while a parent gets an exit dialog. Admins reach the home
 * screen through openVehicle, and after each test settle drains answers still under way.
 */
package com.miverex.trackmee;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.widget.ImageView;
import android.widget.TextView;

import com.miverex.trackmee.Fragment.fragmentAbout;
import com.miverex.trackmee.Fragment.fragmentDriverInfo;
import com.miverex.trackmee.Fragment.fragmentHelp;
import com.miverex.trackmee.Fragment.fragmentHistory;
import com.miverex.trackmee.Fragment.fragmentHomeMap;
import com.miverex.trackmee.Fragment.fragmentProfileU;
import com.miverex.trackmee.Fragment.fragmentSpeedomete;
import com.miverex.trackmee.util.Util;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


import static com.miverex.trackmee.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The application context is used to read and overwrite stored login details between logins.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Answers still under way land here, not on the next test's map (the vehicle marker is static). */
    @After
    public void settle() {
        AppDriver.settle();
    }

    @Test
    public void drawerAndBottomBarSwitchScreens() {
        Activity home = login("parent1", "parent123");
        assertTrue(screen(home) instanceof fragmentHomeMap);
        BottomNavigationView bar = view(home, R.id.navigation);
        // Each switch is checked through screen, which first runs the pending fragment
        // transaction.
        bar.setSelectedItemId(R.id.bot_driver);
        assertTrue(screen(home) instanceof fragmentDriverInfo);
        bar.setSelectedItemId(R.id.bot_speedometer);
        assertTrue(screen(home) instanceof fragmentSpeedomete);
        bar.setSelectedItemId(R.id.bot_tracking);
        assertTrue(screen(home) instanceof fragmentHistory);
        drawer(home, R.id.parent_nav_about);
        assertTrue(screen(home) instanceof fragmentAbout);
        drawer(home, R.id.parent_nav_help);
        assertTrue(screen(home) instanceof fragmentHelp);
        drawer(home, R.id.parent_nav_home);
        assertTrue(screen(home) instanceof fragmentHomeMap);
    }

    @Test
    public void headerShowsProfilePhotoNameAndAddress() {
        final Activity home = login("parent1", "parent123");
        NavigationView drawer = view(home, R.id.nav_view);
        assertEquals("Priya Rao", ((TextView) drawer.getHeaderView(0).findViewById(R.id.userNameNavigation)).getText().toString());
        assertEquals("45 Park Street, Bengaluru", ((TextView) drawer.getHeaderView(0).findViewById(R.id.userSchoolNameNavigation)).getText().toString());
        final ImageView photo = drawer.getHeaderView(0).findViewById(R.id.headerImageView);
        // Picasso hands finished loads over in batches every 200 ms (of the paused clock).
        waitUntil("the header photo", () -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return photo.getDrawable() != null;
        });
    }

    @Test
    public void toolbarPhotoOpensProfile() {
        Activity home = login("parent1", "parent123");
        // The toolbar photo is clicked directly, and the profile fragment must replace the one in
        // the frame.
        ImageView photo = view(home, R.id.menu_image_view);
        photo.performClick();
        assertTrue(screen(home) instanceof fragmentProfileU);
    }

    @Test
    public void backGoesToDeviceListForAdminsAndAsksParentsToExit() {
        Activity home = openVehicle();
        // An admin's back starts the device list and finishes the home activity.
        home.onBackPressed();
        assertEquals(actvityAdminHomeDeviceList.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());

        Util.setLoginDetails(context, "m_key", "logout"); // as logging out leaves it
        home = login("parent1", "parent123");
        // A parent's back only raises the exit dialog. Nothing is started, the home map stays and
        // the activity is not finishing until the positive button is clicked and the looper runs
        // its work.
        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage().toString());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(screen(home) instanceof fragmentHomeMap);
        assertFalse(home.isFinishing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
    }

    @Test
    public void backFromALaterScreenReturnsToTheFirstAndStays() {
        Activity home = openVehicle();
        BottomNavigationView bar = view(home, R.id.navigation);
        bar.setSelectedItemId(R.id.bot_driver);
        // The driver screen is committed before back is pressed, so back acts on it and brings
        // back the first screen without leaving the activity.
        screen(home);
        home.onBackPressed();
        assertTrue(screen(home) instanceof fragmentHomeMap);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void drawerListItemReturnsToDeviceList() {
        Activity home = openVehicle();
        // The drawer's list item leaves for the device list the same way an admin's back does.
        drawer(home, R.id.parent_nav_list);
        assertEquals(actvityAdminHomeDeviceList.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /** An admin taps bus KA-01-F-1001 on the device list: the row's ids are stored and the home screen opens. */
    private Activity openVehicle() {
        // The activity that login returns is not needed; vehicle stores the row's ids and opens
        // the home screen.
        login("admin", "admin123");
        return vehicle("101", "861107030001001", "10");
    }

    /**
     * Idles the looper so any pending fragment transaction is done, then returns whatever fragment
     * fills the frame, or null if none does.
     */
    private android.app.Fragment screen(Activity home) {
        ShadowLooper.idleMainLooper();
        return home.getFragmentManager().findFragmentById(R.id.frame);
    }
}
