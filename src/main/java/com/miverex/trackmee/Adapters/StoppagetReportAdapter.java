/*
 * Shows each StorageReportModel.StorageList record in a list row, filling six text views with its
 * total time, start and end times, coordinates and address.
 */
package com.miverex.trackmee.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miverex.trackmee.Model.StorageReportModel;
import com.miverex.trackmee.R;

import java.util.ArrayList;

public class StoppagetReportAdapter extends ArrayAdapter<StorageReportModel.StorageList> {
    public StoppagetReportAdapter(Context context, ArrayList<StorageReportModel.StorageList> list) {
        // getView below inflates stoppage_report itself, so the layout given to super does not
        // shape these rows.
        super(context, R.layout.custom_row_notification, list);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem is ArrayAdapter's and returns the list element at this position.
        StorageReportModel.StorageList stoppage = getItem(position);
        // A recycled row is reused as it is, so all six texts must be set on every call to replace
        // the old record's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.stoppage_report, parent, false);
        }
        TextView totalTime = (TextView) convertView.findViewById(R.id.totalTime);
        TextView startTime = (TextView) convertView.findViewById(R.id.startTime);
        TextView endTime = (TextView)convertView.findViewById(R.id.endTime);
        TextView stopLatitude = (TextView)convertView.findViewById(R.id.stopLatitude);
        TextView stopLongitude = (TextView)convertView.findViewById(R.id.stopLongitude);
        TextView address = (TextView)convertView.findViewById(R.id.address);

        totalTime.setText(stoppage.getTotal_time());
        startTime.setText(stoppage.getStart_time());
        endTime.setText(stoppage.getEnd_time());
        stopLatitude.setText(stoppage.getStop_latitude());
        stopLongitude.setText(stoppage.getStop_longitude());
        address.setText(stoppage.getAddress());

        return convertView;
    }
    }
