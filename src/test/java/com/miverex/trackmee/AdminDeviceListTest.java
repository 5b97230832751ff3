package com.miverex.trackmee;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.miverex.trackmee.Adapters.RecyclerAdapterRunningList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.miverex.trackmee.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdminDeviceListTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void sounds() {
        // The alarm (R.raw.fire2) plays through MediaPlayer: give every source a length so it can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void listShowsEveryDeviceWithItsStateAndTheCountCharts() {
        Activity list = login("admin", "admin123");
        waitUntil("the device list", () -> rows(list).size() == 11);

        View stopped = row(list, "KA-01-F-1004");
        assertEquals(":  Green Valley School", text(stopped, R.id.text3));
        assertEquals("0", text(stopped, R.id.textViewSignalStrength));
        assertTrue(text(stopped, R.id.textViewTimeStamp).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\(\\d+ Seconds ago\\)"));
        assertIcons(stopped, R.drawable.draw_iconStopBus, R.drawable.draw_iconOff, R.drawable.draw_iconBattery, R.drawable.draw_iconGps);
        View running = row(list, "KA-01-F-1011");
        assertEquals(":  Lake View School", text(running, R.id.text3));
        assertTrue(Integer.parseInt(text(running, R.id.textViewSignalStrength)) > 0);
        assertIcons(running, R.drawable.draw_iconRunningBus, R.drawable.draw_iconOn, R.drawable.draw_iconMains, R.drawable.draw_iconNoGps);

        assertEquals("[2.0, 3.0, 2.0]", slices(list, R.id.piechart_1)); // stop, running, issue
        assertEquals("[2.0, 2.0, 2.0]", slices(list, R.id.piechart_2)); // cell id, GPS lock, issue
    }

    @Test
    public void eachFilterShowsItsOwnArrayAndKeepsItsCode() {
        Activity list = login("admin", "admin123");
        waitUntil("the device list", () -> rows(list).size() == 11);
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
            waitUntil("the list of " + filter[1], () -> busNumbers(list).equals(filter[2]));
            assertEquals(filter[1], listCode());
        }
    }

    @Test
    public void pullAndTimedRefreshReloadTheCurrentFilter() {
        Activity list = login("admin", "admin123");
        waitUntil("the device list", () -> rows(list).size() == 11);
        click(list, R.id.running_filter);
        waitUntil("the running list", () -> rows(list).size() == 3);
        RecyclerView recycler = view(list, R.id.listViewAdminHome);
        SwipeRefreshLayout swipe = view(list, R.id.swipeToRefresh);

        RecyclerView.Adapter<?> shown = recycler.getAdapter();
        pull(swipe);
        waitUntil("the pulled refresh", () -> recycler.getAdapter() != shown && !swipe.isRefreshing());
        assertTrue(recycler.getAdapter() instanceof RecyclerAdapterRunningList);

        RecyclerView.Adapter<?> pulled = recycler.getAdapter();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        waitUntil("the timed refresh", () -> recycler.getAdapter() != pulled);
        assertTrue(recycler.getAdapter() instanceof RecyclerAdapterRunningList);
        assertEquals(3, rows(list).size());
    }

    // ---- helpers ----

    /** A pull ends in the layout's OnRefreshListener (its spinner animation does not finish under Robolectric). */
    private static void pull(SwipeRefreshLayout swipe) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String busNumbers(Activity activity) {
        List<String> numbers = new ArrayList<>();
        for (View row : rows(activity)) {
            numbers.add(text(row, R.id.text).replace(":  ", ""));
        }
        return numbers.toString();
    }

    private String listCode() {
        return context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE).getString("status", null);
    }

    private static List<View> rows(Activity activity) {
        RecyclerView recycler = view(activity, R.id.listViewAdminHome);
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
            if (text(row, R.id.text).equals(":  " + busNo)) {
                return row;
            }
        }
        throw new AssertionError("no row for " + busNo);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void assertIcons(View row, int... icons) {
        int[] ids = {R.id.list_circle, R.id.imageViewVehicleMovStatus, R.id.imageViewBatteryStatus, R.id.imageViewNoGps};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(ids[i])).getDrawable()).getCreatedFromResId());
        }
    }

    private static String slices(Activity activity, int id) {
        List<Float> values = new ArrayList<>();
        for (Entry e : ((PieChart) view(activity, id)).getData().getDataSet().getYVals()) {
            values.add(e.getVal());
        }
        return values.toString();
    }

    private static String server(String path) {
        try (InputStream in = new URL("https://gps-service.example/api/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
