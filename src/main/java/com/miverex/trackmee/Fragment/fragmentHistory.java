/*
 * Replays a vehicle's recorded track on a Google map inside a fragment. onCreateView looks up
 * views, creates handlers and wires the click listeners. A submit checks and saves four date and
 * time fields, then initializeMapView waits for the map and calls loadHistoryReport, which hands
 * the returned point list to initializeView. initializeView places the vehicle marker and starts a
 * self-reposting handler loop: each step advances playbackIndex, draws the track with
 * initializeView2 and moves the marker with animateMarker, passing the current point through
 * SharedPref keys. Stop markers and the road paths between them come from setRouteMarker, FetchUrl
 * and ParserTask, and a key check can send the user to login.
 */
package com.miverex.trackmee.Fragment;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.miverex.trackmee.DataParser;
import com.miverex.trackmee.Interface.ApiClient;
import com.miverex.trackmee.Interface.ApiClientTrack;
import com.miverex.trackmee.Interface.ApiInterface;
import com.miverex.trackmee.LoginActivity;
import com.miverex.trackmee.Model.HistoryReportModel;
import com.miverex.trackmee.Model.check_key_model;
import com.miverex.trackmee.Model.stopModel;
import com.miverex.trackmee.ParentAppFiles.activityHomeParent;
import com.miverex.trackmee.R;
import com.miverex.trackmee.SharedPref;
import com.miverex.trackmee.activityHome;
import com.miverex.trackmee.util.ShareUtilforSpeed;
import com.miverex.trackmee.util.Util;
import com.miverex.trackmee.view.LoadingView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity must be activityHome or activityHomeParent, because the bottom navigation view
 * and the fragment manager for the loading dialog are both reached by casting mContext to one of
 * those two classes.
 */
public class fragmentHistory extends Fragment {
    private static final String TAG = activityHome.class.getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    /**
     * Joins hour, minute and second in the time fields, for example 9:5:42, with no zero padding.
     */
    private static final String COLON = ":";
    /**
     * These four keys store the date and time fields through Util.setCountNot. They are read back
     * into the fields at creation and read again by loadHistoryReport to build the query range.
     */
    private static final String FIRST_DATE = "mFirstDate";
    private static final String SEC_DATE = "mSecondDate";
    private static final String FIRST_TIME = "mFirstTime";
    private static final String SEC_TIME = "mSecondTime";
    /**
     * Static, so one instance of this fragment can see the marker set by another. When it is
     * non-null, onMapReady and the recenter button move the camera to it, so an earlier playback
     * can set the starting view.
     */
    public static Marker busMarker;
    /**
     * Static handlers that ObjectInit replaces with new instances each time the view is created.
     * All of them are created on the main thread, so the runnables posted to them run there.
     */
    public static Handler processThread, setRouteThread;
    private static Handler handler;
    private static Typeface typefaceText;
    private Context mContext;
    private View mView;
    private RelativeLayout relativeLayout;
    private MapView mapView;
    private GoogleMap googleMap;
    private String decideViewString = "satellite";
    private ImageView zoomMapButton;
    private TextView satTextView;
    private TextView speedTextView;
    private ImageView fab, fab2, fab4;
    private FloatingActionButton fab1, fab3;
    private Animation fab_open, fab_close, rotate_forward, rotate_backward, rotate_forward_, rotate_backward_;
    /**
     * Tracks whether the fab menu is expanded, so animateFAB can choose between the open and the
     * close animations.
     */
    private Boolean isFabOpen = false;
    /**
     * State of the fab1 map type toggle. While true, the next click switches to the normal map
     * type; while false, it switches to hybrid.
     */
    boolean flag = true;
    private Button retryButton;
    private SeekBar mSeekBar_, mSeekBar_One;
    private LoadingView loadingView;
    private Handler handler1, handler2, handlerTracking;
    /**
     * Set true in ObjectInit and false in onDestroyView. The playback loop and the history
     * response both check it, so neither touches views that are gone.
     */
    private boolean run = false;
    private MarkerOptions busMarkerOptions;
    private ArrayList<LatLng> allmarker;
    private PolylineOptions mPolyOption;
    /**
     * Position in the history list of the point being shown. The loop increments it before each
     * draw, and the position seek bar can move it.
     */
    private int playbackIndex = 0;
    private BottomNavigationView mBottNavMain;
    /**
     * True while the submit button shows play. A click then checks the fields and starts a load; a
     * click while it is false only puts the play icon back.
     */
    private boolean mFlag = true;
    /**
     * Delay in milliseconds between playback steps. It starts at 1000 and is recomputed by the
     * speed seek bar.
     */
    private int mSpeedControl = 1000;
    /**
     * Stays true after the first polyline is added, so every later step, in this playback or a
     * later one, updates that same polyline instead of adding another.
     */
    private boolean isPolyLoaded = false;
    private Polyline polyline;
    /**
     * Track points visited in the current playback. initializeView clears it and initializeView2
     * appends one point per step.
     */
    private ArrayList<LatLng> latLngArrayList;
    private TextView date_time;
    private String temp;
    private Calendar mCalendar;
    private TextView mFirstDate, mSecondDate, mFirstTime, mSecondTime;
    /**
     * Which date field the shared date listener fills: 1 for the first, 2 for the second. Any
     * other value makes updateLabel do nothing.
     */
    private int mDateField = 0;
    /**
     * Current time when the fragment was created, formatted once. Later checks of route time
     * windows compare against this value, not the live clock.
     */
    private String formattedDate;
    /**
     * A DialogInterface whose methods do nothing. It is only passed to loadingView.onDismiss,
     * which needs an argument.
     */
    private DialogInterface dialogInterface;
    private String mParentKey, route_id, route_id_second;
    private LatLng anim;
    private ImageView mButtonSumbmit;
    private String mParam1, mParam2, mParam3, mParam4;
    private OnFragmentInteractionListener mListener;
    double lat, lng;
    private TextView OneText, TwoText, ThreeText, FourText, FiveText;
    private LinearLayout mLayoutStart, listMain;
    /**
     * Holds only the most recently added stop marker. Each new stop overwrites it.
     */
    private Marker stopMarkers;
    private Runnable mRunnable;

