/*
 * Lets the user request an overspeeding report for the tracked device between two date-time points
 * above a speed limit, and lists the result. onCreateView binds the form, wires its listeners and
 * hides the form behind a no-internet panel when offline. Date fields open a picker whose single
 * listener writes into whichever field mDateField names; time fields fill "hour:minute:second"
 * text. On send, the five fields are checked in order, the loading dialog is shown, and
 * initializeView calls getOverspeedingReport on ApiClientTrack. A non-null list from the reply is
 * shown through OverspeedingAdapter; every branch of the callbacks dismisses the loading dialog.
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

import com.miverex.trackmee.Adapters.OverspeedingAdapter;
import com.miverex.trackmee.Interface.ApiClientTrack;
import com.miverex.trackmee.Interface.ApiInterface;
import com.miverex.trackmee.Model.OverspeedingReport;
import com.miverex.trackmee.ParentAppFiles.activityHomeParent;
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

public class fragmentOverspeedR extends Fragment
{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String TAG = fragmentOverspeedR.class.getSimpleName();
    private String mParam1;
    private String mParam2;
    private LoadingView mLoadingView;
    private DialogInterface mDialogInterface;
    private View mView;
    private Context mContext;
    private RelativeLayout mNoInternet;
    private Button mButtonSend, mButtonRetry,retryButton;
    private OnFragmentInteractionListener mListener;
    private EditText mFirstDate, mFirstTime, mSecondDate, mSecondTime, mSpeed;
    private LinearLayout mRelativeMain;

    /**
     * Shared by both date pickers and keeps the last picked date, so after choosing the first date
     * the second picker opens on that same day.
     */
    Calendar mCalendar;
    /**
     * Which date field the shared listener writes: 1 for the first, 2 for the second; with 0
     * updateLabel writes nothing.
     */
    private int mDateField = 0;

    public fragmentOverspeedR() {
        // Required empty public constructor
    }
    public static fragmentOverspeedR newInstance(String param1, String param2)
    {
        fragmentOverspeedR fragment = new fragmentOverspeedR();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_fragment_overspeed_report, container, false);
        mContext = getActivity();
        mCalendar = Calendar.getInstance();

        // Created once and reused: shown on each send and dismissed in the request callbacks.
        mLoadingView = new LoadingView();
        // No-op DialogInterface used only as the argument to LoadingView.onDismiss.
        mDialogInterface = new DialogInterface() {
            @Override
            public void cancel() {

            }

            @Override
            public void dismiss() {

            }
        };

        // Views must be bound before InitializeViewActions attaches listeners to them.
        FindViewById();

        InitializeViewActions();

        mNoInternet.setVisibility(View.GONE);
        // Checked once at creation; when offline the form is hidden and only the no-internet panel
        // shows.
        if (!Util.isOnline(mContext)) {
            mNoInternet.setVisibility(View.VISIBLE);
            mRelativeMain.setVisibility(View.GONE);
        }

         setTextTitle();

        return mView;
    }

    @Override
    public void onStart()
    {
        super.onStart();

            Log.i(TAG,TAG);
        setTextTitle();
    }

    private void setTextTitle()
    {
        Util.setTitleBarName(mContext, getResources().getString(R.string.page_overspeed_report));
    }

    private void InitializeViewActions()
    {
        mButtonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String dateFirst = mFirstDate.getText().toString();
                final String timeFirst = mFirstTime.getText().toString();
                final String dateSecond = mSecondDate.getText().toString();
                final String timeSecond = mSecondTime.getText().toString();
                final String speedLimit = mSpeed.getText().toString();

                // Only the first empty field in this order gets an error and nothing is sent; for
                // example, with the first date filled and the first time empty, only the first
                // time field is marked.
                if (dateFirst.equals("")) {
                    mFirstDate.setError("Enter Date");
                } else if (timeFirst.equals("")) {
                    mFirstTime.setError("Enter Time");
                } else if (dateSecond.equals("")) {
                    mSecondDate.setError("Enter Date");
                } else if (timeSecond.equals("")) {
                    mSecondTime.setError("Enter Time");
                } else if (speedLimit.equals("")) {
                    mSpeed.setError("Enter Minut");
                } else {
                    // Connectivity is checked again at send time, since it may have changed after
                    // creation.
                    if (Util.isOnline(mContext)) {
                        try {
                            // Same host fallback as elsewhere: try activityHome, then
                            // activityHomeParent when the cast fails.
                            mLoadingView.show(((activityHome) mContext).getSupportFragmentManager(), " ");
                        }
                        catch (ClassCastException e)
                        {
                            mLoadingView.show(((activityHomeParent) mContext).getSupportFragmentManager(), " ");
                        }
                        // Called after the dialog is shown; the dialog stays up until a callback
                        // dismisses it.
                        initializeView(dateFirst, timeFirst, dateSecond, timeSecond, speedLimit);
                    } else {
                        // Going offline at send time swaps the form for the no-internet panel and
                        // shows a toast instead of sending.
                        mNoInternet.setVisibility(View.VISIBLE);
                        mRelativeMain.setVisibility(View.GONE);
                        Util.showToast(mContext, getResources().getString(R.string.internet_off), 4);
                    }
                }
            }
        });

     retryButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             if (Util.isOnline(mContext)) {
                 // recreate rebuilds the hosting activity, so this fragment's view and its entered
                 // values are built again.
                 getActivity().recreate();
             } else {
                 Util.showToast(mContext, getResources().getString(R.string.try_toast), 3);
             }
         }
     });

        mButtonRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the form without reloading when the connection is back; offline, the
                // click does nothing.
                if (Util.isOnline(mContext)) {
                    mNoInternet.setVisibility(View.GONE);
                    mRelativeMain.setVisibility(View.VISIBLE);
                }
            }
        });
        mFirstDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the picker opens so the shared date listener knows which field to
                // fill.
                mDateField = 1;
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, date, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        mFirstTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts at the current time; the seconds value is captured when the
                // dialog opens, since the picker itself has no seconds.
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                TimePickerDialog timeDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // No zero padding: picking 9 and 5 when the dialog opened at second 42
                        // writes "9:5:42".
                        mFirstTime.setText(selectedHour + ":" + selectedMinute + ":" + second);
                    }
                }, hour, minute, true);
                timeDialog.setTitle("Select Time");
                timeDialog.show();
            }
        });

        mSecondDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateField = 2;
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, date, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        mSecondTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                TimePickerDialog timeDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Same format as the first time field, with its own seconds captured when
                        // this dialog opened.
                        mSecondTime.setText(selectedHour + ":" + selectedMinute + ":" + second);
                    }
                }, hour, minute, true);
                timeDialog.setTitle("Select Time");
                timeDialog.show();
            }
        });
    }

    private void FindViewById() {
        mButtonSend = (Button) mView.findViewById(R.id.buttonSend);
        retryButton = (Button) mView.findViewById(R.id.buttonRetry);
        mNoInternet = (RelativeLayout) mView.findViewById(R.id.layoutNotInternet);
        mButtonRetry = (Button) mView.findViewById(R.id.buttonRetry);
        mRelativeMain = (LinearLayout) mView.findViewById(R.id.relativeStopage);

        mFirstDate = (EditText) mView.findViewById(R.id.dateFirst);
        mFirstTime = (EditText) mView.findViewById(R.id.timeFirst);
        mSecondDate = (EditText) mView.findViewById(R.id.dateSecond);
        mSecondTime = (EditText) mView.findViewById(R.id.timeSecond);
        mSpeed = (EditText) mView.findViewById(R.id.speed);
    }

    private void updateLabel() {
        String myFormat = getResources().getString(R.string.str_date_frmt);
        // The pattern comes from str_date_frmt; Locale.US keeps ASCII digits and English names
        // whatever the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        if (mDateField == 1) {
            mFirstDate.setText(sdf.format(mCalendar.getTime()));
        } else if (mDateField == 2) {
            mSecondDate.setText(sdf.format(mCalendar.getTime()));
        }
    }

    /**
     * One listener serves both date fields. mCalendar is updated first, then updateLabel writes
     * the text into the field chosen by mDateField.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker and Calendar both use zero-based months, so monthOfYear is stored
            // unchanged.
            mCalendar.set(Calendar.YEAR, year);
            mCalendar.set(Calendar.MONTH, monthOfYear);
            mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }
    };

    private void initializeView(String dateF, String timeF, String dateS, String timeS, String speedLimit) {
        ApiInterface service = ApiClientTrack.getClient().create(ApiInterface.class);
        // The device id comes from SharedPref under "list_bus_device_id"; each bound is date text
        // plus a space plus time text, e.g. the first date text followed by " 9:5:42".
        Call<OverspeedingReport> call = service.getOverspeedingReport(SharedPref.getDeviceId("list_bus_device_id", mContext), dateF + " " + timeF, dateS + " " + timeS, speedLimit);
        call.enqueue(new Callback<OverspeedingReport>() {
            @Override
            public void onResponse(Call<OverspeedingReport> call, Response<OverspeedingReport> response) {

                // Only a successful reply with a non-null body and non-null list reaches
                // updateView; every other branch just dismisses the dialog and logs.
                if (response.isSuccessful()) {
                    OverspeedingReport report = response.body();

                    if (report != null) {
                        if (response.isSuccessful()) {
                            if (report.getList() != null) {
                                for (int i = 0; i < report.getList().size(); i++) {
                                    Log.i(TAG+"<<>>",report.getList().get(i).getDatetime().toString());
                                }
                                // The dialog is dismissed before the list is built.
                                mLoadingView.onDismiss(mDialogInterface);
                                updateView(report.getList());
                            } else if (response.code() == 400) {
                                mLoadingView.onDismiss(mDialogInterface);
                                Log.i(TAG+"message ", String.valueOf(response.errorBody()));
                            } else {
                                mLoadingView.onDismiss(mDialogInterface);
                                Log.i("......<<", ".....................<<");
                            }
                        } else if (response.code() == 400) {
                            mLoadingView.onDismiss(mDialogInterface);
                            Log.i(TAG+"...........<<<", "........<<<");
                        } else {
                            mLoadingView.onDismiss(mDialogInterface);
                            Log.i(TAG+"...........<<<<", "........<<<<");
                        }
                    } else if (response.code() == 400) {
                        mLoadingView.onDismiss(mDialogInterface);
                        Log.i(TAG+"message ", String.valueOf(response.errorBody()));
                    } else {
                        mLoadingView.onDismiss(mDialogInterface);
                        Log.i(TAG+"1......<<", ".....................<<");
                    }
                } else if (response.code() == 400) {
                    mLoadingView.onDismiss(mDialogInterface);
                    Log.i(TAG+"1...........<<<", "........<<<");
                } else {
                    mLoadingView.onDismiss(mDialogInterface);
                    Log.i(TAG+"1...........<<<<", "........<<<<");

                }
            }

            @Override
            public void onFailure(Call<OverspeedingReport> call, Throwable t) {
                // On failure only the dialog is dismissed; the form and any earlier report stay as
                // they were.
                Log.i(TAG+"1-------<>", "------<>");
                mLoadingView.onDismiss(mDialogInterface);
            }
        });
    }

    private void updateView(List<OverspeedingReport.Overspeed> overspeeds) {
        // Looked up on each call; the new adapter replaces any previous report, and the list is
        // copied so the adapter does not share the response's list.
        ListView listView = (ListView) mView.findViewById(R.id.listViewOverspeed);
        OverspeedingAdapter adapter = new OverspeedingAdapter(mContext, new ArrayList<>(overspeeds));
        listView.setAdapter(adapter);
    }

    public void onButtonPressed(Uri uri) {
        // Does nothing when the host activity does not implement the listener.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mListener is set only when the host implements the interface; otherwise it stays null.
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

    /**<p>This interface must be implemented by activities that contain this fragment to allow an interaction in this fragment to be communicated to the activity and potentially other fragments contained in that activity.</p>*/
    public interface OnFragmentInteractionListener {
        /**
         * Receives the Uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
}
