package com.miverex.trackmee.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miverex.trackmee.Model.DistanceReportModel;
import com.miverex.trackmee.R;

import java.util.ArrayList;

/**
 * Shows one row per distance record: device id, date and distance difference.
 */
public class DistanceReportAdapter extends ArrayAdapter<DistanceReportModel.Distance> {
    /**
     * getView is overridden, so the layout passed to super is not used for rows. Rows inflate
     * distance_report instead.
     */
    public DistanceReportAdapter(Context context, ArrayList<DistanceReportModel.Distance> distances) {
        super(context, R.layout.custom_row_notification, distances);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        DistanceReportModel.Distance distance = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.distance_report, parent, false);
        }
        // Lookup view for data population
        TextView deviceId =  convertView.findViewById(R.id.deviceId);
        TextView date =  convertView.findViewById(R.id.date);
        TextView distDiff =  convertView.findViewById(R.id.distDiff);
        // Populate the data into the template view using the data object
        deviceId.setText(distance.getDevice_id());
        date.setText(distance.getDate());
        distDiff.setText(distance.getDist_diff());
        // Return the completed view to render on screen
        return convertView;
    }
}
