/*
 * Collects a start date and time, an end date and time and a minimum-stop value from picker
 * dialogs, then requests a stoppage report and lists the rows it returns. onCreateView binds the
 * views, then attaches the listeners. The send button checks that no field is empty and that the
 * device is online before the request starts. Every callback path closes the loading view. A
 * shared Calendar together with mDateField lets one date listener serve both date fields. When the
 * device is offline, a no-internet layout replaces the form.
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

import com.miverex.trackmee.Adapters.StoppagetReportAdapter;
import com.miverex.trackmee.Interface.ApiClientTrack;
import com.miverex.trackmee.Interface.ApiInterface;
import com.miverex.trackmee.Model.StorageReportModel;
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

/**
 * Fragment that requests and lists the stoppage report for a date/time range.
 * Use the {@link fragmentStopageR#newInstance} factory method to
 * create an instance of this fragment.
 */
public class fragmentStopageR extends Fragment {

  /**
   * Used as the log tag and as a prefix for the response logs; onStart also logs it.
   */
  public static final String TAG = "fragmentStopageR";
  // the fragment initialization parameters
  private static final String ARG_PARAM1 = "param1";
  /**
   * Bundle keys written by newInstance and read back in onCreate.
   */
  private static final String ARG_PARAM2 = "param2";
  private String mParam1;
  private String mParam2;
  private View mView;
  /**
   * Each date field's click listener sets this before it opens the shared date dialog.
   */
  private int mDateField = 0;
  private View retryButton;
  private ListView mListView;
  private Button mButtonSend;
  private EditText mFirstDate, mFirstTime, mSecondDate, mSecondTime, mMinMinut;
  /**
   * Both date dialogs share this calendar, so a dialog opens on the last date picked in either
   * field; after picking a first date, the second-date dialog starts on that same day.
   */
  Calendar mCalendar;
  /**
   * A no-op DialogInterface; it exists only to be passed to mLoadingView.onDismiss.
   */
  private DialogInterface mDialogeInterface;
  private OnFragmentInteractionListener mListener;
  /**
   * The host activity; the send handler casts it to activityHome or activityHomeParent to reach a
   * support fragment manager.
   */
  private Context mContext;
  private Button mButtonRetry;
  private RelativeLayout mNoInternet;
  private LinearLayout mRelativeMain;
  LoadingView mLoadingView;

  /**
   * The two strings go into the arguments bundle, which the framework keeps when it recreates the
   * fragment.
   */
  public static fragmentStopageR newInstance(String param1, String param2) {
    fragmentStopageR fragment = new fragmentStopageR();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments are null if the fragment was built without newInstance; both params then stay
    // null.
    if (getArguments() != null) {
      mParam1 = getArguments().getString(ARG_PARAM1);
      mParam2 = getArguments().getString(ARG_PARAM2);
    }

  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    mView = inflater.inflate(R.layout.fragment_fragment_stopage_report, container, false);
    mContext = getActivity();
    mCalendar = Calendar.getInstance();
    // Views must be bound before listeners are attached; InitializeViewActions calls
    // setOnClickListener on these fields, and unbound fields would throw.
    initializeViewObjectId();
    InitializeViewActions();
    mLoadingView = new LoadingView();

    // The no-internet layout starts hidden and is shown, with the form hidden, only if the device
    // is offline when the view is created.
    mNoInternet.setVisibility(View.GONE);
    if (!Util.isOnline(mContext)) {
      mNoInternet.setVisibility(View.VISIBLE);
      mRelativeMain.setVisibility(View.GONE);
    }
    setTextTitle();

    return mView;
  }

  @Override
  public void onStart() {
    super.onStart();
    // The title is applied again here because onStart runs each time the fragment becomes visible,
    // not only when its view is built.
    setTextTitle();
    Log.i(TAG, TAG);
  }

  private void setTextTitle() {
    Util.setTitleBarName(mContext, getResources().getString(R.string.nav_s_report));
  }

