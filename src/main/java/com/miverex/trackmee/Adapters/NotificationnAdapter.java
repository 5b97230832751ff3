/*
 * Binds each received notification to a card row with title, message and date text, coloured by
 * its numeric type. Type 1 gets the first colour from resources; every other type gets a light
 * grey card with black title and message text.
 */
package com.miverex.trackmee.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miverex.trackmee.Model.notificationModel;
import com.miverex.trackmee.R;

import java.util.ArrayList;

public class NotificationnAdapter extends ArrayAdapter<notificationModel.notificationTypeTwo> {
    /**
     * The layout id passed to the base class is not the one getView inflates; rows are built from
     * item_list.
     */
    public NotificationnAdapter(Context context, ArrayList<notificationModel.notificationTypeTwo> notification) {
        super(context, R.layout.custom_row_notification, notification);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        notificationModel.notificationTypeTwo notification = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list, parent, false);
        }
        // Lookup view for data population
        TextView date = (TextView) convertView.findViewById(R.id.date);
        TextView title =  convertView.findViewById(R.id.title);
        TextView message =  convertView.findViewById(R.id.message);
        LinearLayout rowLayout=convertView.findViewById(R.id.rowLayout);
        CardView card =convertView.findViewById(R.id.card);
        // Populate the data into the template view using the data object
        Log.e("notigfiifif", notification.getNotifi_type());

        title.setText(notification.getNotifi_title());
        message.setText(notification.getNotifi_msg());
        date.setText(notification.getNotifi_datetime());
        // The card is made visible on every bind, so a reused row always shows.
        card.setVisibility(View.VISIBLE);

        // The type string must parse as an integer: "2" takes the grey branch, while a non-numeric
        // value makes parseInt throw NumberFormatException, which this method does not catch.
        if (Integer.parseInt(notification.getNotifi_type()) == 1) {
            card.setCardBackgroundColor(card.getContext().getResources().getColor(R.color.first));

        }

        else{
            card.setCardBackgroundColor(Color.LTGRAY);
            title.setTextColor(card.getContext().getResources().getColor(R.color.black));
            message.setTextColor(card.getContext().getResources().getColor(R.color.black));

        }
        // Return the completed view to render on screen
        return convertView;
    }
}
