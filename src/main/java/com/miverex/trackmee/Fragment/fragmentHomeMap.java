/*
 * Shows one tracked vehicle on a map and keeps its marker moving while tracking runs. onCreateView
 * finds the views, shows a loader, checks the stored session key and prepares the map. Once the
 * map is ready, it draws the route stops, then, by user type and the stored route time windows,
 * calls initializeView. initializeView places the marker from one position fetch and starts a
 * Handler loop in which initializeView2 stores the newest position in SharedPref and animateMarker
 * moves the marker toward it. The parts share the static busMarker, the run flag and string-keyed
 * login details; the panic controls and the stop-to-stop route drawing run their own network
 * calls.
 */
package com.miverex.trackmee.Fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.NetworkOnMainThreadException;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.gms.maps.model.PolylineOptions;
import com.miverex.trackmee.DataParser;
import com.miverex.trackmee.Interface.ApiClient;
import com.miverex.trackmee.Interface.ApiClientTrack;
import com.miverex.trackmee.Interface.ApiInterface;
import com.miverex.trackmee.Interface.interfaceSpeed;
import com.miverex.trackmee.LoginActivity;
import com.miverex.trackmee.Model.LatLongModel;
import com.miverex.trackmee.Model.check_key_model;
import com.miverex.trackmee.Model.driver_model_admin;
import com.miverex.trackmee.Model.stopModel;
import com.miverex.trackmee.Model.user_driver_model;
import com.miverex.trackmee.ParentAppFiles.activityHomeParent;
import com.miverex.trackmee.R;
import com.miverex.trackmee.SharedPref;
import com.miverex.trackmee.activityHome;
import com.miverex.trackmee.actvityAdminHomeDeviceList;
import com.miverex.trackmee.util.ShareUtilforSpeed;
import com.miverex.trackmee.util.Util;
import com.miverex.trackmee.view.LoadingView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class fragmentHomeMap extends Fragment {

    /**
     * Created in onCreateView and reused by timeBetweenResult for the dialog shown when the
     * current time is outside both tracking windows.
     */
    AlertDialog.Builder builder;
    /**
     * Static, so it outlives one fragment instance. initializeView assigns it the last marker it
     * adds, animateMarker moves it every frame, and initializeView2 changes its icon, rotation and
     * title.
     */
    public static Marker busMarker;
    private TextView satTextView;
    private TextView speedTextView, ondaytime;
    /**
     * Set from the last entry of initializeView's fetch. animateMarker uses it to pick its
     * interpolation branch, where "B" moves the marker smoothly.
     */
    private String movementStatus;
    private interfaceSpeed mSpeed = (interfaceSpeed) getActivity();
    /**
     * Both are created in onCreateView on the main thread, so work posted to them runs on the main
     * thread after the current callback returns.
     */
    public static Handler processThread, setRouteThread;
    /**
     * Owns the refresh loop that initializeView starts; clearing it drops any tick still pending
     * from an earlier loop.
     */
    private Handler trackThread;
    private static final String COUNT_RESET = "0";
    private final String TAG = fragmentHomeMap.class.getSimpleName();
    /**
     * Stop coordinates in the order setRouteMarker receives them. Consecutive pairs become
     * directions requests. It is created in allDataFunction and only appended to after that.
     */
    private ArrayList<LatLng> allmarker;
    private MarkerOptions busMarkerOptions;
    private Marker stopMarkers;
    /**
     * Static Handler created in onCreateView, used by initializeThreadAndAll to defer
     * timeBetweenResult until onMapReady has returned.
     */
    private static Handler handler;
    /**
     * No-op DialogInterface objects passed to loadingView.onDismiss to close the loader.
     */
    private DialogInterface dialogInterface, mDialogInterface;
    private LoadingView loadingView, mLoadingView;
    private static Typeface typefaceText, typefaceDigital;
    private OnFragmentInteractionListener mListener;
    /**
     * True while the fab menu is open; animateFAB reads it to decide between closing and opening.
     */
    private Boolean isFabOpen = false;
    /**
     * formattedDate is the current time in the str_time_formate pattern. It is computed once in
     * allDataFunction, and every window check in timeBetweenResult and
     * decideRouteWithRespectToTime compares against that value.
     */
    private String route_id, route_id_second, formattedDate, decideViewString = "satellite";

    private Animation fab_open, fab_close, rotate_forward, rotate_backward, rotate_forward_, rotate_backward_;

    private TextView OneText;
    private TextView TwoText;
    private TextView ThreeText;
    private TextView FourText;
    private TextView FiveText;
    private Fragment selectedFragmentNav;
    private Button retryButton;
    private ImageView fab, fab1, fab2, fab3, fab4, mListButton, panic_button;
    LinearLayout panic_layout;
    private Context mContext;
    private MapView mapView;
    private ImageView zoomMapButton;
    private GoogleMap googleMap;
    /**
     * True while the map shows the normal type; each fab1 click flips it and switches the map
     * type.
     */
    boolean flag = true;
    /**
     * Target of the latest animation, built from the position stored under TEMP_LAT and TEMP_LONG.
     */
    private LatLng anim;
    /**
     * Counts back-key releases for backPressAction. It is never reset by the dialog's "No".
     */
    private int backPressCount = 0;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    String firstRouteActive, secondRouteActive;
    private View mView;
    private RelativeLayout relativeLayout;
    /**
     * Gate of the refresh loop. onCreateView sets it true, while timeBetweenResult (outside both
     * windows) and onDestroyView set it false.
     */
    private boolean run = false;
    /**
     * Session key sent with the stop request in setRouteMarker. It is reloaded in onCreateView and
     * onStart.
     */
    private static String M_KEY_USER;
    /**
     * Marker titles that initializeView2 sets for movement status "A" and "B".
     */
    private static final String STOP = "Stop",RUNS = "Running";
    /**
     * Written by every animateMarker frame. Overlapping animations share these two fields.
     */
    double lat, lng;

    /**
     * SharedPref keys for the last fetched position. initializeView2 writes them, and the refresh
     * loop and animateMarker read them back.
     */
    private static final String TEMP_LAT = "temp_lat";
    private static final String TEMP_LONG = "temp_long";

    public fragmentHomeMap() {
        // Required empty public constructor
    }

    /**
     * Packs both parameters into the argument Bundle, which onCreate reads back. Instances built
     * with the plain constructor carry no arguments.
     */
    public static fragmentHomeMap newInstance(String param1, String param2) {
        fragmentHomeMap fragment = new fragmentHomeMap();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with new fragmentHomeMap(), as the zoom
        // button does, and then both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout must be inflated first, because initializeViewIdObject looks up every view
        // inside mView.
        mView = inflater.inflate(R.layout.fragment_home_fragment_for_map1, container, false);
        /*Context*/
        mContext = getActivity();
        // Runs before any view is found. It only starts asynchronous requests, and only for user
        // type 4, so their results may arrive after the map is ready.
        checkUserType();
        // m_key is read from stored login details and is used later by setRouteMarker.
        M_KEY_USER = Util.getMKEY(mContext);
        /*First Initialize of view Id*/
        initializeViewIdObject();
        initializeFont();
        /*AlertDialog for map*/
        this.builder = new AlertDialog.Builder(mContext);
        // Empty callbacks: the object exists only so loadingView.onDismiss has a DialogInterface
        // argument.
        mDialogInterface = new DialogInterface() {
            @Override
            public void cancel() {

            }

            @Override
            public void dismiss() {

            }
        };

        /*LoadingView*/
        loadingView = new LoadingView();
        // The loader needs the host's support FragmentManager. The host is tried as activityHome
        // first, and a ClassCastException falls back to activityHomeParent.
        try {
            loadingView.show(((activityHome) mContext).getSupportFragmentManager(), " ");
        } catch (ClassCastException e) {
            loadingView.show(((activityHomeParent) mContext).getSupportFragmentManager(), " ");
        }

        /*all thread initialize*/
        processThread = new Handler();
        // Handler() binds to the looper of the creating thread, here the main thread, so all
        // runnables posted to these Handlers can touch views and the map.
        handler = new Handler();
        setRouteThread = new Handler();
        trackThread = new Handler();

        /*keeps the position update loop running*/
        run = true;
        /*Load all Fab Button Animation*/
        loadFabButtonAnimation();
        /*all data access inside this method*/
        allDataFunction(savedInstanceState);
        /*Font*/
        Font();
        /*Get Title name*/
        setTextTitle();
        /*Hide Floating Button from User*/
        hideFloatButtonAdminList();


        // The panic button is visible only for user type 4 (see hideFloatButtonAdminList). After
        // confirmation, panic_status sends status "1".
        panic_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

                alert.setTitle("Panic Status");

                alert.setMessage("Do You want to click on Panic Button?");


                alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        panic_status();
                    }
                });

                alert.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });

                alert.show();
            }
        });


        // The panic layout is visible for user types 2 and 3. After confirmation,
        // panic_status_admin sends status "0" to close the panic.
        panic_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

                alert.setTitle("Panic Status");

                alert.setMessage("Do you want to close panic ?");


                alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        panic_status_admin();
                    }
                });

                alert.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });

                alert.show();

            }
        });
        /*Zooming map button OnClick Listener*/
        zoomMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When online, this fragment is replaced by a fresh instance on the back stack,
                // which reloads the map. Offline, the no-internet layout is shown instead.
                // initializeView later replaces this listener.
                if (Util.isOnline(mContext)) {
                    selectedFragmentNav = new fragmentHomeMap();
                    CallFragment(selectedFragmentNav);
                    relativeLayout.setVisibility(View.GONE);
                } else {
                    noInternetPageCall();
                }
            }
        });
        return mView;
    }

    /*Value of all Fab Animation and all values initialize*/
    private void loadFabButtonAnimation() {
        // Loaded once here. openFabMenu and closeFabMenu reuse the same Animation objects on every
        // toggle.
        fab_open = AnimationUtils.loadAnimation(mContext, R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(mContext, R.anim.fab_close);
        rotate_forward = AnimationUtils.loadAnimation(mContext, R.anim.rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(mContext, R.anim.rotate_backward);
        rotate_forward_ = AnimationUtils.loadAnimation(mContext, R.anim.rotate_forward_);
        rotate_backward_ = AnimationUtils.loadAnimation(mContext, R.anim.rotate_backward_);
    }

    /*initialize Font*/
    private void Font() {
        // OneText gets the font but, unlike the other four labels, is not shown or hidden by the
        // fab menu toggles.
        OneText.setTypeface(typefaceText);
        TwoText.setTypeface(typefaceText);
        ThreeText.setTypeface(typefaceText);
        FourText.setTypeface(typefaceText);
        FiveText.setTypeface(typefaceText);
        speedTextView.setTypeface(typefaceDigital);
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG,TAG);
        // Reloaded on each start, so a key stored after this fragment was created is used by later
        // stop requests.
        M_KEY_USER = Util.getMKEY(mContext);
        /*Title*/
        hideFloatButtonAdminList();
        setTextTitle();
    }

    private void initializeFont() {
        //Font initialize
        typefaceDigital = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.font_mutant));
        typefaceText = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.font_mutant));

    }

    /*All the view id initialize inside this method*/
    private void initializeViewIdObject() {
        dialogInterface = new DialogInterface() {
            @Override
            public void cancel() {
            }

            @Override
            public void dismiss() {

            }
        };
        /*No Internet*/
        relativeLayout = (RelativeLayout) mView.findViewById(R.id.layoutNotInternet);
        //Fab Title Text
        OneText = (TextView) mView.findViewById(R.id.fabTextOne);
        TwoText = (TextView) mView.findViewById(R.id.fabTextTwo);
        ThreeText = (TextView) mView.findViewById(R.id.fabTextThree);
        FourText = (TextView) mView.findViewById(R.id.fabTextFour);
        FiveText = (TextView) mView.findViewById(R.id.fabTextFive);
        /*Find the button id*/
        retryButton = (Button) mView.findViewById(R.id.buttonRetry);
        //MapView Initialize
        mapView = (MapView) mView.findViewById(R.id.mapView);
        zoomMapButton = (ImageView) mView.findViewById(R.id.zoomMap);
        //animation
        fab = (ImageView) mView.findViewById(R.id.fab);
        fab1 = (ImageView) mView.findViewById(R.id.fab1);
        fab2 = (ImageView) mView.findViewById(R.id.fab2);
        fab3 = (ImageView) mView.findViewById(R.id.fab3);
        fab4 = (ImageView) mView.findViewById(R.id.fab4);
        /*initialize Textview*/
        satTextView = (TextView) mView.findViewById(R.id.sateliteTextView);
        speedTextView = (TextView) mView.findViewById(R.id.speedOfFloat);
        mListButton = (ImageView) mView.findViewById(R.id.floating_list_button);
        panic_button = (ImageView) mView.findViewById(R.id.floating_panic_button);
        panic_layout = (LinearLayout) mView.findViewById(R.id.panic_layout);
        ondaytime = (TextView) mView.findViewById(R.id.ondaytime);
    }

    /*all data access inside this method*/
    private void allDataFunction(Bundle savedInstanceState) {
        // Opens the admin device list and finishes the host activity. The button is visible only
        // for user types 2 and 3.
        mListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToListActivity();
            }
        });
        /*FAB OnclickListener*/
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //animate fragmentOne button
                animateFAB();
            }
        });

        /*Check Date and Time*/
        final Calendar c = Calendar.getInstance();
        // Captured once. A fragment kept alive past a window's end still compares against this
        // creation-time value until it is rebuilt.
        SimpleDateFormat df = new SimpleDateFormat(getResources().getString(R.string.str_time_formate));
        formattedDate = df.format(c.getTime());

        /*Shared Pref*/
        route_id = Util.getLoginDetails(mContext, "firstRouteId");
        route_id_second = Util.getLoginDetails(mContext, "secondRouteId");
        allmarker = new ArrayList<>();
        /*Should not be destroyed*/
        setRetainInstance(true);
        /*Cheack Internet*/
        if (Util.isOnline(mContext)) {
            /*Map View Call*/
            initializeMapView(savedInstanceState);
            // Reached only when online, after initializeMapView has started the map. The
            // no-internet layout stays hidden.
            relativeLayout.setVisibility(View.GONE);
        } else {
            noInternetPageCall();
        }
        // Posting defers the key check until onCreateView has returned; the request itself runs
        // asynchronously through Retrofit.
        processThread.post(new Runnable() {
            @Override
            public void run() {
                checkKey();
            }
        });
    }

    /**
     * Hides the map, zoom button, fab buttons and labels, leaving the no-internet layout. The
     * retry button recreates the whole activity only once a connection is back.
     */
    private void noInternetPageCall() {
        /*Fab button gone*/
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
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Util.isOnline(mContext)) {
                    getActivity().recreate();

                } else {
                    Util.showToast(mContext, getResources().getString(R.string.try_toast), 3);
                }
            }
        });
    }

    /**
     * finish() closes the host activity, so the map screen is not left under the device list.
     */
    private void goToListActivity() {
        startActivity(new Intent(mContext, actvityAdminHomeDeviceList.class));
        finish();
    }

    private void hideFloatButtonAdminList() {
        // Types "2" and "3" get the list button and the close-panic layout; type "4" gets the
        // panic button. Any other value leaves the layout's default visibility.
        switch (Util.getLoginDetails(mContext, "user_type")) {
            case "2":
                mListButton.setVisibility(View.VISIBLE);
                panic_button.setVisibility(View.GONE);
                panic_layout.setVisibility(View.VISIBLE);
                break;
            case "3":
                mListButton.setVisibility(View.VISIBLE);
                panic_button.setVisibility(View.GONE);
                panic_layout.setVisibility(View.VISIBLE);
                break;
            case "4":
                mListButton.setVisibility(View.GONE);
                panic_button.setVisibility(View.VISIBLE);
                panic_layout.setVisibility(View.GONE);
                break;
        }
    }

    /*check Key functionality*/
    private void checkKey() {
        // Sends the stored m_key. A successful reply goes to checkResponce, while a 400 reply or a
        // network failure shows the failure toast and closes the loader. Other error codes only
        // end the call.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<check_key_model> call = apiInterface.checkKey(Util.getLoginDetails(mContext, "m_key"));
        call.enqueue(new Callback<check_key_model>() {
            @Override
            public void onResponse(Call<check_key_model> call, Response<check_key_model> response) {
                if (response.isSuccessful()) {
                    try {
                        checkResponce(response);
                    } catch (NullPointerException n) {
                        Log.e(TAG, n.getMessage());
                    }
                } else {
                    if (response.code() == 400) {
                        failedToast();
                    }
                }
            }

            @Override
            public void onFailure(Call<check_key_model> call, Throwable t) {
                failedToast();
            }
        });
    }
    /*Error MSG*/
    private void failedToast() {
        // Shows the not_found text and closes the loader opened in onCreateView.
        Util.showToast(mContext, getResources().getString(R.string.not_found), 2);
        loadingView.onDismiss(dialogInterface);
    }

    /*Check the key status: log out on False, store the device id of user type 4 on True*/
    private void checkResponce(Response<check_key_model> response) {
        // The status strings are compared exactly. "False" and "True" act, and any other value is
        // only logged.
        switch (response.body().getStatus()) {
            case "False":
                /*Reset notification count and mark as logged out*/
                Util.setCountNot("last_record_id1", COUNT_RESET, mContext);
                // Overwrites m_key with "logout" after the notification counter is reset, so later
                // requests no longer carry the old key.
                Util.setLoginDetails(mContext, "m_key", "logout");
                GoToLogin();
                break;
            case "True":
                // Only user type 4 stores the device id returned with the key. initializeView and
                // initializeView2 send it as list_bus_device_id.
                if (Util.getLoginDetails(mContext, "user_type").equals("4")) {
                    Util.setLoginDetails(mContext, "list_bus_device_id", response.body().getDevice_id());
                }
                break;
            default:
                Log.i(TAG, TAG);

        }
    }

    /*Send user to login*/
    private void GoToLogin() {
        // Starts the login screen and finishes the host activity so Back does not return to the
        // map.
        startActivity(new Intent(mContext, LoginActivity.class));
        getActivity().finish();
    }

    /*Animation for Animate the button on clicking*/
    public void animateFAB() {
        // isFabOpen true means the menu is open.
        if (isFabOpen) {
            /*isFabOpen True*/
            closeFabMenu();
        } else {
            /*isFabOpen false*/
            openFabMenu();
        }
    }

    /*isFabopen check*/
    private void openFabMenu() {
        /*Rotate_forward animation loaded*/
        speedTextView.startAnimation(rotate_forward_);
        // The fab rotates while fab1 to fab4 scale in, and the satellite text becomes visible. The
        // four buttons take clicks only while the menu is open.
        fab.startAnimation(rotate_forward);
        fab1.startAnimation(fab_open);
        fab2.startAnimation(fab_open);
        fab3.startAnimation(fab_open);
        fab4.startAnimation(fab_open);
        satTextView.setVisibility(View.VISIBLE);
        /*Loaded all textview Visible*/
        animateTextView();
        //set Clickable true on fab click
        fab1.setClickable(true);
        fab2.setClickable(true);
        fab3.setClickable(true);
        fab4.setClickable(true);
        isFabOpen = true;
    }

    /*isFabOpen clicked*/
    private void closeFabMenu() {
        //on closing FAB
        speedTextView.startAnimation(rotate_backward_);
        // Mirrors openFabMenu with the reverse animations, hides the labels and makes fab1 to fab4
        // unclickable until the next open.
        fab.startAnimation(rotate_backward);
        fab1.startAnimation(fab_close);
        fab2.startAnimation(fab_close);
        fab3.startAnimation(fab_close);
        fab4.startAnimation(fab_close);
        satTextView.setVisibility(View.GONE);
        animateTextViewOne();
        fab1.setClickable(false);
        fab2.setClickable(false);
        fab3.setClickable(false);
        fab4.setClickable(false);
        isFabOpen = false;
    }

    /*Title set for toolbar*/
    private void setTextTitle() {
        /*Set Title*/
        Util.setTitleBarName(mContext, getResources().getString(R.string.tracking));
    }

    /*Animation for Visible*/
    private void animateTextView() {
        /* set title text*/
        TwoText.setVisibility(View.VISIBLE);
        ThreeText.setVisibility(View.VISIBLE);
        FourText.setVisibility(View.VISIBLE);
        FiveText.setVisibility(View.VISIBLE);
    }

    /*Animation on Gone*/
    private void animateTextViewOne() {
        /* set title text*/
        TwoText.setVisibility(View.GONE);
        ThreeText.setVisibility(View.GONE);
        FourText.setVisibility(View.GONE);
        FiveText.setVisibility(View.GONE);
    }

    /*on resume view functionality like onBackPrezz check*/
    @Override
    public void onResume() {
        // Forwards the lifecycle to the MapView, which is resumed here and also once in
        // initializeMapView.
        super.onResume();
        // Resumes the map view that onPause paused.
        mapView.onResume();
        // The view is absent before onCreateView has run or after it is torn down, so the key
        // listener is attached only when a view exists.
        if (getView() == null) {
            return;
        }
        backPressAction();
    }
    /*On back press*/
    private void backPressAction() {
        // The root view must be focusable and focused, or back-key events are not delivered to its
        // key listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Counts back-key releases. The first shows the exit dialog. The second finishes the
        // activity even after "No", since backPressCount is not reset there. Returning true
        // consumes the key, so the fragment is not popped.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    backPressCount++;
                    if (backPressCount == 2) {
                        finish();
                    } else if (backPressCount == 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("Are you sure you want to exit?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        finish();
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        builder.create().show();
                    } else if (backPressCount > 2) {
                        // A third release (possible if finish has not yet closed the activity)
                        // resets the count without acting. For example, releases 1, 2 and 3 give a
                        // dialog, then finish(), then 0.
                        backPressCount = 0;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initializeMapView(Bundle savedInstanceState) {
        // MapView requires its lifecycle calls in order: onCreate with the saved state, then
        // onResume, before the map can render.
        mapView.onCreate(savedInstanceState);
        setRetainInstance(true);
        mapView.onResume();
        try {
            // Initializing the maps library first allows BitmapDescriptorFactory and
            // CameraUpdateFactory to be used in the callbacks. A failure is only logged.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback order matters. Settings and the fab1 listener come first, the route stops
        // next, and tracking last, because initializeThreadAndAll and timeBetweenResult need
        // googleMap set.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                mapServiceFunctionality();
                /*Initialize Map Listener so user can action with map for various function*/
                mapViewActionListener();
                checkSelfPermissions();
                decideRouteWithRespectToTime();
                /*Decide*/
                initializeThreadAndAll();

            }
        });
    }


    /**
     * For user type 4, two requests refresh the stored route times and route id, which
     * timeBetweenResult and decideRouteWithRespectToTime read later. Other types skip both.
     */
    public void checkUserType(){

        if (Util.getLoginDetails(mContext,"user_type").equals("4")){
            /*Parent*/
            getDriverInformationUser();
            getDriverInformation();
        }

    }


    private void initializeThreadAndAll() {
        // busMarker is static, so a marker left by an earlier instance centres the camera at zoom
        // 15 before a new fetch arrives.
        if (busMarker != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(busMarker.getPosition(), 15));
            googleMap.animateCamera(CameraUpdateFactory.zoomIn());
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 500, null);
        }
        // Posted, so timeBetweenResult runs after onMapReady returns, on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                timeBetweenResult();
                // The photo may be downloaded, which Android allows only off the main thread.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        saveImagePROToLocal();
                    }
                });
            }
        });

    }

    private void timeBetweenResult() {
        /*Get result of first route and second route time*/
        try {
            // Both results are used only in the log line below. The tracking decision recomputes
            // each window check.
            firstRouteActive = String.valueOf(Util.isTimeBetweenTwoTime(Util.getLoginDetails(mContext, "firstroute_start_time1"), Util.getLoginDetails(mContext, "firstroute_end_time1"), formattedDate));
            secondRouteActive = String.valueOf(Util.isTimeBetweenTwoTime(Util.getLoginDetails(mContext, "secondroute_start_time1"), Util.getLoginDetails(mContext, "secondroute_end_time1"), formattedDate));
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "" + Util.getLoginDetails(mContext, "firstroute_start_time1") + " f r s t " + Util.getLoginDetails(mContext, "firstroute_end_time1") + " f r e t " + formattedDate + "   " + Util.getLoginDetails(mContext, "secondroute_start_time1") + " s r s t " + Util.getLoginDetails(mContext, "secondroute_end_time1") + " s r e t " + formattedDate + firstRouteActive + secondRouteActive);
        try {
            // User types 2 and 3 are tracked at any time, with no window check.
            if (Util.getLoginDetails(mContext, "user_type").equals("2") || Util.getLoginDetails(mContext, "user_type").equals("3")) {


                initializeView();


            } else if (Util.getLoginDetails(mContext, "user_type").equals("4")) {
                // Refreshes the stored windows for later runs. This decision still uses the values
                // already stored.
                getDriverInformationUser();
                // The first window is checked first. The second is considered only when the
                // current time is outside the first, so an overlap always picks the first.
                if (Util.isTimeBetweenTwoTime(Util.getLoginDetails(mContext, "firstroute_start_time1"), Util.getLoginDetails(mContext, "firstroute_end_time1"), formattedDate)) {
                    // The first-window branch posts initializeView, so it runs after this method
                    // returns. The loader is closed later by initializeView's response.
                    setRouteThread.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "First Route Tracking", Toast.LENGTH_SHORT).show();
                            initializeView();
                        }
                    });
                } else if (Util.isTimeBetweenTwoTime(Util.getLoginDetails(mContext, "secondroute_start_time1"), Util.getLoginDetails(mContext, "secondroute_end_time1"), formattedDate)) {
                    // The second-window branch closes the loader at once and calls initializeView
                    // directly.
                    loadingView.onDismiss(mDialogInterface);
                    Toast.makeText(mContext, "Second Route Tracking", Toast.LENGTH_SHORT).show();
                    initializeView();
                } else {
                    /*Outside both tracking windows: stop the loop and show the timings*/
                    run = false;

                    Toast.makeText(mContext, "Tracking not available..!!", Toast.LENGTH_SHORT).show();
                    Log.i(TAG, "time is not in between11");
                    loadingView.onDismiss(mDialogInterface);
                    // Lists both stored windows. Its only button opens an exit confirmation whose
                    // only button finishes the activity, and neither dialog can be cancelled.
                    builder.setMessage("Trip not available for tracking..!!"+"\n\n"+"Tracking timings"+"\n1. From-> "+Util.getLoginDetails(mContext, "firstroute_start_time1") + " To "+Util.getLoginDetails(mContext, "firstroute_end_time1")+"\n2. From-> "+Util.getLoginDetails(mContext, "secondroute_start_time1") + " To "+Util.getLoginDetails(mContext, "secondroute_end_time1"))
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                    builder.setMessage("Are you sure you want to exit?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    finish();
                                                }
                                            });
                                    builder.create().show();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.setTitle(R.string.app_name);
                    alert.show();

                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /*decdr roure with respect to time avalibilty*/
    private void decideRouteWithRespectToTime() {
        // User types 2 and 3 draw the stops of firstRouteId at once. Type 4 draws them only when
        // the current time lies in a stored window.
        if (Util.getLoginDetails(mContext, "user_type").equals("2") || Util.getLoginDetails(mContext, "user_type").equals("3")) {
            setRouteMarker(Util.getLoginDetails(mContext, "firstRouteId"));

        } else if (Util.getLoginDetails(mContext, "user_type").equals("4")) {
            try {
                // The first-window case is posted to setRouteThread and runs after onMapReady
                // returns.
                if (Util.isTimeBetweenTwoTime(Util.getLoginDetails(mContext, "firstroute_start_time1"), Util.getLoginDetails(mContext, "firstroute_end_time1"), formattedDate)) {
                    setRouteThread.post(new Runnable() {
                        @Override
                        public void run() {
                            setRouteMarker(Util.getLoginDetails(mContext, "firstRouteId"));

                        }
                    });
                } else {
                    Log.i(TAG, "time is not in between");

                }
                // Both window checks load firstRouteId, the id that updateList stores for
                // whichever window matched. If both windows contain the time, setRouteMarker is
                // called twice.
                if (Util.isTimeBetweenTwoTime(Util.getLoginDetails(mContext, "secondroute_start_time1"), Util.getLoginDetails(mContext, "secondroute_end_time1"), formattedDate)) {
                    setRouteMarker(Util.getLoginDetails(mContext, "firstRouteId"));
                } else {
                    Log.i(TAG, "time is not in between");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

    }

    private void checkSelfPermissions() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
    }

    /*On Mapview Click listener*/
    private void mapViewActionListener() {
        // Each fab1 click reruns timeBetweenResult and then switches the map type. The marker is
        // removed before the new fetch's callback can add one, since Retrofit delivers callbacks
        // later on the main thread.
        zoomMapButton.setImageResource(R.drawable.recentric_white);
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click reruns timeBetweenResult. In the tracked cases that calls
                // initializeView again, which replaces the marker and the refresh loop.
                timeBetweenResult();
                // flag false goes back to the normal map; flag true switches to the hybrid map.
                // decideViewString is set alongside, but only this listener writes it.
                if (flag == false) {
                    if (busMarker != null) {
                        busMarker.remove();
                    }
                    zoomMapButton.setImageResource(R.drawable.draw_recenter_black);
                    fab1.setBackgroundResource(R.drawable.circle_map);
                    decideViewString = "satellite";
                    flag = true;
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                } else if (flag == true) {
                    if (busMarker != null) {
                        busMarker.remove();
                    }
                    zoomMapButton.setImageResource(R.drawable.draw_recenter_white);
                    decideViewString = "normal";
                    fab1.setBackgroundResource(R.drawable.draw_satelite_circle);
                    flag = false;
                    googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }
            }
        });
    }

    /*All the googlemap map service functionality inside this method*/
    private void mapServiceFunctionality() {
        // Zoom buttons, the map toolbar and rotation gestures are off, so the vehicle icon's
        // heading is shown against a north-up map.
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        // Limits zoom to the range 6 to 18, so the zoom-15 recentering stays inside it.
        googleMap.setMinZoomPreference(6.0f);
        googleMap.setMaxZoomPreference(18.0f);
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.setTrafficEnabled(true);
    }

    /*save images on local */
    private void saveImagePROToLocal() {
        // Downloads the profile photo only when no saved bitmap is found at the stored path. A
        // missing file also leads to a download, and running out of memory is only logged.
        try {
            if (Util.getSavedBtmImage(Util.getLoginDetails(mContext, "absolute_image_path")) != null) {
                /*Do Nothing*/
            } else {
                /*Save Image to local function call*/
                downloadImageFromUrl();
            }
        } catch (FileNotFoundException fe) {
            downloadImageFromUrl();
        } catch (OutOfMemoryError om) {
            om.printStackTrace();
        }

    }

    /*downloadImageFromUrl*/
    private void downloadImageFromUrl() {
        /*Get profile photo url*/
        URL url = null;
        try {
            // This runs on a background thread (see initializeThreadAndAll). Any failure is logged
            // and leaves absolute_image_path unchanged.
            url = new URL(Util.getProPhoto(mContext));
            // The photo is read directly from the connection's stream. The URL comes from
            // Util.getProPhoto.
            Bitmap bmp = BitmapFactory.decodeStream(url.openConnection().getInputStream());
            // The saved file's path is stored as absolute_image_path, which the next run checks
            // before downloading again.
            String root = Util.saveImageToLocal(mContext, bmp);
            Util.setLoginDetails(mContext, "absolute_image_path", root);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NetworkOnMainThreadException ne) {
            ne.printStackTrace();
        }

    }

    /*Places the vehicle marker and starts the periodic position update*/
    private void initializeView() throws IllegalArgumentException {
        // From now on the zoom button opens a new instance, recentres on the marker when there is
        // one, and reruns the window decision on this instance.
        zoomMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedFragmentNav = new fragmentHomeMap();
                CallFragment(selectedFragmentNav);
                /*Reccentric the Marker*/

                if (busMarker != null) {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(busMarker.getPosition(), 15));
                    googleMap.animateCamera(CameraUpdateFactory.zoomIn());
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 500, null);
                }
                timeBetweenResult();
            }
        });

        // The device id is sent wrapped in single quotes, for example 17 becomes '17'.
        // initializeView2 sends the same form.
        String deviceId = "'" + Util.getLoginDetails(mContext, "list_bus_device_id") + "'";
        // Position requests go through ApiClientTrack, while the key, stop and driver requests use
        // ApiClient.
        ApiInterface apiInterface = ApiClientTrack.getClient().create(ApiInterface.class);
        Call<List<LatLongModel>> call = apiInterface.getLatLongDetails(deviceId);

        call.enqueue(new Callback<List<LatLongModel>>() {
            @Override
            public void onResponse(Call<List<LatLongModel>> call, Response<List<LatLongModel>> response) {
                if (response.isSuccessful()) {
                    List<LatLongModel> deviceDetails = response.body();
                    if (deviceDetails != null) {
                        // A new start of tracking while this screen tracks (a map-type tap runs it
                        // again) first removes the marker of the start before.
                        if (run && busMarker != null) {
                            busMarker.remove();
                        }
                        // Adds a new marker for every entry on every call. busMarker ends as the
                        // marker of the last entry; earlier entries' markers stay on the map with
                        // no reference kept.
                        for (int i = 0; i < deviceDetails.size(); i++) {
                            // Position fields arrive as strings and are parsed as doubles for the
                            // marker.
                            LatLng currentPosition = new LatLng(Double.parseDouble(deviceDetails.get(i).getStop_latitude()), Double.parseDouble(deviceDetails.get(i).getStop_longitude()));

                            // A new ShareUtilforSpeed is created for each entry. An unparseable
                            // speed skips only setSpeed, and the entry is still drawn.
                            ShareUtilforSpeed shareUtilforSpeed = new ShareUtilforSpeed();
                            try {
                                shareUtilforSpeed.setSpeed(Float.parseFloat(deviceDetails.get(i).getSpeed()));
                            } catch (NumberFormatException nm) {
                                nm.getMessage();
                            }

                            // Overwritten for each entry, so the last entry's status is the one
                            // animateMarker sees.
                            movementStatus = deviceDetails.get(i).getVehicle_movement_status();

                            busMarkerOptions = new MarkerOptions();
                            busMarkerOptions.position(currentPosition);

                            // Anchoring at the centre makes setRotation turn the icon around the
                            // position point.
                            busMarkerOptions.anchor(0.5f, 0.5f);
                            try {
                                busMarkerOptions.title(getResources().getString(R.string.bus_pos));
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (IllegalStateException il) {
                                il.printStackTrace();
                            }
                            busMarker = googleMap.addMarker(busMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.draw_icon_vehical)));
                            // The heading angle is applied as the marker rotation in degrees.
                            busMarker.setRotation(Float.parseFloat(deviceDetails.get(i).getHeading_angle()));

                        }
                        // The loader closes once markers are placed, even when the list is empty.
                        loadingView.onDismiss(dialogInterface);
                        Util.showToast(mContext, getResources().getString(R.string.wait_toast), 4);

                        // Refresh loop. The first run is 1000 ms after the initial fetch, then one
                        // every 500 ms while run is true. Each tick starts a new position request
                        // and, once a position is stored, a 2000 ms animation, so requests and
                        // animations overlap. A later call of initializeView replaces the loop
                        // running on this screen, and the loop stops at its next tick after run
                        // turns false.
                        final Handler handler = trackThread;
                        // Only trackThread's queue is cleared. Animations already started by
                        // animateMarker use their own Handlers and run to completion.
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //Refresh the position while tracking is running
                                if (run == true) {
                                    initializeView2();
                                    // The request started just above is asynchronous, so each tick
                                    // animates toward the position stored by an earlier response.
                                    if (SharedPref.getLoginDetails(TEMP_LAT, mContext) != null) {
                                        anim = new LatLng(Double.parseDouble(SharedPref.getLoginDetails(TEMP_LAT, mContext)), Double.parseDouble(SharedPref.getLoginDetails(TEMP_LONG, mContext)));
                                        // movementStatus is set only by the initial fetch in
                                        // initializeView. It decides the interpolation branch in
                                        // animateMarker for every later tick.
                                        animateMarker(anim, false, movementStatus);
                                        Log.i(TAG, "Runs after 10 seconds");

                                    }

                                    // With a 500 ms period and a 2000 ms animation, about four
                                    // animations are moving the marker at once.
                                    handler.postDelayed(this, 500);
                                }

                            }

                        }, 1000);
                    } else {
                        // A successful reply with no body lands here. Only code 400 closes the
                        // loader and shows a message.
                        if (response.code() == 400) {
                            loadingView.onDismiss(mDialogInterface);
                            Util.showToast(mContext, getResources().getString(R.string.not_found), 2);
                            Log.i(" " + TAG + "message ", String.valueOf(response.errorBody()));
                        } else {
                            Log.i("......<<", ".....................<<");
                        }
                    }
                } else {
                    if (response.code() == 400) {
                        Util.showToast(mContext, getResources().getString(R.string.not_found), 2);
                        loadingView.onDismiss(mDialogInterface);
                        Log.i(" " + TAG + "...........<<<", "........<<<");
                    } else {
                        Log.i(" " + TAG + "...........<<<<", "........<<<<");
                    }

                }
            }

            @Override
            public void onFailure(Call<List<LatLongModel>> call, Throwable t) {
                // A network failure closes the loader and shows the not_found text. Tracking does
                // not start.
                loadingView.onDismiss(dialogInterface);
                Util.showToast(mContext, getResources().getString(R.string.not_found), 2);
                Log.i(" " + TAG + "-------<>", "------<>");
            }
        });
    }


    /**
     * Moves busMarker from its current spot to toPosition over 2000 ms by linear interpolation,
     * re-posting itself every 16 ms (about 125 frames). hideMarke sets visibility once the
     * animation ends.
     */
    public void animateMarker(final LatLng toPosition,
                              final boolean hideMarke, final String status) {
        // The current zoom is kept, so only the camera centre moves to the marker.
        float mainZoomValue = googleMap.getCameraPosition().zoom;
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(busMarker.getPosition(), mainZoomValue));

        // Called from the refresh loop on the main thread, so this Handler posts to the main
        // thread as well.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = googleMap.getProjection();
        // Converting the marker position to a screen point and back snaps the start to a whole
        // pixel of the current projection.
        Point startPoint = proj.toScreenLocation(busMarker.getPosition());
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        // Each call starts a new animation from the marker's position at that moment. For example,
        // at 500 ms elapsed t is 0.25, so the point is 0.25 of the way from start to target.
        final long duration = 2000;

        final Interpolator interpolator = new LinearInterpolator();


        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // LinearInterpolator returns its input unchanged, so t is elapsed / 2000. For
                // example, 1000 ms gives t = 0.5.
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);

                // Status "B" blends startLatLng and toPosition. For example, start latitude 10.0,
                // target 10.4 and t 0.5 give 10.2.
                if (status.equals("B")) {
                    lng = t * toPosition.longitude + (1 - t)
                            * startLatLng.longitude;
                    lat = t * toPosition.latitude + (1 - t)
                            * startLatLng.latitude;
                } else {
                    // Here both terms read the same stored value, and t·x + (1 − t)·x equals x, so
                    // every frame sets the marker straight to the stored position.
                    lng = t * Double.parseDouble(SharedPref.getLoginDetails(TEMP_LONG, mContext)) + (1 - t)
                            * Double.parseDouble(SharedPref.getLoginDetails(TEMP_LONG, mContext));
                    lat = t * Double.parseDouble(SharedPref.getLoginDetails(TEMP_LAT, mContext)) + (1 - t)
                            * Double.parseDouble(SharedPref.getLoginDetails(TEMP_LAT, mContext));
                }

                busMarker.setPosition(new LatLng(lat, lng));

                // The last frame has t at or above 1, which stops the re-posting and applies the
                // visibility.
                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                } else {
                    // The refresh loop always passes false, so the marker ends each animation
                    // visible.
                    if (hideMarke) {
                        busMarker.setVisible(false);
                    } else {
                        busMarker.setVisible(true);
                    }
                }
            }
        });
    }

    /*Fetch the latest device data and update marker and status views*/
    private void initializeView2() {
        // Repeats initializeView's position request. Each entry in the reply overwrites the stored
        // position and the status views, so the last entry wins.
        String deviceId = "'" + Util.getLoginDetails(mContext, "list_bus_device_id") + "'";
        ApiInterface apiInterface2 = ApiClientTrack.getClient().create(ApiInterface.class);
        Log.e("deviceID",Util.getLoginDetails(mContext, "list_bus_device_id"));
        Call<List<LatLongModel>> call2 = apiInterface2.getLatLongDetails(deviceId);

        call2.enqueue(new Callback<List<LatLongModel>>() {
            @Override
            public void onResponse(Call<List<LatLongModel>> call, Response<List<LatLongModel>> response) {
                if (response.isSuccessful()) {
                    List<LatLongModel> deviceDetails = response.body();
                    if (deviceDetails != null) {
                        // Every entry is stored and shown in turn. No marker is added here; only
                        // busMarker is restyled.
                        for (int j = 0; j < deviceDetails.size(); j++) {
                            /*lat*/
                            SharedPref.setLoginDetails(TEMP_LAT, deviceDetails.get(j).getStop_latitude(), mContext);
                            /*Long*/
                            SharedPref.setLoginDetails(TEMP_LONG, deviceDetails.get(j).getStop_longitude(), mContext);
                            /*Status*/

                            if (deviceDetails.get(j).getVehicle_movement_status().equals("B")) {
                                // Status "B" turns fab3 green and "A" turns it red. Any other
                                // value leaves its last colour.
                                fab3.setBackgroundResource(R.drawable.draw_icon_green_circle);
                            } else if (deviceDetails.get(j).getVehicle_movement_status().equals("A")) {
                                fab3.setBackgroundResource(R.drawable.draw_icon_red_circle);
                            }

                            // Speed and GSM strength are shown as the raw strings received.
                            speedTextView.setText(deviceDetails.get(j).getSpeed());
                            speedTextView.setTextSize(20);
                            satTextView.setText(deviceDetails.get(j).getGsm_signal_strength());
                            satTextView.setTextColor(Color.WHITE);
                            satTextView.setTextSize(20);



                            // on_day_time and the current time are both read in the same
                            // yyyy-MM-dd HH:mm:ss pattern, so the difference ignores milliseconds.
                            String dateStart = deviceDetails.get(j).getOn_day_time();
                            SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
                            //HH converts hour in 24 hours format (0-23), day calculation
                            String dateStop = format.format(Calendar.getInstance().getTime());

                            // If parsing fails, the exception is logged and the label keeps its
                            // earlier text.
                            Date d1 = null;
                            Date d2 = null;

                            try {
                                d1 = format.parse(dateStart);
                                d2 = format.parse(dateStop);

                                //in milliseconds
                                long diff = d2.getTime() - d1.getTime();

                                // The difference is split into units. For example, 3,725,000 ms
                                // gives 5 s, 2 min, 1 h and 0 days, and the label shows "(1 Hrs
                                // ago)".
                                long diffSeconds = diff / 1000 % 60;
                                long diffMinutes = diff / (60 * 1000) % 60;
                                long diffHours = diff / (60 * 60 * 1000) % 24;
                                long diffDays = diff / (24 * 60 * 60 * 1000);

                                // The largest nonzero unit is shown. A difference below one second
                                // sets no text, and a negative difference shows a negative count.
                                if (diffDays == 0)
                                {
                                    if (diffHours == 0){
                                        if (diffMinutes == 0){
                                            if (diffSeconds != 0){
                                                ondaytime.setText(deviceDetails.get(j).getOn_day_time()+" ("+diffSeconds + " Sec ago)");
                                            }

                                        }

                                        else {
                                            ondaytime.setText(deviceDetails.get(j).getOn_day_time()+" ("+diffMinutes + " Min ago)");
                                        }
                                    }else {
                                        ondaytime.setText(deviceDetails.get(j).getOn_day_time()+" ("+diffHours + " Hrs ago)");
                                    }

                                }
                                else {
                                    ondaytime.setText(deviceDetails.get(j).getOn_day_time()+" ("+diffDays + " day ago)");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            // Each field of the entry is stored under its own key through
                            // SharedPref.setSpeed.
                            SharedPref.setSpeed("speed", deviceDetails.get(j).getSpeed(), mContext);
                            SharedPref.setSpeed("stop_latitude", deviceDetails.get(j).getStop_latitude(), mContext);
                            SharedPref.setSpeed("stop_longitude", deviceDetails.get(j).getStop_longitude(), mContext);
                            SharedPref.setSpeed("strength", deviceDetails.get(j).getGsm_signal_strength(), mContext);
                            SharedPref.setSpeed("power", deviceDetails.get(j).getPower_status(), mContext);
                            SharedPref.setSpeed("quality", deviceDetails.get(j).getGps_quality(), mContext);
                            SharedPref.setSpeed("valid", deviceDetails.get(j).getGps_valid_data(), mContext);
                            SharedPref.setSpeed("statusSPEED", deviceDetails.get(j).getVehicle_movement_status(), mContext);
                            SharedPref.setSpeed("satelite", deviceDetails.get(j).getTotal_satellites(), mContext);
                            SharedPref.setSpeed("on_day_time", deviceDetails.get(j).getOn_day_time(), mContext);
                            // Quality letters C, D, E and F pick four different icons for fab2.
                            // Any other letter leaves the icon unchanged.
                            if (deviceDetails.get(j).getGps_quality().equals("C")) {
                                fab2.setBackgroundResource(R.drawable.draw_icon_poor_s);
                            } else if (deviceDetails.get(j).getGps_quality().equals("D")) {
                                fab2.setBackgroundResource(R.drawable.draw_icon_best_s);
                            } else if (deviceDetails.get(j).getGps_quality().equals("E")) {
                                fab2.setBackgroundResource(R.drawable.draw_icon_avg_s);
                            } else if (deviceDetails.get(j).getGps_quality().equals("F")) {
                                fab2.setBackgroundResource(R.drawable.draw_icon_good_s);
                            }
                            Log.i(TAG, deviceDetails.get(j).getGps_valid_data());
                            // A valid-data value of "0" leaves the marker unchanged and only shows
                            // a toast.
                            if (!deviceDetails.get(j).getGps_valid_data().equals("0")) {
                                // Status "A" gets the STOP title and status "B" the RUNS title.
                                // The icon depends on whether valid-data is "1". Other statuses
                                // leave the marker as it is.
                                if (deviceDetails.get(j).getVehicle_movement_status().toString().equals("A")) {

                                    if (deviceDetails.get(j).getGps_valid_data().toString().equals("1")) {
                                        try {
                                            busMarker.setRotation(Float.parseFloat(deviceDetails.get(j).getHeading_angle()));
                                            busMarker.setTitle(STOP);
                                            busMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.draw_iconNMFGPS));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {

                                        busMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.draw_iconNMVehicle));
                                        busMarker.setRotation(Float.parseFloat(deviceDetails.get(j).getHeading_angle()));
                                        busMarker.setTitle(STOP);
                                    }
                                } else if (deviceDetails.get(j).getVehicle_movement_status().toString().equals("B")) {
                                    try {
                                        if (deviceDetails.get(j).getGps_valid_data().toString().equals("1")) {
                                            busMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.draw_iconMSGps));
                                            busMarker.setRotation(Float.parseFloat(deviceDetails.get(j).getHeading_angle()));
                                            busMarker.setTitle(RUNS);
                                        } else {
                                            busMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.draw_icon_vehical));
                                            busMarker.setRotation(Float.parseFloat(deviceDetails.get(j).getHeading_angle()));
                                            busMarker.setTitle(RUNS);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // This branch is reached only when valid-data equals "0".
                                if (deviceDetails.get(j).getGps_valid_data().equals("1")) {
                                    Util.showToast(mContext, getResources().getString(R.string.toast_nm), 4);
                                } else {
                                    Util.showToast(mContext, getResources().getString(R.string.toast_data_invalid), 4);
                                }


                            }

                        }
                    } else {
                        if (response.code() == 400) {
                            Log.i(" " + TAG + "message ", String.valueOf(response.errorBody()));
                        } else {
                            Log.i(" " + TAG + "1......<<", ".....................<<");
                        }
                    }
                } else {
                    if (response.code() == 400) {
                        Log.i(" " + TAG + "1...........<<<", "........<<<");
                    } else {
                        Log.i(" " + TAG + "1...........<<<<", "........<<<<");
                    }

                }
            }

            @Override
            public void onFailure(Call<List<LatLongModel>> call, Throwable t) {
                Log.i(" " + TAG + "1-------<>", "------<>");

            }
        });
    }

    /*setting route marker*/
    private void setRouteMarker(final String firstRouteId) {
        // Fetches the stops of the given route with M_KEY_USER, adds one marker per stop and then
        // requests directions for each pair of consecutive stops.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<stopModel>> apiCall = apiInterface.getStopMarker(M_KEY_USER, firstRouteId);
        Log.i(TAG, firstRouteId);
        apiCall.enqueue(new Callback<List<stopModel>>() {
            @Override
            public void onResponse(Call<List<stopModel>> call, Response<List<stopModel>> response) {
                if (response.isSuccessful()) {
                    List<stopModel> stopList = response.body();
                    if (stopList != null) {
                        // Each stop's id, latitude, longitude and name are logged, then its
                        // coordinates are parsed as doubles and added to the map.
                        for (int i = 0; i < stopList.size(); i++) {
                            Log.i(TAG, stopList.get(i).getStopId());
                            Log.i(TAG, stopList.get(i).getStopLat());
                            Log.i(TAG, stopList.get(i).getStopLng());
                            Log.i(TAG, stopList.get(i).getStopName());
                            /*Stop Latitude and Longitude*/
                            LatLng stopLatLng = new LatLng(Double.parseDouble(stopList.get(i).getStopLat()), Double.parseDouble(stopList.get(i).getStopLng()));
                            // Appended to the shared list, so stops from an earlier call stay in
                            // it and are paired again below.
                            allmarker.add(stopLatLng);
                            /*Marker Add on map*/
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(stopLatLng);
                            markerOptions.anchor(0.5f, 0.5f);
                            markerOptions.title(stopList.get(i).getStopName());
                            // stopMarkers keeps only the last stop's marker; earlier ones remain
                            // on the map without a reference.
                            stopMarkers = googleMap.addMarker(markerOptions);

                        }

                        // n stored points give n − 1 requests. For example, 5 stops give 4
                        // FetchUrl tasks, each ending in one polyline.
                        for (int i=0; i<allmarker.size()-1;i++){
                            String url =getUrl(allmarker.get(i),allmarker.get(i+1));
                            FetchUrl FetchUrl = new FetchUrl();
                            FetchUrl.execute(url);
                        }
                    } else {
                        if (response.code() == 400) {
                            Log.i(" " + TAG + "message ", String.valueOf(response.errorBody()));
                        } else {
                            Log.i(" " + TAG + "......<<", ".....................<<");
                        }
                    }
                } else {
                    if (response.code() == 400) {
                        Log.i(" " + TAG + "...........<<<", "........<<<");
                    } else {
                        Log.i(" " + TAG + "...........<<<<", "........<<<<");
                    }

                }
            }

            @Override
            public void onFailure(Call<List<stopModel>> call, Throwable t) {
                Log.e(TAG, "ON FAILURE ");
            }
        });

    }


    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /*Stops the position update loop and releases the map view*/
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        run = false;
        mapView.onDestroy();
    }

    /*finish call*/
    private void finish() {
        getActivity().finish();
    }

    /**
     * Reads the whole response into one string without line breaks. Any error is logged and the
     * one-space initial value is returned, which ParserTask then fails to parse, so nothing is
     * drawn.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = " ";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url.openConnection();
            // Connecting to url
            urlConnection.connect();
            // Reading data from url
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();
            String line = " ";
            // readLine strips line breaks, which JSON parsing does not need.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            br.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed and the connection released even after a failure. An
            // IOException from close propagates to FetchUrl, which logs it.
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // The body on success, otherwise the one-space initial value.
        return data;
    }

    /**
     * Builds a directions request from two points. For example, origin (12.5, 77.25) and
     * destination (12.6, 77.3) give the query
     * origin=12.5,77.25&destination=12.6,77.3&sensor=false.
     */
    private String getUrl(LatLng origin, LatLng dest) {
// Origin of route
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;
// Destination of route
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;
// Sensor enabled
        String sensor = "sensor=false";
// Building the parameters to the web service
        String parameters = str_origin + "&" + str_dest + "&" + sensor;
// Output format
        String output = "json";
// Building the url to the web service
        String url = "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters;
        return url;
    }

    /*Fab Button*/
    public void onButtonPressed(Uri uri) {
        // Forwards only when the host implements OnFragmentInteractionListener (see onAttach).
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that do not implement the interface leave mListener null, and onButtonPressed then
        // does nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Implemented by the host activity to receive interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /*Callfragment*/
    private void CallFragment(Fragment fragmentNav) {
        // The new fragment replaces whatever is in R.id.frame. The transaction is added to the
        // back stack, so Back returns to the replaced fragment.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.frame, fragmentNav).commit();
    }

    /*Parses the directions response and draws the route*/
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
        // Parsing the data in non-ui thread
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {
            // Parses the directions JSON off the main thread into routes, each a list of point
            // maps with "lat" and "lng". Any exception is logged and null is returned.
            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;
            try {
                // JSONObject throws when the text is not a JSON object, which is how a failed
                // download ends here.
                jObject = new JSONObject(jsonData[0]);
                Log.d(" " + TAG + "ParserTask", jsonData[0].toString());
                DataParser parser = new DataParser();
                Log.d(" " + TAG + "ParserTask", parser.toString());
// Starts parsing data
                routes = parser.parse(jObject);
                Log.d(" " + TAG + "ParserTask", "Executing routes");
                Log.d(" " + TAG + "ParserTask", routes.toString());
            } catch (Exception e) {
                Log.d(" " + TAG + "ParserTask", e.toString());
                e.printStackTrace();
            }
            return routes;
        }

        // Executes in UI thread, after the parsing process
        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            // A null result means parsing failed, so nothing is drawn.
            if (result == null) {
                return;
            }
            ArrayList<LatLng> points;
            PolylineOptions lineOptions = null;
// Traversing through all the routes
            for (int i = 0; i < result.size(); i++) {
                points = new ArrayList<>();
                // lineOptions is rebuilt for each route, so after the loop it holds only the final
                // route's points.
                lineOptions = new PolylineOptions();
// Fetching i-th route
                List<HashMap<String, String>> path = result.get(i);
// Fetching all the points in i-th route
                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);
                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng);
                    points.add(position);
                }