    /**
     * Both date fields use this listener. It writes the picked day into the shared mCalendar and
     * leaves the time of day alone, then updateLabel formats it into the field chosen by
     * mDateField.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            mCalendar.set(Calendar.YEAR, year);
            mCalendar.set(Calendar.MONTH, month);
            mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }
    };

    public fragmentHistory() {
        // Required empty public constructor
    }

    /**
     * Packs the four strings into the arguments bundle under param1 to param4. onCreate reads them
     * back, and this also works after the framework recreates the fragment.
     */
    public static fragmentHistory newInstance(String param1, String param2, String param3, String param4) {
        fragmentHistory fragment = new fragmentHistory();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the empty constructor is used directly, so the four params
        // stay null in that case.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_home_fragment_for_map_one, container, false);
        // mContext must be set before initializeViewId, because that method casts it to the host
        // activity to find the bottom navigation view.
        mContext = getActivity();
        // Order matters here. fontInitialize and ObjectInit use views found by initializeViewId,
        // and allDataFunction uses loadingView, mCalendar and processThread, which ObjectInit
        // creates.
        initializeViewId();
        fontInitialize();
        ObjectInit();
        // These two calls post runnables with empty bodies to handler1 and handler2, so they
        // change no state.
        firstMainThread();
        secondMainThread();
        allDataFunction(savedInstanceState);
        setTextTitle();
        return mView;
    }

