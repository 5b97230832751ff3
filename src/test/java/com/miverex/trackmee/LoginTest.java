/*
 * Drives the login screen end to end: each test fills and submits the form, or seeds stored login
 * details through Util before launching, then checks which screen starts next and what Util and
 * SharedPref hold afterwards. The statically imported helpers do the typing, clicking, waiting and
 * screen-following. Stored details live in the application context's preferences, so each test
 * writes the values it needs before the launch that reads them.
 */
package com.miverex.trackmee;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.miverex.trackmee.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static com.miverex.trackmee.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void adminLandsOnDeviceListWithSession() {
        Activity home = login("admin", "admin123");
        assertTrue(home instanceof actvityAdminHomeDeviceList);
        assertEquals("2", Util.getLoginDetails(context, "user_type"));
        // A successful admin login stores user type "2" and a session key of 32 characters under
        // m_key.
        assertEquals(32, Util.getLoginDetails(context, "m_key").length());
        assertEquals("Arun", Util.getProFName(context));
    }

    @Test
    public void parentLandsOnHomeWithOwnVehicle() {
        Activity home = login("parent1", "parent123");
        assertTrue(home instanceof activityHome);
        // A parent login also stores the parent's own vehicle, as a device id and a bus id.
        assertEquals("861107030001001", Util.getLoginDetails(context, "list_bus_device_id"));
        assertEquals("101", Util.getLoginDetails(context, "list_bus_id"));
    }

    @Test
    public void refusedLoginShowsServersMessage() {
        final Activity login = launch();
        type(login, R.id.input_userName, "admin");
        type(login, R.id.input_password, "wrong");
        click(login, R.id.buttonLogin);
        // The refusal comes back after the click, so the test polls until a dialog exists instead
        // of asserting at once.
        waitUntil("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid username or password", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login leaves m_key empty, not set to "logout".
        assertEquals("", Util.getLoginDetails(context, "m_key"));
    }

    @Test
    public void emptyFieldsAndOfflineAreRefused() {
        Activity login = launch();
        // With both fields empty only the user name is flagged; the password is checked only once
        // a name is typed, so the two checks run in this order.
        click(login, R.id.buttonLogin);
        assertNotNull(((EditText) view(login, R.id.input_userName)).getError());
        type(login, R.id.input_userName, "admin");
        click(login, R.id.buttonLogin);
        assertNotNull(((EditText) view(login, R.id.input_password)).getError());

        type(login, R.id.input_password, "admin123");
        // Clearing the active network makes the app see no connection. The refusal then comes as a
        // dialog carrying the toast_turnOnInt text.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(login, R.id.buttonLogin);
        assertEquals(context.getString(R.string.toast_turnOnInt),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void storedKeySkipsTheFormUntilLogout() {
        // "logout" counts as no key: the form stays open and nothing else starts.
        Util.setLoginDetails(context, "m_key", "logout");
        Activity login = launch();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        // Any other stored key skips the form. User type "3" goes to the admin device list, and
        // the login screen finishes.
        Util.setLoginDetails(context, "m_key", "some-key");
        Util.setLoginDetails(context, "user_type", "3");
        login = launch();
        assertEquals(actvityAdminHomeDeviceList.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void revokedKeyLogsOut() {
        // User type "4" with a key the server refuses: the first screen forwards to a home screen,
        // which then reopens login and resets m_key to "logout".
        Util.setLoginDetails(context, "m_key", "revoked-key");
        Util.setLoginDetails(context, "user_type", "4");
        Activity home = next(launch());
        Activity login = next(home);
        assertTrue(login instanceof LoginActivity);
        assertEquals("logout", Util.getLoginDetails(context, "m_key"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void logoutFromDrawerBlanksTrackingValues() {
        Activity home = login("parent1", "parent123");
        // A tracking value is seeded so the test can see logout blank it to a single space.
        SharedPref.setSpeed("speed", "42", context);
        drawer(home, R.id.parent_nav_logout);
        Activity login = next(home);
        assertTrue(login instanceof LoginActivity);
        assertEquals("logout", Util.getLoginDetails(context, "m_key"));
        assertEquals(" ", SharedPref.getSpeed("speed", context));
        // After logout, "logout" in m_key keeps the reopened login screen on its form.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
