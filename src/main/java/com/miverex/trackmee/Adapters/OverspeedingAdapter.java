package com.miverex.trackmee.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miverex.trackmee.Model.OverspeedingReport;
import com.miverex.trackmee.R;

import java.util.ArrayList;

/**
 * Shows one row per overspeeding event: time, coordinates, speed and address.
 */
public class OverspeedingAdapter extends ArrayAdapter<OverspeedingReport.Overspeed> {
    /**
     * getView is overridden, so the layout passed to super is not used for rows. Rows inflate
     * overspeed_report instead.
     */
    public OverspeedingAdapter(Context context, ArrayList<OverspeedingReport.Overspeed> overspeeds) {
        super(context, R.layout.custom_row_notification, overspeeds);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        OverspeedingReport.Overspeed overspeed = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.overspeed_report, parent, false);
        }
        // Lookup view for data population
        TextView date =  convertView.findViewById(R.id.dateTime);
        TextView latitude =  convertView.findViewById(R.id.latitude);
        TextView longitude =  convertView.findViewById(R.id.longitude);
        TextView speed =  convertView.findViewById(R.id.speed);
        TextView address =  convertView.findViewById(R.id.address);
        // Populate the data into the template view using the data object
        date.setText(overspeed.getDatetime());
        // Coordinates and speed are shown as the model's strings, with no numeric parsing or
        // rounding.
        latitude.setText(overspeed.getLatitude());
        longitude.setText(overspeed.getLongitude());
        speed.setText(overspeed.getSpeed());
        address.setText(overspeed.getAddress());

        // Return the completed view to render on screen
        return convertView;
    }
}
