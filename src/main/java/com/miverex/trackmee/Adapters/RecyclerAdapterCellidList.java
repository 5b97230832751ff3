/*
 * Fills recycler rows from a list of cell id records. Each row shows the bus number, school name,
 * speed, a timestamp with its elapsed time, and icons for movement, ignition, power, GPS and panic
 * state. onBindViewHolder reads one record per row. When either panic flag is "1", the row blinks
 * red and an alarm plays through the shared static MediaPlayer. Tapping the panic area sends an
 * asynchronous Retrofit request and shows a toast on success. Tapping the row stores its fields
 * through Util.setLoginDetails and then starts activityHome.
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

public class RecyclerAdapterCellidList extends RecyclerView.Adapter<RecyclerAdapterCellidList.CustomVH> {

    /**
     * The constructor replaces this empty list with the caller's list object, and every binding
     * and the item count read from it.
     */
    private List<ModelAdminDeviceList.cellidList> mListModel = new ArrayList<>();
    private List<ModelAdminDeviceList.cellidList> filteredData = null;
    private LayoutInflater inflater;
    private Context mContext;
    // The alarm of every cell id list: each new alarm releases the one before, so one plays at a time.
    private static MediaPlayer mediaPlayer;

    /**
     * The context is kept for inflation, toasts, stored settings, the alarm sound and starting
     * activityHome.
     */
    public RecyclerAdapterCellidList(Context context, List<ModelAdminDeviceList.cellidList> list) {
        this.mContext = context;
        this.mListModel = list;
        this.filteredData = this.mListModel;

        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public CustomVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tabitem, null);
        return new CustomVH(view);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    public Object getItem(int position) {
        // Returns the row's device id string, not the model, and throws for a position outside 0
        // to size minus 1.
        return mListModel.get(position).getBus_device_id();
    }

    @Override
    public void onBindViewHolder(CustomVH holder, int i) {
        // Final so that both click listeners below capture this row's record.
        final ModelAdminDeviceList.cellidList user = mListModel.get(i);

        // The current time is formatted with the same pattern and parsed again at the next step,
        // which drops the milliseconds so both dates are compared in whole seconds.
        String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());


        try
        {

            SimpleDateFormat dfTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try
            {
                // A null or differently formatted time throws here and is caught below, so a
                // reused row keeps the timestamp text of the record it showed before.
                Date date1 = dfTimeStamp.parse(user.getOn_day_time());
                Date date2 = dfTimeStamp.parse(currentDateTimeString);
                long diff = date2.getTime() - date1.getTime();
                // Example: a diff of 90,061,000 ms gives 1 second, 1 minute (1501 % 60), 1 hour
                // (25 % 24) and 1 day, so the text ends in "(1 day ago)".
                long diffSeconds = diff / 1000 % 60;
                long diffMinutes = diff / (60 * 1000) % 60;
                long diffHours = diff / (60 * 60 * 1000) % 24;
                // A time in the future gives negative values that still count as non-zero, for
                // example "-2 Hours ago". A diff under one second sets no text at all.
                long diffDays = diff / (24 * 60 * 60 * 1000);

                // Show the largest non-zero unit of the elapsed time
                if (diffDays != 0)
                {
                    holder.textViewTimeStamp.setText(user.getOn_day_time()+" ("+diffDays+" day ago" + ")");
                }
                else if (diffHours != 0)
                {
                    holder.textViewTimeStamp.setText(user.getOn_day_time()+" ("+diffHours+" Hours ago" + ")");
                }
                else if (diffMinutes != 0)
                {
                    holder.textViewTimeStamp.setText(user.getOn_day_time()+" ("+diffMinutes+" Minutes ago" + ")");
                }
                else if (diffSeconds != 0)
                {
                    holder.textViewTimeStamp.setText(user.getOn_day_time()+" ("+diffSeconds+" Seconds ago" + ")");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // A reused row first loses the red background and blink of the row it showed before.
            holder.layoutLinear.setBackgroundResource(0);
            holder.layoutLinear.clearAnimation();
            // Comparing from the "1" literal makes a null flag count as false instead of throwing.
            if ("1".equals(user.getPanic_status())||"1".equals(user.getBus_panic_status()))
            {
                holder.layoutLinear.setBackgroundResource(R.color.colorBottomNavigationNotification);
                // Alpha goes from 0 to 1 in 50 ms after a 20 ms offset, then reverses forever,
                // which gives a fast flicker until the next bind clears it.
                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(50); //You can manage the blinking time with this parameter
                anim.setStartOffset(20);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(Animation.INFINITE);
                holder.layoutLinear.startAnimation(anim);
                holder.imageViewVehiclePanic.setImageResource(R.drawable.draw_iconPanicOn);
                // The player is static, so this releases the alarm started by any row of any
                // instance of this adapter before a new one starts.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                // Every bind of a panic row, for example while scrolling, starts the sound again.
                // The block further down repeats these steps, so it releases this player and
                // starts another.
                mediaPlayer = MediaPlayer.create(mContext, R.raw.fire2);
                mediaPlayer.start();

            }

            // The speed value is what appears in the signal strength text view.
            holder.textViewSignalStrength.setText(user.getSpeed());

            // Only "B" and "A" set an icon. Any other value leaves the icon that the reused row
            // already had.
            if ("B".equals(user.getVehicle_movement_status()))
            {
                holder.mImageCircle.setImageResource(R.drawable.draw_iconRunningBus);
            }
            else if ("A".equals(user.getVehicle_movement_status()))
            {
                holder.mImageCircle.setImageResource(R.drawable.draw_iconStopBus);
            }

            // Any value other than "0", null included, shows the ignition-on icon.
            if ("0".equals(user.getIgnition()))
            {
                holder.imageViewVehicleMovStatus.setImageResource(R.drawable.draw_iconOff);
            }
            else
            {
                holder.imageViewVehicleMovStatus.setImageResource(R.drawable.draw_iconOn);
            }

            // Only "1" shows mains power. Every other value, null included, shows the battery
            // icon.
            if ("1".equals(user.getPower_status()))
            {
                holder.imageViewBatteryStatus.setImageResource(R.drawable.draw_iconMains);
            }
            else
            {
                holder.imageViewBatteryStatus.setImageResource(R.drawable.draw_iconBattery);
            }

            // Only "1" counts as valid GPS data. Anything else shows the no-GPS icon.
            if ("1".equals(user.getGps_valid_data()))
            {
                holder.imageViewNoGps.setImageResource(R.drawable.draw_iconGps);
            }

            else
            {
                holder.imageViewNoGps.setImageResource(R.drawable.draw_iconNoGps);
            }

            // String concatenation turns a null bus number or school name into the text "null".
            holder.textBusNo.setText(":  "+user.getBus_no());
            holder.textSchoolName.setText(":  "+user.getSchool_name());


            // Sends this row's profile and bus ids.
            holder.panic_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toast appears at once, before the request below has any reply.
                    Toast.makeText(mContext, "clic", Toast.LENGTH_LONG).show();
                    panic_status(user.getSchool_profile_id(), user.getBus_id());
                }
            });
            // Runs after the block above, so the panic icon it sets is the one that stays: off only
            // when both flags are "0".
            if (!"0".equals(user.getPanic_status())||!"0".equals(user.getBus_panic_status()))
            {
                // Flags such as "2" and "0" pass the outer test but not this one, so no panic icon
                // is set and the row keeps whichever icon its view had.
                if ("1".equals(user.getPanic_status())||"1".equals(user.getBus_panic_status()))
                {

                    Animation anim = new AlphaAnimation(0.0f, 1.0f);
                    anim.setDuration(50); //You can manage the blinking time with this parameter
                    anim.setStartOffset(20);
                    anim.setRepeatMode(Animation.REVERSE);
                    anim.setRepeatCount(Animation.INFINITE);
                    holder.layoutLinear.startAnimation(anim);
                    holder.imageViewVehiclePanic.setImageResource(R.drawable.draw_iconPanicOn);
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(mContext, R.raw.fire2);
                    mediaPlayer.start();
                }
            }
            else
            {
                // Reached only when both flags are exactly "0". A null flag passes the outer test
                // instead, because !"0".equals(null) is true.
                holder.imageViewVehiclePanic.setImageResource(R.drawable.draw_iconPanicOff);
            }



            // Stores this row's fields under the "list_" keys before opening activityHome.
            holder.layoutLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The keys are written before the activity is started, so they already hold
                    // this row's values when activityHome opens.
                    Util.setLoginDetails(mContext,"list_client_profile_id",user.getSchool_profile_id());
                    Util.setLoginDetails(mContext,"list_client_name",user.getSchool_name());
                    Util.setLoginDetails(mContext,"list_bus_no",user.getBus_no());
                    Util.setLoginDetails(mContext,"list_bus_id",user.getBus_id());
                    Util.setLoginDetails(mContext,"list_bus_device_id",user.getBus_device_id());
                    Util.setLoginDetails(mContext,"list_gsm_signal_strength",user.getGsm_signal_strength());
                    Util.setLoginDetails(mContext,"list_speed",user.getSpeed());
                    Util.setLoginDetails(mContext,"list_on_day_time",user.getOn_day_time());
                    Util.setLoginDetails(mContext,"list_panic_status",user.getPanic_status());
                    Util.setLoginDetails(mContext,"list_power_status",user.getPower_status());
                    Util.setLoginDetails(mContext,"list_gps_valid_data",user.getGps_valid_data());

                    Log.e("checkdata2",user.getBus_no());
                    // The activity is started after all eleven values are stored.
                    GoToMainActivity();

                }
            });


        }
        catch (NullPointerException e)
        {
            // Reached when MediaPlayer.create returns null and start() is called on it; the bindings
            // after that point, including both click listeners, are then skipped for this row.
            try
            {
                e.printStackTrace();
            }
            catch (NullPointerException ex)
            {
                ex.printStackTrace();
            }

        }


    }

    @Override
    public int getItemCount() {
        // The count comes from the same list the rows are bound from.
        return mListModel.size();
    }

    private void GoToMainActivity() {
        // The intent carries no extras. The row data reaches the next screen only through the
        // stored keys.
        Intent intent = new Intent(mContext, activityHome.class);
        mContext.startActivity(intent);
    }

    /**
     * Looks up each view once when a row is inflated, so binding only sets values on the fields it
     * already holds.
     */
    public class CustomVH extends RecyclerView.ViewHolder {
        private final TextView textBusNo;
        private final TextView textSchoolName;
        private final TextView textViewSignalStrength;
        private final TextView textViewTimeStamp;
        /**
         * These two are not final and are looked up by id like the others. The row layout takes
         * the background, blink and open click, and the panic layout takes the panic click.
         */
        private RelativeLayout layoutLinear, panic_layout;
        private final ImageView mImageCircle;
        private final ImageView imageViewBatteryStatus;
        private final ImageView imageViewVehicleMovStatus;
        private final ImageView imageViewNoGps;
        private final ImageView imageViewVehiclePanic;


        public CustomVH(View itemView) {
            super(itemView);
            textBusNo = itemView.findViewById(R.id.text);
            textSchoolName = itemView.findViewById(R.id.text3);
            mImageCircle = (ImageView) itemView.findViewById(R.id.list_circle);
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

    /**
     * Sends "0" as the third argument for the given client and bus. Only a successful
     * response with a body gives feedback. Error codes and network failures are dropped silently.
     */
    public void panic_status(String clientProfileId, String busId) {



        // A service is built again on each call from the object that ApiClient.getClient returns.
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // The client profile id and bus id come from the tapped row, and the third argument is
        // always the literal "0".
        Call<driver_model_admin> call = apiService.getPanicStatus(clientProfileId,
                busId, "0");

        Log.e("parameter",clientProfileId+","+busId);

        // enqueue returns at once. On Android, Retrofit runs these callbacks on the main thread,
        // which lets the toast be shown from onResponse.
        call.enqueue(new Callback<driver_model_admin>() {
            @Override
            public void onResponse(Call<driver_model_admin> call, Response<driver_model_admin> response) {

                // A response counts as successful for an HTTP status from 200 to 299. Anything
                // else goes to the outer else, which only reads the code.
                if (response.isSuccessful()) {
                    driver_model_admin profileResponse = response.body();

                    // A successful response can still have a null body, and that case gives no
                    // feedback.
                    if (profileResponse != null) {

                        if (response.isSuccessful()) {

                            Toast.makeText(mContext, "Sucessfully Closed", Toast.LENGTH_LONG).show();
                            driver_model_admin mProfileModel = response.body();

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
