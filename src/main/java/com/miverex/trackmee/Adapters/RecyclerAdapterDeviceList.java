/*
 * Shows a searchable list of bus tracking records in a RecyclerView. Each row shows how long ago
 * the device last reported, its speed, several status icons, and a blinking red alarm state when
 * either panic flag is set. Rows bind from mListModel, which the constructor sets first and the
 * filter later replaces with its matches, while every search runs over filteredData. Tapping a row
 * saves that record's fields with Util.setLoginDetails and then opens activityHome. Tapping the
 * row's panic area sends a request through the ApiClient service.
 */
package com.miverex.trackmee.Adapters;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miverex.trackmee.Interface.ApiClient;
import com.miverex.trackmee.Interface.ApiInterface;
import com.miverex.trackmee.Model.ModelAdminDeviceList;
import com.miverex.trackmee.Model.ModelAdminDeviceList.deviceList;
import com.miverex.trackmee.Model.driver_model_admin;
import com.miverex.trackmee.R;
import com.miverex.trackmee.activityHome;
import com.miverex.trackmee.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecyclerAdapterDeviceList extends RecyclerView.Adapter<RecyclerAdapterDeviceList.CustomVH> implements Filterable {
    /**
     * Holds the rows currently shown; after a search it holds the match list, not the list passed
     * to the constructor.
     */
    private List<deviceList> mListModel = new ArrayList<>();
    /**
     * Set once to the constructor's list and never reassigned, so every search runs over the full
     * set.
     */
    private List<deviceList> filteredData = null;
    deviceList product;
    private Context mContext;
    private LayoutInflater inflater;
    private ValueFilter valueFilter;
    // The alarm of every device list: each new alarm releases the one before, so one plays at a time.
    private static MediaPlayer mp;



    /**
     * Both list fields start as the same list object, and the getFilter call here creates the
     * single ValueFilter up front.
     */
    public RecyclerAdapterDeviceList(Context context, List<deviceList> listModels) {

        mContext = context;
        mListModel = listModels;
        filteredData = mListModel;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        getFilter();

    }

    @Override
    public CustomVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Inflating with a null parent means the row root's layout_ attributes are not applied
        // against the RecyclerView.
        view = LayoutInflater.from(mContext).inflate
                (R.layout.tabitem, null);

        return new CustomVH(view);
    }


    @Override
    public void onBindViewHolder(final CustomVH holder, int position) {
        // The position indexes mListModel, so after a search it refers to the match list.
        final deviceList user = mListModel.get(position);

        // The current time is formatted and parsed back with the same pattern, which drops
        // milliseconds so both dates compare at whole-second precision.
        String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                Date oldDate1 = simpleDateFormat.parse(user.getOn_day_time());

                Date currentDate1 = simpleDateFormat.parse(currentTime);

                long diff = currentDate1.getTime() - oldDate1.getTime();

                // Each unit is the remainder within the next larger one. Example: reported
                // 10:00:00 and now 10:02:30 give diff 150000 ms, so second 30, minute 2, hour 0
                // and day 0, and the row reads "(2 Minutes ago)".
                long second = diff / 1000 % 60;
                long minute = diff / (60 * 1000) % 60;
                long hour = diff / (60 * 60 * 1000) % 24;
                long day = diff / (24 * 60 * 60 * 1000);

                // Only a zero day count goes on to the hour check, and so on down, so the first
                // non-zero unit from days to seconds is the one shown. When all four are zero no
                // text is set, and a reused row keeps its old timestamp text.
                if (day <= 0 && day == 0) {
                    if (hour <= 0 && hour == 0) {
                        if (minute <= 0 && minute == 0) {
                            if (second > 0 || second != 0)
                                holder.textViewTimeStamp.setText(user.getOn_day_time() + " (" + second + " " + "Seconds ago)");

                        } else {
                            holder.textViewTimeStamp.setText(user.getOn_day_time() + " (" + minute + " " + "Minutes ago)");

                        }

                    } else {
                        holder.textViewTimeStamp.setText(user.getOn_day_time() + " (" + hour + " " + "Hours ago)");

                    }
                } else {
                    holder.textViewTimeStamp.setText(user.getOn_day_time() + " (" + day + " " + "day ago)");

                }

            } catch (Exception e) {
                // A time that fails to parse is printed and skipped, leaving the timestamp text as
                // it was, and the rest of the bind still runs.
                e.printStackTrace();
            }
            // A reused row first loses the red background and blink of the row it showed before.
            holder.layoutLinear.setBackgroundResource(0);
            holder.layoutLinear.clearAnimation();
            // A "1" in either flag turns the row red, makes it blink and plays the alarm. Every
            // bind of such a row, including re-binds while scrolling, plays it again.
            if ("1".equals(user.getPanic_status()) || "1".equals(user.getBus_panic_status())) {
                holder.layoutLinear.setBackgroundResource(R.color.colorBottomNavigationNotification);
                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(50); //You can manage the blinking time with this parameter
                anim.setStartOffset(20);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(Animation.INFINITE);
                holder.layoutLinear.startAnimation(anim);
                holder.imageViewVehiclePanic.setImageResource(R.drawable.draw_iconPanicOn);
                if (mp != null) {
                    mp.release();
                }
                mp = MediaPlayer.create(mContext, R.raw.fire2);
                mp.start();

            }


            // The speed goes into the view named for signal strength; the signal value itself is
            // only saved when the row is tapped.
            holder.textViewSignalStrength.setText(user.getSpeed());
            // A status other than "B" or "A" sets no icon, so a recycled row keeps the previous
            // record's icon.
            if ("B".equals(user.getVehicle_movement_status())) {
                //Running
                holder.mImageCircle.setImageResource(R.drawable.draw_iconRunningBus);
            } else if ("A".equals(user.getVehicle_movement_status())) {
                //stop
                holder.mImageCircle.setImageResource(R.drawable.draw_iconStopBus);
            }
            // Any ignition value other than "0", including a null one, shows the on icon.
            if ("0".equals(user.getIgnition())) {
                //off
                holder.imageViewVehicleMovStatus.setImageResource(R.drawable.draw_iconOff);
            } else {
                //on
                holder.imageViewVehicleMovStatus.setImageResource(R.drawable.draw_iconOn);
            }
            // Only "1" shows mains, and only "1" in the GPS flag below shows the GPS icon;
            // anything else shows battery or no GPS.
            if ("1".equals(user.getPower_status())) {
                //Mains
                holder.imageViewBatteryStatus.setImageResource(R.drawable.draw_iconMains);
            } else {
                //Battery
                holder.imageViewBatteryStatus.setImageResource(R.drawable.draw_iconBattery);
            }
            if ("1".equals(user.getGps_valid_data())) {
                //Gps
                holder.imageViewNoGps.setImageResource(R.drawable.draw_iconGps);
            } else {
                //No Gps
                holder.imageViewNoGps.setImageResource(R.drawable.draw_iconNoGps);
            }

            holder.textBusNo.setText(":" + "  " + user.getBus_no());
            holder.textSchoolName.setText(":" + "  " + user.getSchool_name());
            // Both flags "0" show the off icon; a "1" in either keeps the on icon.
            if ("0".equals(user.getPanic_status()) && "0".equals(user.getBus_panic_status())) {
                holder.imageViewVehiclePanic.setImageResource(R.drawable.draw_iconPanicOff);


            } else if ("1".equals(user.getPanic_status()) || "1".equals(user.getBus_panic_status())) {
                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(50); //You can manage the blinking time with this parameter
                anim.setStartOffset(20);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(Animation.INFINITE);
                holder.layoutLinear.startAnimation(anim);
                holder.imageViewVehiclePanic.setImageResource(R.drawable.draw_iconPanicOn);
                if (mp != null) {
                    mp.release();
                }
                mp = MediaPlayer.create(mContext, R.raw.fire2);
                mp.start();
            }


            // The listener is replaced on every bind and captures this row's user, so a tap acts
            // on the record bound last.
            holder.layoutLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // These "list_*" keys are what the opened home screen reads back, so they
                    // must be written before GoToMainActivity runs.
                    Util.setLoginDetails(mContext, "list_client_profile_id", user.getSchool_profile_id());
                    Util.setLoginDetails(mContext, "list_client_name", user.getSchool_name());
                    Util.setLoginDetails(mContext, "list_bus_no", user.getBus_no());
                    Util.setLoginDetails(mContext, "list_bus_id", user.getBus_id());
                    Util.setLoginDetails(mContext, "list_bus_device_id", user.getBus_device_id());
                    Util.setLoginDetails(mContext, "list_gsm_signal_strength", user.getGsm_signal_strength());
                    Util.setLoginDetails(mContext, "list_speed", user.getSpeed());
                    Util.setLoginDetails(mContext, "list_on_day_time", user.getOn_day_time());

                    Util.setLoginDetails(mContext, "list_panic_status", user.getPanic_status());
                    Util.setLoginDetails(mContext, "list_power_status", user.getPower_status());
                    Util.setLoginDetails(mContext, "list_gps_valid_data", user.getGps_valid_data());
                    Log.e("checkdata2", user.getBus_no());
                    // No extras go into the intent; the saved keys carry the data, and the
                    // adapter's context starts the activity.
                    GoToMainActivity();

                }
            });
            // The tap shows a toast and sends the request for this row's ids but changes nothing
            // on screen; the row stays red until a record with cleared flags is bound.
            holder.panic_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext, "clic", Toast.LENGTH_LONG).show();
                    panic_status(user.getSchool_profile_id(), user.getBus_id());

                }
            });


        } catch (NullPointerException e) {
            // Any NullPointerException inside the bind, such as from a view missing in the layout
            // or a null field, ends the bind at that point, and the row keeps whatever was set
            // before it.
            try {
                e.printStackTrace();
            } catch (NullPointerException exceptionName) {
                exceptionName.printStackTrace();
            }

        }


    }

    @Override
    public int getItemCount() {
        // Counts the current list, so after a search this is the number of matches.
        return mListModel.size();
    }

    @Override
    public Filter getFilter() {
        try {
            // The filter is created once, and later calls return the same instance.
            if (valueFilter == null) {
                valueFilter = new ValueFilter();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return valueFilter;
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }

    public Object getItem(int position) {
        // Returns the device id string at this position in the shown list, not the row model.
        return mListModel.get(position).getBus_device_id();
    }

    /**
     * Performs a case-insensitive search over school name and bus number. Android's Filter runs
     * performFiltering on a worker thread and publishResults on the main thread, so only the
     * latter changes mListModel and notifies the adapter.
     */
    private class ValueFilter extends Filter {

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {

            Filter.FilterResults results = new FilterResults();
            // A null or empty query returns filteredData itself, which restores the full list.
            // Otherwise both sides are upper-cased before contains, so a query "ab" matches a
            // school named "Abc Public". School name and bus number must be non-null for this
            // test.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<ModelAdminDeviceList.deviceList> filterList = new ArrayList<>();
                for (int i = 0; i < filteredData.size(); i++) {
                    if ((filteredData.get(i).getSchool_name().toUpperCase()
                            .contains(constraint.toString().toUpperCase()))
                            || (filteredData.get(i).getBus_no().toUpperCase()
                            .contains(constraint.toString().toUpperCase()))
                            || (filteredData.get(i).getBus_no().toUpperCase()
                            .contains(constraint.toString().toUpperCase()))) {
                        // A match is copied with every field that a bind or a row tap reads.
                        ModelAdminDeviceList.deviceList filteredDevice = new ModelAdminDeviceList.deviceList();
                        filteredDevice.setSchool_name(filteredData.get(i).getSchool_name());
                        filteredDevice.setBus_no(filteredData.get(i).getBus_no());
                        filteredDevice.setPanic_status(filteredData.get(i).getPanic_status());
                        filteredDevice.setSpeed(filteredData.get(i).getSpeed());
                        filteredDevice.setBus_panic_status(filteredData.get(i).getBus_panic_status());
                        filteredDevice.setOn_day_time(filteredData.get(i).getOn_day_time());
                        filteredDevice.setVehicle_movement_status(filteredData.get(i).getVehicle_movement_status());
                        filteredDevice.setIgnition(filteredData.get(i).getIgnition());
                        filteredDevice.setPower_status(filteredData.get(i).getPower_status());
                        filteredDevice.setGps_valid_data(filteredData.get(i).getGps_valid_data());
                        filteredDevice.setGsm_signal_strength(filteredData.get(i).getGsm_signal_strength());
                        filteredDevice.setSchool_profile_id(filteredData.get(i).getSchool_profile_id());
                        filteredDevice.setBus_id(filteredData.get(i).getBus_id());
                        filteredDevice.setBus_device_id(filteredData.get(i).getBus_device_id());

                        filterList.add(filteredDevice);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = filteredData.size();
                results.values = filteredData;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      Filter.FilterResults results) {
            // notifyDataSetChanged rebinds every visible row, so any panic rows among the results
            // play the alarm again.
            mListModel = (ArrayList<deviceList>) results.values;
            notifyDataSetChanged();

        }

    }


    /**
     * Looks up each row view once so that later binds reuse them. An id missing from the inflated
     * layout leaves its field null, and the bind's NullPointerException catch absorbs the failure.
     */
    public class CustomVH extends RecyclerView.ViewHolder {
        private final TextView textBusNo;
        private final TextView textSchoolName;
        private final ImageView mImageCircle;
        private final RelativeLayout layoutLinear;
        private final ImageView imageViewBatteryStatus;
        private final ImageView imageViewVehicleMovStatus;
        private final ImageView imageViewNoGps;
        private final TextView textViewSignalStrength;
        private final TextView textViewTimeStamp;
        private final ImageView imageViewVehiclePanic;
        private RelativeLayout panic_layout;

        public CustomVH(View view) {
            super(view);
            textBusNo = (TextView) view.findViewById(R.id.text);

            textSchoolName = (TextView) view.findViewById(R.id.text3);
            mImageCircle = (ImageView) view.findViewById(R.id.list_circle);
            layoutLinear = (RelativeLayout) view.findViewById(R.id.layoutLinear);
            imageViewBatteryStatus = (ImageView) view.findViewById(R.id.imageViewBatteryStatus);
            imageViewVehicleMovStatus = (ImageView) view.findViewById(R.id.imageViewVehicleMovStatus);
            imageViewNoGps = (ImageView) view.findViewById(R.id.imageViewNoGps);
            textViewSignalStrength = (TextView) view.findViewById(R.id.textViewSignalStrength);
            textViewTimeStamp = (TextView) view.findViewById(R.id.textViewTimeStamp);
            imageViewVehiclePanic = (ImageView) view.findViewById(R.id.imageViewVehiclePanic);
            panic_layout = (RelativeLayout) view.findViewById(R.id.panic_layout);
        }

    }

    private void GoToMainActivity() {
        Intent intent = new Intent(mContext,activityHome.class);
        mContext.startActivity(intent);

    }


    /**
     * Builds the service from ApiClient on every call and sends the two ids with a fixed third
     * argument, "0". The request is asynchronous, so this method returns before any answer
     * arrives.
     */
    public void panic_status(String clientProfileId, String busId) {
        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        // Both ids are those of the row whose panic layout was tapped.
        Call<driver_model_admin> call = service.getPanicStatus(clientProfileId,
                busId,
                "0");
        Log.e("parameter", clientProfileId + "," +
                busId);
        call.enqueue(new Callback<driver_model_admin>() {


            @Override
            public void onResponse(Call<driver_model_admin> call, Response<driver_model_admin> response) {


                // A toast appears only for a successful status with a non-null body. Any other
                // status, an empty body, or a network failure reaching onFailure ends with no
                // message. Retrofit on Android delivers these callbacks on the main thread, which
                // lets them show a toast.
                if (response.isSuccessful()) {


                    driver_model_admin modelResponse = response.body();


                    if (modelResponse != null) {


                        if (response.isSuccessful()) {


                            Toast.makeText(mContext, "Sucessfully Closed", Toast.LENGTH_LONG).show();


                            driver_model_admin data = response.body();


                        } else {
                            int statusCode = response.code();
                        }


                    } else {
                        int statusCode = response.code();
                    }
                } else {
                    int statusCode = response.code();
                }
            }


            @Override
            public void onFailure(Call<driver_model_admin> call, Throwable t) {

            }
        });

    }

}