// Adding all the points in the route to LineOptions
                lineOptions.addAll(points);
                // Line width and colour are set in pixels and dark grey.
                lineOptions.width(10);
                lineOptions.color(Color.DKGRAY);
}
// Drawing polyline in the Google Map for the last route
            if (lineOptions != null) {
                googleMap.addPolyline(lineOptions);
            }
        }
    }

    /**
     * Downloads one directions response in the background. onPostExecute, on the main thread,
     * hands the text to a new ParserTask, so each stop pair chains two tasks.
     */
    private class FetchUrl extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {
// For storing data from web service
            String data = " ";
            try {
// Fetching the data from web service
                data = downloadUrl(url[0]);
                Log.d("Background Task data", data.toString());
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            // A failed download still passes its one-space result on, and ParserTask ends without
            // drawing.
            super.onPostExecute(result);
//Start parsing the Json data
            ParserTask parserTask = new ParserTask();
            parserTask.execute(result);
        }
    }

    /**
     * Sends m_key, stores the driver details through Util.setDriverDetails and copies the route
     * times into the keys timeBetweenResult reads. Failures and error replies change nothing.
     */
    private void getDriverInformationUser() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<user_driver_model> call = apiInterface.getDriverInfo(Util.getLoginDetails(mContext, "m_key"));
        call.enqueue(new Callback<user_driver_model>() {
            @Override
            public void onResponse(Call<user_driver_model> call, Response<user_driver_model> response) {
                if (response.isSuccessful()) {
                    user_driver_model user_model = response.body();
                    try {
                        // A null body or too short a route list is caught below. Values stored
                        // before the failure stay stored.
                        Util.setDriverDetails(mContext, response);
                        Log.e("checkListdata", String.valueOf(response.body()));
                        // Index 0 feeds the first window and index 1 the second. A list with one
                        // entry stores the first window only, and the second keeps its earlier
                        // values.
                        Util.setLoginDetails(mContext, "firstroute_start_time1", user_model.getRoute_infoList().get(0).getRoute_start_time());
                        Util.setLoginDetails(mContext, "firstroute_end_time1", user_model.getRoute_infoList().get(0).getRoute_end_time());
                        Util.setLoginDetails(mContext, "secondroute_start_time1", user_model.getRoute_infoList().get(1).getRoute_start_time());
                        Util.setLoginDetails(mContext, "secondroute_end_time1", user_model.getRoute_infoList().get(1).getRoute_end_time());
                    } catch (NullPointerException | IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<user_driver_model> call, Throwable t) {

            }
        });
    }

    /**
     * Asks for the driver information of the stored device with m_key and passes the device list
     * to updateList. Network failures are ignored.
     */
    private void getDriverInformation() throws NullPointerException {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<driver_model_admin> call = apiInterface.getDriverInfoUser(Util.getLoginDetails(mContext, "m_key"), Util.getLoginDetails(mContext, "list_bus_device_id"));

        call.enqueue(new Callback<driver_model_admin>() {

            @Override
            public void onResponse(Call<driver_model_admin> call, Response<driver_model_admin> response) {
                // The body is read before the success check. A null body or list is caught as a
                // NullPointerException around updateList.
                driver_model_admin driverModel = response.body();
                if (response.isSuccessful()) {
                    try {
                        updateList(driverModel.getList());
                    } catch (NullPointerException n) {
                        n.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<driver_model_admin> call, Throwable t) {

            }
        });
    }

    /**
     * Compares each device's two time windows with the time at this call. This value is local and
     * separate from the formattedDate field.
     */
    private void updateList(List<driver_model_admin.device_data> device_datas) {
        /*Check Date and Time*/
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat(getResources().getString(R.string.str_time_formate));
        String formattedDate = df.format(c.getTime());
        int i;
        // A ParseException or null value aborts the loop, so entries after the failing one are not
        // checked.
        try {
            // Every device whose window contains the current time overwrites that window's two keys
            // and firstRouteId, so the last matching entry wins. An entry matching neither window
            // changes nothing.
            for (i = 0; i < device_datas.size(); i++) {
                if (Util.isTimeBetweenTwoTime(device_datas.get(i).getType1_st(), device_datas.get(i).getType1_et(), formattedDate)) {
                    Util.setLoginDetails(mContext, "firstroute_start_time1", device_datas.get(i).getType1_st());
                    Util.setLoginDetails(mContext, "firstroute_end_time1", device_datas.get(i).getType1_et());
                    Util.setLoginDetails(mContext, "firstRouteId", device_datas.get(i).getRoute_no());
                }
                if (Util.isTimeBetweenTwoTime(device_datas.get(i).getType2_st(), device_datas.get(i).getType2_et(), formattedDate)) {
                    Util.setLoginDetails(mContext, "secondroute_start_time1", device_datas.get(i).getType2_st());
                    Util.setLoginDetails(mContext, "secondroute_end_time1", device_datas.get(i).getType2_et());
                    Util.setLoginDetails(mContext, "firstRouteId", device_datas.get(i).getRoute_no());
                }
            }

        } catch (ParseException pe) {
            pe.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows its own loader, then sends client_profile_id, list_bus_id and status "1" to raise a
     * panic.
     */
    public void panic_status() {

                        mLoadingView =new LoadingView();
                        try {
                            mLoadingView.show(((activityHome) mContext).getSupportFragmentManager(), " ");
                        } catch (ClassCastException e) {
                            mLoadingView.show(((activityHomeParent) mContext).getSupportFragmentManager(), " ");
                        }

                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                        // Status "1" raises the panic; panic_status_admin sends "0" through the
                        // same call to close it.
                        Call<driver_model_admin> call = apiInterface.getPanicStatus(Util.getLoginDetails(mContext, "client_profile_id"), Util.getLoginDetails(mContext, "list_bus_id"), "1");
                        Log.e("parameter",Util.getLoginDetails(mContext, "client_profile_id")+","+Util.getLoginDetails(mContext, "list_bus_id"));
                        call.enqueue(new Callback<driver_model_admin>() {
                            @Override
                            public void onResponse(Call<driver_model_admin> call, Response<driver_model_admin> response) {

                                if(response.isSuccessful()){
                                    driver_model_admin resp = response.body();

                                    if (resp != null) {
                                        if (response.isSuccessful()) {
                                            Toast.makeText(mContext,"Sucessfully Submitted", Toast.LENGTH_LONG).show();
                                            // The loader is dismissed here on a successful
                                            // response with a body, and in onFailure on an error
                                            // response or a failure, which also shows the network
                                            // error. An empty body leaves it showing.
                                            mLoadingView.dismiss();

                                        }
                                    }

                                } else {
                                    // An error response reuses onFailure with a null Throwable,
                                    // which dismisses the loader and shows the network error.
                                    onFailure(call, null);
                                }



                            }

                            @Override
                            public void onFailure(Call<driver_model_admin> call, Throwable t) {
                                mLoadingView.dismiss();
                                Toast.makeText(mContext, R.string.error_nw, Toast.LENGTH_LONG).show();
                            }
                        });

    }

    /**
     * Closes a panic from the admin side with list_client_profile_id, list_bus_id and status "0".
     * No loader is shown.
     */
    public void panic_status_admin() {


        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Uses the list_ keys, which other screens store for the selected device.
        Call<driver_model_admin> call = apiInterface.getPanicStatus(Util.getLoginDetails(mContext, "list_client_profile_id"), Util.getLoginDetails(mContext, "list_bus_id"), "0");

        call.enqueue(new Callback<driver_model_admin>() {
            @Override
            public void onResponse(Call<driver_model_admin> call, Response<driver_model_admin> response) {

                if(response.isSuccessful()){
                    driver_model_admin resp = response.body();

                    if (resp != null) {
                        if (response.isSuccessful()) {
                            Toast.makeText(mContext,"Sucessfully Closed", Toast.LENGTH_LONG).show();


                        }
                    }

                } else {
                    onFailure(call, null);
                }


            }

            @Override
            public void onFailure(Call<driver_model_admin> call, Throwable t) {
                // An error response or a failure shows the network error, so the panic is not
                // taken as closed.
                Toast.makeText(mContext, R.string.error_nw, Toast.LENGTH_LONG).show();
            }
        });

    }


}//Main Class
