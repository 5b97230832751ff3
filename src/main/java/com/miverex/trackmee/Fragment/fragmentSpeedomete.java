/*
 * Shows live vehicle telemetry by polling values stored in SharedPref under keys such as "speed",
 * "valid" and "statusSPEED". It renders them into a speedometer gauge and a set of text fields.
 * onCreateView inflates and binds the layout and reads the device id. Polling starts only when the
 * device is online and the login's user type is not "4". Then initialize starts a Handler loop
 * that calls showParameter every 100 ms. showParameter maps the coded values to string resources
 * and reverse-geocodes the shown coordinates into an address line. onDestroyView clears the
 * handler, which ends the loop for that view.
 */
package com.miverex.trackmee.Fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miverex.trackmee.ImageSpeedometer;
import com.miverex.trackmee.R;
import com.miverex.trackmee.SharedPref;
import com.miverex.trackmee.util.Util;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link fragmentSpeedomete#newInstance} factory method to
 * create an instance of this fragment.
 */
public class fragmentSpeedomete extends Fragment {

    private OnFragmentInteractionListener mListener;
    private TextView latitudeText,longitudeText,signalStrengthText,powerText,gpsQualityText,gpsFixText,addressCurrent,
            statusText,satellitesText;
    private View mView,view;
    private Context mContext;
    /**
     * These are the code values compared against the "valid" entry: "0" shows N, "1" shows Y, "2"
     * and "3" show string resources.
     */
    private String ZERO="0",ONE="1",TWO="2",THREE="3",Y="Yes",N="No";
    AlertDialog.Builder builder;
    /**
     * Set true on view creation and on every tick, and false on detach.
     */
    boolean run=false;
    /**
     * Keeps the last resolved address between ticks, so a failed lookup leaves the previous
     * address on screen.
     */
    private String address;
    private LinearLayout layoutOne;
    private String mDeviceName;

    private String mValid;
    private String mStatus;
    private String mTextStrength,mTextPower,mTextSpeed,mTextQaulity,mSatelite;
    private final String TAG=fragmentSpeedomete.class.getSimpleName();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private ImageSpeedometer speedometer;
    private TextView on_day_time;
    /**
     * Prefix for the timestamp row, e.g. stored "10:15" displays as "Time Stamp : 10:15".
     */
    private String TIME_S="Time Stamp : ";
    private Handler handler;


    public fragmentSpeedomete() {
        // Required empty public constructor
    }

    public static fragmentSpeedomete newInstance(String param1, String param2) {
        fragmentSpeedomete fragment = new fragmentSpeedomete();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_pointer, container, false);
        mContext=getActivity();
        run=true;
        // Built per view and used only for the dialog shown to user type "4".
        builder = new AlertDialog.Builder(mContext);
        initializeView();
        // The device id appears only in showParameter's log line.
        mDeviceName = SharedPref.getDeviceId("list_bus_device_id", mContext);
        // When offline, no polling starts and the fields keep whatever the layout defines.
        if (Util.isOnline(mContext)) {
            run=true;
                // For this user type, polling is never started. Instead a non-cancelable dialog
                // lists the two tracking windows read from the stored login details.
                if (Util.getLoginDetails(mContext, "user_type").equals("4")) {
                    Toast.makeText(mContext, "Tracking not available..!!", Toast.LENGTH_SHORT).show();
                    Log.i(TAG, "time is not in between11");
                    builder.setMessage("Trip not available for tracking..!!\n\nTracking timings\n1. From-> " + Util.getLoginDetails(mContext, "firstroute_start_time1") + " To " + Util.getLoginDetails(mContext, "firstroute_end_time1") + "\n2. From-> " + Util.getLoginDetails(mContext, "secondroute_start_time1") + " To " + Util.getLoginDetails(mContext, "secondroute_end_time1"))
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                // The empty handler just lets the positive button dismiss the
                                // dialog, which AlertDialog does by default.
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.setTitle(R.string.app_name);
                    alert.show();
                } else {
                    initialize();
                }
        } else {
            Toast.makeText(mContext,getResources().getString(R.string.toast_int_updt),Toast.LENGTH_SHORT).show();
        }

