/*
 * Runs the push, notification and background-service paths by building each service or screen
 * directly with Robolectric, then reading what it left behind. Posted notifications come from the
 * shadow NotificationManager, and started screens and services come from the shadows. Network
 * calls are observed through an interceptor placed into ApiClient by reflection. Two custom
 * shadows each replace framework behaviour for the one test whose @Config names them: one ends
 * media playback at once, the other counts closed SQLite cursors.
 */
package com.miverex.trackmee;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDirectCursorDriver;
import android.media.MediaPlayer;

import com.google.firebase.iid.FirebaseInstanceId;
import com.miverex.trackmee.HelperClass.TempararyLatLongHelper;
import com.miverex.trackmee.Interface.ApiClient;
import com.miverex.trackmee.Model.LatLongTempModel;
import com.miverex.trackmee.Service.FirebaseInstanceIDService;
import com.miverex.trackmee.Service.FirebaseMessaginService;
import com.miverex.trackmee.Service.HandleNotificationActivity;
import com.miverex.trackmee.Service.MyService;
import com.miverex.trackmee.Service.serviceCustomNotfication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okio.Buffer;

import static com.miverex.trackmee.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushAndServicesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the notification posted under id 0, the id these tests expect the services to use.
     */
    private Notification posted() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    @Test
    public void pushedMessageShowsNotificationThatOpensHome() {
        // The intent carries the action Firebase uses to deliver messages, with the text in the
        // "message" extra.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("message", "Bus has reached school");
        // startCommand(0, 1) runs onStartCommand with flags 0 and start id 1, as the system would
        // after creating the service.
        Robolectric.buildService(FirebaseMessaginService.class, push).create().startCommand(0, 1);
        Notification n = posted();
        assertEquals("Bus has reached school", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(context.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // contentIntent is a PendingIntent; its saved intent names the screen that tapping the
        // notification opens.
        assertEquals(activityHome.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void refreshedTokenIsSentWithTheNextLogin() throws Exception {
        Robolectric.buildService(FirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, SharedPref.getLoginDetails("Token", context));

        List<String> sent = new ArrayList<>();
        // ApiClient keeps its Retrofit in a private static field. Replacing it routes the login
        // through a client whose interceptor records each request as its path, "?" and its form
        // body.
        Field field = ApiClient.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        field.set(null, ApiClient.getClient().newBuilder().client(new OkHttpClient.Builder().addInterceptor(chain -> {
            Buffer body = new Buffer();
            // Bodiless requests such as GETs copy nothing, so their entry ends at "?".
            if (chain.request().body() != null) chain.request().body().writeTo(body);
            sent.add(chain.request().url().encodedPath() + "?" + body.readUtf8());
            return chain.proceed(chain.request());
        }).build()).build());
        try {
            login("parent1", "parent123");
        } finally {
            // The field is cleared in finally so the recording client is not left in place for
            // later tests, even when login fails.
            field.set(null, null);
        }
        // The first recorded entry is also the failure message, so a mismatch shows exactly what
        // was sent.
        assertTrue(sent.get(0), sent.get(0).startsWith("/api/trackmee_login?") && sent.get(0).contains("token=" + token));
    }

    @Test
    public void landingScreenTextOpensHome() {
        Activity landing = start(new Intent(context, HandleNotificationActivity.class));
        click(landing, R.id.textView1);
        assertEquals(activityHome.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        assertTrue(landing.isFinishing());
    }

    /** Playback ends at once: MyService waits for the end of the sound on the main thread. */
    @Implements(MediaPlayer.class)
    public static class ShadowInstantPlayer extends ShadowMediaPlayer {
        @Implementation
        @Override
        protected boolean isPlaying() {
            // A player in STARTED jumps to PLAYBACK_COMPLETED and reports it is not playing. Any
            // loop polling isPlaying then ends on its first check, and the final state still shows
            // playback ran.
            if (getState() == State.STARTED) setState(State.PLAYBACK_COMPLETED);
            return false;
        }
    }

    @Test
    @Config(shadows = ShadowInstantPlayer.class)
    public void busArrivalSmsPlaysAlarmOnceLoggedIn() {
        login("parent1", "parent123");
        // Logging in starts MyService. Robolectric only records started services, so the test
        // takes that intent and runs the service itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each new player gets media lasting 3000 ms with no preparation delay. The create
        // listener is registered before any SMS, so every player the service makes is captured.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        // Neither the other sender's message nor AD-LBDsch's on-time message creates a player.
        // Only the third SMS, from AD-LBDsch with the distance-and-arrival text, plays the alarm.
        ForgotPasswordTest.receiveSms("AD-SCHOOL", "Bus KA-01 is 2 km away and will arrive in 5 min");
        ForgotPasswordTest.receiveSms("AD-LBDsch", "Your child's bus is on time");
        assertTrue(players.isEmpty());
        ForgotPasswordTest.receiveSms("AD-LBDsch", "Bus KA-01 is 2 km away and will arrive in 5 min");
        assertEquals(1, players.size());
        assertEquals(R.raw.music, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, players.get(0).getState());
        assertEquals("AD-LBDsch, message: Bus KA-01 is 2 km away and will arrive in 5 min", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inboxServicePostsNotificationWithShowAction() throws Exception {
        // getServiceInfo throws NameNotFoundException when the service is not declared in the
        // manifest, so the test fails there first in that case.
        context.getPackageManager().getServiceInfo(new ComponentName(context, serviceCustomNotfication.class), 0);
        Intent start = new Intent(context, serviceCustomNotfication.class)
                .putExtra("last_message", "Bus left school").putExtra("second_last", "Bus reached stop 3");
        Robolectric.buildService(serviceCustomNotfication.class, start).create().startCommand(0, 1);
        Notification n = posted();
        // Only the first two lines come from the intent's extras. The "10+" summary and the two
        // "alex" lines are supplied by the service itself.
        assertEquals("10+", n.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        assertEquals("[Bus left school, Bus reached stop 3, alex, alex]",
                Arrays.toString(n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)));
        assertEquals("SHOW", n.actions[0].title.toString());
        assertEquals(HandleNotificationActivity.class.getName(),
                shadowOf(n.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
    }

    /** The driver's close hook does nothing else: here it counts the database cursors closed. */
    @Implements(SQLiteDirectCursorDriver.class)
    public static class ShadowCountingDriver {
        /**
         * The count is static so the test can read it; it is reset inside the test before the read
         * being measured.
         */
        static int closed;

        @Implementation
        protected void cursorClosed() {
            closed++;
        }
    }

    @Test
    @Config(shadows = ShadowCountingDriver.class)
    public void storedPointIsReadBackAndItsCursorClosed() {
        TempararyLatLongHelper points = new TempararyLatLongHelper(context);
        LatLongTempModel point = new LatLongTempModel();
        point.mLat = "12.9716";
        points.addLatLong(point);
        // Reset after the insert so cursors closed while adding do not count. Exactly one close
        // must then follow the read: the cursor getLatLong used.
        ShadowCountingDriver.closed = 0;
        assertEquals("12.9716", points.getLatLong(0).get(0).mLat);
        assertEquals(1, ShadowCountingDriver.closed);
    }
}
