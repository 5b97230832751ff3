/*
 * Runs the admin home screen: it fetches the admin device list, draws two pie charts from the
 * counts in that response, and shows one of six sublists picked by a status code from "1" to "6".
 * The filter buttons, swipe-to-refresh and a 10 s poll all call the fetch methods. Each fetch
 * method sends the same device-list request and differs only in which sublist it reads and which
 * adapter it builds. The poll also runs a notification pipeline. It compares the server's last
 * record id with the stored one, fetches the new entries, posts an inbox-style status-bar
 * notification and writes each entry to a local notification database. A separate key check at
 * view creation sends the user to the login screen when the server answers "False".
 */
package com.miverex.trackmee.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.miverex.trackmee.Adapters.RecyclerAdapterCellidList;
import com.miverex.trackmee.Adapters.RecyclerAdapterDeviceList;
import com.miverex.trackmee.Adapters.RecyclerAdapterGPSLockList;
import com.miverex.trackmee.Adapters.RecyclerAdapterIssuedDevicesList;
import com.miverex.trackmee.Adapters.RecyclerAdapterRunningList;
import com.miverex.trackmee.Adapters.RecyclerAdapterStopList;
import com.miverex.trackmee.HelperClass.DatabaseHelper;
import com.miverex.trackmee.HelperClass.DatabaseHelperNotify;
import com.miverex.trackmee.HelperClass.StudentModel;
import com.miverex.trackmee.HelperClass.TemperaryStoreTypeData;
import com.miverex.trackmee.Interface.ApiClient;
import com.miverex.trackmee.Interface.ApiInterface;
import com.miverex.trackmee.Interface.RecyclerItemClickListener;
import com.miverex.trackmee.LoginActivity;
import com.miverex.trackmee.Model.ModelAdminDeviceList;
import com.miverex.trackmee.Model.check_key_model;
import com.miverex.trackmee.Model.countNotificationModel;
import com.miverex.trackmee.Model.model_NotifyResult;
import com.miverex.trackmee.Model.notificationMainModelDB;
import com.miverex.trackmee.Model.notificationModel;
import com.miverex.trackmee.R;
import com.miverex.trackmee.Service.HandleNotificationActivity;
import com.miverex.trackmee.activityHome;
import com.miverex.trackmee.actvityAdminHomeDeviceList;
import com.miverex.trackmee.util.OnSwipeTouchListener;
import com.miverex.trackmee.util.SessionManager;
import com.miverex.trackmee.util.Util;
import com.miverex.trackmee.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class fragmentHomeAdmin extends Fragment {

    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "fragmentHomeAdmin";
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    private ImageView mImageview;
    private View mView;
    private LoadingView mLoadingView;
    /**
     * A do-nothing DialogInterface whose only use is as the argument to LoadingView.onDismiss. Its
     * cancel and dismiss bodies are empty, so what a dismissal does is up to LoadingView.
     */
    private DialogInterface mDialogInterface;
    private RecyclerView mListView;
    private RecyclerAdapterDeviceList adminDeviceListAdapter;
    private Context mContext;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Loaded from DatabaseHelper in initializeView, then cleared at the start of every fetch,
     * right after the table is dropped.
     */
    private List<StudentModel> mSavedList = new ArrayList<>();
    private DatabaseHelper db;
    private DatabaseHelperNotify notifyDB;
    /**
     * Grows by one TemperaryStoreTypeData for each StudentModel that print walks over.
     */
    private List<TemperaryStoreTypeData> mArrayListTemperary = new ArrayList<>();
    private Button retryButton;
    private NavigationView navigationView;
    private RelativeLayout mNoInternetLayout,mHomeLayout;
    private Button mRetry;
    private MaterialSearchBar mSearchBar;
    /**
     * Replaced by the whole contents of the notification table after each insert in
     * updateDatabase.
     */
    private List<model_NotifyResult> notifyList = new ArrayList<>();
    /**
     * print1 appends one entry here for every row it is given, on every call, so it grows with
     * each stored notification.
     */
    List<notificationMainModelDB> notificationMainModels = new ArrayList<>();
    /**
     * The notification-count request that getParentNotify last built. Each poll tick replaces it
     * before enqueueing.
     */
    private Call<List<countNotificationModel>> call;
    /**
     * Built once in the constructor and used by initializeNotification. The fetch methods and
     * checkKey each build their own local ApiInterface instead.
     */
    private ApiInterface mApiService;
    /**
     * The row-tap listener attached for the current sublist, or null. removeItemClickListener
     * detaches it before any list is rebuilt, so at most one of these listeners is attached at a
     * time.
     */
    private RecyclerItemClickListener mItemClickListener;


    /**
     * pieChart shows stop, running and issue counts, and pieChart2 shows cell id, GPS lock and
     * issue counts. Both are redrawn on every fetch that returns its sublist.
     */
    private PieChart pieChart,pieChart2;
    private RecyclerAdapterStopList recyclerAdapterStopList;
    private RecyclerAdapterRunningList recyclerAdapterRunningList;
    private RecyclerAdapterCellidList recyclerAdapterCellidList;
    private RecyclerAdapterGPSLockList recyclerAdapterGPSLockList;
    private RecyclerAdapterIssuedDevicesList recyclerAdapterIssuedDevicesList;
    private Button closePopupBtn;
    /**
     * Each filter button sets one status code: all is "1", gps is "2", stop is "3", running is
     * "4", cell id is "5" and issue is "6".
     */
    Button all_filter, running_filter, stop_filter, cell_id_filter, gps_filter,issue_filter;
    RelativeLayout linearLayout1;
    EditText filter_edittext;
    PopupWindow popupWindow;
    /**
     * The current filter code. Swipe-to-refresh picks its fetch from this field, and each poll
     * tick overwrites it with the value read from preferences.
     */
    String status = "1";

    /**
     * Creates the Retrofit service that initializeNotification uses for the notification detail
     * request.
     */
    public fragmentHomeAdmin() {
        this.mApiService = ApiClient.getClient().create(ApiInterface.class);
    }

    /**
     * The entry lists behind the two charts. setPieChart and setPieChart2 clear them first, so
     * each chart holds exactly the three entries of the latest response.
     */
    ArrayList<Entry> yvalues1 = new ArrayList<Entry>();
    ArrayList<Entry> yvalues  = new ArrayList<Entry>();
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of this fragment.
     */
    public static fragmentHomeAdmin newInstance(String param1, String param2) {
        fragmentHomeAdmin fragment = new fragmentHomeAdmin();
        // The arguments bundle goes with the fragment when it is re-created, which is why onCreate
        // reads the values from it rather than taking constructor parameters.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the plain constructor. The two
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_home_fragment_admin, container, false);
        // mContext is the host activity. Later code casts it to actvityAdminHomeDeviceList to
        // reach its support fragment manager, so hosting this fragment in any other activity
        // throws ClassCastException at the first loading dialog.
        mContext = getActivity();
        SharedPreferences prefs = getActivity().getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
        // Clears any "status" left in the "ServiceUser" preferences before the poll starts reading
        // that key again.
        prefs.edit().remove("status").apply();

        mDialogInterface = new DialogInterface() {
            @Override
            public void cancel() {

            }

            @Override
            public void dismiss() {

            }
        };
        // A new LoadingView is created here and on every filter click. The field always points at
        // the newest one, and each fetch callback dismisses whichever LoadingView the field holds
        // when the response arrives.
        mLoadingView = new LoadingView();
        // Shown before initializeView starts the first fetch, whose callback dismisses it. Offline,
        // initializeView dismisses it itself.
        mLoadingView.show(((actvityAdminHomeDeviceList) mContext).getSupportFragmentManager(), " ");


        // The order matters. View lookups must come before initializeView and the listeners, which
        // use those views. The first fetch's callback calls mSwipeRefresh, which
        // initializeViewControl assigns. That works because Retrofit delivers the callback on the
        // main thread after this method has returned.
        initializeViewObjectId();
        initializeView();
        // The key check runs alongside the first fetch. A "False" answer ends the session through
        // checkResponce.
        checkKey();
        initializeViewControl();

//data load according to buttons
        all_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a fresh loading dialog. The fetch callback dismisses it when a response or
                // failure arrives, and the delayed runnable below dismisses it after 10 s in any
                // case.
                mLoadingView = new LoadingView();
                mLoadingView.show(((actvityAdminHomeDeviceList) mContext).getSupportFragmentManager(), " ");
                Toast.makeText(mContext, "All", Toast.LENGTH_SHORT).show();
                status = "1";
                // Keeps the code in the field for swipe-to-refresh and also hands it to
                // SessionManager.
                new SessionManager(mContext).setCurrentList(status);
                getDataContinuosly();

                // A 10 s fallback dismissal, so the dialog closes even if the request never calls
                // back.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingView.onDismiss(mDialogInterface);
                    }
                }, 10000);
            }
        });
        stop_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the all filter, with code "3" and the stop sublist. The delayed
                // runnable here also shows a long toast when it dismisses the dialog.
                mLoadingView = new LoadingView();
                mLoadingView.show(((actvityAdminHomeDeviceList) mContext).getSupportFragmentManager(), " ");
                status = "3";
                new SessionManager(mContext).setCurrentList(status);
                getDataContinuoslyStop();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingView.onDismiss(mDialogInterface);
                        Toast.makeText(mContext, "Please wait few minutes update the list", Toast.LENGTH_LONG).show();
                    }
                }, 10000);
            }
        });

        running_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the all filter, with code "4" and the running sublist, plus the
                // delayed toast.
                mLoadingView = new LoadingView();
                mLoadingView.show(((actvityAdminHomeDeviceList) mContext).getSupportFragmentManager(), " ");
                status = "4";
                new SessionManager(mContext).setCurrentList(status);
                getDataContinuoslyRunning();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingView.onDismiss(mDialogInterface);
                        Toast.makeText(mContext, "Please wait few minutes update the list", Toast.LENGTH_LONG).show();
                    }
                }, 10000);


            }
        });
        cell_id_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the all filter, with code "5" and the cell id sublist, plus the
                // delayed toast.
                mLoadingView = new LoadingView();
                mLoadingView.show(((actvityAdminHomeDeviceList) mContext).getSupportFragmentManager(), " ");
                status = "5";
                new SessionManager(mContext).setCurrentList(status);
                getDataContinuoslyCellid();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingView.onDismiss(mDialogInterface);
                        Toast.makeText(mContext, "Please wait few minutes update the list", Toast.LENGTH_LONG).show();
                    }
                }, 10000);

            }
        });
        gps_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the all filter, with code "2" and the GPS lock sublist, plus the
                // delayed toast.
                mLoadingView = new LoadingView();
                mLoadingView.show(((actvityAdminHomeDeviceList) mContext).getSupportFragmentManager(), " ");

                status = "2";
                new SessionManager(mContext).setCurrentList(status);
                getDataContinuoslyGps();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingView.onDismiss(mDialogInterface);
                        Toast.makeText(mContext, "Please wait few minutes update the list", Toast.LENGTH_LONG).show();
                    }
                }, 10000);


            }
        });
        issue_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the all filter, with code "6" and the issued sublist. That list
                // gets no row-tap listener from this fragment.
                mLoadingView = new LoadingView();
                mLoadingView.show(((actvityAdminHomeDeviceList) mContext).getSupportFragmentManager(), " ");

                status = "6";
                new SessionManager(mContext).setCurrentList(status);
                getDataIssuedDevices();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingView.onDismiss(mDialogInterface);
                        Toast.makeText(mContext, "Please wait few minutes update the list", Toast.LENGTH_LONG).show();
                    }
                }, 10000);
            }
        });

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            // Each start resets the code to "1" in the field and in SessionManager. The list on
            // screen does not change until the next fetch.
            status = "1";
            new SessionManager(mContext).setCurrentList(status);
            // The poll handler is kept in the static field fragmentDriverInfo.handler, so it is
            // shared with anything else that uses that field. The first run comes 10 s after
            // onStart, and each run posts itself again for another 10 s until onStop removes it.
            fragmentDriverInfo.handler = new Handler();
            fragmentDriverInfo.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences sharedPreferences;
                    sharedPreferences = mContext.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
                    // The poll takes its code from the "ServiceUser" preferences, not from the
                    // field, and writes it back into the field. A later swipe-to-refresh then uses
                    // the same code the poll used.
                    status = sharedPreferences.getString("status", null);
                    Log.e("stststs", status);
                    // Each code first runs the notification check and then the matching fetch. A
                    // value outside "1" to "6" fetches nothing, but the runnable still reposts
                    // itself below.
                    if (status.equals("1")) {
                        getParentNotify();
                        getDataContinuosly();
                    }
                    else if (status.equals("2")) {
                        getParentNotify();
                        getDataContinuoslyGps();
                    }

                    else
                    if (status.equals("3")) {
                        getParentNotify();
                        getDataContinuoslyStop();
                    }
                    else
                    if (status.equals("4")) {
                        getParentNotify();
                        getDataContinuoslyRunning();
                    }
                    else
                    if (status.equals("5")) {
                        getParentNotify();
                        getDataContinuoslyCellid();
                    }
                    else
                    if (status.equals("6")) {
                        getParentNotify();
                        getDataIssuedDevices();
                    }
                    fragmentDriverInfo.handler.postDelayed(this, 10000);
                }
            }, 10000);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the poll that onStart posted; the next onStart posts it again.
        fragmentDriverInfo.handler.removeCallbacksAndMessages(null);
    }

    /*--- START NOTIFICATION---*/
    public void getParentNotify() {
        // Step one of two for notifications: ask the server for its latest record id. The callback
        // compares it with the stored id and, if needed, starts initializeNotification for the
        // entries in between.
        Log.i(TAG, "notification searching");

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);


        try {
            // last_record_id1 holds the highest notification record id already seen. A stored "0"
            // or the text "null" requests from zero, and a missing value (NullPointerException)
            // does the same. Any other value is sent as the baseline.
            if (Util.getCountNot("last_record_id1", mContext).equals("0")
                    || Util.getCountNot("last_record_id1", mContext).equals("null")) {
                // The stored login value under "m_key" goes with every request in this file as the
                // session key.
                call = apiInterface.getNotificationCount(Util.getLoginDetails(mContext, "m_key"), "0");
            } else {
                call = apiInterface.getNotificationCount(Util.getLoginDetails(mContext, "m_key"),
                        Util.getCountNot("last_record_id1", mContext));
            }
        } catch (NullPointerException e) {
            call = apiInterface.getNotificationCount(Util.getLoginDetails(mContext, "m_key"), "0");
        }


        call.enqueue(new Callback<List<countNotificationModel>>() {
            @Override
            public void onResponse(Call<List<countNotificationModel>> call, Response<List<countNotificationModel>> response) {
                if (response.isSuccessful()) {
                    List<countNotificationModel> models = response.body();
                    if (models != null) {
                        // Every pass reads element 0, never element i. The first pass brings the
                        // stored id level with element 0's id, so any further pass takes the equal
                        // branch and only rewrites the same id.
                        for (int i = 0; i < models.size(); i++) {

                            try {
                                // Worked example: if the stored id is 40 and the server returns
                                // 43, the code fetches with count "3" and stores 43. If both are
                                // 43, it stores 43 again and fetches nothing.
                                Integer lastRecordId = Integer.parseInt(Util.getCountNot("last_record_id1", mContext));
                                Integer modelId = Integer.parseInt(models.get(0).getLast_record_id());

                                if (lastRecordId.intValue() == modelId.intValue()) {
                                    Util.setCountNot("last_record_id1", models.get(0).getLast_record_id(), mContext);

                                } else {
                                    initializeNotification(String.valueOf(modelId - lastRecordId));
                                    Util.setCountNot("last_record_id1", String.valueOf(modelId), mContext);
                                }
                            } catch (NullPointerException e) {

                                initializeNotification("0");
                                e.getStackTrace();

                                Util.setCountNot("last_record_id1", models.get(0).getLast_record_id(), mContext);


                            } catch (NumberFormatException e) {
                                e.getStackTrace();

                                initializeNotification("0");
                                Util.setCountNot("last_record_id1", models.get(0).getLast_record_id(), mContext);


                            }

                        }


                    } else {
                        // A successful response with no body is only logged. The stored id is not
                        // changed.
                        if (response.code() == 400) {
                            Log.i(TAG, String.valueOf(response.errorBody()));
                        } else {
                            Log.i("---", "------");

                        }

                    }

                } else {
                    if (response.code() == 400) {
                        Log.i("------>>", "--");

                    } else {
                        Log.i("------<<", "--");

                    }

                }
            }

            // A network failure is dropped, and the next poll tick, 10 s later, asks again.
            @Override
            public void onFailure(Call<List<countNotificationModel>> call, Throwable t) {

            }
        });


    }

    /**
     * Step two: fetch the notification entries for mCountNot, which is the difference between the
     * server id and the stored id, or "0" after a reset.
     */
    private void initializeNotification(final String mCountNot) {
        Log.i(TAG + "------>", mCountNot);

        final List<String> arrayList = new ArrayList<>();

        // Uses the constructor-built mApiService with the same "m_key" session key as the count
        // request.
        mApiService.getNotificationM(Util.getLoginDetails(mContext, "m_key"), mCountNot).enqueue(new Callback<notificationModel>() {
            @Override
            public void onResponse(Call<notificationModel> call, Response<notificationModel> response) {
                if (response.isSuccessful()) {
                    notificationModel model = response.body();

                    if (model != null) {
                        try {

                            for (int i = 0; i < model.getNotifi().size(); i++) {
                                Log.e(TAG + "data from server", "" + String.valueOf(model.getNotifi().get(i)));

                                arrayList.add(String.valueOf(model.getNotifi().get(i)));
                            }
                            // Count "0" marks a baseline reset, so the entries are stored but the
                            // user is not alerted.
                            if (!mCountNot.equals("0")) {
                                ShowStatusBarNotification(mCountNot, model);
                            }
                            // Runs after the status-bar notification, inside the same try. A
                            // NullPointerException from a null list or field stops the remaining
                            // inserts without any error being shown.
                            updateDatabase(model.getNotifi());
                        } catch (NullPointerException ignored) {

                        }


                    } else {
                        if (response.code() == 400) {
                            Log.e("message ", String.valueOf(response.errorBody()));
                        } else {
                            Log.e("---", "------");

                        }

                    }

                } else {
                    if (response.code() == 400) {
                        Log.e("------>>", "--");

                    } else {
                        Log.e("------<<", "--");

                    }

                }

            }

            @Override
            public void onFailure(Call<notificationModel> call, Throwable t) {

                Log.e(TAG, t.getLocalizedMessage());


            }
        });


    }

    private void ShowStatusBarNotification(String countNot, notificationModel model) {
        // Passes straight through to CustomNotification with the same arguments.
        CustomNotification( countNot,  model);
    }

    /**
     * Builds one inbox-style notification. Its content text is the newest message; its two lines
     * are the last and second-to-last list entries. The summary is the count followed by the
     * count_not_str resource, for example "3 " plus that string for count "3".
     */
    public void CustomNotification(String countNot, notificationModel model) {

        String secondLastMessage, lastMessage;

        try {
            // The last two entries of the list become the two inbox lines. With fewer than two
            // entries, each missing line becomes a single space.
            lastMessage = model.getNotifi().get(model.getNotifi().size() - 1).getNotifi_msg();

        } catch (NullPointerException | IndexOutOfBoundsException e) {
            lastMessage = " ";
        }

        try {
            secondLastMessage = model.getNotifi().get(model.getNotifi().size() - 2).getNotifi_msg();

        } catch (NullPointerException | IndexOutOfBoundsException ex) {
            secondLastMessage = " ";
        }


        PendingIntent pendingIntent = getPendingIntent();
        Notification.Builder builder = new Notification.Builder(mContext)
                .setSmallIcon(R.drawable.logo_loading)
                .setContentTitle(mContext.getResources().getString(R.string.app_name))
                .setContentText(lastMessage)
                .setContentIntent(pendingIntent);

        Notification noti = new Notification.InboxStyle(builder)
                .addLine(lastMessage)

                .addLine(secondLastMessage)
                .setSummaryText(countNot + " " + mContext.getResources().getString(R.string.count_not_str))
                .build();
        // FLAG_AUTO_CANCEL clears the notification from the status bar when the user taps it.
        noti.flags |= Notification.FLAG_AUTO_CANCEL;


        // Id 0 is fixed, so each new notification replaces the previous one instead of adding
        // another.
        getNotificationManager().notify(0, noti);
    }

    private NotificationManager getNotificationManager() {

        // Resolves the platform notification service from the host activity context.
        return (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private PendingIntent getPendingIntent() {


        // Request code 0 and flags 0. Every call therefore describes the same PendingIntent, which
        // opens HandleNotificationActivity.
        return PendingIntent.getActivity(mContext, 0, new Intent(mContext, HandleNotificationActivity.class), 0);
    }

    /**
     * Maps each server entry to a model_NotifyResult and inserts it. The datetime string is copied
     * unchanged into date, notifi_date and notifi_time, and image is always "-". After every
     * single insert the whole table is reloaded and passed to print1. Example: with 5 stored rows
     * and 2 new entries, print1 sees 6 rows and then 7, adding 13 entries to
     * notificationMainModels.
     */
    private void updateDatabase(List<notificationModel.notificationTypeTwo> notifi) throws NullPointerException {


        for (int i = 0; i < notifi.size(); i++) {


            Log.i(TAG + "------------->", notifi.get(i).getNotifi_msg());
            model_NotifyResult records = new model_NotifyResult();

            records.title = notifi.get(i).getNotifi_title();
            records.date = notifi.get(i).getNotifi_datetime();
            records.message = notifi.get(i).getNotifi_msg();
            records.image = "-";
            records.type = notifi.get(i).getNotifi_type();
            records.notifi_date = notifi.get(i).getNotifi_datetime();
            records.notifi_time = notifi.get(i).getNotifi_datetime();

            notifyDB.addStudentDetail(records);
            notifyList = notifyDB.getAllStudentsList();
            print1(notifyList);


        }
    }

    private void print1(List<model_NotifyResult> list) {
        String s = "";
        // Builds one log string for the whole list and converts every row into a
        // notificationMainModelDB. The title goes into both the first and the fourth constructor
        // argument.
        for (model_NotifyResult model_notifyResult : list) {
            s = s + "<<<<<<<<<id: " + model_notifyResult.id + ", name: " + model_notifyResult.title +
                    " Ph_no: " + model_notifyResult.date + model_notifyResult.message + "\n";

            notificationMainModelDB models = new notificationMainModelDB(model_notifyResult.title, String.valueOf(model_notifyResult.id), model_notifyResult.date,
                    model_notifyResult.title, model_notifyResult.message, model_notifyResult.image, model_notifyResult.type,
                    model_notifyResult.notifi_date, model_notifyResult.notifi_time, model_notifyResult.BitmapString);
            notificationMainModels.add(models);
        }


        Log.i(TAG + "----->", s);

    }

    /*--- END NOTIFICATION---*/

    /*--- START OTHERS ---*/

    private void initializeViewObjectId() {

        // Binds every view field from mView. The layout must contain all these ids, because later
        // code calls the result without null checks.
        pieChart = (PieChart)mView.findViewById(R.id.piechart_1);
        pieChart2 = (PieChart)mView.findViewById(R.id.piechart_2);

        mRetry = (Button) mView.findViewById(R.id.buttonRetry);
        mNoInternetLayout = (RelativeLayout) mView.findViewById(R.id.layoutNotInternet);
        mHomeLayout = (RelativeLayout) mView.findViewById(R.id.mHomeLayout);

        retryButton = (Button) mView.findViewById(R.id.buttonRetry);

        mListView = (RecyclerView) mView.findViewById(R.id.listViewAdminHome);
        linearLayout1 = (RelativeLayout) mView.findViewById(R.id.linearLayout1);
        all_filter = (Button) mView.findViewById(R.id.all_filter);
        running_filter = (Button) mView.findViewById(R.id.running_filter);
        stop_filter = (Button) mView.findViewById(R.id.stop_filter);
        cell_id_filter = (Button) mView.findViewById(R.id.cell_id_filter);
        gps_filter = (Button) mView.findViewById(R.id.gps_filter);
        filter_edittext = (EditText) mView.findViewById(R.id.filter_edittext);
        issue_filter = (Button) mView.findViewById(R.id.issue_filter);


    }

    private void callNotifications() {

        // Builds a decorated custom-view notification from the small_not layout and the large_not
        // layout for its expanded form.
        RemoteViews smlview = new RemoteViews(getActivity().getPackageName(),
                R.layout.small_not);
        RemoteViews bigview = new RemoteViews(getActivity().getPackageName(),
                R.layout.large_not);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext).setSmallIcon(R.drawable.ic_action_about).setStyle(new NotificationCompat.DecoratedCustomViewStyle()).setCustomContentView(smlview)

                .setCustomBigContentView(bigview);
        Notification notification = mBuilder.build();
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension "status_bar_height" by name. getIdentifier returns 0
        // when it is absent, and the result then stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void setMargins(View view) {
        // Only views whose layout params carry margins are changed. The top margin becomes the
        // status bar height, the other margins become 0, and requestLayout applies the change.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(0, getStatusBarHeight(), 0, 0);
            view.requestLayout();
        }
    }

    /**
     * Shows the all sublist. Dropping the local table and clearing mSavedList come before the
     * request, so the local copy is already empty even if the request fails.
     */
    private void getDataContinuosly() {
        db.dropTable();
        mSavedList.clear();

        ApiInterface mApiService = ApiClient.getClient().create(ApiInterface.class);
        // All six fetch methods send this same admin device-list request. They differ only in
        // which sublist of ModelAdminDeviceList they read and which adapter they build.
        mApiService.getDeviceListAdmin(Util.getLoginDetails(mContext, "m_key")).enqueue(new Callback<ModelAdminDeviceList>() {
            @Override
            public void onResponse(Call<ModelAdminDeviceList> call, Response<ModelAdminDeviceList> response) {
                ModelAdminDeviceList models = response.body();

                // Stops the swipe spinner as soon as any response arrives, before the body is
                // checked.
                mSwipeRefresh.setRefreshing(false);

                // Needs both the body and its all-devices list. Otherwise the dialog is dismissed
                // and the charts and list keep what they showed before.
                if (models != null && models.getList() != null) {
                    final List<ModelAdminDeviceList.deviceList> deviceLIst = models.getList();
                    Log.e("all_filter_data",String.valueOf(models.getList()));

                    // Both charts are redrawn from the counts in the same response, whichever
                    // sublist is shown.
                    setPieChart(models.getStop(),models.getRunning(),models.getIssue());
                    setPieChart2(models.getCellid(),models.getGPS_lock(),models.getIssue());

                    try {
                        // Dismisses before the list update. The catch dismisses again, so the
                        // dialog closes whether or not the update throws a NullPointerException.
                        mLoadingView.onDismiss(mDialogInterface);
                        updateViewDeviceList(deviceLIst);

                    } catch (NullPointerException ex) {
                        mSwipeRefresh.setRefreshing(false);
                        Log.e(TAG, ex.getMessage());
                        mLoadingView.onDismiss(mDialogInterface);
                    }
                } else {
                    mSwipeRefresh.setRefreshing(false);
                    Log.e(TAG, "Null");
                    mLoadingView.onDismiss(mDialogInterface);
                }
            }

            @Override
            public void onFailure(Call<ModelAdminDeviceList> call, Throwable t) {
                // On a network failure the spinner and dialog are cleared and the list keeps its
                // old contents.
                Log.e(TAG, "fails");
                mSwipeRefresh.setRefreshing(false);
                mLoadingView.onDismiss(mDialogInterface);
            }
        });
    }

    /**
     * stopCount, runningCount and issueCount are the counts as decimal strings. Integer.valueOf
     * throws NumberFormatException on anything else, and the callers do not catch it. With percent
     * values on, counts of 2, 6 and 2 show as 20%, 60% and 20%.
     */
    private void setPieChart(String stopCount, String runningCount, String issueCount) {


        yvalues1.clear();

        // Slices in order stop, running, issue. They take the colors of sliceColors in the same
        // order: red, green, orange.
        yvalues1.add(new Entry(Integer.valueOf(stopCount), 1));
        yvalues1.add(new Entry(Integer.valueOf(runningCount), 2));
        yvalues1.add(new Entry(Integer.valueOf(issueCount), 3));

        pieChart.setUsePercentValues(true);

        PieDataSet dataSet = new PieDataSet(yvalues1, "");

        ArrayList<String> xVals = new ArrayList<String>();

        // Three empty x labels, one per slice, so the slices show values with no text labels.
        xVals.add("");
        xVals.add("");
        xVals.add("");

        PieData data = new PieData(xVals, dataSet);

        pieChart.setDescription("");

        // Draws the chart as a ring, with the hole and the transparent circle both at radius 50.
        pieChart.setDrawHoleEnabled(true);
        pieChart.setTransparentCircleRadius(50f);
        pieChart.setHoleRadius(50f);

        ArrayList<Integer> colors = new ArrayList<>();

        int[] sliceColors = {Color.rgb(255, 0, 0), Color.rgb(0, 128, 0), Color.rgb(255, 123, 0)};
        for (int c : sliceColors)
            colors.add(c);

        dataSet.setColors(colors);

        data.setValueTextSize(10f);
        data.setValueTextColor(Color.DKGRAY);

        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        pieChart.invalidate();

        // Animates over 1400 ms on both axes on every redraw, so each 10 s poll animates the chart
        // again.
        pieChart.animateXY(1400, 1400);

        Legend l = pieChart.getLegend();
        // Places the legend centred below the chart, with spacing of 1 between entries.
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setXEntrySpace(1.0f);
        l.setYEntrySpace(1.0f);

    }
    /**
     * Same setup as setPieChart for cell id, GPS lock and issue counts, with the same
     * Integer.valueOf rule. Example: counts 5, 3 and 2 show as 50%, 30% and 20%.
     */
    private void setPieChart2(String cellIdCount,String gpsLockCount,String issueCount) {


        yvalues.clear();

        yvalues.add(new Entry(Integer.valueOf(cellIdCount), 1));
        yvalues.add(new Entry(Integer.valueOf(gpsLockCount), 2));
        yvalues.add(new Entry(Integer.valueOf(issueCount), 3));

        pieChart2.setUsePercentValues(true);

        PieDataSet dataSet = new PieDataSet(yvalues, "");

        ArrayList<String> xVals = new ArrayList<String>();

        xVals.add("");
        xVals.add("");
        xVals.add("");

        PieData data = new PieData(xVals, dataSet);

        pieChart2.setDescription("");

        pieChart2.setDrawHoleEnabled(true);
        pieChart2.setTransparentCircleRadius(50f);
        pieChart2.setHoleRadius(50f);

        ArrayList<Integer> colors = new ArrayList<>();

        // Light blue for cell id, orange for GPS lock, darker orange for issue.
        int[] sliceColors = {Color.rgb(135, 206, 250), Color.rgb(255, 165, 0), Color.rgb(255, 123, 0)};
        for (int c : sliceColors)
            colors.add(c);

        dataSet.setColors(colors);

        data.setValueTextSize(10f);
        data.setValueTextColor(Color.DKGRAY);

        pieChart2.setData(data);

        // undo all highlights
        pieChart2.highlightValues(null);

        pieChart2.invalidate();

        pieChart2.animateXY(1400, 1400);

        Legend l = pieChart2.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setXEntrySpace(1.0f);
        l.setYEntrySpace(1.0f);

    }

    /**
     * Asks the server whether the stored "m_key" is still valid and lets checkResponce act on the
     * answer. A non-2xx reply and a network failure both leave the session as it is.
     */
    private void checkKey() {
        Log.i(TAG, Util.getLoginDetails(mContext, "m_key"));
        ApiInterface mApiService = ApiClient.getClient().create(ApiInterface.class);
        mApiService.checkKey(Util.getLoginDetails(mContext, "m_key")).enqueue(new Callback<check_key_model>() {
            @Override
            public void onResponse(Call<check_key_model> call, Response<check_key_model> response) {
                if (response.isSuccessful()) {

                    try {
                        // A null body or null status makes checkResponce throw a
                        // NullPointerException; switching on a null String throws one. It is
                        // caught here and logged.
                        checkResponce(response);
                    } catch (NullPointerException e) {
                        Log.e(TAG, e.getMessage());
                    }

                } else {
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<check_key_model> call, Throwable t) {

            }
        });
    }

    /**
     * "True" keeps the session. "False" ends it and any other value is only logged. The comparison
     * is case-sensitive.
     */
    private void checkResponce(Response<check_key_model> response) {

        switch (response.body().getStatus()) {
            case "True":
                break;
            case "False":
                // Reset before the logout, so that after the next login getParentNotify starts
                // from record "0" again.
                Util.setCountNot("last_record_id1", "0", mContext);
                Util.clearCacheLogin(mContext);
                // Stores "logout" in place of the key, so later requests in this file send that
                // value instead of the old key.
                Util.setLoginDetails(mContext, "m_key", "logout");
                GoToLogin();
                break;
            default:
                Log.i(TAG, TAG);
        }
    }

    private void GoToLogin() {
        Activity main = getActivity();

        // Starts the login screen first, then finishes the captured host activity, so Back does
        // not return to this screen.
        startActivity(new Intent(mContext, LoginActivity.class));
        main.finish();

    }

    /**
     * Appends each row's text to one growing string and logs that string once per row. It also
     * converts each StudentModel into a TemperaryStoreTypeData in mArrayListTemperary.
     */
    private void print(List<StudentModel> students, String from_day_time, String to_day_time) {
        String s = " ";
        for (StudentModel studentModel : students) {
            s = s + "id: " + studentModel.vehicle_movement_status + ", name: " + studentModel.gps_valid_data +
                    " Ph_no: " + studentModel.school_name + "\n";

            Log.i(TAG, s);
            TemperaryStoreTypeData temperaryStoreTypeData = new TemperaryStoreTypeData(studentModel.id,studentModel.school_profile_id,studentModel.school_name, studentModel.bus_id, studentModel.bus_no, studentModel.bus_device_id, studentModel.on_day_time, studentModel.gps_valid_data, studentModel.vehicle_movement_status , studentModel.power_status,studentModel.gsm_signal_strength, studentModel.panic_status);
            mArrayListTemperary.add(temperaryStoreTypeData);

        }
    }

    // Detaches the click listener of the previously shown list so listeners don't pile up on each refresh
    private void removeItemClickListener() {
        if (mItemClickListener != null) {
            mListView.removeOnItemTouchListener(mItemClickListener);
            mItemClickListener = null;
        }
    }

    private void updateViewDeviceList(final List<ModelAdminDeviceList.deviceList> deviceList) {
        // The all list attaches no item listener here; RecyclerAdapterDeviceList handles row taps
        // itself.
        removeItemClickListener();
        // Each refresh sets a new layout manager and adapter, so the list is rebuilt from the
        // first row.
        mListView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager
                = new LinearLayoutManager(mContext);
        mListView.setLayoutManager(layoutManager);

        adminDeviceListAdapter = new RecyclerAdapterDeviceList(mContext, deviceList);
        mListView.setAdapter(adminDeviceListAdapter);

    }

    private void GoToMainActivity() {
        // Opens activityHome with no extras. The tapped device reaches it only through the "list_"
        // values saved just before this call.
        startActivity(new Intent(mContext, activityHome.class));
    }





    /**
     * Wires swipe-to-refresh and both retry buttons. Swipe refresh shows no loading dialog; the
     * fetch callback stops the spinner.
     */
    private void initializeViewControl() {

        mSwipeRefresh = (SwipeRefreshLayout) mView.findViewById(R.id.swipeToRefresh);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Picks the fetch from the status field, using the same code-to-fetch mapping as
                // the poll. Any other value just leaves the spinner running.
                if(status.equals("1")){

                    getDataContinuosly();
                }
                else if(status.equals("2")){
                    getDataContinuoslyGps();

                }
                else if(status.equals("3")){
                    getDataContinuoslyStop();

                }
                else if(status.equals("4")){
                    getDataContinuoslyRunning();

                }
                else if(status.equals("5")){
                    getDataContinuoslyCellid();

                }
                else if(status.equals("6")){
                    getDataIssuedDevices();

                }
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When online, recreates the host activity so the whole screen is built again,
                // then switches the layouts on the current views.
                if (Util.isOnline(mContext)) {
                    getActivity().recreate();
                    mHomeLayout.setVisibility(View.VISIBLE);
                    mNoInternetLayout.setVisibility(View.GONE);
                } else {
                    mHomeLayout.setVisibility(View.GONE);
                    mNoInternetLayout.setVisibility(View.VISIBLE);
                }

            }
        });

        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When online, shows the home layout and fetches the all sublist, whatever the
                // current status code.
                if (Util.isOnline(mContext)) {
                    mHomeLayout.setVisibility(View.VISIBLE);
                    mNoInternetLayout.setVisibility(View.GONE);
                    getDataContinuosly();

                } else {
                    mHomeLayout.setVisibility(View.GONE);
                    mNoInternetLayout.setVisibility(View.VISIBLE);
                }

            }
        });


    }

    /**
     * Opens both database helpers before anything reads from them, and loads the saved rows. The
     * connection check then decides whether the first fetch starts.
     */
    private void initializeView() {
        notifyDB = new DatabaseHelperNotify(mContext);
        //-------Created Database
        db = new DatabaseHelper(mContext);
        // This read runs before getDataContinuosly drops the table, so it gets whatever the
        // previous session left.
        mSavedList = db.getAllStudentsList();

        /*Check Internet*/
        mNoInternetLayout.setVisibility(View.GONE);
        if (Util.isOnline(mContext)) {
            getDataContinuosly();
            mHomeLayout.setVisibility(View.VISIBLE);
            mNoInternetLayout.setVisibility(View.GONE);
        } else {
            // No fetch starts, so nothing else would close the loading dialog over the retry button.
            mLoadingView.onDismiss(mDialogInterface);
            mHomeLayout.setVisibility(View.GONE);
            mNoInternetLayout.setVisibility(View.VISIBLE);
            // Shows the "turn on internet" string resource through Util.showToast with the
            // argument 4.
            Util.showToast(mContext, getResources().getString(R.string.toast_turnOnInt), 4);
        }


        // An upward swipe on the home layout hides the search bar when one is set. The other three
        // directions do nothing.
        mHomeLayout.setOnTouchListener(new OnSwipeTouchListener(mContext) {
            @Override
            public void onSwipeTop() {
                if (mSearchBar != null) {
                    mSearchBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSwipeBottom() {
            }

            @Override
            public void onSwipeLeft() {
            }

            @Override
            public void onSwipeRight() {
            }

        });
    }

    public void onButtonPressed(Uri uri) {
        // Forwards to the host only if onAttach found that it implements the interface; otherwise
        // it does nothing.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // mListener stays null when the host does not implement OnFragmentInteractionListener.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the fragment no longer holds the activity after detaching.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Same flow as getDataContinuosly, but it needs and shows the stop sublist. That view adds a
     * row-tap listener.
     */
    private void getDataContinuoslyStop() {
        db.dropTable();
        mSavedList.clear();
        ApiInterface mApiService = ApiClient.getClient().create(ApiInterface.class);
        mApiService.getDeviceListAdmin(Util.getLoginDetails(mContext, "m_key")).enqueue(new Callback<ModelAdminDeviceList>() {
            @Override
            public void onResponse(Call<ModelAdminDeviceList> call, Response<ModelAdminDeviceList> response) {
                ModelAdminDeviceList models = response.body();

                mSwipeRefresh.setRefreshing(false);

                if (models != null && models.getStopList() != null) {
                    final List<ModelAdminDeviceList.stopList> deviceLIst = models.getStopList();
                    Log.e("stop_filter_data",String.valueOf(models.getStopList()));

                    setPieChart(models.getStop(),models.getRunning(),models.getIssue());
                    setPieChart2(models.getCellid(),models.getGPS_lock(),models.getIssue());


                    try {
                        mLoadingView.onDismiss(mDialogInterface);
                        updateViewStopList(deviceLIst);

                    } catch (NullPointerException ex) {
                        mSwipeRefresh.setRefreshing(false);
                        Log.e(TAG, ex.getMessage());
                        mLoadingView.onDismiss(mDialogInterface);
                    }
                } else {
                    mSwipeRefresh.setRefreshing(false);
                    Log.e(TAG, "Null");
                    mLoadingView.onDismiss(mDialogInterface);
                }
            }

            @Override
            public void onFailure(Call<ModelAdminDeviceList> call, Throwable t) {
                Log.e(TAG, "fails");
                mSwipeRefresh.setRefreshing(false);
                mLoadingView.onDismiss(mDialogInterface);
            }
        });
    }

    /**
     * Builds the stop-list view and a row-tap listener. A tap copies 11 fields of the tapped row
     * into login details under "list_" keys, then opens activityHome.
     */
    private void updateViewStopList(final List<ModelAdminDeviceList.stopList> deviceList) {
        removeItemClickListener();
        mListView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager
                = new LinearLayoutManager(mContext);
        mListView.setLayoutManager(layoutManager);

        recyclerAdapterStopList = new RecyclerAdapterStopList(mContext, deviceList);
        mListView.setAdapter(recyclerAdapterStopList);

        // position indexes deviceList, the same list handed to the adapter above. The captured
        // list stays valid until the next rebuild replaces this listener.
        mItemClickListener = new RecyclerItemClickListener(mContext, mListView,
                new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The school profile id and school name are saved under the "list_client_" keys.
                Util.setLoginDetails(mContext,"list_client_profile_id", deviceList.get(position).getSchool_profile_id());
                Util.setLoginDetails(mContext,"list_client_name", deviceList.get(position).getSchool_name());
                Util.setLoginDetails(mContext,"list_bus_no", deviceList.get(position).getBus_no());
                Util.setLoginDetails(mContext,"list_bus_id", deviceList.get(position).getBus_id());
                Util.setLoginDetails(mContext,"list_bus_device_id", deviceList.get(position).getBus_device_id());
                Util.setLoginDetails(mContext,"list_gsm_signal_strength", deviceList.get(position).getGsm_signal_strength());
                Util.setLoginDetails(mContext,"list_speed", deviceList.get(position).getSpeed());
                Util.setLoginDetails(mContext,"list_on_day_time", deviceList.get(position).getOn_day_time());
                Util.setLoginDetails(mContext,"list_panic_status", deviceList.get(position).getPanic_status());
                Util.setLoginDetails(mContext,"list_power_status", deviceList.get(position).getPower_status());
                Util.setLoginDetails(mContext,"list_gps_valid_data", deviceList.get(position).getGps_valid_data());

                Log.e("checkdata1",deviceList.get(position).getBus_no());
                GoToMainActivity();
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        });
        // Kept in mItemClickListener so the next rebuild can detach it.
        mListView.addOnItemTouchListener(mItemClickListener);

    }

    /**
     * Same flow as getDataContinuosly, reading the running sublist.
     */
    private void getDataContinuoslyRunning() {
        db.dropTable();
        mSavedList.clear();
        ApiInterface mApiService = ApiClient.getClient().create(ApiInterface.class);
        mApiService.getDeviceListAdmin(Util.getLoginDetails(mContext, "m_key")).enqueue(new Callback<ModelAdminDeviceList>() {
            @Override
            public void onResponse(Call<ModelAdminDeviceList> call, Response<ModelAdminDeviceList> response) {
                ModelAdminDeviceList models = response.body();

                mSwipeRefresh.setRefreshing(false);

                if (models != null && models.getRunningList() != null) {
                    final List<ModelAdminDeviceList.runningList> deviceLIst = models.getRunningList();
                    Log.e("running_filter_data",String.valueOf(models.getRunningList()));

                    setPieChart(models.getStop(),models.getRunning(),models.getIssue());
                    setPieChart2(models.getCellid(),models.getGPS_lock(),models.getIssue());


                    try {
                        mLoadingView.onDismiss(mDialogInterface);
                        updateViewRunningList(deviceLIst);

                    } catch (NullPointerException ex) {
                        mSwipeRefresh.setRefreshing(false);
                        Log.e(TAG, ex.getMessage());
                        mLoadingView.onDismiss(mDialogInterface);
                    }
                } else {
                    mSwipeRefresh.setRefreshing(false);
                    Log.e(TAG, "Null");
                    mLoadingView.onDismiss(mDialogInterface);
                }
            }

            @Override
            public void onFailure(Call<ModelAdminDeviceList> call, Throwable t) {
                Log.e(TAG, "fails");
                mSwipeRefresh.setRefreshing(false);
                mLoadingView.onDismiss(mDialogInterface);
            }
        });
    }

    /**
     * Same wiring as updateViewStopList, for running rows: the same 11 "list_" keys, then
     * activityHome.
     */
    private void updateViewRunningList(final List<ModelAdminDeviceList.runningList> deviceList) {
        removeItemClickListener();
        mListView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager
                = new LinearLayoutManager(mContext);
        mListView.setLayoutManager(layoutManager);

        recyclerAdapterRunningList = new RecyclerAdapterRunningList(mContext, deviceList);
        mListView.setAdapter(recyclerAdapterRunningList);

        mItemClickListener = new RecyclerItemClickListener(mContext, mListView,
                new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Util.setLoginDetails(mContext,"list_client_profile_id", deviceList.get(position).getSchool_profile_id());
                Util.setLoginDetails(mContext,"list_client_name", deviceList.get(position).getSchool_name());
                Util.setLoginDetails(mContext,"list_bus_no", deviceList.get(position).getBus_no());
                Util.setLoginDetails(mContext,"list_bus_id", deviceList.get(position).getBus_id());
                Util.setLoginDetails(mContext,"list_bus_device_id", deviceList.get(position).getBus_device_id());
                Util.setLoginDetails(mContext,"list_gsm_signal_strength", deviceList.get(position).getGsm_signal_strength());
                Util.setLoginDetails(mContext,"list_speed", deviceList.get(position).getSpeed());
                Util.setLoginDetails(mContext,"list_on_day_time", deviceList.get(position).getOn_day_time());
                Util.setLoginDetails(mContext,"list_panic_status", deviceList.get(position).getPanic_status());
                Util.setLoginDetails(mContext,"list_power_status", deviceList.get(position).getPower_status());
                Util.setLoginDetails(mContext,"list_gps_valid_data", deviceList.get(position).getGps_valid_data());

                Log.e("checkdata2",deviceList.get(position).getBus_no());
                GoToMainActivity();
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        });
        mListView.addOnItemTouchListener(mItemClickListener);
    }

    /**
     * Same flow as getDataContinuosly, reading the GPS lock sublist.
     */
    private void getDataContinuoslyGps() {
        db.dropTable();
        mSavedList.clear();
        ApiInterface mApiService = ApiClient.getClient().create(ApiInterface.class);
        mApiService.getDeviceListAdmin(Util.getLoginDetails(mContext, "m_key")).enqueue(new Callback<ModelAdminDeviceList>() {
            @Override
            public void onResponse(Call<ModelAdminDeviceList> call, Response<ModelAdminDeviceList> response) {
                ModelAdminDeviceList models = response.body();

                mSwipeRefresh.setRefreshing(false);

                if (models != null && models.getGpsLockList() != null) {
                    final List<ModelAdminDeviceList.gpslockList> deviceLIst = models.getGpsLockList();
                    Log.e("GPS_filter_data",String.valueOf(models.getGpsLockList()));

                    setPieChart(models.getStop(),models.getRunning(),models.getIssue());
                    setPieChart2(models.getCellid(),models.getGPS_lock(),models.getIssue());


                    try {
                        mLoadingView.onDismiss(mDialogInterface);
                        updateViewGpsLockList(deviceLIst);

                    } catch (NullPointerException ex) {
                        mSwipeRefresh.setRefreshing(false);
                        Log.e(TAG, ex.getMessage());
                        mLoadingView.onDismiss(mDialogInterface);
                    }
                } else {
                    mSwipeRefresh.setRefreshing(false);
                    Log.e(TAG, "Null");
                    mLoadingView.onDismiss(mDialogInterface);
                }
            }

            @Override
            public void onFailure(Call<ModelAdminDeviceList> call, Throwable t) {
                Log.e(TAG, "fails");
                mSwipeRefresh.setRefreshing(false);
                mLoadingView.onDismiss(mDialogInterface);
            }
        });
    }

    /**
     * Same wiring as updateViewStopList, for GPS lock rows.
     */
    private void updateViewGpsLockList(final List<ModelAdminDeviceList.gpslockList> deviceList) {
        removeItemClickListener();
        mListView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager
                = new LinearLayoutManager(mContext);
        mListView.setLayoutManager(layoutManager);

        recyclerAdapterGPSLockList = new RecyclerAdapterGPSLockList(mContext, deviceList);
        mListView.setAdapter(recyclerAdapterGPSLockList);

        mItemClickListener = new RecyclerItemClickListener(mContext, mListView,
                new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Util.setLoginDetails(mContext,"list_client_profile_id", deviceList.get(position).getSchool_profile_id());
                Util.setLoginDetails(mContext,"list_client_name", deviceList.get(position).getSchool_name());
                Util.setLoginDetails(mContext,"list_bus_no", deviceList.get(position).getBus_no());
                Util.setLoginDetails(mContext,"list_bus_id", deviceList.get(position).getBus_id());
                Util.setLoginDetails(mContext,"list_bus_device_id", deviceList.get(position).getBus_device_id());
                Util.setLoginDetails(mContext,"list_gsm_signal_strength", deviceList.get(position).getGsm_signal_strength());
                Util.setLoginDetails(mContext,"list_speed", deviceList.get(position).getSpeed());
                Util.setLoginDetails(mContext,"list_on_day_time", deviceList.get(position).getOn_day_time());
                Util.setLoginDetails(mContext,"list_panic_status", deviceList.get(position).getPanic_status());
                Util.setLoginDetails(mContext,"list_power_status", deviceList.get(position).getPower_status());
                Util.setLoginDetails(mContext,"list_gps_valid_data", deviceList.get(position).getGps_valid_data());

                Log.e("checkdata3",deviceList.get(position).getBus_no());
                GoToMainActivity();
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        });
        mListView.addOnItemTouchListener(mItemClickListener);
    }

    /**
     * Same flow as getDataContinuosly, reading the cell id sublist.
     */
    private void getDataContinuoslyCellid() {
        db.dropTable();
        mSavedList.clear();
        ApiInterface mApiService = ApiClient.getClient().create(ApiInterface.class);
        mApiService.getDeviceListAdmin(Util.getLoginDetails(mContext, "m_key")).enqueue(new Callback<ModelAdminDeviceList>() {
            @Override
            public void onResponse(Call<ModelAdminDeviceList> call, Response<ModelAdminDeviceList> response) {
                ModelAdminDeviceList models = response.body();

                mSwipeRefresh.setRefreshing(false);

                if (models != null && models.getCellidList() != null) {
                    final List<ModelAdminDeviceList.cellidList> deviceLIst = models.getCellidList();
                    Log.e("cell_filter_data",String.valueOf(models.getCellidList()));

                    setPieChart(models.getStop(),models.getRunning(),models.getIssue());
                    setPieChart2(models.getCellid(),models.getGPS_lock(),models.getIssue());


                    try {
                        mLoadingView.onDismiss(mDialogInterface);
                        updateViewCellidList(deviceLIst);

                    } catch (NullPointerException ex) {
                        mSwipeRefresh.setRefreshing(false);
                        Log.e(TAG, ex.getMessage());
                        mLoadingView.onDismiss(mDialogInterface);
                    }
                } else {
                    mSwipeRefresh.setRefreshing(false);
                    Log.e(TAG, "Null");
                    mLoadingView.onDismiss(mDialogInterface);
                }
            }

            @Override
            public void onFailure(Call<ModelAdminDeviceList> call, Throwable t) {
                Log.e(TAG, "fails");
                mSwipeRefresh.setRefreshing(false);
                mLoadingView.onDismiss(mDialogInterface);
            }
        });
    }

    /**
     * Same wiring as updateViewStopList, for cell id rows.
     */
    private void updateViewCellidList(final List<ModelAdminDeviceList.cellidList> deviceList) {
        removeItemClickListener();
        mListView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager
                = new LinearLayoutManager(mContext);
        mListView.setLayoutManager(layoutManager);

        recyclerAdapterCellidList = new RecyclerAdapterCellidList(mContext, deviceList);
        mListView.setAdapter(recyclerAdapterCellidList);

        mItemClickListener = new RecyclerItemClickListener(mContext, mListView,
                new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Util.setLoginDetails(mContext,"list_client_profile_id", deviceList.get(position).getSchool_profile_id());
                Util.setLoginDetails(mContext,"list_client_name", deviceList.get(position).getSchool_name());
                Util.setLoginDetails(mContext,"list_bus_no", deviceList.get(position).getBus_no());
                Util.setLoginDetails(mContext,"list_bus_id", deviceList.get(position).getBus_id());
                Util.setLoginDetails(mContext,"list_bus_device_id", deviceList.get(position).getBus_device_id());
                Util.setLoginDetails(mContext,"list_gsm_signal_strength", deviceList.get(position).getGsm_signal_strength());
                Util.setLoginDetails(mContext,"list_speed", deviceList.get(position).getSpeed());
                Util.setLoginDetails(mContext,"list_on_day_time", deviceList.get(position).getOn_day_time());
                Util.setLoginDetails(mContext,"list_panic_status", deviceList.get(position).getPanic_status());
                Util.setLoginDetails(mContext,"list_power_status", deviceList.get(position).getPower_status());
                Util.setLoginDetails(mContext,"list_gps_valid_data", deviceList.get(position).getGps_valid_data());

                Log.e("checkdata4",deviceList.get(position).getBus_no());
                GoToMainActivity();
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        });
        mListView.addOnItemTouchListener(mItemClickListener);
    }

    /**
     * Same flow as getDataContinuosly, reading the issued sublist.
     */
    private void getDataIssuedDevices() {
        db.dropTable();
        mSavedList.clear();
        ApiInterface mApiService = ApiClient.getClient().create(ApiInterface.class);
        mApiService.getDeviceListAdmin(Util.getLoginDetails(mContext, "m_key")).enqueue(new Callback<ModelAdminDeviceList>() {
            @Override
            public void onResponse(Call<ModelAdminDeviceList> call, Response<ModelAdminDeviceList> response) {
                ModelAdminDeviceList models = response.body();

                mSwipeRefresh.setRefreshing(false);

                if (models != null && models.getIssueList() != null) {
                    final List<ModelAdminDeviceList.issuedList> deviceLIst = models.getIssueList();
                    Log.e("cell_filter_data",String.valueOf(models.getIssueList()));

                    setPieChart(models.getStop(),models.getRunning(),models.getIssue());
                    setPieChart2(models.getCellid(),models.getGPS_lock(),models.getIssue());


                    try {
                        mLoadingView.onDismiss(mDialogInterface);
                        updateViewIssuedList(deviceLIst);

                    } catch (NullPointerException ex) {
                        mSwipeRefresh.setRefreshing(false);
                        Log.e(TAG, ex.getMessage());
                        mLoadingView.onDismiss(mDialogInterface);
                    }
                } else {
                    mSwipeRefresh.setRefreshing(false);
                    Log.e(TAG, "Null");
                    mLoadingView.onDismiss(mDialogInterface);
                }
            }

            @Override
            public void onFailure(Call<ModelAdminDeviceList> call, Throwable t) {
                Log.e(TAG, "fails");
                mSwipeRefresh.setRefreshing(false);
                mLoadingView.onDismiss(mDialogInterface);
            }
        });
    }

    /**
     * Detaches the previous row-tap listener and adds none, so tapping an issued row starts no
     * activity from this fragment.
     */
    private void updateViewIssuedList(final List<ModelAdminDeviceList.issuedList> deviceList) {
        removeItemClickListener();
        mListView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager
                = new LinearLayoutManager(mContext);
        mListView.setLayoutManager(layoutManager);

        recyclerAdapterIssuedDevicesList = new RecyclerAdapterIssuedDevicesList(mContext, deviceList);
        mListView.setAdapter(recyclerAdapterIssuedDevicesList);



    }

    /**
     * Implemented by the hosting activity to receive interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the Uri that onButtonPressed forwards.
         */
        void onFragmentInteraction(Uri uri);
    }
}
