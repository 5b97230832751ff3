/*
 * Binds each driver_model_admin.device_data item of a list to a driver_view_vehicle_admin row,
 * showing the route number, the route name and two time ranges. getView reuses a recycled row when
 * one is passed and otherwise inflates that layout. The resource id given to the constructor goes
 * only to ArrayAdapter and is not used for this inflation. Every field falls back to ": -" when
 * its value is null or the literal text "null".
 */
package com.miverex.trackmee.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miverex.trackmee.Model.driver_model_admin;
import com.miverex.trackmee.R;

import java.util.List;

public class adapter_driver_route_details_admin extends ArrayAdapter<driver_model_admin.device_data>
{
    public adapter_driver_route_details_admin(@NonNull Context context, int resource, @NonNull List<driver_model_admin.device_data> objects)
    {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull android.view.ViewGroup parent)
    {
        driver_model_admin.device_data routeDetails = getItem(position);
        // A non-null convertView is a recycled row that already holds the four text views, so
        // inflating is skipped.
        if (convertView==null)
        {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.driver_view_vehicle_admin, parent,false);
        }
        TextView routeNumber = convertView.findViewById(R.id.textViewRouteNo);
        TextView routeName = convertView.findViewById(R.id.textViewRouteName);
        TextView timingOne = convertView.findViewById(R.id.textViewTimingOne);
        TextView timingTwo = convertView.findViewById(R.id.textViewTimingTwo);
        // Switching on a null string throws NullPointerException, so the catch covers a missing
        // value and case "null" covers the text "null"; both show ": -". Otherwise a route number
        // of "12" shows as ":  12", with two spaces.
        try {
            switch (routeDetails.getRoute_no())
            {
                case "null":
                    routeNumber.setText(": -");
                    break;
                default:
                    routeNumber.setText(": "+" "+routeDetails.getRoute_no());
                    break;
            }
        }catch (NullPointerException e)
        {
            routeNumber.setText(": -");
        }
        try {
            switch (routeDetails.getRoute_name())
            {
                case "null":
                    routeName.setText(": -");
                    break;
                default:
                    routeName.setText(": "+" "+routeDetails.getRoute_name());
                    break;
            }
        }catch (NullPointerException e)
        {
            routeName.setText(": -");
        }
        try {
            switch (routeDetails.getType1_st())
            {
                case "null":
                    timingOne.setText(": -");
                    break;
                default:
                    // Only the start time is checked; the end time is appended as is, so "08:00"
                    // and "09:30" give ":  08:00 To 09:30".
                    timingOne.setText(": "+" "+routeDetails.getType1_st()+" To "+routeDetails.getType1_et());
                    break;
            }
        }catch (NullPointerException e)
        {
            timingOne.setText(": -");
        }
        try {
            switch (routeDetails.getType2_st())
            {
                case "null":
                    timingTwo.setText(": -");
                    break;
                default:
                    timingTwo.setText(": "+" "+routeDetails.getType2_st()+" To "+routeDetails.getType2_et());
                    break;
            }
        }catch (NullPointerException e)
        {
            timingTwo.setText(": -");
        }
        return convertView;
    }
}
