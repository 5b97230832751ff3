package com.miverex.trackmee.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miverex.trackmee.Model.notificationMainModelDB;
import com.miverex.trackmee.R;

import java.util.ArrayList;

/* Adapter for the notifications stored in the local database; only type 1 rows are shown */
public class NotificationnAdapterHome extends ArrayAdapter<notificationMainModelDB> {
    /**
     * getView is overridden, so the layout passed to super is not used for rows. Rows inflate
     * item_list instead.
     */
    public NotificationnAdapterHome(Context context, ArrayList<notificationMainModelDB> notification) {
        super(context, R.layout.custom_row_notification, notification);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        notificationMainModelDB notification = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list, parent, false);
        }
        // Lookup view for data population
        TextView date =  convertView.findViewById(R.id.date);
        TextView title =  convertView.findViewById(R.id.title);
        TextView message =  convertView.findViewById(R.id.message);
        LinearLayout rowLayout=convertView.findViewById(R.id.rowLayout);
        CardView card =convertView.findViewById(R.id.card);
        // Populate the data into the template view using the data object

        // Only type 1 notifications are shown; other rows are hidden
        if (Integer.parseInt(notification.getNotifi_type()) == 1) {
            title.setText(notification.getNotifi_title());
            message.setText(notification.getNotifi_msg());
            date.setText(notification.getNotifi_datetime());
            card.setVisibility(View.VISIBLE);
            rowLayout.setVisibility(View.VISIBLE);
            // Inside this branch the type is always 1, so the card is coloured light grey.
            switch (Integer.parseInt(notification.getNotifi_type())) {
                case 1:
                    card.setCardBackgroundColor(Color.LTGRAY);

                    break;

                    case 2:

                    break;

                case 3:
                    card.setCardBackgroundColor(Color.BLACK);
                    break;
                case 4:

                    card.setCardBackgroundColor(Color.BLUE);

                    break;
                case 5:

                    card.setCardBackgroundColor(Color.MAGENTA);
                    break;

                case 6:
                    card.setCardBackgroundColor(Color.LTGRAY);
                    break;

            }
        }
        else{
            // Only the inner rowLayout is hidden. The list still counts this item and keeps a slot
            // for its view.
            rowLayout.setVisibility(View.GONE);

        }



        // Return the completed view to render on screen
        return convertView;
    }
}
