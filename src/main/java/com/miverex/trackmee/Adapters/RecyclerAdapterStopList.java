/*
 * Turns each ModelAdminDeviceList.stopList entry into a RecyclerView row with the same steps as
 * the running list, with two differences: panic depends on panic_status alone, and the elapsed
 * time is written last. onBindViewHolder resets the row, applies the panic blink and alarm through
 * the MediaPlayer shared by the class, and sets the icons. It then installs the row and panic-area
 * click listeners and fills in the texts and the timestamp. panic_status sends status "0" through
 * Retrofit, and a row click stores the fields through Util.setLoginDetails and opens activityHome.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miverex.trackmee.Interface.ApiClient;
import com.miverex.trackmee.Interface.ApiInterface;
import com.miverex.trackmee.Model.ModelAdminDeviceList;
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

/**
 * Binds stopped vehicles to tabitem rows. String flags count only on an exact match, and a null
 * flag matches nothing.
 */
public class RecyclerAdapterStopList extends RecyclerView.Adapter<RecyclerAdapterStopList.CustomVH> {
    /**
     * Replaced in the constructor by the caller's list object, which getItemCount and
     * onBindViewHolder then read directly.
     */
    private List<ModelAdminDeviceList.stopList> mListModel = new ArrayList<>();
    private LayoutInflater inflater;
    private List<ModelAdminDeviceList.stopList> filteredData = null;
    /**
     * Used to inflate rows, create the alarm, show Toasts, write through Util and start
     * activityHome.
     */
    private Context mContext;
    // The alarm of every stop list: each new alarm releases the one before, so one plays at a time.
    private static MediaPlayer mp;

    /**
     * The list must not be null, since getItemCount calls size() on it.
     */
    public RecyclerAdapterStopList(Context mContext, List<ModelAdminDeviceList.stopList> mListModel) {
        this.mContext = mContext;
        this.mListModel = mListModel;
        this.filteredData = this.mListModel;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Caches the views of one tabitem row when it is created, so binding only sets their values.
     */
    public class CustomVH extends RecyclerView.ViewHolder {

        private final TextView textBusNo;
        private final TextView textSchoolName;
        private final ImageView mImageCircle;

        private final ImageView imageViewBatteryStatus;
        private final ImageView imageViewVehicleMovStatus;
        private final ImageView imageViewNoGps;
        private final ImageView imageViewVehiclePanic;
        private final TextView textViewSignalStrength;
        private final TextView textViewTimeStamp;
        private final RelativeLayout layoutLinear;
        private RelativeLayout panic_layout;



        public CustomVH(View itemView) {
            super(itemView);

            textBusNo = (TextView) itemView.findViewById(R.id.text);
            textSchoolName = (TextView) itemView.findViewById(R.id.text3);
            mImageCircle = (ImageView) itemView.findViewById(R.id.list_circle);
            layoutLinear = (RelativeLayout) itemView.findViewById(R.id.layoutLinear);
            imageViewBatteryStatus = (ImageView) itemView.findViewById(R.id.imageViewBatteryStatus);
            imageViewVehicleMovStatus = (ImageView) itemView.findViewById(R.id.imageViewVehicleMovStatus);
            imageViewNoGps = (ImageView) itemView.findViewById(R.id.imageViewNoGps);
            textViewSignalStrength = (TextView) itemView.findViewById(R.id.textViewSignalStrength);
            textViewTimeStamp = (TextView) itemView.findViewById(R.id.textViewTimeStamp);
            imageViewVehiclePanic = (ImageView) itemView.findViewById(R.id.imageViewVehiclePanic);
            panic_layout=(RelativeLayout)itemView.findViewById(R.id.panic_layout);

        }
    }

    @Override
    public RecyclerAdapterStopList.CustomVH onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(this.mContext).inflate(R.layout.tabitem, null);
        CustomVH vh = new CustomVH(itemView);
        return vh;
    }


    /**
     * Gives the entry's bus_device_id, not the entry; a position outside the list throws
     * IndexOutOfBoundsException.
     */
    public Object getItem(int location) {
        return mListModel.get(location).getBus_device_id();
    }

    @Override
    public void onBindViewHolder(CustomVH holder, int position) {

        // Final so both click listeners capture this row's current entry; they are replaced on
        // every bind.
        final ModelAdminDeviceList.stopList user = mListModel.get(position);

        // Formatted before the try, then parsed back near the end so that both times are compared
        // in whole seconds.
        String currentdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());

