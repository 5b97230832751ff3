/*
 * Binds each device record in the admin list to a reused tabitem row. String status flags become a
 * row background, a coloured status circle and three status icons, and the bus and school names
 * become text. getView inflates only when no view is offered for reuse, then sets every widget
 * inside one try block.
 */
package com.miverex.trackmee.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miverex.trackmee.Model.ModelAdminDeviceList;
import com.miverex.trackmee.R;

import java.util.List;

public class AdminDeviceListAdapter extends ArrayAdapter<ModelAdminDeviceList.deviceList> {


    /**
     * The list goes to ArrayAdapter, which serves getItem and the count from it; getView always
     * inflates tabitem, whatever resource is passed here.
     */
    public AdminDeviceListAdapter(@NonNull Context context, int resource, @NonNull List<ModelAdminDeviceList.deviceList> list) {

        super(context, resource, list);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ModelAdminDeviceList.deviceList device = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.tabitem, parent, false);
        }

        TextView text = (TextView) convertView.findViewById(R.id.text);
        TextView text3 = (TextView) convertView.findViewById(R.id.text3);
        TextView signalStrength = convertView.findViewById(R.id.textViewSignalStrength);
        
        ImageView list_circle = (ImageView) convertView.findViewById(R.id.list_circle);
        RelativeLayout layoutLinear = (RelativeLayout) convertView.findViewById(R.id.layoutLinear);

        final ImageView imageVIewBattery = (ImageView) convertView.findViewById(R.id.imageViewBatteryStatus);
        final ImageView imageVIewVehicleMov = (ImageView) convertView.findViewById(R.id.imageViewVehicleMovStatus);
        final ImageView imageVIewNoGps = (ImageView) convertView.findViewById(R.id.imageViewNoGps);

        // A null flag matches no value, so its widget takes the default branch.
        try {
            // Panic status "1" highlights the row; any other value sets resource 0, which clears a
            // highlight left on a reused row.
            if ("1".equals(device.getPanic_status())) {
                layoutLinear.setBackgroundResource(R.color.colorBottomNavigationNotification);
            } else {
                layoutLinear.setBackgroundResource(0);
            }
            signalStrength.setText(device.getGsm_signal_strength());
            // Movement "B" is checked before "A", and GPS only when neither matches, so movement
            // "A" with GPS "1" gives red, not yellow. If no case matches, no image is set and the
            // circle keeps the one the row last showed.
            if ("B".equals(device.getVehicle_movement_status())) {
                list_circle.setImageResource(R.drawable.circle_green);
            } else if ("A".equals(device.getVehicle_movement_status())) {
                list_circle.setImageResource(R.drawable.circle_red);
            } else if ("1".equals(device.getGps_valid_data())) {
                list_circle.setImageResource(R.drawable.circle_yellow);
            }

            // Only movement "A" shows the off icon; "B", any other value and null show the on
            // icon.
            if ("A".equals(device.getVehicle_movement_status())) {
                imageVIewVehicleMov.setImageResource(R.drawable.draw_iconOff);
            } else {
                imageVIewVehicleMov.setImageResource(R.drawable.draw_iconOn);
            }

            /*If Power Status is 1 means that Vehicle is running with Mains*/
            if ("1".equals(device.getPower_status())) {
                imageVIewBattery.setImageResource(R.drawable.draw_iconMains);
            } else {
                imageVIewBattery.setImageResource(R.drawable.draw_iconBattery);
            }

            // Gps Status
            if ("1".equals(device.getGps_valid_data())) {
                imageVIewNoGps.setImageResource(R.drawable.draw_iconGps);
            } else {
                imageVIewNoGps.setImageResource(R.drawable.draw_iconNoGps);
            }

            text.setText(device.getBus_no());
            text3.setText(device.getSchool_name());
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return convertView;
    }

}
