/*
 * Lets the user pick a start and end date and time, asks the tracking server for a distance report
 * over that range for the device id saved in shared preferences, and shows the returned rows in a
 * list. onCreateView binds the views, wires the click handlers and picks between the form and the
 * offline panel, in that order, since the later steps use views found by the first. The two date
 * fields share one Calendar and one date listener, and mDateField records which field opened the
 * picker so updateLabel writes the chosen date back to that field. A search validates the four
 * fields, shows a loading view and enqueues the request; the Retrofit callback dismisses that view
 * on every path and either fills the list or, for most failed answers, raises a not-found alert.
 */
package com.miverex.trackmee.Fragment;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.miverex.trackmee.Adapters.DistanceReportAdapter;
import com.miverex.trackmee.Interface.ApiClientTrack;
import com.miverex.trackmee.Interface.ApiInterface;
import com.miverex.trackmee.Model.DistanceReportModel;
import com.miverex.trackmee.R;
import com.miverex.trackmee.SharedPref;
import com.miverex.trackmee.activityHome;
import com.miverex.trackmee.util.Util;
import com.miverex.trackmee.view.LoadingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class fragmentDistanceR extends Fragment {

    private OnFragmentInteractionListener mListener;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private View mView;

    private Button mButtonSearch, mButtonRetry, retryButton;
    private LoadingView mLoadingView;
    private Context mContext;
    private EditText mFirstDate,mFirstTime,mSecondDate,mSecondTime;
    private ListView listView;
    private RelativeLayout mNoInternet;
    private LinearLayout mRelativeMain;
    /**
     * Which date field the shared picker writes to: 0 before any pick, 1 for the start date, 2 for
     * the end date. Each field's click handler sets it just before opening its dialog.
     */
    private int mDateField = 0;
    /**
     * No-op DialogInterface handed to every mLoadingView.onDismiss call, since that method takes
     * one as its argument.
     */
    private DialogInterface dialogInterface;
    private String TAG = fragmentDistanceR.class.getSimpleName();

    /**
     * Shared by both date pickers: each pick overwrites its year, month and day, so the next
     * picker opens on the date last chosen, whichever field it was for.
     */
    Calendar mCalendar;

    public fragmentDistanceR() {
        // Required empty public constructor
    }

    /**
     * Stores the two strings in the argument bundle so they survive the system recreating the
     * fragment; onCreate reads them back.
     */
    public static fragmentDistanceR newInstance(String param1, String param2) {
        fragmentDistanceR fragment = new fragmentDistanceR();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built through the empty constructor, which
        // leaves mParam1 and mParam2 null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView =  inflater.inflate(R.layout.fragment_fragment_distance_report, container, false);
        mContext = getActivity();
        dialogInterface = new DialogInterface() {
            @Override
            public void cancel() {

            }

            @Override
            public void dismiss() {

            }
        };

        mCalendar = Calendar.getInstance();
        // FindViewById must run first: the two calls after it read view fields that stay null
        // until it has filled them.
        FindViewById();
        InitializeViewActions();
        SetVisibility();
        setTextTitle();

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the title again on every start, not only when the view is first built.
        setTextTitle();
        Log.i(TAG, TAG);
    }

    private void SetVisibility() {
        mNoInternet.setVisibility(View.GONE);
        // The loading view is created here, so the search handler can only show it after
        // onCreateView has run; the response callback is what dismisses it.
        mLoadingView = new LoadingView();

        // Being offline at creation swaps the form for the no-internet panel; getting the form
        // back needs a retry tap.
        if (!Util.isOnline(mContext)){
            mNoInternet.setVisibility(View.VISIBLE);
            mRelativeMain.setVisibility(View.GONE);
        }

    }
    private void setTextTitle() {
        Util.setTitleBarName(mContext, getResources().getString(R.string.dist_report));
    }
    private void InitializeViewActions(){
        mButtonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String firstDate = mFirstDate.getText().toString();   String firstTime = mFirstTime.getText().toString();
                String secondDate = mSecondDate.getText().toString(); String secondTime = mSecondTime.getText().toString();

                // Checks the fields in order and marks only the first empty one, so with both
                // dates blank only the start date shows an error. A field holding only spaces
                // counts as filled.
                if (firstDate.equals("")){
                    mFirstDate.setError("Enter Date");
                }else if (firstTime.equals("")){
                    mFirstTime.setError("Enter Time");
                }
                else if (secondDate.equals("")){
                    mSecondDate.setError("Enter Date");
                }
                else if (secondTime.equals("")){
                    mSecondTime.setError("Enter Time");
                }
                else if (Util.isOnline(mContext)){
                    // The cast requires the host activity to be activityHome, whose support
                    // fragment manager hosts the loading view.
                    mLoadingView.show(((activityHome)mContext).getSupportFragmentManager(), " ");
                    initializeView(firstDate,firstTime, secondDate,secondTime);

                }else {
                    // Losing the connection at search time shows the offline panel and a toast,
                    // and leaves the typed fields as they are.
                    mNoInternet.setVisibility(View.VISIBLE);
                    mRelativeMain.setVisibility(View.GONE);
                    Util.showToast(mContext, getResources().getString(R.string.internet_off),4);
                }
            }
        });

        mButtonRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the form only when the device is back online; a tap while still offline
                // does nothing.
                if (Util.isOnline(mContext)){
                    mNoInternet.setVisibility(View.GONE);
                    mRelativeMain.setVisibility(View.VISIBLE);
                }

            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Util.isOnline(mContext)){
                    // Recreating the activity rebuilds this fragment, so SetVisibility checks the
                    // connection again.
                    getActivity().recreate();
                }else{
                    Util.showToast(mContext, getResources().getString(R.string.internet_off),3);}
            }
        });
        mFirstDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDateField = 1;
                new DatePickerDialog(mContext, date, mCalendar
                        .get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                        mCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        mFirstTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TimePickerDialog reports only hour and minute, so the seconds are taken from the
                // clock when the picker opens and appended unchanged; the picker starts at the
                // current time in 24-hour mode.
                Calendar mcurrentTime = Calendar.getInstance();
                final int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                final int minute = mcurrentTime.get(Calendar.MINUTE);
                final int second = mcurrentTime.get(Calendar.SECOND);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Numbers are not zero-padded and are joined with ": ", so 14:07 picked
                        // when the clock showed 9 seconds reads "14: 7: 9", and the server
                        // receives this text as it stands.
                        mFirstTime.setText(selectedHour + ": " + selectedMinute + ": " + second);
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });

        mSecondDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDateField = 2;
                new DatePickerDialog(mContext, date, mCalendar
                        .get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                        mCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        mSecondTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                final int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                final int minute = mcurrentTime.get(Calendar.MINUTE);
                final int second = mcurrentTime.get(Calendar.SECOND);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Same format as the start time, with seconds again taken from when this
                        // picker opened.
                        mSecondTime.setText(selectedHour + ": " + selectedMinute + ": " + second);
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });
    }

    private void FindViewById() {
        mNoInternet = (RelativeLayout)mView.findViewById(R.id.layoutNotInternet);
        mButtonRetry = (Button)mView.findViewById(R.id.buttonRetry);
        mRelativeMain = (LinearLayout)mView.findViewById(R.id.relativeStopage);
        retryButton = (Button)mView.findViewById(R.id.buttonRetry);
        mButtonSearch = (Button)mView.findViewById(R.id.buttonSearch);
        mFirstDate = (EditText)mView.findViewById(R.id.dateFirst);
        mFirstTime = (EditText)mView.findViewById(R.id.timeFirst);
        mSecondDate = (EditText)mView.findViewById(R.id.dateSecond);
        mSecondTime = (EditText)mView.findViewById(R.id.timeSecond);
        listView = (ListView)mView.findViewById(R.id.listViewDistance);
    }

    /**
     * One listener serves both date fields: it stores the picked date in mCalendar and leaves
     * updateLabel to route it by mDateField.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mCalendar.set(Calendar.YEAR, year);
            // monthOfYear is zero-based like Calendar.MONTH, so it is stored without adjustment.
            mCalendar.set(Calendar.MONTH, monthOfYear);
            mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }
    };

    private void updateLabel() {
        String myFormat = getResources().getString(R.string.str_date_frmt);
        // The pattern comes from string resources; Locale.US keeps month names and digits the same
        // whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        // While mDateField is still 0, nothing is written.
        if (mDateField == 1){
            mFirstDate.setText(sdf.format(mCalendar.getTime()));
        }
        else if (mDateField == 2){
            mSecondDate.setText(sdf.format(mCalendar.getTime()));
        }
    }

    /**
     * Sends each range as "date time" text, for example the formatted date plus " " plus "9: 5:
     * 30", keyed by the id saved under "list_bus_device_id".
     */
    private void initializeView(String startDate, String startTime, String endDate, String endTime) {
        ApiInterface client = ApiClientTrack.getClient().create(ApiInterface.class);
        String deviceId = SharedPref.getDeviceId("list_bus_device_id", mContext);
        String start_Date = startDate + " " + startTime;
        String end_Date = endDate + " " + endTime;
        Call<DistanceReportModel>call = client.getDistanceReport(deviceId, start_Date, end_Date);
        // Retrofit on Android runs the request off the main thread and delivers onResponse and
        // onFailure on the main thread, so the views can be updated inside them.
        call.enqueue(new Callback<DistanceReportModel>() {
            @Override
            public void onResponse(Call<DistanceReportModel> call, Response<DistanceReportModel> response) {
                // A screen that was left or turned before its answer only closes its loading
                // view: its activity, which the alert would need, may be gone.
                if (!isAdded()) {
                    mLoadingView.onDismiss(dialogInterface);
                    return;
                }
                // Every branch below dismisses the loading view first; only a successful answer
                // with a non-null list fills the list, and all other branches but one show the
                // not-found alert.
                if (response.isSuccessful()){
                    if (response.body() != null){
                        if (response.isSuccessful()){
                            DistanceReportModel model = response.body();
                            // An empty list still reaches updateView, which replaces the rows from
                            // an earlier search with nothing.
                            if (model.getList() != null){

                                for (int i=0; i <model.getList().size(); i++){

                                }
                                mLoadingView.onDismiss(dialogInterface);
                                updateView(model.getList());
                            }
                            else {
                                if (response.code() == 400){
                                    mLoadingView.onDismiss(dialogInterface);
                                    SharedPref.setAlertDialog(mContext," ", getResources().getString(R.string.not_found));
                                    Log.i(TAG+"message ", String.valueOf(response.errorBody()));
                                }
                                else{
                                    mLoadingView.onDismiss(dialogInterface);
                                    SharedPref.setAlertDialog(mContext," ", getResources().getString(R.string.not_found));
                                    Log.i("......<<", ".....................<<");
                                }
                            }
                        }
                        else{
                            if (response.code() == 400){
                                mLoadingView.onDismiss(dialogInterface);
                                SharedPref.setAlertDialog(mContext," ", getResources().getString(R.string.not_found));
                                Log.i(TAG+"...........<<<", "........<<<");
                            }else{
                                mLoadingView.onDismiss(dialogInterface);
                                Log.i(TAG+"...........<<<<", "........<<<<");
                            }
                        }
                    }else{
                        if (response.code() == 400){
                            mLoadingView.onDismiss(dialogInterface);
                            SharedPref.setAlertDialog(mContext," ", getResources().getString(R.string.not_found));
                            Log.i(TAG+"message ", String.valueOf(response.errorBody()));
                        }
                        else{
                            mLoadingView.onDismiss(dialogInterface);
                            SharedPref.setAlertDialog(mContext," ", getResources().getString(R.string.not_found));
                            Log.i(TAG+"1......<<", ".....................<<");
                        }
                    }
                }else {
                    // HTTP errors get the same alert whether the code is 400 or not; the two
                    // branches differ only in their log text.
                    if (response.code() == 400){
                        mLoadingView.onDismiss(dialogInterface);
                        SharedPref.setAlertDialog(mContext," ", getResources().getString(R.string.not_found));
                        Log.i(TAG+"1...........<<<", "........<<<");
                    }else{
                        mLoadingView.onDismiss(dialogInterface);
                        SharedPref.setAlertDialog(mContext," ", getResources().getString(R.string.not_found));
                        Log.i(TAG+"1...........<<<<", "........<<<<");
                    }
                }
            }

            @Override
            public void onFailure(Call<DistanceReportModel> call, Throwable t) {
                // Network or parsing failures dismiss the loading view without an alert, leaving
                // the previous list in place.
                mLoadingView.onDismiss(dialogInterface);
                Log.i(TAG+"1-------<>", "------<>");
            }
        });
    }

    private void updateView(List<DistanceReportModel.Distance> list) {
        // Wraps the rows in a new ArrayList so the adapter holds its own list rather than the
        // model's.
        DistanceReportAdapter adapter = new DistanceReportAdapter(mContext, new ArrayList<DistanceReportModel.Distance>(list));
        listView.setAdapter(adapter);

    }

    /**
     * Forwards the Uri to the host when it implements the interface and does nothing otherwise.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that do not implement the interface are accepted and leave mListener null.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } 
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has left.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
