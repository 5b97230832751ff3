/*
 * Shows the user's notifications in a pull-to-refresh list, first from the local
 * DatabaseHelperNotify store and then from the server. onCreateView binds the views and shows a
 * loading dialog, fills the list with stored rows through NotificationnAdapterHome, and posts a
 * server fetch 200 ms later. When getNotificationM returns a non-empty list, the same ListView
 * gets a NotificationnAdapter with the server rows, replacing the stored ones. Each branch of the
 * response and failure callbacks dismisses the loading dialog and stops the refresh spinner, so a
 * failed fetch leaves the stored list on screen.
 */
package com.miverex.trackmee.Fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.miverex.trackmee.Adapters.NotificationnAdapter;
import com.miverex.trackmee.Adapters.NotificationnAdapterHome;
import com.miverex.trackmee.HelperClass.DatabaseHelperNotify;
import com.miverex.trackmee.Interface.ApiClient;
import com.miverex.trackmee.Interface.ApiInterface;
import com.miverex.trackmee.Model.model_NotifyResult;
import com.miverex.trackmee.Model.notificationMainModelDB;
import com.miverex.trackmee.Model.notificationModel;
import com.miverex.trackmee.ParentAppFiles.activityHomeParent;
import com.miverex.trackmee.R;
import com.miverex.trackmee.activityHome;
import com.miverex.trackmee.util.Util;
import com.miverex.trackmee.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class fragmentNotifications extends Fragment
{
    private static final String TAG = "fragmentNotifications";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private View mView;
    private Context mContext;
    private DatabaseHelperNotify notifyDB;
    private SwipeRefreshLayout mSwipeRefresh;
    private ListView listView;
    private Button retryButton;

    private String mParam1;
    private String mParam2;
    private LoadingView mLoadingView;
    private RelativeLayout mNoInternet;
    private DialogInterface mDialogInterace;
    private ProgressBar progressBar;
    private List<model_NotifyResult> notifyList = new ArrayList<model_NotifyResult>();
    private List<model_NotifyResult> mListDB;
    /**
     * Rebuilt by showStoredNotifications each time it runs; it is cleared first because the field
     * lives as long as the fragment, not the view.
     */
    private List<notificationMainModelDB> notificationMainModels = new ArrayList<>();

    public fragmentNotifications()
    {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment fragmentNotifications.
     */
    public static fragmentNotifications newInstance(String param1, String param2)
    {
        // The parameters go through setArguments rather than fields so the framework can restore
        // them when it recreates the fragment; onCreate reads them back.
        fragmentNotifications fragment = new fragmentNotifications();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the bare constructor; mParam1 and
        // mParam2 then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.activity_main_list, container, false);
        // mContext is the host activity; FindViewById casts it to activityHome or
        // activityHomeParent, so the fragment must sit in one of those.
        mContext = getActivity();

        // Must run before the listener setup below, because it assigns mSwipeRefresh, mNoInternet
        // and listView; it also shows the loading dialog.
        FindViewById();

        // A pull repeats the same fetch; the response or failure callback turns the spinner off.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh() {
                getNotifications();
            }
        });

        mNoInternet.setVisibility(View.GONE);

        // The Handler is created on the main thread, so the fetch starts there 200 ms later, after
        // the stored list below has already been set on listView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                getNotifications();
            }
        }, 200);
        setTextTitle();

        // show the locally stored notifications first
        mListDB = new ArrayList<>();

        // Replaces the empty list assigned just above with every row the local store returns.
        mListDB = new DatabaseHelperNotify(mContext).getAllStudentsList();

        // Runs synchronously, so stored rows are visible while the delayed server fetch is still
        // pending.
        showStoredNotifications(mListDB);

        return mView;
    }


    @Override
    public void onStart()
    {
        super.onStart();

        Log.i(TAG,TAG);
        // Sets the title again each time the fragment starts, not only when its view is built.
        setTextTitle();
    }

    private void setTextTitle()
    {
        Util.setTitleBarName(mContext, getResources().getString(R.string.not_title));
    }


    private void FindViewById()
    {
        // No-op DialogInterface; it exists only to be passed to LoadingView.onDismiss in the
        // callbacks.
        mDialogInterace = new DialogInterface() {
            @Override
            public void cancel() {

            }

            @Override
            public void dismiss() {

            }
        };

        mLoadingView = new LoadingView();
        try {
            // If the host is activityHomeParent, this cast throws ClassCastException and the catch
            // uses that type instead; any other host type would throw from the second cast.
            mLoadingView.show(((activityHome) mContext).getSupportFragmentManager(), " ");
        }
        catch (ClassCastException e)
        {
            mLoadingView.show(((activityHomeParent) mContext).getSupportFragmentManager(), " ");
        }

        mSwipeRefresh = (SwipeRefreshLayout) mView.findViewById(R.id.swipeToRefresh);
        mNoInternet = (RelativeLayout) mView.findViewById(R.id.layoutNotInternet);
        progressBar = (ProgressBar) mView.findViewById(R.id.main_progress);
        retryButton = (Button) mView.findViewById(R.id.buttonRetry);
        listView=(ListView)mView.findViewById(R.id.main_recycler);
    }

    private void showStoredNotifications(List<model_NotifyResult> listDB)
    {
        // The field outlives the view, so rows from a view built earlier are dropped first.
        notificationMainModels.clear();

        for (model_NotifyResult stored: listDB)
        {

            Log.i(TAG+"--------->",stored.message);

            // Maps each stored row to the adapter's model: the numeric id becomes a String and
            // title is passed in two argument positions.
            notificationMainModelDB row = new notificationMainModelDB(stored.title,String.valueOf(stored.id),stored.date,stored.title, stored.message
                    ,stored.image,stored.type , stored.notifi_date, stored.notifi_time ,stored.BitmapString);

            notificationMainModels.add(row);
        }

        showStoredList(notificationMainModels);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    private void getNotifications()
    {

        final String mkey = Util.getMKEY(mContext);

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);

        Call<notificationModel> call = service.getNotificationM(mkey ,"0");
        call.enqueue(new Callback<notificationModel>()
        {
            @Override
            public void onResponse(Call<notificationModel> call, Response<notificationModel> response)
            {
                // Retrofit delivers these callbacks on the main thread on Android, so the views
                // are updated directly here.
                if (response.isSuccessful())
                {
                    mSwipeRefresh.setRefreshing(false);

                    notificationModel notifications = response.body();

                    if (notifications != null)
                    {
                       try
                       {

                           // The dialog is dismissed before any list is shown; with an empty
                           // server list the loop body never runs and the stored list stays.
                           mLoadingView.onDismiss(mDialogInterace);

                           for (int i = 0; i < notifications.getNotifi().size(); i++)
                           {
                               mSwipeRefresh.setRefreshing(false);

                               // Swaps the adapter, so server rows replace the stored rows in the
                               // same ListView.
                               showServerList(notifications.getNotifi());
                               Log.e(TAG+"data from server", notifications.getNotifi().get(i).toString());
                           }
                       }
                       catch (NullPointerException e)
                       {
                          // Reached when getNotifi() returns null and size() throws; no server
                          // list is shown and the stored list stays.
                          mLoadingView.onDismiss(mDialogInterace);
                           e.printStackTrace();
                       }


                    } else if (response.code() == 400) {
                         mLoadingView.onDismiss(mDialogInterace);
                        Log.i("message ", String.valueOf(response.errorBody()));
                        mSwipeRefresh.setRefreshing(false);
                    } else {
                        mLoadingView.onDismiss(mDialogInterace);
                        Log.i("---", "------");
                        mSwipeRefresh.setRefreshing(false);
                    }
                }
                else if (response.code() == 400)
                {
                     // A non-2xx reply only stops the dialog and spinner; the list on screen is
                     // left unchanged.
                     mLoadingView.onDismiss(mDialogInterace);
                    Log.i("------>>", "--");
                    mSwipeRefresh.setRefreshing(false);
                }
                else
                {
                     mLoadingView.onDismiss(mDialogInterace);
                    Log.i("------<<", "--");
                    mSwipeRefresh.setRefreshing(false);

                }
            }

            @Override
            public void onFailure(Call<notificationModel> call, Throwable t)
            {
                // Network or conversion failure: same cleanup, and the stored list remains
                // visible.
                mLoadingView.onDismiss(mDialogInterace);
                mSwipeRefresh.setRefreshing(false);
            }
        });

    }

    private void showStoredList(List<notificationMainModelDB> notificationEventLists)
    {
        // The copy keeps the adapter's data apart from notificationMainModels, which
        // showStoredNotifications clears and refills.
        NotificationnAdapterHome adapter = new NotificationnAdapterHome(mContext, new ArrayList<>(notificationEventLists));
        listView.setAdapter(adapter);
    }

    private void showServerList(List<notificationModel.notificationTypeTwo> notificationNews)
    {
        mSwipeRefresh.setRefreshing(false);

        // Copied so the adapter does not share the response model's list.
        NotificationnAdapter adapter = new NotificationnAdapter(mContext, new ArrayList<>(notificationNews));
        listView.setAdapter(adapter);
    }

    private void finish()
    {
        getActivity().finish();
    }

}
