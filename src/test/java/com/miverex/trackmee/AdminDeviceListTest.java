/*
 * Robolectric tests of the admin device list, driven through the AppDriver helpers against a
 * backend whose fixture holds eleven vehicles. They cover the row contents and count charts, the
 * six filters and the code each stores under "status" in the ServiceUser preferences, pull and
 * timed refreshes, panic display and alarm, opening a vehicle, closing a panic, notice sync and
 * announcement, a revoked key, offline starts, adapter rebinding, search, error answers and
 * recreation. Tests that raise a panic through server(...) reset it in finally, so later tests see
 * calm vehicles. Every MediaPlayer shadow created is collected in players, so the tests can count
 * alarms that are still alive.
 */
package com.miverex.trackmee;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.miverex.trackmee.Adapters.AdminDeviceListAdapter;
import com.miverex.trackmee.Adapters.RecyclerAdapterCellidList;
import com.miverex.trackmee.Adapters.RecyclerAdapterDeviceList;
import com.miverex.trackmee.Adapters.RecyclerAdapterGPSLockList;
import com.miverex.trackmee.Adapters.RecyclerAdapterIssuedDevicesList;
import com.miverex.trackmee.Adapters.RecyclerAdapterRunningList;
import com.miverex.trackmee.Adapters.RecyclerAdapterStopList;
import com.miverex.trackmee.HelperClass.DatabaseHelperNotify;
import com.miverex.trackmee.Interface.ApiClient;
import com.miverex.trackmee.Model.ModelAdminDeviceList;
import com.miverex.trackmee.Service.HandleNotificationActivity;
import com.miverex.trackmee.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static com.miverex.trackmee.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdminDeviceListTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled in creation order by the listener registered in sounds(). Tests count from an index
     * to look only at players created after it.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void sounds() {
        // The alarm (R.raw.fire2) plays through MediaPlayer: give every source a length so it can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The listener adds each new player's shadow to the list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void listShowsEveryDeviceWithItsStateAndTheCountCharts() {
        Activity list = login("admin", "admin123");
        // All eleven fixture vehicles must be laid out before rows are read.
        waitUntil("the device list", () -> rows(list).size() == 11);

        View stopped = row(list, "KA-01-F-1004");
        assertEquals(":  Green Valley School", text(stopped, R.id.text3));
        // A stopped vehicle shows signal 0.
        assertEquals("0", text(stopped, R.id.textViewSignalStrength));
        // The timestamp is a date-time followed by an age in seconds, for example "(12 Seconds
        // ago)"; the count is matched with \d+ because it depends on the clock.
        assertTrue(text(stopped, R.id.textViewTimeStamp).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\(\\d+ Seconds ago\\)"));
        // The icons are checked in this order: circle, movement, battery or mains, GPS, panic.
        assertIcons(stopped, R.drawable.draw_iconStopBus, R.drawable.draw_iconOff, R.drawable.draw_iconBattery, R.drawable.draw_iconGps,
                R.drawable.draw_iconPanicOff);
        View running = row(list, "KA-01-F-1011");
        assertEquals(":  Lake View School", text(running, R.id.text3));
        assertTrue(Integer.parseInt(text(running, R.id.textViewSignalStrength)) > 0);
        assertIcons(running, R.drawable.draw_iconRunningBus, R.drawable.draw_iconOn, R.drawable.draw_iconMains, R.drawable.draw_iconNoGps,
                R.drawable.draw_iconPanicOff);

        // The slice values match the sizes of the stop, running and issue filter lists checked in
        // the next test: 2, 3 and 2.
        assertEquals("[2.0, 3.0, 2.0]", slices(list, R.id.piechart_1)); // stop, running, issue
        assertEquals("[2.0, 2.0, 2.0]", slices(list, R.id.piechart_2)); // cell id, GPS lock, issue
    }

    @Test
    public void eachFilterShowsItsOwnArrayAndKeepsItsCode() {
        Activity list = login("admin", "admin123");
        waitUntil("the device list", () -> rows(list).size() == 11);
        // Each entry gives a filter button, the code it must store and the bus numbers it must
        // show in order. For example, stop_filter stores "3" and shows KA-01-F-1003 and
        // KA-01-F-1004. all_filter comes last, so the list ends unfiltered with code "1".
        Object[][] filters = {
                {R.id.gps_filter, "2", "[KA-01-F-1006, KA-01-F-1007]"},
                {R.id.stop_filter, "3", "[KA-01-F-1003, KA-01-F-1004]"},
                {R.id.running_filter, "4", "[KA-01-F-1001, KA-01-F-1002, KA-01-F-1005]"},
                {R.id.cell_id_filter, "5", "[KA-01-F-1008, KA-01-F-1009]"},
                {R.id.issue_filter, "6", "[KA-01-F-1010, KA-01-F-1011]"},
                {R.id.all_filter, "1", "[KA-01-F-1001, KA-01-F-1002, KA-01-F-1003, KA-01-F-1004, KA-01-F-1005, KA-01-F-1006, "
                        + "KA-01-F-1007, KA-01-F-1008, KA-01-F-1009, KA-01-F-1010, KA-01-F-1011]"}};
        for (Object[] filter : filters) {
            click(list, (Integer) filter[0]);
            waitUntil("the list of " + filter[1], () -> rows(list).stream()
                    .map(row -> text(row, R.id.text).replace(":  ", "")).collect(Collectors.toList()).toString().equals(filter[2]));
            // The code is read from the same ServiceUser key that SessionManager.setCurrentList
            // writes.
            assertEquals(filter[1], context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE).getString("status", null));
        }
    }

    @Test
    public void pullAndTimedRefreshReloadTheCurrentFilter() throws Exception {
        Activity list = login("admin", "admin123");
        waitUntil("the device list", () -> rows(list).size() == 11);
        // A non-default filter is chosen so the refreshes must reload that filter, not the full
        // list.
        click(list, R.id.running_filter);
        waitUntil("the running list", () -> rows(list).size() == 3);
        RecyclerView recycler = view(list, R.id.listViewAdminHome);
        SwipeRefreshLayout swipe = view(list, R.id.swipeToRefresh);

        RecyclerView.Adapter<?> shown = recycler.getAdapter();
        // A pull ends in the layout's OnRefreshListener; Robolectric does not finish the spinner's animation that calls it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitUntil("the pulled refresh", () -> recycler.getAdapter() != shown && !swipe.isRefreshing());
        // The new adapter still has the running type, so the refresh read the stored filter code.
        assertTrue(recycler.getAdapter() instanceof RecyclerAdapterRunningList);

        RecyclerView.Adapter<?> pulled = recycler.getAdapter();
        // Ten seconds of looper time fires the periodic reload.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        waitUntil("the timed refresh", () -> recycler.getAdapter() != pulled);
        assertTrue(recycler.getAdapter() instanceof RecyclerAdapterRunningList);
        // The timed reload keeps the three running vehicles.
        assertEquals(3, rows(list).size());
    }

    @Test
    public void panicRowShowsRedBlinksAndSoundsTheAlarm() {
        // The panic is raised on the server before login, so the first load already carries it.
        server("panic?user_id=1&bus_id=107&status=1");
        try {
            Activity list = login("admin", "admin123");
            waitUntil("the device list", () -> rows(list).size() == 11);
            View row = row(list, "KA-01-F-1007");
            // A panic row gets the notification colour as a solid background.
            assertEquals(context.getColor(R.color.colorBottomNavigationNotification), ((ColorDrawable) row.getBackground()).getColor());
            // The row blinks with an animation that repeats without end.
            assertEquals(Animation.INFINITE, row.getAnimation().getRepeatCount());
            assertIcons(row, R.drawable.draw_iconRunningBus, R.drawable.draw_iconOn, R.drawable.draw_iconMains, R.drawable.draw_iconNoGps,
                    R.drawable.draw_iconPanicOn);
            assertTrue(players.stream().anyMatch(p -> p.getSourceResId() == R.raw.fire2 && p.getState() == ShadowMediaPlayer.State.STARTED));
            // Two rows are in panic, yet only one player may stay unreleased.
            assertEquals("one alarm for the two panic rows, the others released", 1, alive(players));
        } finally {
            server("panic?user_id=1&bus_id=107&status=0");
        }
    }

    @Test
    public void tappingARowStoresItsVehicleAndOpensItsHomeScreen() throws Exception {
        Activity list = login("admin", "admin123");
        waitUntil("the device list", () -> rows(list).size() == 11);
        row(list, "KA-01-F-1004").performClick();
        // Tapping a row stores its bus, device, client profile, bus number and client name under
        // the list_ keys of the login store, where the vehicle screen reads them.
        assertEquals("104", Util.getLoginDetails(context, "list_bus_id"));
        assertEquals("861107030001004", Util.getLoginDetails(context, "list_bus_device_id"));
        assertEquals("10", Util.getLoginDetails(context, "list_client_profile_id"));
        assertEquals("KA-01-F-1004", Util.getLoginDetails(context, "list_bus_no"));
        assertEquals("Green Valley School", Util.getLoginDetails(context, "list_client_name"));

        Activity home = next(list);
        GoogleMap map = map(home);
        waitUntil("the vehicle on the map", () -> !map.getMarkers().isEmpty());
        // The vehicle's last known stop position comes straight from the location endpoint for the
        // device, for comparison with the newest marker.
        JSONObject at = new JSONArray(server("https://tracking.example/app/api/get_location?device_id=861107030001004")).getJSONObject(0);
        // The vehicle marker is taken as the last one added to the map.
        LatLng bus = map.getMarkers().get(map.getMarkers().size() - 1).getPosition();
        assertEquals(at.getDouble("stop_latitude"), bus.latitude, 1e-6);
        assertEquals(at.getDouble("stop_longitude"), bus.longitude, 1e-6);
    }

    @Test
    public void closingAPanicFromARowClearsThatVehicle() throws Exception {
        server("panic?user_id=1&bus_id=109&status=1");
        try {
            Activity list = login("admin", "admin123");
            waitUntil("the device list", () -> rows(list).size() == 11);
            // Tapping the row's panic area sends the close request for that vehicle.
            row(list, "KA-01-F-1009").findViewById(R.id.panic_layout).performClick();
            waitUntil("the closing answer", () -> "Sucessfully Closed".equals(ShadowToast.getTextOfLatestToast()));
            // The device list is fetched again with the stored session key to check the server's
            // state, not the screen.
            JSONArray devices = new JSONObject(server("get_devices?m_key=" + Util.getLoginDetails(context, "m_key"))).getJSONArray("device_data");
            for (int i = 0; i < devices.length(); i++) {
                if (devices.getJSONObject(i).getString("bus_id").equals("109")) {
                    assertEquals("0", devices.getJSONObject(i).getString("panic_status"));
                }
            }
        } finally {
            server("panic?user_id=1&bus_id=109&status=0");
        }
    }

    @Test
    public void newNotificationsAreStoredAndAnnouncedAndTheNoticeOpensItsScreen() throws Exception {
        login("admin", "admin123");
        // known is the number of notices the server holds from record 0, before any are synced.
        int known = new JSONObject(server("get_track_notifi?last_record_id=0&m_key=" + Util.getLoginDetails(context, "m_key")))
                .getJSONArray("notifi").length();
        DatabaseHelperNotify stored = new DatabaseHelperNotify(context);
        NotificationManager bar = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        waitUntil("the first sync", () -> stored.getAllStudentsList().size() == known);
        // Notices that exist at login are stored silently; only later ones raise a system
        // notification.
        assertEquals(0, shadowOf(bar).size()); // what was there at login is stored, not announced

        // Raising a panic creates exactly one new notice for the next poll.
        server("panic?user_id=1&bus_id=108&status=1");
        try {
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            waitUntil("the notice", () -> shadowOf(bar).size() == 1);
            String message = "Panic raised on bus KA-01-F-1008 by Arun Kumar";
            assertEquals(known + 1, stored.getAllStudentsList().size());
            // The newest notice is first in the stored list.
            assertEquals(message, stored.getAllStudentsList().get(0).message);
            Notification notice = shadowOf(bar).getAllNotifications().get(0);
            assertEquals(message, notice.extras.getString(Notification.EXTRA_TEXT));
            // Sending the notice's content intent must start HandleNotificationActivity.
            notice.contentIntent.send();
            assertEquals(HandleNotificationActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server("panic?user_id=1&bus_id=108&status=0");
        }
    }

    @Test
    public void revokedKeyReturnsToTheLoginScreen() {
        Util.setLoginDetails(context, "m_key", "revoked-key");
        // User type "2" routes the launcher to the admin list; the stored key is one the server
        // rejects.
        Util.setLoginDetails(context, "user_type", "2");
        Activity list = next(launch());
        assertTrue(list instanceof actvityAdminHomeDeviceList);
        assertTrue(next(list) instanceof LoginActivity);
        assertTrue(list.isFinishing());
        // On a rejected key the list writes "logout" as the key and resets the notice baseline to
        // "0" before opening login.
        assertEquals("logout", Util.getLoginDetails(context, "m_key"));
        assertEquals("0", Util.getCountNot("last_record_id1", context));
    }

    @Test
    public void offlineOpenWarnsAndHidesTheList() {
        Activity login = launch();
        type(login, R.id.input_userName, "admin");
        type(login, R.id.input_password, "admin123");
        click(login, R.id.buttonLogin);
        waitUntil("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        // The network goes away after login succeeds but before the list activity is created.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The pending intent is started by hand, so the list opens while offline.
        Activity list = start(shadowOf(login).getNextStartedActivity());
        assertEquals(context.getString(R.string.toast_turnOnInt), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(list, R.id.mHomeLayout).getVisibility());
    }

    @Test
    public void everyListShowsAReusedRowInItsOwnPanicStateAndBindsPastAMissingFlag() throws Exception {
        // Single quotes are accepted because Gson's fromJson reads leniently.
        String state = "'vehicle_movement_status':'A','ignition':'0','power_status':'1','gps_valid_data':'1'";
        String panic = "{'bus_no':'KA-01-F-2001','panic_status':'1','bus_panic_status':'0'," + state + "}";
        String calm = "{'bus_no':'KA-01-F-2002','panic_status':'0','bus_panic_status':'0'," + state + "}";
        // This row lacks the panic, movement, ignition and power fields, so binding must cope with
        // absent values.
        String noFlags = "{'bus_no':'KA-01-F-2003','gps_valid_data':'0'}";
        // kinds and adapters are parallel arrays: each model class is bound by the adapter at the
        // same index.
        Class<?>[] kinds = {ModelAdminDeviceList.deviceList.class, ModelAdminDeviceList.stopList.class, ModelAdminDeviceList.runningList.class,
                ModelAdminDeviceList.gpslockList.class, ModelAdminDeviceList.cellidList.class, ModelAdminDeviceList.issuedList.class};
        Class<?>[] adapters = {RecyclerAdapterDeviceList.class, RecyclerAdapterStopList.class, RecyclerAdapterRunningList.class,
                RecyclerAdapterGPSLockList.class, RecyclerAdapterCellidList.class, RecyclerAdapterIssuedDevicesList.class};
        FrameLayout parent = new FrameLayout(context);
        for (int i = 0; i < kinds.length; i++) {
            List<Object> rows = new ArrayList<>();
            for (String json : new String[]{panic, calm, noFlags}) {
                rows.add(new Gson().fromJson(json, kinds[i]));
            }
            // The first public constructor is taken to be (Context, List).
            RecyclerView.Adapter adapter = (RecyclerView.Adapter) adapters[i].getConstructors()[0].newInstance(context, rows);
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
            // Only players created from here on belong to this adapter.
            int before = players.size();
            adapter.bindViewHolder(holder, 0);
            adapter.bindViewHolder(holder, 0); // bound again, as when scrolled back
            String kind = adapters[i].getSimpleName();
            assertEquals(kind, R.drawable.draw_iconPanicOn, icon(holder.itemView, R.id.imageViewVehiclePanic));
            // After two binds of the panic row, only one player created by this adapter may still
            // be unreleased.
            assertEquals(kind, 1, alive(players.subList(before, players.size())));

            // The same holder is reused for the calm row, which must clear the red background, the
            // blink and the panic icon.
            adapter.bindViewHolder(holder, 1);
            assertNull(kind, holder.itemView.getBackground());
            assertNull(kind, holder.itemView.getAnimation());
            assertEquals(kind, R.drawable.draw_iconPanicOff, icon(holder.itemView, R.id.imageViewVehiclePanic));

            adapter.bindViewHolder(holder, 2);
            assertEquals(kind, ":  KA-01-F-2003", text(holder.itemView, R.id.text));
            // gps_valid_data "0" shows the no-GPS icon.
            assertEquals(kind, R.drawable.draw_iconNoGps, icon(holder.itemView, R.id.imageViewNoGps));
        }

        AdminDeviceListAdapter plain = new AdminDeviceListAdapter(context, R.layout.tabitem,
                new ArrayList<>(Arrays.asList(new Gson().fromJson(panic, ModelAdminDeviceList.deviceList.class),
                        new Gson().fromJson(calm, ModelAdminDeviceList.deviceList.class))));
        // The ListView adapter gets the panic row's view back as convertView for the calm row and
        // must clear its background.
        assertNull(plain.getView(1, plain.getView(0, null, parent), parent).getBackground());
    }

    @Test
    public void searchKeepsEveryFieldOfTheMatchingRows() {
        Activity list = login("admin", "admin123");
        waitUntil("the device list", () -> rows(list).size() == 11);
        RecyclerAdapterDeviceList adapter = (RecyclerAdapterDeviceList) ((RecyclerView) view(list, R.id.listViewAdminHome)).getAdapter();
        // The search "1004" matches only KA-01-F-1004.
        adapter.getFilter().filter("1004");
        waitUntil("the search", () -> rows(list).size() == 1);
        View row = rows(list).get(0);
        assertIcons(row, R.drawable.draw_iconStopBus, R.drawable.draw_iconOff, R.drawable.draw_iconBattery, R.drawable.draw_iconGps,
                R.drawable.draw_iconPanicOff);
        row.performClick();
        // The stored IDs show that the filtered position maps to the matching device, not to the
        // first item of the full list.
        assertEquals("861107030001004", Util.getLoginDetails(context, "list_bus_device_id"));
        assertEquals("104", Util.getLoginDetails(context, "list_bus_id"));
    }

    // ---- helpers ----

    private static long alive(List<ShadowMediaPlayer> players) {
        // A player in any state other than END has not been released.
        return players.stream().filter(p -> p.getState() != ShadowMediaPlayer.State.END).count();
    }

    private static int icon(View row, int id) {
        // Returns the drawable resource the image was created from, which is compared with
        // R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static List<View> rows(Activity activity) {
        RecyclerView recycler = view(activity, R.id.listViewAdminHome);
        // Measuring 1080 by 100000 pixels lets the RecyclerView attach every row as a child;
        // otherwise only rows that fit on the screen would exist.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 100000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            rows.add(recycler.getChildAt(i));
        }
        return rows;
    }

    private static View row(Activity activity, String busNo) {
        for (View row : rows(activity)) {
            // Rows are matched by their ":  "-prefixed bus number, and an unknown number fails the
            // test.
            if (text(row, R.id.text).equals(":  " + busNo)) {
                return row;
            }
        }
        throw new AssertionError("no row for " + busNo);
    }

    private static void assertIcons(View row, int... icons) {
        // Icons are compared in this order, and a shorter icons argument checks only the leading
        // views.
        int[] ids = {R.id.list_circle, R.id.imageViewVehicleMovStatus, R.id.imageViewBatteryStatus, R.id.imageViewNoGps, R.id.imageViewVehiclePanic};
        for (int i = 0; i < icons.length; i++) {
            assertEquals(icons[i], icon(row, ids[i]));
        }
    }

    private static String slices(Activity activity, int id) {
        // The first data set's values are listed, so a chart of 2, 3 and 2 reads "[2.0, 3.0,
        // 2.0]".
        return ((PieChart) view(activity, id)).getData().getDataSet().getYVals().stream().map(Entry::getVal).collect(Collectors.toList()).toString();
    }

    @Test
    public void offlineOpenOffersARetryThatLoadsTheListOnceOnline() throws Exception {
        Activity login = launchAsAdmin();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo on = cm.getActiveNetworkInfo();
        // The network goes away before the list starts, so its first load sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity list = next(login);
        // Offline, no loading dialog is opened, and the no-internet layout is shown instead.
        assertTrue(loading(list).isEmpty());
        assertEquals(View.VISIBLE, view(list, R.id.layoutNotInternet).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(on);
        // Retry after the network is restored loads all eleven rows and hides the offline layout.
        click(list, R.id.buttonRetry);
        waitUntil("the device list", () -> rows(list).size() == 11);
        assertEquals(View.GONE, view(list, R.id.layoutNotInternet).getVisibility());
    }

    @Test
    public void errorAnswersCloseTheLoadingDialogOnEveryFilter() throws Exception {
        Activity login = launchAsAdmin();
        // Every request inside this block gets an error status, so the loading dialog must close
        // on the error path of the first load and of each filter.
        via(ApiClient.class, "https://gps-service.example/none/", () -> {
            Activity list = next(login);
            waitUntil("the first answer", () -> loading(list).isEmpty());
            for (int id : new int[]{R.id.gps_filter, R.id.stop_filter, R.id.running_filter, R.id.cell_id_filter, R.id.issue_filter, R.id.all_filter}) {
                // Each filter click is checked with loaded(...).
                loaded(list, () -> click(list, id));
            }
        });
    }

    @Test
    public void aStoredNullNotificationBaselineSyncsFromZero() {
        // A literal "null" baseline must still sync from record 0 and then be replaced with a
        // numeric record id.
        Util.setCountNot("last_record_id1", "null", context);
        login("admin", "admin123");
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        waitUntil("the first sync", () -> !new DatabaseHelperNotify(context).getAllStudentsList().isEmpty());
        assertTrue(Util.getCountNot("last_record_id1", context).matches("\\d+"));
    }

    @Test
    public void aRecreatedListStopsTheOldScreensPoll() {
        Activity list = login("admin", "admin123");
        waitUntil("the device list", () -> rows(list).size() == 11);
        RecyclerView old = view(list, R.id.listViewAdminHome);
        list.recreate();
        ShadowLooper.idleMainLooper();
        // The adapter of the destroyed screen's list is captured after recreation.
        RecyclerView.Adapter<?> shown = old.getAdapter();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        settle();
        // The same adapter ten seconds later shows that the old screen's poll no longer reloads
        // its list.
        assertSame(shown, old.getAdapter());
    }

    /** The launcher with an admin's session already stored: next() opens the device list. */
    private Activity launchAsAdmin() throws Exception {
        // The key comes from a real login answer, so the list's requests are accepted.
        Util.setLoginDetails(context, "m_key", new JSONObject(server("trackmee_login?username=admin&password=admin123")).getString("m_key"));
        Util.setLoginDetails(context, "user_type", "2");
        return launch();
    }
}