    /**
     * Creates the calendar shared by both date pickers and the handlers the later steps post to,
     * then sets run so the playback loop may proceed.
     */
    private void ObjectInit() {
        mBottNavMain.setVisibility(View.GONE);
        loadingView = new LoadingView();
        mCalendar = Calendar.getInstance();
        processThread = new Handler();
        handler = new Handler();
        setRouteThread = new Handler();
        handler1 = new Handler();
        handler2 = new Handler();
        handlerTracking = new Handler();
        // A view created again after onDestroyView gets run back to true here, which lets a new
        // playback loop run.
        run = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, TAG);
        setTextTitle();
        // The bottom navigation is hidden while this fragment is visible; onPause makes it visible
        // again.
        mBottNavMain.setVisibility(View.GONE);
    }

    private void setTextTitle() {
        Util.setTitleBarName(mContext, getResources().getString(R.string.history));
    }

    private void fontInitialize() {
        // Loads the font from the asset path held in a string resource. It is stored in a static
        // field, so all instances share the last one loaded.
        typefaceText = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.font_mutant));
        speedTextView.setTypeface(typefaceText);
        OneText.setTypeface(typefaceText);
        TwoText.setTypeface(typefaceText);
        ThreeText.setTypeface(typefaceText);
        FourText.setTypeface(typefaceText);
        FiveText.setTypeface(typefaceText);
    }

    private void initializeViewId() {
        // A DialogInterface that ignores cancel and dismiss, kept only to pass to
        // loadingView.onDismiss.
        dialogInterface = new DialogInterface() {
            @Override
            public void cancel() {
            }
            @Override
            public void dismiss() {

            }
        };
        // Looks up the bottom navigation on the host activity, trying activityHome first and then
        // activityHomeParent when the first cast throws ClassCastException.
        try {
            mBottNavMain = ((activityHome) mContext).findViewById(R.id.navigation);
        } catch (ClassCastException e) {
            try {
                mBottNavMain = ((activityHomeParent) mContext).findViewById(R.id.navigation);
            } catch (ClassCastException e1) {
                mBottNavMain = ((activityHome) mContext).findViewById(R.id.navigation);
            }
        }
        // allmarker collects stop positions for direction requests; mPolyOption and
        // latLngArrayList hold the playback track.
        allmarker = new ArrayList<>();
        mPolyOption = new PolylineOptions();
        latLngArrayList = new ArrayList<>();

        date_time = mView.findViewById(R.id.date_time);
        mFirstDate = mView.findViewById(R.id.firstDateTime);
        mSecondDate = mView.findViewById(R.id.firstDateDate);
        mFirstTime = mView.findViewById(R.id.secondDateTime1);
        mSecondTime = mView.findViewById(R.id.secondDateDate1);

        OneText = mView.findViewById(R.id.fabTextOne);
        TwoText = mView.findViewById(R.id.fabTextTwo);
        ThreeText = mView.findViewById(R.id.fabTextThree);
        FourText = mView.findViewById(R.id.fabTextFour);
        FiveText = mView.findViewById(R.id.fabTextFive);

        zoomMapButton = mView.findViewById(R.id.zoomMap);
        fab = mView.findViewById(R.id.fab);
        fab1 = mView.findViewById(R.id.fab1);
        fab2 = mView.findViewById(R.id.fab2);
        fab3 = mView.findViewById(R.id.fab3);
        fab4 = mView.findViewById(R.id.fab4);

        retryButton = mView.findViewById(R.id.buttonRetry);
        mapView = mView.findViewById(R.id.mapView);
        relativeLayout = mView.findViewById(R.id.layoutNotInternet);
        satTextView = mView.findViewById(R.id.sateliteTextView);
        speedTextView = mView.findViewById(R.id.speedOfFloat);

        mSeekBar_ = mView.findViewById(R.id.seek_bar_);
        mSeekBar_One = mView.findViewById(R.id.seek_bar_one);
        listMain = mView.findViewById(R.id.layoutLinear_live);
        mButtonSumbmit = mView.findViewById(R.id.selecDateButton);

        mLayoutStart = mView.findViewById(R.id.layoutLinear_Search);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Brings back the bottom navigation that onStart and initializeMapView hid, then forwards
        // the pause to the MapView as its lifecycle requires.
        mBottNavMain.setVisibility(View.VISIBLE);
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs the host lifecycle forwarded to it; without this call the map stops
        // updating after a pause.
        mapView.onResume();
    }

    /**
     * Wires all listeners, restores the saved date and time fields, reads the stored key and route
     * ids, then either starts the map when online or hides the map controls when offline. Last, it
     * queues the key check.
     */
    private void allDataFunction(final Bundle savedInstanceState) {
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry recreates the whole activity only when online; otherwise it only shows a
                // toast, and the offline layout stays up.
                if (Util.isOnline(mContext)) {
                    getActivity().recreate();
                } else {
                    Util.showToast(mContext, getResources().getString(R.string.try_toast), 3);
                }
            }
        });

        listMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoToLiveMap();
            }
        });

        // Restores the last submitted range, so a reopened screen shows the values that
        // loadHistoryReport will query.
        mFirstDate.setText(Util.getCountNot(FIRST_DATE, mContext));
        mSecondDate.setText(Util.getCountNot(SEC_DATE, mContext));
        mFirstTime.setText(Util.getCountNot(FIRST_TIME, mContext));
        mSecondTime.setText(Util.getCountNot(SEC_TIME, mContext));

        mLayoutStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play branch checks the fields in a fixed order: first date, second date,
                // first time, second time. Only the first empty field gets an error mark, and
                // nothing is loaded until all four have text.
                if (mFlag) {
                    if (mFirstDate.getText().toString().isEmpty()) {
                        mFirstDate.setError(getResources().getString(R.string.error_date));
                    } else if (mSecondDate.getText().toString().isEmpty()) {
                        mSecondDate.setError(getResources().getString(R.string.error_date));
                    } else if (mFirstTime.getText().toString().isEmpty()) {
                        mFirstTime.setError(getResources().getString(R.string.error_time));
                    } else if (mSecondTime.getText().toString().isEmpty()) {
                        mSecondTime.setError(getResources().getString(R.string.error_time));
                    } else {
                        // The loading dialog needs a support fragment manager. The context is
                        // tried as activityHome and, when that cast fails, as activityHomeParent.
                        try {
                            loadingView.show(((activityHome) mContext).getSupportFragmentManager(), " ");
                        } catch (ClassCastException e) {
                            loadingView.show(((activityHomeParent) mContext).getSupportFragmentManager(), " ");
                        }
                        // The fields must be saved before initializeMapView, because
                        // loadHistoryReport builds its query from these saved values and not from
                        // the text fields.
                        Util.setCountNot(FIRST_DATE, mFirstDate.getText().toString(), mContext);
                        Util.setCountNot(SEC_DATE, mSecondDate.getText().toString(), mContext);

                        Util.setCountNot(FIRST_TIME, mFirstTime.getText().toString(), mContext);
                        Util.setCountNot(SEC_TIME, mSecondTime.getText().toString(), mContext);

                        // Each submit runs initializeMapView again, so the map callback fires
                        // again and reloads the route stops as well as the history report.
                        initializeMapView(savedInstanceState);
                        mFlag = false;
                        mButtonSumbmit.setImageResource(R.drawable.ic_action_pause);
                        Util.showToast(mContext, getResources().getString(R.string.str_play), 4);
                    }
                } else if (!mFlag) {
                    mFlag = true;
                    mButtonSumbmit.setImageResource(R.drawable.ic_action_play);
                }
            }
        });

        mFirstDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both date fields share one listener and one calendar. mDateField tells
                // updateLabel which field to fill. Because of the shared calendar, the second
                // picker opens on whichever date was chosen last.
                mDateField = 1;
                new DatePickerDialog(mContext, date, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        mSecondDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateField = 2;
                new DatePickerDialog(mContext, date, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        mFirstTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the current time. The current second is captured here and
                // added to the chosen hour and minute, because the picker has no seconds.
                Calendar timeNow = Calendar.getInstance();
                final int hour = timeNow.get(Calendar.HOUR_OF_DAY);
                final int minute = timeNow.get(Calendar.MINUTE);
                final int second = timeNow.get(Calendar.SECOND);
                TimePickerDialog timePicker = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Example: picking 9 hours and 5 minutes when the clock second is 42 gives
                        // the text 9:5:42.
                        mFirstTime.setText(selectedHour + COLON + selectedMinute + COLON + second);
                    }
                }, hour, minute, true);
                timePicker.setTitle(getResources().getString(R.string.str_select_t));
                timePicker.show();
            }
        });

        mSecondTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar timeNow = Calendar.getInstance();
                final int hour = timeNow.get(Calendar.HOUR_OF_DAY);
                final int minute = timeNow.get(Calendar.MINUTE);
                final int second = timeNow.get(Calendar.SECOND);
                TimePickerDialog timePicker = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        mSecondTime.setText(selectedHour + COLON + selectedMinute + COLON + second);
                    }
                }, hour, minute, true);
                timePicker.setTitle(getResources().getString(R.string.str_select_t));
                timePicker.show();
            }
        });

        // Loads the fab menu animations once, before the fab click listener can use them in
        // animateFAB.
        fab_open = AnimationUtils.loadAnimation(mContext, R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(mContext, R.anim.fab_close);
        rotate_forward = AnimationUtils.loadAnimation(mContext, R.anim.rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(mContext, R.anim.rotate_backward);
        rotate_forward_ = AnimationUtils.loadAnimation(mContext, R.anim.rotate_forward_);
        rotate_backward_ = AnimationUtils.loadAnimation(mContext, R.anim.rotate_backward_);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateFAB();

            }
        });
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        // The pattern comes from a string resource, and the result is what initializeMapView
        // compares against each route's start and end time.
        SimpleDateFormat df = new SimpleDateFormat(getResources().getString(R.string.str_time_formate));
        formattedDate = df.format(c.getTime());

        // The parent key is sent with stop requests. The two route ids select which stops each of
        // the two time windows loads.
        mParentKey = SharedPref.getLoginDetails("parent_m_key", mContext);
        route_id = SharedPref.getRouteId("firstRouteId", mContext);
        route_id_second = SharedPref.getRouteId("secondRouteId", mContext);

        // Retaining the instance keeps fields such as the handlers and the lists across a
        // configuration change instead of rebuilding them.
        setRetainInstance(true);
        // When online, the map starts at once with the saved range and the offline layout is
        // hidden. When offline, that layout stays visible and the map and all fab controls are
        // hidden.
        if (Util.isOnline(mContext)) {
            initializeMapView(savedInstanceState);
            relativeLayout.setVisibility(View.GONE);
        } else {
            fab.setVisibility(View.GONE);
            fab1.setVisibility(View.GONE);
            fab2.setVisibility(View.GONE);
            fab3.setVisibility(View.GONE);
            fab4.setVisibility(View.GONE);
            mapView.setVisibility(View.GONE);
            OneText.setVisibility(View.GONE);
            TwoText.setVisibility(View.GONE);
            ThreeText.setVisibility(View.GONE);
            FourText.setVisibility(View.GONE);
            FiveText.setVisibility(View.GONE);
            zoomMapButton.setVisibility(View.GONE);
        }

        // The key check goes through processThread, so it starts after onCreateView returns, not
        // inside it.
        processThread.post(new Runnable() {
            @Override
            public void run() {
                checkKey();
            }
        });
    }

    private void GoToLiveMap() {
        // Swaps the live map fragment into the activity's frame container, replacing this one.
        getFragmentManager().beginTransaction().replace(R.id.frame, new fragmentHomeMap()).commit();
    }

    private void updateLabel() {
        // Formats the whole calendar date, for example 2 as the year 2024, March 5 gives
        // 2024-03-05. Locale.US keeps the digits Western whatever the device locale.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        if (mDateField == 1) {
            mFirstDate.setText(sdf.format(mCalendar.getTime()));
        } else if (mDateField == 2) {
            mSecondDate.setText(sdf.format(mCalendar.getTime()));
        }
    }

    private void checkKey() {
        // Sends the stored m_key to the key check endpoint. A failure callback does nothing, so a
        // network error leaves the user where they are.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<check_key_model> call = apiInterface.checkKey(Util.getLoginDetails(mContext, "m_key"));
        call.enqueue(new Callback<check_key_model>() {
            @Override
            public void onResponse(Call<check_key_model> call, Response<check_key_model> responce) {
                // A successful reply with a null body makes checkResponce throw
                // NullPointerException, which is logged here instead of crashing the callback.
                if (responce.isSuccessful()) {
                    try {
                        checkResponce(responce);
                    } catch (NullPointerException e) {
                        Log.e(TAG, e.getMessage());
                    }
                } else {
                    responce.code();
                }
            }

            @Override
            public void onFailure(Call<check_key_model> call, Throwable t) {
            }
        });
    }

    /**
     * Only the status "False" acts: it resets last_record_id1 to "0", stores "logout" as m_key and
     * opens login. "True" and any other value leave the screen as it is.
     */
    private void checkResponce(Response<check_key_model> responce) {
        switch (responce.body().getStatus()) {
            case "False":
                Util.setCountNot("last_record_id1", "0", mContext);
                Util.setLoginDetails(mContext, "m_key", "logout");
                GoToLogin();
                break;
            case "True":
                break;
            default:
                Log.i(TAG, TAG);
                break;
        }
    }

    private void GoToLogin() {
        // Finishing the host activity after starting login removes it from the back stack, so Back
        // does not return here.
        startActivity(new Intent(mContext, LoginActivity.class));
        getActivity().finish();
    }

    /**
     * Both thread helpers post an empty runnable and have no effect beyond that.
     */
    private void secondMainThread() {
        handler1.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private void firstMainThread() {
        handler2.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Toggles the fab menu. Opening plays the open and forward-rotate animations, shows the
     * satellite text and makes fab1 to fab4 clickable. Closing reverses all of it, and isFabOpen
     * records the new state.
     */
    public void animateFAB() {
        if (isFabOpen) {
            speedTextView.startAnimation(rotate_backward_);
            fab.startAnimation(rotate_backward);
            fab1.startAnimation(fab_close);
            fab2.startAnimation(fab_close);
            fab3.startAnimation(fab_close);
            fab4.startAnimation(fab_close);
            satTextView.setVisibility(View.GONE);
            // Only labels Two to Five are hidden or shown; OneText keeps its visibility.
            animateTextViewOne();
            fab1.setClickable(false);
            fab2.setClickable(false);
            fab3.setClickable(false);
            fab4.setClickable(false);
            isFabOpen = false;
        } else {
            speedTextView.startAnimation(rotate_forward_);
            fab.startAnimation(rotate_forward);
            fab1.startAnimation(fab_open);
            fab2.startAnimation(fab_open);
            fab3.startAnimation(fab_open);
            fab4.startAnimation(fab_open);
            satTextView.setVisibility(View.VISIBLE);
            animateTextView();
            fab1.setClickable(true);
            fab2.setClickable(true);
            fab3.setClickable(true);
            fab4.setClickable(true);
            isFabOpen = true;
        }
    }

    private void animateTextView() {
        TwoText.setVisibility(View.VISIBLE);
        ThreeText.setVisibility(View.VISIBLE);
        FourText.setVisibility(View.VISIBLE);
        FiveText.setVisibility(View.VISIBLE);
    }

    private void animateTextViewOne() {
        TwoText.setVisibility(View.GONE);
        ThreeText.setVisibility(View.GONE);
        FourText.setVisibility(View.GONE);
        FiveText.setVisibility(View.GONE);
    }

    /**
     * Starts the MapView by hand, forwarding onCreate and onResume, then sets up the map in
     * onMapReady. Each call registers a new callback, so every run repeats the route loading and
     * the history load.
     */
    private void initializeMapView(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        mBottNavMain.setVisibility(View.GONE);
        setRetainInstance(true);
        mapView.onResume();
        try {
            // Initialization failure is only printed; the map setup below still runs.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                googleMap.getUiSettings().setZoomControlsEnabled(false);
                // Limits zoom to the range from 6 to 18, and turns off rotation gestures so the
                // rotation set on the vehicle marker stays meaningful against north.
                mMap.setMinZoomPreference(6.0f);
                mMap.setMaxZoomPreference(18.0f);
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                googleMap.getUiSettings().setRotateGesturesEnabled(false);
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                zoomMapButton.setImageResource(R.drawable.recentric_white);

                // When an earlier marker exists, the camera jumps to it at zoom 15, zooms in one
                // level, then animates back to 15 over 500 ms.
                if (busMarker != null) {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(busMarker.getPosition(), 15));
                    googleMap.animateCamera(CameraUpdateFactory.zoomIn());
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 500, null);
                }
                zoomMapButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (busMarker != null) {
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(busMarker.getPosition(), 15));
                            googleMap.animateCamera(CameraUpdateFactory.zoomIn());
                            googleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 500, null);
                        }
                    }
                });
                // Without fine or coarse location permission the callback returns here. The route
                // stops, the fab1 map toggle and the history load below are then never set up for
                // this map.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                } else {
                    try {
                        // Each route's stops load only when the creation time falls inside that
                        // route's stored start and end times. Both routes load when both windows
                        // match. A parse error or a missing value skips the rest of the try block.
                        if (Util.isTimeBetweenTwoTime(Util.getLoginDetails(mContext, "firstroute_start_time1"), Util.getLoginDetails(mContext, "firstroute_end_time1"), formattedDate)) {
                            setRouteThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    setRouteMarker(route_id);
                                    Log.e("rout", route_id);
                                }
                            });
                        }
                        if (Util.isTimeBetweenTwoTime(Util.getLoginDetails(mContext, "secondroute_start_time1"), Util.getLoginDetails(mContext, "secondroute_end_time1"), formattedDate)) {
                            setRouteThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    setRouteMarker(route_id_second);
                                    Log.e("rout", route_id_second);
                                }
                            });
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                fab1.setImageResource(R.drawable.satellite);
                // Alternates the map between the normal and hybrid types and swaps the fab1 and
                // recenter icons to match. flag holds the current state.
                fab1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (flag) {
                            zoomMapButton.setImageResource(R.drawable.recentric);
                            fab1.setImageResource(R.drawable.mappointer);
                            flag = false;
                            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        } else if (!flag) {
                            zoomMapButton.setImageResource(R.drawable.recentric_white);
                            decideViewString = "normal";
                            fab1.setImageResource(R.drawable.satellite);
                            flag = true;
                            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        }
                    }
                });
                // Load the history report once the map is ready
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadHistoryReport();
                    }
                });
            }
        });
    }

    /**
     * Asks the tracking API for the stored device's points between two values: saved first date
     * plus a space plus first time, and saved second date plus a space plus second time, for
     * example "2024-03-05 9:5:42".
     */
    private void loadHistoryReport() {
        ApiInterface apiInterface = ApiClientTrack.getClient().create(ApiInterface.class);
        Call<HistoryReportModel> call = apiInterface.getHistoryReport(SharedPref.getDeviceId("list_bus_device_id", mContext), Util.getCountNot(FIRST_DATE, mContext) + " " + Util.getCountNot(FIRST_TIME, mContext), Util.getCountNot(SEC_DATE, mContext) + " " + Util.getCountNot(SEC_TIME, mContext));
        Log.e("dadaddadada", SharedPref.getDeviceId("list_bus_device_id", mContext) + "," + Util.getCountNot(FIRST_DATE, mContext) + " " + Util.getCountNot(FIRST_TIME, mContext) + "," + Util.getCountNot(SEC_DATE, mContext) + " " + Util.getCountNot(SEC_TIME, mContext));
        call.enqueue(new Callback<HistoryReportModel>() {
            @Override
            public void onResponse(Call<HistoryReportModel> call, Response<HistoryReportModel> response) {
                if (response.isSuccessful()) {
                    final HistoryReportModel historyReportModels = response.body();
                    // A successful reply with a null or empty list, or one that arrives after the
                    // view was destroyed (run false), only dismisses the loading dialog. The
                    // response code checks inside this branch apply only to a successful reply.
                    if (run && historyReportModels.getList() != null && !historyReportModels.getList().isEmpty()) {
                        loadingView.onDismiss(dialogInterface);
                        // Every point's latitude and longitude are parsed here only for the log. A
                        // value that is not a number throws NumberFormatException before playback
                        // starts.
                        for (int i = 0; i < historyReportModels.getList().size(); i++) {
                            Log.i(TAG, Double.parseDouble(historyReportModels.getList().get(i).getLatitude()) + "<<<<<>>>>>>" + Double.parseDouble(historyReportModels.getList().get(i).getLongitude()));
                        }
                        initializeView(historyReportModels);
                    } else if (response.code() == 400) {
                        loadingView.onDismiss(dialogInterface);
                    } else {
                        loadingView.onDismiss(dialogInterface);
                    }
                } else if (response.code() == 400) {
                    loadingView.onDismiss(dialogInterface);
                    Log.e(TAG + "1...........<<<", "........<<<");
                } else {
                    loadingView.onDismiss(dialogInterface);
                    Log.i(TAG + "1...........<<<<", "........<<<<");
                }
            }

            @Override
            public void onFailure(Call<HistoryReportModel> call, Throwable t) {
                loadingView.onDismiss(dialogInterface);
                Log.e(TAG + "1-------<>", "------<>");
            }
        });
    }

    private void initializeView(final HistoryReportModel historyReport) {
        // Needs at least one point in the list, because index 0 seeds the vehicle marker's
        // position, rotation and status. A new playback starts at the list's start, with no
        // track points of the one before.
        playbackIndex = 0;
        latLngArrayList.clear();
        // The first point sets the marker's start position and rotation. Both are parsed from
        // strings, and a bad number throws NumberFormatException.
        LatLng mLatLng1 = new LatLng(Double.parseDouble(historyReport.getList().get(0).getLatitude()), Double.parseDouble(historyReport.getList().get(0).getLongitude()));
        ShareUtilforSpeed shareUtilforSpeed = new ShareUtilforSpeed();
        shareUtilforSpeed.setSpeed(Float.parseFloat(historyReport.getList().get(0).getSpeed()));
        temp = historyReport.getList().get(0).getVehicle_movement_status();
        busMarkerOptions = new MarkerOptions();
        busMarkerOptions.position(mLatLng1);
        busMarkerOptions.anchor(0.5f, 0.5f);
        busMarkerOptions.title(getResources().getString(R.string.bus_pos));
        // The marker is assigned to the static busMarker, which becomes what the recenter button
        // and later onMapReady calls center on.
        busMarker = googleMap.addMarker(busMarkerOptions.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.vehical_example_econ)));
        busMarker.setRotation(Float.parseFloat(historyReport.getList().get(0).getHeading_angle()));

        // The position seek bar only records progress while moving. The jump happens when the
        // touch ends, so dragging does not restart playback on every change.
        mSeekBar_.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChangedValue = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressChangedValue = progress;
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps progress to a list position as a percentage: with 200 points, progress 50
                // gives 50 * 200 / 100 = 100. The next loop step increments first, so point 101 is
                // drawn.
                playbackIndex = ((progressChangedValue * historyReport.getList().size()) / 100);
            }
        });

        mSeekBar_One.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Starts at 100, the value a release without any move would use.
            int progressChangedValue = 100;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressChangedValue = progress;
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A higher progress means a shorter delay: progress 0 gives 2000 ms, 50 gives 1000
                // ms and 100 gives 0 ms between steps.
                mSpeedControl = (2000 - (progressChangedValue * 20));
            }
        });
        // Playback loop on the main thread. A new playback replaces the loop of the one before.
        // The first step runs after 300 ms, and each step then reposts itself with the current
        // mSpeedControl, so a change to the speed bar takes effect on the next step. It stops when
        // run becomes false, which onDestroyView sets.
        handlerTracking.removeCallbacksAndMessages(null);
        handlerTracking.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (run) {
                    // The index is incremented before drawing, so the loop starts at point 1;
                    // point 0 is shown only by the marker placed above.
                    playbackIndex++;
                    initializeView2(historyReport);

                    // initializeView2 has just stored the current point and status under temp_lat,
                    // temp_long and mBearing. The marker is animated toward them; before any point
                    // is stored, the read gives null and the animation is skipped.
                    if (SharedPref.getLoginDetails("temp_lat", mContext) != null) {
                        anim = new LatLng(Double.parseDouble(SharedPref.getLoginDetails("temp_lat", mContext)), Double.parseDouble(SharedPref.getLoginDetails("temp_long", mContext)));
                        animateMarker(anim, false, SharedPref.getLoginDetails("mBearing", mContext));
                    }
                    // The loop reposts itself whether or not points remain, and stops only when
                    // run is false.
                    handlerTracking.postDelayed(this, mSpeedControl);
                }
            }
        }, 300);

    }

    /**
     * Moves busMarker linearly from its current position to toPosition over 1000 ms, redrawing
     * about every 16 ms on a new main-thread handler. At the end it shows or hides the marker
     * according to hideMarker.
     */
    public void animateMarker(final LatLng toPosition, final boolean hideMarker, final String status) throws NullPointerException {
            final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            Projection proj = googleMap.getProjection();
            // The start is found by projecting the marker to a screen point and back, so it is
            // rounded to the nearest pixel of the current view.
            Point startPoint = proj.toScreenLocation(busMarker.getPosition());
            final LatLng startLatLng = proj.fromScreenLocation(startPoint);
            final long duration = 1000;
            final Interpolator interpolator = new LinearInterpolator();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    long elapsed = SystemClock.uptimeMillis() - start;
                    // t is the fraction of the 1000 ms used, for example 0.5 after 500 ms, which
                    // puts the marker halfway. The interpolator is linear, so t is that fraction
                    // unchanged.
                    float t = interpolator.getInterpolation((float) elapsed
                            / duration);
                    // Only status "B" interpolates from the start. For any other status, both ends
                    // of the formula are the stored point, so the marker is placed straight on it.
                    if (status.equals("B")) {
                        lng = t * toPosition.longitude + (1 - t) * startLatLng.longitude;
                        lat = t * toPosition.latitude + (1 - t) * startLatLng.latitude;
                    } else {
                        lng = t * Double.parseDouble(SharedPref.getLoginDetails("temp_long", mContext)) + (1 - t) * Double.parseDouble(SharedPref.getLoginDetails("temp_long", mContext));
                        lat = t * Double.parseDouble(SharedPref.getLoginDetails("temp_lat", mContext)) + (1 - t) * Double.parseDouble(SharedPref.getLoginDetails("temp_lat", mContext));
                    }
                    busMarker.setPosition(new LatLng(lat, lng));
                    // Frames repeat until t reaches 1. Since elapsed time is measured, a late
                    // frame skips ahead rather than slowing the move down.
                    if (t < 1.0) {
                        handler.postDelayed(this, 16);
                    } else {
                        if (hideMarker) {
                            busMarker.setVisible(false);
                        } else {
                            busMarker.setVisible(true);
                        }
                    }
                }
            });

    }

    /**
     * Draws one playback step for the point at playbackIndex: it stores the point for the
     * animation, extends the track, adds a marker at each "B" point, and updates the status fab,
     * the time, speed and signal texts, and the marker icon.
     */
    private void initializeView2(HistoryReportModel historyReport) {
        // Past the end, the list is cleared. Every later step and any seek then see size 0 and
        // land here again, so this report's playback does not resume.
        if (playbackIndex >= historyReport.getList().size()) {
            historyReport.getList().clear();
        } else {
            // The coordinates are stored as strings in SharedPref. The loop in initializeView
            // reads them back to build the animation target.
            SharedPref.setLoginDetails("temp_lat", historyReport.getList().get(playbackIndex).getLatitude(), mContext);
            SharedPref.setLoginDetails("temp_long", historyReport.getList().get(playbackIndex).getLongitude(), mContext);

            // Each "B" point gets its own default marker titled with its list index, so the map
            // keeps a pin at every such point passed.
            if (historyReport.getList().get(playbackIndex).getVehicle_movement_status().equals("B")) {
                LatLng markerPosition = new LatLng(Double.valueOf(historyReport.getList().get(playbackIndex).getLatitude()), Double.valueOf(historyReport.getList().get(playbackIndex).getLongitude()));
                MarkerOptions mOpt = new MarkerOptions().position(markerPosition).title(String.valueOf(playbackIndex));
                googleMap.addMarker(mOpt);
            } else if (historyReport.getList().get(playbackIndex).getVehicle_movement_status().equals("A")) {
            }
            LatLng latLng = new LatLng(Double.valueOf(historyReport.getList().get(playbackIndex).getLatitude()), Double.valueOf(historyReport.getList().get(playbackIndex).getLongitude()));
            latLngArrayList.add(latLng);
            // mPolyOption is used only for the first addPolyline. After that the line's points are
            // replaced with latLngArrayList, so the drawn track is exactly the points visited in
            // this playback.
            mPolyOption.addAll(latLngArrayList);
            mPolyOption.width(7);
            mPolyOption.color(Color.BLACK);

            if (latLngArrayList.size() >= 3) {
                mPolyOption.addAll(latLngArrayList);
                mPolyOption.width(7);
                mPolyOption.color(Color.BLACK);
                for (int i = 0; i < latLngArrayList.size(); i++)
                    Log.i(TAG + ">>>>>><<", latLngArrayList.get(i).toString());
            }

            if (!isPolyLoaded) {
                polyline = googleMap.addPolyline(mPolyOption);
                isPolyLoaded = true;
            } else {
                polyline.setPoints(latLngArrayList);
            }

            // The movement status is saved under mBearing, and the loop passes it to animateMarker
            // as the status that picks the interpolation.
            SharedPref.setLoginDetails("mBearing", historyReport.getList().get(playbackIndex).getVehicle_movement_status(), mContext);
            if (historyReport.getList().get(playbackIndex).getVehicle_movement_status().equals("B")) {
                fab3.setImageResource(R.drawable.engine);
                fab3.setBackgroundTintList(ColorStateList.valueOf(Color.GREEN));
            } else if (historyReport.getList().get(playbackIndex).getVehicle_movement_status().equals("A")) {
                fab3.setImageResource(R.drawable.engine);
                fab3.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
            }

            // The time, speed and signal strength are shown as the raw strings from the report.
            date_time.setText(historyReport.getList().get(playbackIndex).getDatetime());
            speedTextView.setText(historyReport.getList().get(playbackIndex).getSpeed());
            speedTextView.setTextSize(20);
            satTextView.setText(historyReport.getList().get(playbackIndex).getGsm_signal_strength());
            satTextView.setTextColor(Color.WHITE);
            satTextView.setTextSize(20);

            // Maps the GPS quality letter to an icon: C poor, D best, E average, F good. Any other
            // letter leaves the previous icon.
            if (historyReport.getList().get(playbackIndex).getGps_quality().equals("C")) {
                fab2.setImageResource(R.drawable.poor);
            } else if (historyReport.getList().get(playbackIndex).getGps_quality().equals("D")) {
                fab2.setImageResource(R.drawable.best);
            } else if (historyReport.getList().get(playbackIndex).getGps_quality().equals("E")) {
                fab2.setImageResource(R.drawable.average);
            } else if (historyReport.getList().get(playbackIndex).getGps_quality().equals("F")) {
                fab2.setImageResource(R.drawable.good);
            }
            Log.e("date_time", historyReport.getList().get(playbackIndex).getDatetime());
            // A gps_valid_data of "0" leaves the marker icon as it is and shows a toast instead.
            // For other values, status "A" gets the stop title and status "B" the running title,
            // with an icon chosen by whether the value is "1".
            if (!historyReport.getList().get(playbackIndex).getGps_valid_data().equals("0")) {
                if (historyReport.getList().get(playbackIndex).getVehicle_movement_status().equals("A")) {
                    if (historyReport.getList().get(playbackIndex).getGps_valid_data().equals("1")) {
                        busMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.non_moving_fix_gps));
                        busMarker.setRotation(Float.parseFloat(historyReport.getList().get(playbackIndex).getHeading_angle()));
                        busMarker.setTitle(getResources().getString(R.string.stop));
                    } else {
                        busMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.non_moving_vehical));
                        busMarker.setRotation(Float.parseFloat(historyReport.getList().get(playbackIndex).getHeading_angle()));
                        busMarker.setTitle(getResources().getString(R.string.stop));
                    }
                } else if (historyReport.getList().get(playbackIndex).getVehicle_movement_status().equals("B")) {
                    if (historyReport.getList().get(playbackIndex).getGps_valid_data().equals("1")) {
                        busMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.moving_icon_strong_gps));
                        busMarker.setRotation(Float.parseFloat(historyReport.getList().get(playbackIndex).getHeading_angle()));
                        busMarker.setTitle(getResources().getString(R.string.running));
                    } else {
                        busMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.vehical_example_econ));
                        busMarker.setRotation(Float.parseFloat(historyReport.getList().get(playbackIndex).getHeading_angle()));
                        busMarker.setTitle(getResources().getString(R.string.running));
                    }
                }
            } else {
                if (historyReport.getList().get(playbackIndex).getGps_valid_data().equals("1")) {
                    Util.showToast(mContext, getResources().getString(R.string.toast_nm), 4);
                } else {
                    Util.showToast(mContext, getResources().getString(R.string.toast_data_invalid), 4);
                }
            }
        }
    }

    /**
     * Fetches the stops of one route, adds a titled marker for each and appends its position to
     * allmarker. It then starts one direction download per pair of consecutive positions, so n
     * stops give n - 1 requests.
     */
    private void setRouteMarker(final String routeId) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<stopModel>> call = apiInterface.getStopMarker(mParentKey, routeId);
        call.enqueue(new Callback<List<stopModel>>() {
            @Override
            public void onResponse(Call<List<stopModel>> call, Response<List<stopModel>> response) {
                if (response.isSuccessful()) {
                    List<stopModel> mOutModel = response.body();
                    // A successful reply with a null body falls to the 400 or log branches, and no
                    // markers are added.
                    if (mOutModel != null) {
                        for (int i = 0; i < mOutModel.size(); i++) {
                            Log.i(TAG, mOutModel.get(i).getStopId());
                            Log.e("Responce_data", mOutModel.get(i).getStopId());
                            Log.i(TAG, mOutModel.get(i).getStopLat());
                            Log.i(TAG, mOutModel.get(i).getStopLng());
                            Log.i(TAG, mOutModel.get(i).getStopName());
                            // Stop coordinates arrive as strings; a value that is not a number
                            // throws NumberFormatException inside the callback.
                            LatLng mLatlong = new LatLng(Double.parseDouble(mOutModel.get(i).getStopLat()), Double.parseDouble(mOutModel.get(i).getStopLng()));
                            allmarker.add(mLatlong);
                            MarkerOptions stopMarkerOptions = new MarkerOptions();
                            stopMarkerOptions.position(mLatlong);
                            stopMarkerOptions.anchor(0.5f, 0.5f);
                            stopMarkerOptions.title(mOutModel.get(i).getStopName());
                            stopMarkers = googleMap.addMarker(stopMarkerOptions);
                        }
                        // allmarker is a field that is never cleared, so when both routes load,
                        // the second reply walks every position gathered so far, including the
                        // first route's.
                        for (int i = 0; i < allmarker.size() - 1; i++) {
                            String url = getUrl(allmarker.get(i), allmarker.get(i + 1));
                            FetchUrl FetchUrl = new FetchUrl();
                            FetchUrl.execute(url);
                        }
                    } else if (response.code() == 400) {
                        Log.i(TAG + "message ", String.valueOf(response.errorBody()));

                    } else {
                        Log.i(TAG + "......<<", ".....................<<");

                    }
                } else if (response.code() == 400) {
                    Log.i(TAG + "...........<<<", "........<<<");

                } else {
                    Log.i(TAG + "...........<<<<", "........<<<<");
                }
            }

            @Override
            public void onFailure(Call<List<stopModel>> call, Throwable t) {
            }
        });
    }

    /**
     * Closes the host activity, not only this fragment.
     */
    private void finish() {
        getActivity().finish();
    }

    /**
     * Turns a directions JSON string into paths on a background thread, then draws one polyline on
     * the UI thread. The structure of each path comes from DataParser.
     */
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
        // Parsing the data in non-ui thread
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {
            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;
            try {
                // An empty or malformed string makes JSONObject throw. The catch then leaves
                // routes null, which onPostExecute treats as nothing to draw.
                jObject = new JSONObject(jsonData[0]);
                Log.d(TAG + "ParserTask", jsonData[0]);
                DataParser parser = new DataParser();
                Log.d(TAG + "ParserTask", parser.toString());
                // Starts parsing data
                routes = parser.parse(jObject);
                Log.d(TAG + "ParserTask", "Executing routes");
                Log.d(TAG + "ParserTask", routes.toString());
            } catch (Exception e) {
                Log.d(TAG + "ParserTask", e.toString());
                e.printStackTrace();
            }
            return routes;
        }

        // Executes in UI thread, after the parsing process
        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            ArrayList<LatLng> points = null;
            PolylineOptions lineOptions = null;
            // lineOptions is rebuilt for every path, so only the last path in the result reaches
            // the map. result is null when the download or the parse failed.
            for (int i = 0; result != null && i < result.size(); i++) {
                points = new ArrayList<>();
                lineOptions = new PolylineOptions();
                List<HashMap<String, String>> path = result.get(i);
                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);
                    // Each point map must hold "lat" and "lng" as numeric strings. A missing key
                    // passes null to parseDouble, which throws.
                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng);
                    points.add(position);
                }
                lineOptions.addAll(points);
                lineOptions.width(10);
                lineOptions.color(Color.DKGRAY);
            }
            // A null or empty result leaves lineOptions null, and nothing is drawn.
            if (lineOptions != null) {
                googleMap.addPolyline(lineOptions);
            } else {
                Log.d(TAG + "onPostExecute", "without Polylines drawn");
            }
        }
    }

    /**
     * Builds a directions request from the two coordinates, for example origin=12.9,77.5 and
     * destination=13.0,77.6 with sensor=false, asking for JSON output.
     */
    private String getUrl(LatLng origin, LatLng dest) {
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;
        String sensor = "sensor=false";
        String parameters = str_origin + "&" + str_dest + "&" + sensor;
        String output = "json";
        String url = "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters;
        return url;
    }

    /**
     * Reads the whole response body as one string, dropping line breaks, and closes the stream and
     * connection in finally. An exception during the request is only logged, and the data read so
     * far stays at its initial value.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader brd = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();
            String line = "";
            // readLine strips line endings, and the lines are joined with nothing between them.
            // That is harmless for JSON, where whitespace between tokens does not count.
            while ((line = brd.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            Log.d(TAG + "downloadUrl", data);
            brd.close();
        } catch (Exception e) {
            Log.d(TAG + "Exception", e.toString());
        } finally {
            if (iStream != null) {
                // Closing here can throw IOException, which is why the method declares it even
                // though the body catches everything else.
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }

    /**
     * First stage of the directions chain: downloads off the main thread, then starts a ParserTask
     * with the text. The parse therefore always begins after the download has finished.
     */
    private class FetchUrl extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {
            String data = "";
            try {
                // Any error leaves data at its initial value, which the parser then fails on and
                // turns into no polyline.
                data = downloadUrl(url[0]);
                Log.d("Background Task data", data);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ParserTask parserTask = new ParserTask();
            parserTask.execute(result);
        }
    }

    /**
     * Forwards a URI to the host when it implements OnFragmentInteractionListener; otherwise
     * nothing happens.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is kept only when the host implements the interface, so mListener stays
        // null for other hosts.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing run ends the playback loop at its next step and makes a late history response
        // skip initializeView, since that code touches views and a map that are being destroyed.
        run = false;
        mapView.onDestroy();
    }

    @Override
    public void onDetach() {
        // Drops the host reference so the detached fragment no longer calls into the activity.
        super.onDetach();
        mListener = null;
    }

    /**
     * Hosts implement this to receive URIs from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