        // The title is set in every branch, including the offline and dialog cases.
        setTextTitle();
        return mView;
    }


    @Override
    public void onStart() {
        super.onStart();
        setTextTitle();
        Log.i(TAG,TAG);
        // Looks the same view ids up again on mView, so the fields refer to the current view
        // hierarchy.
        initializeView();
    }
    private void setTextTitle() {
        Util.setTitleBarName(mContext,getResources().getString(R.string.speedometer));
    }
    private void initializeView() {
        latitudeText=(TextView)mView.findViewById(R.id.firstParameter);
        longitudeText=(TextView)mView.findViewById(R.id.secondParameter);
        signalStrengthText=(TextView)mView.findViewById(R.id.thirdParameter);
        powerText=(TextView)mView.findViewById(R.id.fourthParameter);
        gpsQualityText=(TextView)mView.findViewById(R.id.fifthParameter);
        gpsFixText=(TextView)mView.findViewById(R.id.sixthParameter);
        statusText=(TextView)mView.findViewById(R.id.tengthParameter);
        satellitesText=(TextView)mView.findViewById(R.id.eleventhParameter);
        addressCurrent=(TextView)mView.findViewById(R.id.addressCurrent);
        layoutOne=(LinearLayout)mView.findViewById(R.id.layoutOne);
        speedometer=(ImageSpeedometer)mView.findViewById(R.id.pointerSpeedometer);
        on_day_time=(TextView)mView.findViewById(R.id.on_day_time);
    }
    // Refreshes the displayed values every 100 ms, starting after 50 ms, until the view is destroyed
    private void initialize() {
        // A no-argument Handler binds to the current thread's Looper, here the main thread, so the
        // runnable may update views directly.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                run=true;
                showParameter();
                // Reposting "this" keeps the same runnable cycling until its callbacks are removed
                // in onDestroyView.
                handler.postDelayed(this, 100);
            }
        }, 50);
    }

    private void showParameter() {
        Log.i(TAG,(mTextSpeed+"--"+mDeviceName+"--"+mSatelite+"--"+mStatus+"--"+mTextQaulity+"--"+mTextStrength+"--"+mValid+"--"));
        try {
            // A stored "42" moves the gauge to 42. A value such as "42.5" or null throws
            // NumberFormatException, and the rest of this try block is skipped for the tick,
            // leaving those fields unchanged.
            speedometer.speedTo(Integer.parseInt(SharedPref.getSpeed("speed", mContext)));
            on_day_time.setText(TIME_S+SharedPref.getSpeed("on_day_time", mContext));
            latitudeText.setText(SharedPref.getSpeed("stop_latitude", mContext));
            longitudeText.setText(SharedPref.getSpeed("stop_longitude", mContext));
            // Example: a stored strength of "76" displays as "76%".
            signalStrengthText.setText(SharedPref.getSpeed("strength", mContext) + "%");
            // Only "1" counts as mains; any other value, including empty, shows battery.
            if (SharedPref.getSpeed("power", mContext).equals("1")) {
                powerText.setText(getResources().getString(R.string.mains));
            } else {
                powerText.setText(getResources().getString(R.string.batry));
            }
            // Quality codes "C" to "F" map to very poor through good; any other code leaves the
            // previous text.
            if (SharedPref.getSpeed("quality", mContext).equals("C")) {
                gpsQualityText.setText(getResources().getString(R.string.v_poor));
            } else if (SharedPref.getSpeed("quality", mContext).equals("D")) {
                gpsQualityText.setText(getResources().getString(R.string.poor));
            } else if (SharedPref.getSpeed("quality", mContext).equals("E")) {
                gpsQualityText.setText(getResources().getString(R.string.average));
            } else if (SharedPref.getSpeed("quality", mContext).equals("F")) {
                gpsQualityText.setText(getResources().getString(R.string.good));
            }
        }catch (NumberFormatException | NullPointerException | IllegalStateException e){
        }
        // The coordinates are read back from the text views, so geocoding uses this tick's values
        // or, if the block above stopped early, the previous ones.
        if(!latitudeText.getText().toString().isEmpty() && !longitudeText.getText().toString().isEmpty()) {
            List<Address> addresses = null;
            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
            try {
                // Asks for at most one result. Text that does not parse as a double leaves
                // addresses null, which the next block absorbs.
                addresses = geocoder.getFromLocation(Double.parseDouble(latitudeText.getText().toString()), Double.parseDouble(longitudeText.getText().toString()), 1);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NumberFormatException  e){
            }

            try {
                // A null or empty result list is caught here, and address keeps its earlier value.
                address = addresses.get(0).getAddressLine(0);
            }catch (NullPointerException | IndexOutOfBoundsException e){
            }
            addressCurrent.setText(address);
        }
        try {
            // "2" shows the last-fix text and "3" the cell-id location text; any other value
            // leaves the field unchanged.
            if (SharedPref.getSpeed("valid", mContext).equals(ZERO)) {
                gpsFixText.setText(N);
            } else if (SharedPref.getSpeed("valid", mContext).equals(ONE)) {
                gpsFixText.setText(Y);
            } else if (SharedPref.getSpeed("valid", mContext).equals(TWO)) {
                gpsFixText.setText(getResources().getString(R.string.last_f_d));
            }else if (SharedPref.getSpeed("valid", mContext).equals(THREE)) {
                gpsFixText.setText(getResources().getString(R.string.loc_cell_id));
            }
            // "A" shows stop and "B" running. The other codes are lower case and matched
            // case-sensitively, so "C" matches nothing.
            if (SharedPref.getSpeed("statusSPEED", mContext).equals("A")) {
                statusText.setText(getResources().getString(R.string.stop));
            } else if (SharedPref.getSpeed("statusSPEED", mContext).equals("B")) {
                statusText.setText(getResources().getString(R.string.running));
            } else if (SharedPref.getSpeed("statusSPEED", mContext).equals("c")) {
                statusText.setText(getResources().getString(R.string.park));
            } else if (SharedPref.getSpeed("statusSPEED", mContext).equals("d")) {
                statusText.setText(getResources().getString(R.string.idle));
            } else if (SharedPref.getSpeed("statusSPEED", mContext).equals("e")) {
                statusText.setText(getResources().getString(R.string.tow));
            }

            // The satellite count is shown exactly as stored, with no formatting.
            satellitesText.setText(SharedPref.getSpeed("satelite", mContext));
        }catch(NullPointerException e){
            e.getStackTrace();
        }
        catch (IllegalStateException e){
            // Reached when getResources is called after the fragment has detached during a pending
            // tick.
            Log.e(TAG,e.getMessage());
        }
    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the refresh loop of this view; the next view starts its own.
        if (handler != null) {
            // A null token removes every pending runnable and message on this handler, including
            // the self-reposting refresh.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        run=false;
        // Closes any context menu still open on the host activity before detaching.
        getActivity().closeContextMenu();
        mListener = null;
    }


    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void finish() {
        // Closes the whole host activity, not only this fragment.
        getActivity().finish();
    }
}