        try {

            // A reused row first loses the red background and blink of the row it showed before.
            holder.layoutLinear.setBackgroundResource(0);
            holder.layoutLinear.clearAnimation();
            // bus_panic_status is not read here, so a stopped row turns red only when panic_status
            // is exactly "1".
            if ("1".equals(user.getPanic_status())) {
                holder.layoutLinear.setBackgroundResource(R.color.colorBottomNavigationNotification);
                // The row fades from invisible to opaque in 50 ms and back, repeating until the
                // next bind calls clearAnimation.
                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(50); //You can manage the time of the blink with this parameter
                anim.setStartOffset(20);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(Animation.INFINITE);
                holder.layoutLinear.startAnimation(anim);

                holder.imageViewVehiclePanic.setImageResource(R.drawable.draw_iconPanicOn);
                // Frees the previous alarm before the shared field takes a new player; every bind
                // of a panic row starts the sound again.
                if (mp != null) {
                    mp.release();
                }
                // If MediaPlayer.create returns null, start throws a NullPointerException, and the
                // outer catch then skips the remaining steps, including the timestamp.
                mp = MediaPlayer.create(mContext, R.raw.fire2);
                mp.start();
            }

            holder.textViewSignalStrength.setText(user.getSpeed());

            // Only "B" or "A" changes the circle image; other values leave the image the row
            // already had.
            if ("B".equals(user.getVehicle_movement_status())) {
                holder.mImageCircle.setImageResource(R.drawable.draw_iconRunningBus);
            } else {
                if ("A".equals(user.getVehicle_movement_status())) {
                    holder.mImageCircle.setImageResource(R.drawable.draw_iconStopBus);
                }
            }


            // Only "0" shows the off icon; any other value, null included, shows the on icon.
            if ("0".equals(user.getIgnition())) {
                holder.imageViewVehicleMovStatus.setImageResource(R.drawable.draw_iconOff);
            } else {
                holder.imageViewVehicleMovStatus.setImageResource(R.drawable.draw_iconOn);
            }

            // Exact match on "1" picks the mains icon; everything else shows the battery.
            if ("1".equals(user.getPower_status())) {
                holder.imageViewBatteryStatus.setImageResource(R.drawable.draw_iconMains);
            } else {
                holder.imageViewBatteryStatus.setImageResource(R.drawable.draw_iconBattery);
            }

            // Only "1" shows the GPS icon; other values show no-GPS.
            if ("1".equals(user.getGps_valid_data())) {
                holder.imageViewNoGps.setImageResource(R.drawable.draw_iconGps);
            } else {
                holder.imageViewNoGps.setImageResource(R.drawable.draw_iconNoGps);
            }


            // As in the first check, panic_status alone decides: anything but "1" shows the off icon.
            if (!"1".equals(user.getPanic_status())) {
                holder.imageViewVehiclePanic.setImageResource(R.drawable.draw_iconPanicOff);
            } else if("1".equals(user.getPanic_status()) ){
                // Reached only when panic_status is "1": the blink started above is replaced, and
                // the alarm just created is released and started again.
                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(50); //You can manage the time of the blink with this parameter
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

            holder.layoutLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All eleven values are stored before activityHome starts.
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
                    Util.setLoginDetails(mContext, "list_gps_valid_data",user.getGps_valid_data());

                    Log.e("checkdata2", user.getBus_no());
                    GoToMainActivity();
                }
            });


            // panic_status sends the ids of this row.
            holder.panic_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Toast appears at once; the request's outcome is reported later by the
                    // callback in panic_status.
                    Toast.makeText(mContext,"clic",Toast.LENGTH_LONG).show();
                    panic_status(user.getSchool_profile_id(), user.getBus_id());
                }
            });


            holder.textBusNo.setText(":  " + user.getBus_no());
            holder.textSchoolName.setText(":  " + user.getSchool_name());

            // Parsing runs last, so a NullPointerException in any earlier step leaves the
            // timestamp from the row's previous bind.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // A null or unparseable on_day_time throws here; the inner catch prints it, and
                // since this is the last step nothing else is skipped.
                Date mDate = format.parse(user.getOn_day_time());
                Date currentDate = format.parse(currentdate);
                long diff = currentDate.getTime() - mDate.getTime();
                long second = (diff / 1000) % 60;
                long minute = (diff / (1000 * 60)) % 60;
                long hour = (diff / (1000 * 60 * 60)) % 24;
                // Example: a diff of 90,061,000 ms gives day 1, hour 1, minute 1 and second 1, and
                // only "(1 day ago)" is shown.
                long day = (diff / (1000 * 60 * 60 * 24));
                // Show the largest non-zero unit of the elapsed time
                if (day != 0) {
                    holder.textViewTimeStamp.setText(user.getOn_day_time() + " (" + day + " day ago)");
                } else {
                    if (hour != 0) {
                        holder.textViewTimeStamp.setText(user.getOn_day_time() + " (" + hour + " Hours ago)");
                    } else {
                        if (minute != 0) {
                            holder.textViewTimeStamp.setText(user.getOn_day_time() + " (" + minute + " Minutes ago)");
                        } else {
                            if (second != 0) {
                                // Under one second of difference none of the branches writes any
                                // text.
                                holder.textViewTimeStamp.setText(user.getOn_day_time() + " (" + second + " Seconds ago)");
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch (NullPointerException e){
            // Only a NullPointerException is caught; any other exception from the steps above
            // leaves this method.
            e.printStackTrace();
        }

    }

    /**
     * Opens activityHome with an Intent that has no extras; the values saved through Util carry
     * the row data.
     */
    private void GoToMainActivity() {
        Intent intent = new Intent(mContext, activityHome.class);
        mContext.startActivity(intent);
    }

    @Override
    public long getItemId(int position) {
        // Each position reports the same id, 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mListModel.size();
    }

    /**
     * Posts panic status "0" for the given bus and client ids.
     */
    public void panic_status(String clientProfileId, String bus_id){
        String panic_status = String.valueOf(0);


        // The Retrofit service proxy is created again on every call.
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        final Call<driver_model_admin> call;


        // The status argument is the fixed string "0"; the ids go through unchecked.
        call = apiService.getPanicStatus(clientProfileId, bus_id,panic_status);

        Log.e("parameter", clientProfileId + "," + bus_id);

        // Runs the request in the background; the click returns without waiting, and no retry
        // follows a failure.
        call.enqueue(new Callback<driver_model_admin>() {
            @Override
            public void onResponse(Call<driver_model_admin> call, Response<driver_model_admin> response) {
                // The Toast appears only for an HTTP 2xx response whose body is not null.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            Toast.makeText(mContext, "Sucessfully Closed", Toast.LENGTH_LONG).show();
                            driver_model_admin model = response.body();

                        } else {
                            int statusCode = response.code();
                        }
                    } else {
                        int statusCode = response.code();
                    }
                } else {
                    int statuscode = response.code();
                }
            }
            @Override
            public void onFailure(Call<driver_model_admin> call, Throwable t) {

            }
        });
    }
}
