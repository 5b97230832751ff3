/*
 * Shows a driver's profile and route timings, picking one of two layouts and one of two API
 * requests by the stored user type. onCreateView binds the views, shows a loading dialog, wires
 * the call button and then calls decideTypeDriver. User type "4" requests one driver's record with
 * its route list. Any other type requests a driver by the selected bus's device id and fills a
 * list of routes. Both the response and the failure callbacks dismiss the loading dialog. Values
 * pass through Util's login details store: the screens read stored driver fields such as the bus
 * number, and both paths write route start and end times back to it.
 */
package com.miverex.trackmee.Fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.miverex.trackmee.Adapters.adapter_driver_route_details_admin;
import com.miverex.trackmee.Interface.ApiClient;
import com.miverex.trackmee.Interface.ApiInterface;
import com.miverex.trackmee.Model.driver_model_admin;
import com.miverex.trackmee.Model.user_driver_model;
import com.miverex.trackmee.ParentAppFiles.activityHomeParent;
import com.miverex.trackmee.R;
import com.miverex.trackmee.SharedPref;
import com.miverex.trackmee.activityHome;
import com.miverex.trackmee.util.Util;
import com.miverex.trackmee.view.LoadingView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class fragmentDriverInfo extends Fragment {

    /**
     * Static, so it is shared by every instance, and each view creation replaces it in
     * InitializeViewActions.
     */
    public static Handler handler;
    /**
     * Static and replaced on every attach; onAttach uses it to post the task that loads the
     * profile photo.
     */
    public static Handler handler1;
    private TextView
            mTextBusNo;
    /**
     * Matched by the switch statements below, so a value stored or received as the word null shows
     * a dash. A real null reference makes the switch itself throw NullPointerException, which each
     * block catches and also turns into a dash.
     */
    private final String NULL = "null";
    private View mView;
    private Context mContext;
    /**
     * Shown while the views are bound in initializeView and dismissed in every response and
     * failure callback of both requests.
     */
    private LoadingView mLoadingView;
    /**
     * A do-nothing dialog handle whose only use is as the argument to mLoadingView.onDismiss.
     */
    private DialogInterface mDialogInterface;
    private LinearLayout mLayoutCall;
    private TextView dr_mobile_call;
    private TextView textViewStopIndex, textViewTimingOne, textViewStopIndex1, textViewTimingOne1, textViewRouteName, textViewRouteNo;
    private RelativeLayout layoutRelativeUser, linearListview;
    private ImageView profile_img;
    private TextView name_title;
    private TextView name;
    private TextView mobile;
    private TextView gender;
    private TextView age;
    private TextView dob;
    private ListView mListViewVehicle;
    /**
     * Bundle keys under which newInstance stores its two strings.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Placeholder for a missing value; the call button's listener compares the mobile text with ":
     * " + DASH to tell that no number is known.
     */
    private String DASH = "-";
    private String TAG = fragmentDriverInfo.class.getSimpleName();

    public fragmentDriverInfo() {
        // Required empty public constructor
    }

    /**
     * Packs both strings into the fragment's argument bundle; the Fragment keeps that bundle when
     * the system recreates the fragment.
     */
    public static fragmentDriverInfo newInstance(String param1, String param2) {
        fragmentDriverInfo fragment = new fragmentDriverInfo();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_driver_info, container, false);
        // mContext must be set before initializeView, whose loading-dialog cast uses it. The views
        // must be bound before InitializeViewActions sets the click listener and before
        // decideTypeDriver changes layout visibility.
        mContext = getActivity();
        initializeView();
        InitializeViewActions();

        decideTypeDriver();
        return mView;
    }


    private void decideTypeDriver() {
        // Only the exact string "4" takes the single-driver path; every other stored user type
        // takes the device-id list path.
        if (Util.getLoginDetails(mContext, "user_type").equals("4")) {
            getDriverInformationUser();
        } else {
            getDriverInformation();
        }
    }

    private void getDriverInformationUser() {

        // The list layout is hidden and the single-driver layout shown before the request starts,
        // so the correct layout sits under the loading dialog.
        linearListview.setVisibility(View.GONE);
        layoutRelativeUser.setVisibility(View.VISIBLE);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The single-driver request is keyed only by the stored m_key.
        Call<user_driver_model> call = apiInterface.getDriverInfo(Util.getLoginDetails(mContext, "m_key"));

        call.enqueue(new Callback<user_driver_model>() {
            @Override
            public void onResponse(Call<user_driver_model> call, Response<user_driver_model> response) {

                // Dismissed before the success check, so the loading dialog also closes for error
                // status codes.
                mLoadingView.onDismiss(mDialogInterface);
                if (response.isSuccessful()) {
                    user_driver_model userDriverModel = response.body();

                    try {
                        // This runs before updateViewUser, which takes the name, bus number,
                        // mobile, gender, birth date and photo from stored login details with the
                        // "11" suffix, not from the model.
                        Util.setDriverDetails(mContext, response);
                        Log.e("checkListdata", String.valueOf(response.body()));
                        updateViewUser(userDriverModel);

                    } catch (NullPointerException | IndexOutOfBoundsException e) {
                        // A NullPointerException or IndexOutOfBoundsException from updateViewUser
                        // ends here. For example, an empty route list fails at its first get(0),
                        // and a one-entry list fails at the final second-route stores. Views
                        // filled before the throw keep their text.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<user_driver_model> call, Throwable t) {
                // A failed call only closes the dialog, so every field keeps the text the layout
                // gave it.
                mLoadingView.onDismiss(mDialogInterface);
            }
        });

    }

    /**
     * Reads indices 0 and 1 of the route info list. A missing second entry shows a dash in its
     * fields; the stores that read a missing index throw, and the caller catches that. Each field
     * is handled alone, so one missing value does not stop the rest.
     */
    private void updateViewUser(user_driver_model userDriverModel) throws NullPointerException {

        // These stores come before any view is set, so a null or empty route list throws here and
        // the whole screen stays unfilled.
        Util.setLoginDetails(mContext, "firstroute_start_time1", userDriverModel.getRoute_infoList().get(0).getRoute_start_time());
        Util.setLoginDetails(mContext, "firstroute_end_time1", userDriverModel.getRoute_infoList().get(0).getRoute_end_time());

        try {
            String firstName = Util.getLoginDetails(mContext, "employee_first_name11");
            // On the literal "null" case only the title gets a dash and name is left as it was,
            // while the catch below dashes both.
            switch (firstName) {

                case NULL:
                    name_title.setText(DASH);

                    break;

                default:
                    // The title shows "first last" and the name row shows the same names after ":
                    // ".
                    name_title.setText(Util.getLoginDetails(mContext, "employee_first_name11") + " " + Util.getLoginDetails(mContext, "employee_last_name11"));
                    name.setText(": " + Util.getLoginDetails(mContext, "employee_first_name11") + " " + Util.getLoginDetails(mContext, "employee_last_name11"));

                    break;

            }
        } catch (NullPointerException e) {
            name_title.setText(DASH);
            name.setText(": " + DASH);
        }

        try {
            // Even on this path the bus number comes from the stored login details, not from the
            // response model.
            String busNo = Util.getLoginDetails(mContext, "employee_bus_no11");
            switch (busNo) {
                case NULL:
                    mTextBusNo.setText(": " + DASH);
                    break;

                default:
                    mTextBusNo.setText(": " + Util.getLoginDetails(mContext, "employee_bus_no11"));
                    break;
            }
        } catch (NullPointerException e) {
            mTextBusNo.setText(": " + DASH);
        }
        try {
            String mobileNumber = Util.getLoginDetails(mContext, "employee_pri_mobile_number11");
            switch (mobileNumber) {
                case NULL:
                    mobile.setText(": " + DASH);
                    break;

                default:
                    mobile.setText(": " + Util.getLoginDetails(mContext, "employee_pri_mobile_number11"));
                    break;
            }
        } catch (NullPointerException e) {
            mobile.setText(": " + DASH);
        }

        try {
            String genderText = Util.getLoginDetails(mContext, "employee_gender11");
            switch (genderText) {
                case NULL:
                    gender.setText(": " + DASH);
                    break;

                default:
                    gender.setText(": " + Util.getLoginDetails(mContext, "employee_gender11"));
                    break;
            }
        } catch (NullPointerException e) {
            gender.setText(": " + DASH);
        }

        try {
            String birthDate = Util.getLoginDetails(mContext, "employee_DOB11");
            switch (birthDate) {
                case NULL:
                    dob.setText(": " + DASH);
                    break;

                default:
                    dob.setText(": " + Util.getLoginDetails(mContext, "employee_DOB11"));
                    break;
            }
        } catch (NullPointerException e) {
            dob.setText(": " + DASH);
        }
        // This uses the stored birth date with no "null" check. getAge(null) catches the
        // NullPointerException and returns 0, so the age row then reads ": 0".
        age.setText(": " + getAge(Util.getLoginDetails(mContext, "employee_DOB11")));

        try {
            String photoUrl = Util.getLoginDetails(mContext, "employee_photo11");
            switch (photoUrl) {
                // A stored value of the literal "null" leaves the image as it was, either the
                // onAttach result or the layout's own image.
                case NULL:

                    break;

                default:

                    // Picasso loads the image asynchronously, so profile_img changes after this
                    // method has returned.
                    Picasso.with(getActivity()).load(Util.getLoginDetails(mContext, "employee_photo11")).into(profile_img);
                    break;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        try {
            // The route number and route name come from the response model itself, not from stored
            // details.
            String route_no = userDriverModel.getRoute_no();
            switch (route_no) {
                case NULL:
                    textViewRouteNo.setText(": " + DASH);
                    break;

                default:
                    textViewRouteNo.setText(": " + userDriverModel.getRoute_no());
                    break;
            }
        } catch (NullPointerException e) {
            textViewRouteNo.setText(": " + DASH);
        }
        try {
            String route_name = userDriverModel.getRoute_name();
            switch (route_name) {
                case NULL:
                    textViewRouteName.setText(": " + DASH);
                    break;

                default:
                    textViewRouteName.setText(": " + userDriverModel.getRoute_name());
                    break;
            }
        } catch (NullPointerException e) {
            textViewRouteName.setText(": " + DASH);
        }

        try {
            // Only NullPointerException is caught here, unlike the index-1 blocks below. Index 0
            // already succeeded in the stores at the top, so the list is known to have an entry.
            String stopIndex = userDriverModel.getRoute_infoList().get(0).getStop_index();
            switch (stopIndex) {
                case NULL:
                    textViewStopIndex.setText(": " + DASH);
                    break;

                default:
                    textViewStopIndex.setText(": " + userDriverModel.getRoute_infoList().get(0).getStop_index());
                    break;
            }
        } catch (NullPointerException e) {
            textViewStopIndex.setText(": " + DASH);
        }

        try {
            String startTime = userDriverModel.getRoute_infoList().get(0).getRoute_start_time();
            switch (startTime) {
                case NULL:
                    textViewTimingOne.setText(": " + DASH);
                    break;

                default:
                    // Only the start time is checked for "null"; the end text is appended as it
                    // is. For example, start "07:30" and end "08:15" display ": 07:30 To 08:15".
                    textViewTimingOne.setText(": " + userDriverModel.getRoute_infoList().get(0).getRoute_start_time() + " To " + userDriverModel.getRoute_infoList().get(0).getRoute_end_time());
                    break;
            }
        } catch (NullPointerException e) {
            textViewTimingOne.setText(": " + DASH);
        }

        try {
            String secondStopIndex = userDriverModel.getRoute_infoList().get(1).getStop_index();
            switch (secondStopIndex) {
                case NULL:
                    textViewStopIndex1.setText(": " + DASH);
                    break;

                default:
                    textViewStopIndex1.setText(": " + userDriverModel.getRoute_infoList().get(1).getStop_index());
                    break;
            }
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            textViewStopIndex1.setText(": " + DASH);
        }
        try {
            String secondStartTime = userDriverModel.getRoute_infoList().get(1).getRoute_start_time();
            switch (secondStartTime) {
                case NULL:
                    textViewTimingOne1.setText(": " + DASH);
                    break;

                default:
                    textViewTimingOne1.setText(": " + userDriverModel.getRoute_infoList().get(1).getRoute_start_time() + " To " + userDriverModel.getRoute_infoList().get(1).getRoute_end_time());
                    break;
            }
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            textViewTimingOne1.setText(": " + DASH);
        }

        // The same first-route values are stored again from index 0.
        Util.setLoginDetails(mContext, "firstroute_start_time1", userDriverModel.getRoute_infoList().get(0).getRoute_start_time());
        Util.setLoginDetails(mContext, "firstroute_end_time1", userDriverModel.getRoute_infoList().get(0).getRoute_end_time());

        // The second-route keys come from index 1, so a one-entry list throws here after all views
        // are already filled, and the second-route keys keep their earlier values.
        Util.setLoginDetails(mContext, "secondroute_start_time1", userDriverModel.getRoute_infoList().get(1).getRoute_start_time());
        Util.setLoginDetails(mContext, "secondroute_end_time1", userDriverModel.getRoute_infoList().get(1).getRoute_end_time());

    }

    /**
     * The title bar is set each time the fragment starts, so it reads driver info again when the
     * user comes back to this screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        setTextTitle();
        Log.i(TAG, TAG);
    }

    private void setTextTitle() {
        Util.setTitleBarName(mContext, getResources().getString(R.string.driver_info));
    }

    private void initializeView() {

        mDialogInterface = new DialogInterface() {
            @Override
            public void cancel() {

            }

            @Override
            public void dismiss() {

            }
        };

        mLoadingView = new LoadingView();
        try {
            // The host must be activityHome or activityHomeParent. The first cast failing with
            // ClassCastException falls back to the second, and any other host type throws from the
            // fallback.
            mLoadingView.show(((activityHome) mContext).getSupportFragmentManager(), " ");
        } catch (ClassCastException e) {
            mLoadingView.show(((activityHomeParent) mContext).getSupportFragmentManager(), " ");
        }

        // All later methods assume these fields are bound here, before any request callback can
        // run.
        textViewStopIndex = (TextView) mView.findViewById(R.id.textViewStopIndex);
        textViewTimingOne = (TextView) mView.findViewById(R.id.textViewTimingOne);
        textViewStopIndex1 = (TextView) mView.findViewById(R.id.textViewStopIndex1);
        textViewTimingOne1 = (TextView) mView.findViewById(R.id.textViewTimingOne1);

        layoutRelativeUser = (RelativeLayout) mView.findViewById(R.id.layoutRelativeUser);
        linearListview = (RelativeLayout) mView.findViewById(R.id.linearListview);


        textViewRouteNo = (TextView) mView.findViewById(R.id.textViewRouteNo);
        textViewRouteName = (TextView) mView.findViewById(R.id.textViewRouteName);
        mLayoutCall = (LinearLayout) mView.findViewById(R.id.layoutLinearCall);


        dr_mobile_call = (TextView) mView.findViewById(R.id.dr_mobile_call);

        profile_img = (ImageView) mView.findViewById(R.id.profile_icon);
        name_title = (TextView) mView.findViewById(R.id.dr_title_name);
        name = (TextView) mView.findViewById(R.id.dr_name);
        mobile = (TextView) mView.findViewById(R.id.dr_mobile);
        gender = (TextView) mView.findViewById(R.id._dr_gender);
        age = (TextView) mView.findViewById(R.id.dr_age);
        dob = (TextView) mView.findViewById(R.id.dr_dob);


        // Used only on the list path; its height is fixed later by setListViewHeightBasedOnItems
        // so that every row shows.
        mListViewVehicle = (ListView) mView.findViewById(R.id.listView_Driver);

        mTextBusNo = (TextView) mView.findViewById(R.id.textViewBusNo);

    }

    private void InitializeViewActions() {

        // The number to dial is read back from the mobile text view rather than from a stored
        // value, so it is whatever the last update wrote there.
        mLayoutCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // The mobile view shows ": -" when no number is known
                    if (mobile.getText().toString().equals(": " + DASH)) {
                        Toast.makeText(mContext, getResources().getString(R.string.error_call), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, getResources().getString(R.string.str_wait), Toast.LENGTH_SHORT).show();
                        // The first colon is removed and the spaces trimmed, so ":  9876543210"
                        // becomes "tel:9876543210". ACTION_CALL dials at once and needs the
                        // CALL_PHONE permission; without it startActivity throws
                        // SecurityException.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile.getText().toString().replaceFirst(":", "").trim()));
                        startActivity(intent);
                    }
            }
        });

        handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }



    /**
     * The fragment in R.id.flayout is replaced by a new fragmentProfileU, and the change is not
     * added to the back stack.
     */
    private void GoToProfile() {
        getFragmentManager().beginTransaction().replace(R.id.flayout, new fragmentProfileU()).commit();
    }

    private void getDriverInformation() throws NullPointerException {

        layoutRelativeUser.setVisibility(View.GONE);
        linearListview.setVisibility(View.VISIBLE);
        // The list request is keyed by the stored m_key and the stored device id of the selected
        // bus.
        Log.e("deviceId", Util.getLoginDetails(mContext, "list_bus_device_id"));

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<driver_model_admin> call = apiInterface.getDriverInfoUser(Util.getLoginDetails(mContext, "m_key"), Util.getLoginDetails(mContext, "list_bus_device_id"));

        call.enqueue(new Callback<driver_model_admin>() {
            @Override
            public void onResponse(Call<driver_model_admin> call, Response<driver_model_admin> response) {
                // The body is read before the success check. Retrofit returns null here for error
                // responses, but this path then does nothing with it.
                driver_model_admin driverModel = response.body();

                mLoadingView.onDismiss(mDialogInterface);
                if (response.isSuccessful()) {

                    try {
                        // A null body still reaches updateViewList, where each block catches its
                        // own NullPointerException and shows a dash. The NullPointerException from
                        // getList on that same null body is caught below, so no list is set.
                        updateViewList(driverModel);
                        updateList(driverModel.getList());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<driver_model_admin> call, Throwable t) {
                mLoadingView.onDismiss(mDialogInterface);

            }
        });

    }


    /**
     * The driver fields here come from the response model, while the bus number still comes from
     * stored login details.
     */
    private void updateViewList(driver_model_admin driverModel) {

        try {
            String firstName = driverModel.getEmployee_first_name();
            switch (firstName) {

                case NULL:

                    name_title.setText(DASH);

                    break;

                default:
                    // The title gets a leading space and the full name, but the name row shows
                    // only the first name, after ":  " with two spaces.
                    name_title.setText(" " + driverModel.getEmployee_first_name() + " " + driverModel.getEmployee_last_name());
                    name.setText(":  " + driverModel.getEmployee_first_name());
                    break;

            }
        } catch (NullPointerException e) {
            name_title.setText(DASH);
        }

        try {
            String busNo = Util.getLoginDetails(mContext, "employee_bus_no11");
            switch (busNo) {
                case NULL:
                    mTextBusNo.setText(": " + DASH);
                    break;

                default:
                    mTextBusNo.setText(": " + Util.getLoginDetails(mContext, "employee_bus_no11"));
                    break;
            }
        } catch (NullPointerException e) {
            mTextBusNo.setText(": " + DASH);
        }


        try {
            String mobileNumber = driverModel.getEmployee_mobile_number();
            switch (mobileNumber) {
                case NULL:
                    mobile.setText(": " + DASH);
                    break;

                default:
                    mobile.setText(":  " + driverModel.getEmployee_mobile_number());
                    break;
            }
        } catch (NullPointerException e) {
            mobile.setText(": " + DASH);
        }
        try {
            // The photo load depends on the first name, not on the photo field; a first name of
            // "null" or null leaves the image unchanged.
            String firstName = driverModel.getEmployee_first_name();
            switch (firstName) {
                case NULL:

                    break;

                default:
                    Picasso.with(getActivity()).load(driverModel.getEmployee_photo()).into(profile_img);
                    break;

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        try {
            String genderText = driverModel.getEmployee_gender();
            switch (genderText) {
                case NULL:
                    gender.setText(": " + DASH);
                    break;

                default:
                    gender.setText(":  " + driverModel.getEmployee_gender());
                    break;
            }
        } catch (NullPointerException e) {
            gender.setText(": " + DASH);
        }

        try {
            // The birth-date row and the age row below both depend on the gender value. A missing
            // or "null" gender shows dashes in both, even when a birth date exists.
            String genderText = driverModel.getEmployee_gender();
            switch (genderText) {
                case NULL:
                    dob.setText(": " + DASH);
                    break;

                default:
                    dob.setText(":  " + driverModel.getEmployee_DOB());
                    break;
            }
        } catch (NullPointerException e) {
            dob.setText(": " + DASH);
        }

        try {
            String genderText = driverModel.getEmployee_gender();
            switch (genderText) {
                case NULL:
                    age.setText(": " + DASH);
                    break;

                default:
                    // getAge reads the birth date as year-month-day and returns 0 if it is null.
                    age.setText(":  " + getAge(driverModel.getEmployee_DOB()));
                    break;
            }
        } catch (NullPointerException e) {
            age.setText(": " + DASH);
        }

    }

    /**
     * The adapter is attached first, then the time windows that contain the current time are
     * stored, and then the list is resized. The resize runs even if the store loop throws, because
     * it comes after the try.
     */
    private void updateList(List<driver_model_admin.device_data> routeDetailsList) {

        adapter_driver_route_details_admin adapterRouteDetails = new adapter_driver_route_details_admin(mContext, 1, routeDetailsList);
        mListViewVehicle.setAdapter(adapterRouteDetails);

        Calendar c = Calendar.getInstance();
        // The pattern for "now" comes from a string resource. Util.isTimeBetweenTwoTime compares
        // against the route times, so both must use a format it can parse. mContext, not the
        // fragment, gives the resources, because the answer may come after the fragment detached.
        String dateFormate = mContext.getResources().getString(R.string.str_time_formate);

        // SimpleDateFormat uses the device's default locale here, and the formatted current time
        // is passed as the third argument of each comparison.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormate);
        String currentDateAndTime = sdf.format(c.getTime());

        try {
            // Every row whose window contains the current time overwrites that window's two keys
            // and firstRouteId. If several rows match, the last one wins, and if none match, the
            // earlier values stay.
            for (int i = 0; i < routeDetailsList.size(); i++) {

                // A ParseException or NullPointerException from any comparison or getter stops the
                // loop, so rows after it are not checked. Keys stored before the throw stay
                // stored.
                if (Util.isTimeBetweenTwoTime(routeDetailsList.get(i).getType1_st(), routeDetailsList.get(i).getType1_et(), currentDateAndTime)) {

                    Util.setLoginDetails(mContext, "firstroute_start_time1", routeDetailsList.get(i).getType1_st());
                    Util.setLoginDetails(mContext, "firstroute_end_time1", routeDetailsList.get(i).getType1_et());
                    Util.setLoginDetails(mContext, "firstRouteId", routeDetailsList.get(i).getRoute_no());
                }
                // A row whose second window contains the current time stores that window as the
                // second route's.
                if (Util.isTimeBetweenTwoTime(routeDetailsList.get(i).getType2_st(), routeDetailsList.get(i).getType2_et(), currentDateAndTime)) {
                    Util.setLoginDetails(mContext, "secondroute_start_time1", routeDetailsList.get(i).getType2_st());
                    Util.setLoginDetails(mContext, "secondroute_end_time1", routeDetailsList.get(i).getType2_et());
                    // firstRouteId is also written on a second-window match, so a row matching
                    // either window sets it.
                    Util.setLoginDetails(mContext, "firstRouteId", routeDetailsList.get(i).getRoute_no());
                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // This runs after the adapter is set because the resize reads the row count and row views
        // from listView.getAdapter().
        setListViewHeightBasedOnItems(mListViewVehicle);
    }


    /**
     * The list is made exactly tall enough to show every row without scrolling. For example, 3
     * rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px. It returns false, changing
     * nothing, when no adapter is set.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // Passing null as the convertView makes the adapter build a fresh row for each
                // position, so rows are measured but not recycled.
                View item = listAdapter.getView(itemPos, null, listView);
                // measure(0, 0) is an UNSPECIFIED spec of size 0 in both directions, so each row
                // reports its natural height.
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() *
                    (numberOfItems - 1);

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // The list must already have layout params, as it does after inflation into its
            // parent, or this line throws NullPointerException.
            params.height = totalItemsHeight + totalDividersHeight;
            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;

        } else {
            return false;
        }

    }


    private void updateView(List<driver_model_admin.device_data> routeDetailsList) {

        adapter_driver_route_details_admin adapterRouteDetails = new adapter_driver_route_details_admin(mContext, 1, routeDetailsList);

    }

    /**
     * For example, "1990-05-17" splits into 1990, 5 and 17, which go to Util.getAge. Only a null
     * input is caught, giving 0. A date with fewer than three parts or a non-numeric part throws
     * an exception that goes to the caller.
     */
    private int getAge(String string_dob) {

        // The date of birth is split on "-" into three parts and passed as year, month and day.
        int year = 0, month = 0, day = 0;
        try {

            String[] dob = string_dob.split("-");
            year = Integer.parseInt(dob[0]);
            month = Integer.parseInt(dob[1]);
            day = Integer.parseInt(dob[2]);


            return Util.getAge(year, month, day);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return 0;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The photo task is posted to this thread's looper rather than run at once, so it runs
        // after onAttach has returned.
        handler1 = new Handler();
        handler1.post(new Runnable() {
            @Override
            public void run() {

                try {
                    // An empty or single-space stored photo shows the bundled driver icon; any
                    // other value is loaded as an image URL by Picasso.
                    if (SharedPref.getRouteId("employee_photo11", mContext).isEmpty() || SharedPref.getRouteId("employee_photo11", mContext).equals(" ")) {
                        profile_img.setImageResource(R.drawable.driver_icon);
                    } else {
                        Picasso.with(getActivity()).load(SharedPref.getRouteId("employee_photo11", mContext)).into(profile_img);
                    }
                } catch (NullPointerException e) {
                    // A null stored photo, or a context or image view not yet bound, ends here and
                    // leaves the image as it was.
                    e.getStackTrace();
                }
            }
        });
    }

    /**
     * Opens a connection to the URL and decodes its stream into a bitmap through an 8 KB buffer.
     * Any exception returns null; on the main thread Android throws NetworkOnMainThreadException,
     * which is also caught and gives null.
     */
    private Bitmap loadImageFromUri(String uri) {
        InputStream is = null;
        BufferedInputStream bis = null;
        Bitmap bmp = null;
        try {
            java.net.URL url = new java.net.URL(uri);
            URLConnection conn = url.openConnection();
            conn.connect();
            is = conn.getInputStream();
            bis = new BufferedInputStream(is, 8192);
            bmp = BitmapFactory.decodeStream(bis);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing the buffered stream does
            // not skip closing the raw stream.
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bmp;
    }

    private void finish() {
        // This ends the whole host activity, not just this fragment.
        getActivity().finish();
    }


}
