/*
 * Binds a list of ModelAdminDeviceList.issuedList records to tabitem rows in a RecyclerView, and
 * CustomVH caches the child views of each row. onBindViewHolder sets the texts and icons first and
 * the elapsed-time text last, all inside one try block, so a NullPointerException in an earlier
 * step also skips the time text. A panic flag of "1" in the record turns the row red, starts a
 * blink and plays an alarm through the static ring player. A tap on the panic area sends
 * getPanicStatus through panic_status.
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

public class RecyclerAdapterIssuedDevicesList extends RecyclerView.Adapter<RecyclerAdapterIssuedDevicesList.CustomVH> {
    // LayoutInflater => To inflate the layout when view holder created
    private LayoutInflater inflater;
    // List<ModelAdminDeviceList.issuedList> => List to store all the bus data come from server
    private List<ModelAdminDeviceList.issuedList> mListModel = new ArrayList<>();
    private List<ModelAdminDeviceList.issuedList> filteredData = null;
    // Context mContext object => to get context from another class
    private Context mContext;
    // The alarm of every issued-device list: each new alarm releases the one before, so one plays at a time.
    private static MediaPlayer ring;

    // Constructor to get context object from another class and store the items list
    public RecyclerAdapterIssuedDevicesList(Context context, List<ModelAdminDeviceList.issuedList> listItems) {
        this.mContext = context;
        // The list is held by reference, so getItemCount and onBindViewHolder see any later change
        // the caller makes to it; a null list makes getItemCount throw.
        this.mListModel = listItems;
        filteredData = mListModel;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public CustomVH onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the RecyclerView supplies no layout parameters at this
        // point.
        View v = LayoutInflater.from(mContext).inflate(R.layout.tabitem, null);

        CustomVH holder = new CustomVH(v);
        return holder;
    }

    public Object getItem(int position) {
        // Gives the bus device id string of the row rather than the record object.
        return mListModel.get(position).getBus_device_id();
    }

    @Override
    public void onBindViewHolder(final CustomVH holder, final int position) {
        final ModelAdminDeviceList.issuedList modelListViewBus = mListModel.get(position);

        // Formatting the current time with the on_day_time pattern and parsing it back drops
        // milliseconds, so the subtraction below works in whole seconds in the default time zone.
        final String mCurrentTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
        try {
            // String concatenation shows a null bus number or school name as the word "null" after
            // the prefix.
            holder.textBusNo.setText(":  " + modelListViewBus.getBus_no());
            holder.textSchoolName.setText(":  "+modelListViewBus.getSchool_name());

            // A reused row first loses the red background and blink of the row it showed before.
            holder.layoutLinear.setBackgroundResource(0);
            holder.layoutLinear.clearAnimation();
            // A null flag counts as neither "0" nor "1".
            if ("1".equals(modelListViewBus.getPanic_status()) || "1".equals(modelListViewBus.getBus_panic_status())) {
                holder.layoutLinear.setBackgroundResource(R.color.colorBottomNavigationNotification);

                // The alpha runs 0 to 1 in 50 ms and reverses on each repeat, without end, until
                // clearAnimation is called on a later bind.
                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(50);
                anim.setStartOffset(20);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(Animation.INFINITE);
                holder.layoutLinear.startAnimation(anim);
                holder.imageViewVehiclePanic.setImageResource(R.drawable.draw_iconPanicOn);

                if (ring != null) {
                    // The static player is shared by every instance of this adapter, so releasing
                    // it here also stops an alarm started from another instance.
                    ring.release();
                }
                ring = MediaPlayer.create(mContext, R.raw.fire2);
                ring.start();
            }
            // The speed value is shown in the view named textViewSignalStrength.
            holder.textViewSignalStrength.setText(modelListViewBus.getSpeed());

            // Only "B" or "A" sets a movement icon; any other value, null included, sets none in
            // this bind.
            if ("B".equals(modelListViewBus.getVehicle_movement_status())) {
                holder.mImageCircle.setImageResource(R.drawable.draw_iconRunningBus);
            } else if ("A".equals(modelListViewBus.getVehicle_movement_status())) {
                holder.mImageCircle.setImageResource(R.drawable.draw_iconStopBus);
            }

            // An exact "0" gives the off icon; null and every other value give the on icon.
            if ("0".equals(modelListViewBus.getIgnition())) {
                holder.imageViewVehicleMovStatus.setImageResource(R.drawable.draw_iconOff);
            } else {
                holder.imageViewVehicleMovStatus.setImageResource(R.drawable.draw_iconOn);
            }

            // Only "1" selects the mains icon; null and every other value select the battery icon.
            // The GPS icon below follows the same rule.
            if ("1".equals(modelListViewBus.getPower_status())) {
                holder.imageViewBatteryStatus.setImageResource(R.drawable.draw_iconMains);
            } else {
                holder.imageViewBatteryStatus.setImageResource(R.drawable.draw_iconBattery);
            }

            if ("1".equals(modelListViewBus.getGps_valid_data())) {
                holder.imageViewNoGps.setImageResource(R.drawable.draw_iconGps);
            } else {
                holder.imageViewNoGps.setImageResource(R.drawable.draw_iconNoGps);
            }

            // panic_status sends this row's profile and bus ids.
            holder.panic_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext, "clic", Toast.LENGTH_LONG).show();
                    // The listener holds this bind's record, so a rebind to another position
                    // replaces it with a listener for the new record.
                    panic_status(modelListViewBus.getSchool_profile_id(), modelListViewBus.getBus_id());
                }
            });

            // The panic icon is off only when both flags are "0"; a "1" in either keeps it on.
            if (!"0".equals(modelListViewBus.getPanic_status()) || !"0".equals(modelListViewBus.getBus_panic_status())) {
                // When neither flag is "0" and neither is "1", for example both null, neither
                // branch here changes the panic icon.
                if ("1".equals(modelListViewBus.getPanic_status()) || "1".equals(modelListViewBus.getBus_panic_status())) {
                    Animation anim = new AlphaAnimation(0.0f, 1.0f);
                    anim.setDuration(50);
                    anim.setStartOffset(20);
                    anim.setRepeatMode(Animation.REVERSE);
                    anim.setRepeatCount(Animation.INFINITE);
                    holder.layoutLinear.startAnimation(anim);

                    holder.imageViewVehiclePanic.setImageResource(R.drawable.draw_iconPanicOn);

                    if (ring != null) {
                        ring.release();
                    }
                    ring = MediaPlayer.create(mContext, R.raw.fire2);
                    ring.start();
                }
            } else {
                holder.imageViewVehiclePanic.setImageResource(R.drawable.draw_iconPanicOff);
            }

            final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


            try {
                // A malformed or null on_day_time throws here, and the catch below absorbs it,
                // leaving the time text unset for this bind.
                Date date1 = format.parse(modelListViewBus.getOn_day_time());
                Date date2 = format.parse(mCurrentTimeString);
                long difference = date2.getTime() - date1.getTime();


                // For 3,725,000 ms: second = 3725 % 60 = 5, minute = 62 % 60 = 2, hour = 1 % 24 =
                // 1 and day = 0, so the text ends in "(1 Hours ago)".
                long second = (difference / 1000) % 60;
                long minute = (difference / (1000 * 60)) % 60;
                long hour = (difference / (1000 * 60 * 60)) % 24;
                // Days are not wrapped, so 90,061,000 ms gives day = 1 and shows "(1 day ago)",
                // while the other units, each 1, are not shown.
                long day = (difference / (1000 * 60 * 60 * 24));


                // Show the largest non-zero unit of the elapsed time
                if (day != 0) {
                    holder.textViewTimeStamp.setText(modelListViewBus.getOn_day_time() + " (" + day + " day ago)");
                } else if (hour != 0) {
                    holder.textViewTimeStamp.setText(modelListViewBus.getOn_day_time() + " (" + hour + " Hours ago)");
                } else if (minute != 0) {
                    holder.textViewTimeStamp.setText(modelListViewBus.getOn_day_time() + " (" + minute + " Minutes ago)");
                } else if (second != 0) {
                    holder.textViewTimeStamp.setText(modelListViewBus.getOn_day_time() + " (" + second + " Seconds ago)");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (NullPointerException ex) {
            // A NullPointerException ends binding at the step where it occurred, and views not yet
            // set keep what an earlier bind left in them.
            try {
                ex.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor.
        return this.mListModel.size();
    }

    private void GoToMainActivity() {
        // The intent is built from the context given to the constructor.
        Intent intent = new Intent(mContext, activityHome.class);
        mContext.startActivity(intent);
    }

    /**
     * Sends getPanicStatus with the given profile and bus ids and a fixed "0".
     */
    public void panic_status(String clientProfileId, String busId) {
        // A new Retrofit service is built from ApiClient.getClient() on each call, and the request
        // is enqueued, so it does not block the caller.
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<driver_model_admin> DriverModelCall = apiService.getPanicStatus(clientProfileId, busId, "0");
        Log.e("parameter", clientProfileId + "," + busId);
        DriverModelCall.enqueue(new Callback<driver_model_admin>() {

            @Override
            public void onResponse(Call<driver_model_admin> call, Response<driver_model_admin> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            Toast.makeText(mContext, "Sucessfully Closed", Toast.LENGTH_LONG).show();
                            driver_model_admin drivertadminmodel = response.body();
                        } else {
                            response.code();
                        }
                    } else {
                        response.code();
                    }
                } else {
                    response.code();
                }
            }

            @Override
            public void onFailure(Call<driver_model_admin> call, Throwable t) {

            }
        });
    }

    @Override
    public long getItemId(int position) {
        // All positions report id 0.
        return 0;
    }

    // Override ViewHolder which holds the design of layout and listen view item click in tabitem layout
    public class CustomVH extends RecyclerView.ViewHolder {
        // View variables => to display values in tabitem layout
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

        //constructor to link the parent View with View variable
        public CustomVH(View itemView) {
            super(itemView);
            // Each child view is found once per row view; an id absent from tabitem leaves its
            // field null, and using it later throws a NullPointerException that onBindViewHolder
            // catches.
            textBusNo = itemView.findViewById(R.id.text);
            textSchoolName = itemView.findViewById(R.id.text3);
            mImageCircle = itemView.findViewById(R.id.list_circle);
            layoutLinear = itemView.findViewById(R.id.layoutLinear);
            imageViewBatteryStatus = itemView.findViewById(R.id.imageViewBatteryStatus);
            imageViewVehicleMovStatus = itemView.findViewById(R.id.imageViewVehicleMovStatus);
            imageViewNoGps = itemView.findViewById(R.id.imageViewNoGps);
            textViewSignalStrength = itemView.findViewById(R.id.textViewSignalStrength);
            textViewTimeStamp = itemView.findViewById(R.id.textViewTimeStamp);
            imageViewVehiclePanic = itemView.findViewById(R.id.imageViewVehiclePanic);
            panic_layout = itemView.findViewById(R.id.panic_layout);
        }
    }
}