  private void InitializeViewActions() {
    // Both methods are empty, so onDismiss gets a dialog handle that does nothing when called.
    mDialogeInterface = new DialogInterface() {
      @Override
      public void cancel() {

      }

      @Override
      public void dismiss() {

      }
    };

    mButtonSend.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String firstDate = mFirstDate.getText().toString();
        String firstTime = mFirstTime.getText().toString();
        String secondDate = mSecondDate.getText().toString();
        String secondTime = mSecondTime.getText().toString();
        String minMinut = mMinMinut.getText().toString();
        // Fields are checked in screen order, and only the first empty one gets an error on each
        // click.
        if (firstDate.equals("")) {
          mFirstDate.setError("Enter Date");
        } else if (firstTime.equals("")) {
          mFirstTime.setError("Enter Time");
        } else if (secondDate.equals("")) {
          mSecondDate.setError("Enter Date");
        } else if (secondTime.equals("")) {
          mSecondTime.setError("Enter Time");
        } else if (minMinut.equals("")) {
          mMinMinut.setError("Enter Minut");
        } else {
          if (Util.isOnline(mContext)) {
            // The host may be either activity type; if it is neither, the cast in the catch block
            // throws ClassCastException as well.
            try {
              mLoadingView.show(((activityHome) mContext).getSupportFragmentManager(), " ");
            } catch (ClassCastException e) {
              mLoadingView.show(((activityHomeParent) mContext).getSupportFragmentManager(), " ");
            }
            // The request runs asynchronously, and its callbacks close the loading view shown
            // above.
            initializeView(firstDate, firstTime, secondDate, secondTime, minMinut);
          } else {
            mNoInternet.setVisibility(View.VISIBLE);
            mRelativeMain.setVisibility(View.GONE);
            Util.showToast(mContext, getResources().getString(R.string.internet_off), 4);
          }
        }

      }
    });

    retryButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (Util.isOnline(mContext)) {
          // Recreating the activity rebuilds this fragment's view, which runs the online check in
          // onCreateView again.
          getActivity().recreate();
        } else {
          Util.showToast(mContext, getResources().getString(R.string.try_toast), 3);
        }

      }
    });


    // retryButton and mButtonRetry are looked up with the same id, so this listener replaces the
    // one set just above on that view; only this one runs.
    mButtonRetry.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (Util.isOnline(mContext)) {
          mNoInternet.setVisibility(View.GONE);
          mRelativeMain.setVisibility(View.VISIBLE);
        }

      }
    });

    // The minimum-stop field is filled by a time picker, not typed in.
    mMinMinut.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // A TimePicker has no seconds, so the current second, captured when the dialog opens, is
        // appended unchanged.
        int second = c.get(Calendar.SECOND);
        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, new
                TimePickerDialog.OnTimeSetListener() {
                  @Override
                  public void onTimeSet(TimePicker view, int hourOfDay,
                                        int minute) {
                    // No zero-padding is added: picking 0:5 at second 42 gives "0: 5: 42", and
                    // this text is sent as the minimum value.
                    mMinMinut.setText(hourOfDay + ": " + minute + ": " + second);
                  }
                }, hour, minute, true);
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();

      }
    });

    mFirstDate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // mDateField tells the shared date listener which field to fill: 1 is the first date and 2
        // is the second date. Any other value makes updateLabel write nothing.
        mDateField = 1;
        // The dialog opens on mCalendar's date, which is today until a date has been picked.
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, date, mCalendar
                .get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();

      }
    });

    mFirstTime.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, new
                TimePickerDialog.OnTimeSetListener() {
                  @Override
                  public void onTimeSet(TimePicker view, int hourOfDay,
                                        int minute) {
                    // Same "H: M: S" text as the other time fields; the seconds part is the clock
                    // second from when the dialog opened.
                    mFirstTime.setText(hourOfDay + ": " + minute + ": " + second);
                  }
                }, hour, minute, true);
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();
      }
    });

    mSecondDate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mDateField = 2;
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, date, mCalendar
                .get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();

      }
    });

    mSecondTime.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, new
                TimePickerDialog.OnTimeSetListener() {
                  @Override
                  public void onTimeSet(TimePicker view, int hourOfDay,
                                        int minute) {
                    mSecondTime.setText(hourOfDay + ": " + minute + ": " + second);
                  }
                }, hour, minute, true);
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();
      }
    });
  }

  private void initializeViewObjectId() {
    mListView = (ListView) mView.findViewById(R.id.listViewStoppage);
    mNoInternet = (RelativeLayout) mView.findViewById(R.id.layoutNotInternet);
    mButtonRetry = (Button) mView.findViewById(R.id.buttonRetry);
    mRelativeMain = (LinearLayout) mView.findViewById(R.id.relativeStopage);
    mFirstDate = (EditText) mView.findViewById(R.id.dateFirst);
    mFirstTime = (EditText) mView.findViewById(R.id.timeFirst);
    mSecondDate = (EditText) mView.findViewById(R.id.dateSecond);
    mSecondTime = (EditText) mView.findViewById(R.id.timeSecond);
    mMinMinut = (EditText) mView.findViewById(R.id.minMinut);
    mButtonSend = (Button) mView.findViewById(R.id.buttonSend);
    retryButton = mView.findViewById(R.id.buttonRetry);
  }

  /**
   * Writes the picked date into the shared calendar, so updateLabel formats that date into
   * whichever field mDateField names.
   */
  DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
      mCalendar.set(Calendar.YEAR, year);
      mCalendar.set(Calendar.MONTH, monthOfYear);
      mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
      updateLabel();
    }

  };

  private void updateLabel() {
    String myFormat = getResources().getString(R.string.str_date_frmt);
    // Locale.US keeps digits and month names out of the device's locale, so the text does not
    // change with the user's language.
    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
    if (mDateField == 1) {
      mFirstDate.setText(sdf.format(mCalendar.getTime()));
    } else if (mDateField == 2) {
      mSecondDate.setText(sdf.format(mCalendar.getTime()));
    }
  }

  private void initializeView(String firstDate, String firstTime, String secondDate,
                              String secondTime, String minMinut) {

    ApiInterface apiInterface = ApiClientTrack.getClient().create(ApiInterface.class);
    // The device id comes from shared preferences under "list_bus_device_id". Each date and time
    // are joined by one space, so date text D and time "10: 5: 30" are sent as "D 10: 5: 30".
    Call<StorageReportModel> mCall = apiInterface.getStoppagepeport(SharedPref.getDeviceId("list_bus_device_id", mContext),
            firstDate + " " + firstTime, secondDate + " " + secondTime, minMinut);

    // enqueue returns at once; Retrofit on Android delivers onResponse and onFailure on the main
    // thread, so the callbacks may touch views.
    mCall.enqueue(new Callback<StorageReportModel>() {
      @Override
      public void onResponse(Call<StorageReportModel> call, Response<StorageReportModel> response) {
        // A screen that was left or turned before its answer only closes its loading view: its
        // activity, which the alert would need, may be gone.
        if (!isAdded()) {
          mLoadingView.onDismiss(mDialogeInterface);
          return;
        }
        // Only a successful response with a body and a non-null list fills the list view. The
        // other branches close the loading view and differ mainly in what they log.
        if (response.isSuccessful()) {
          StorageReportModel storageReportModel = response.body();
          if (storageReportModel != null) {

            if (response.isSuccessful()) {

              if (storageReportModel.getList() != null) {
                mLoadingView.onDismiss(mDialogeInterface);
                // Each row's end time is logged before the adapter is built.
                for (int i = 0; i < storageReportModel.getList().size(); i++) {
                  Log.i(TAG + "<<>>", storageReportModel.getList().get(i).getEnd_time().toString());
                }
                updateView(storageReportModel.getList());
              } else {
                // The not-found alert is shown both for code 400 and for any other code; only the
                // log line differs.
                if (response.code() == 400) {
                  mLoadingView.onDismiss(mDialogeInterface);
                  SharedPref.setAlertDialog(mContext, " ", getResources().getString(R.string.not_found));
                  Log.i(TAG + "message ", String.valueOf(response.errorBody()));
                } else {
                  mLoadingView.onDismiss(mDialogeInterface);
                  SharedPref.setAlertDialog(mContext, " ", getResources().getString(R.string.not_found));
                  Log.i("......<<", ".....................<<");
                }

              }
            } else {
              if (response.code() == 400) {
                mLoadingView.onDismiss(mDialogeInterface);
                SharedPref.setAlertDialog(mContext, " ", getResources().getString(R.string.not_found));
                Log.i(TAG + "...........<<<", "........<<<");

              } else {
                mLoadingView.onDismiss(mDialogeInterface);
                Log.i(TAG + "...........<<<<", "........<<<<");

              }
            }
          } else {
            // A successful response with no body ends like a failure: the loading view closes and
            // the not-found alert appears.
            if (response.code() == 400) {
              mLoadingView.onDismiss(mDialogeInterface);
              SharedPref.setAlertDialog(mContext, " ", getResources().getString(R.string.not_found));
              Log.i(TAG + "message ", String.valueOf(response.errorBody()));
            } else {
              mLoadingView.onDismiss(mDialogeInterface);
              SharedPref.setAlertDialog(mContext, " ", getResources().getString(R.string.not_found));
              Log.i(TAG + "1......<<", ".....................<<");
            }
          }
        } else {
          // An unsuccessful HTTP status shows the same not-found alert, whatever the code.
          if (response.code() == 400) {
            mLoadingView.onDismiss(mDialogeInterface);
            SharedPref.setAlertDialog(mContext, " ", getResources().getString(R.string.not_found));
            Log.i(TAG + "1...........<<<", "........<<<");
          } else {
            mLoadingView.onDismiss(mDialogeInterface);
            SharedPref.setAlertDialog(mContext, " ", getResources().getString(R.string.not_found));
            Log.i(TAG + "1...........<<<<", "........<<<<");
          }
        }


      }

      @Override
      public void onFailure(Call<StorageReportModel> call, Throwable t) {
        // The loading view is closed before the isAdded check, so it closes even when the screen
        // has been left.
        mLoadingView.onDismiss(mDialogeInterface);
        // The alert needs the host activity and the fragment's resources, so it is skipped once
        // the fragment is detached.
        if (!isAdded()) {
          return;
        }
        SharedPref.setAlertDialog(mContext, " ", getResources().getString(R.string.not_found));
        Log.i(TAG + "1-------<>", "------<>");
      }
    });
  }

  private void updateView(List<StorageReportModel.StorageList> storageList) {

    // The rows are copied into a new ArrayList, so the adapter holds its own list rather than the
    // response model's.
    StoppagetReportAdapter stoppagetReportAdapter = new StoppagetReportAdapter(mContext, new ArrayList<>(storageList));
    mListView.setAdapter(stoppagetReportAdapter);
  }

  /**
   * Forwards the uri only if the host activity implements the listener interface.
   */
  public void onButtonPressed(Uri uri) {
    if (mListener != null) {
      mListener.onFragmentInteraction(uri);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A host that does not implement the interface leaves mListener null, and onButtonPressed then
    // does nothing.
    if (context instanceof OnFragmentInteractionListener) {
      mListener = (OnFragmentInteractionListener) context;
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // The reference is dropped so the detached fragment no longer holds its former host activity.
    mListener = null;
  }

  /**
   * Optional callback for the hosting activity to receive interaction events
   * from this fragment.
   */
  public interface OnFragmentInteractionListener {
    /**
     * The host receives the uri passed to onButtonPressed.
     */
    void onFragmentInteraction(Uri uri);
  }
}
