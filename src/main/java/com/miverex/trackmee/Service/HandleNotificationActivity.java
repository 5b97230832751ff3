/*
 * Shows the layout_notification screen and, when textView1 is tapped, starts activityHome and
 * closes itself; the SHOW action of serviceCustomNotfication's notification opens this activity.
 */
package com.miverex.trackmee.Service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.miverex.trackmee.R;
import com.miverex.trackmee.activityHome;

public class HandleNotificationActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_notification);
        TextView textView = (TextView) findViewById(R.id.textView1);
        textView.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                goToActivity();
            }

        });
    }
    private void goToActivity()
    {
        startActivity(new Intent(this,activityHome.class));
        // finish removes this screen from the back stack, so pressing Back in activityHome does
        // not return here.
        finish();
    }
}
