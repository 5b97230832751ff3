/*
 * Inflates the admin device list layout and puts fragmentHomeAdmin into admin_frame on the first
 * creation only, because after recreation the fragment manager restores the fragment that is
 * already there.
 */
package com.miverex.trackmee;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.miverex.trackmee.Fragment.fragmentHomeAdmin;

/**
 * Shows the admin device list. It hosts fragmentHomeAdmin.
 */
public class actvityAdminHomeDeviceList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_home_device_list);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.admin_frame, new fragmentHomeAdmin()).commit();
        }
    }
}
