/*
 * Runs the first step of password recovery: the entered username is posted either as a
 * forgot-password request or as an OTP resend, with a blocking progress dialog while the request
 * runs. The server reply only dismisses that dialog or shows its message. Moving on depends on a
 * local broadcast with action NOW, received while the activity is resumed, whose TYPE extra is
 * shown as the OTP and, when non-empty, sent with the username to the second password screen. The
 * receiver is registered in onResume and removed in onPause, and mIntent tracks whether it is
 * registered.
 */
package com.miverex.trackmee;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.miverex.trackmee.util.Util;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class forgetPasswordActivity extends AppCompatActivity {
    String TAG = forgetPasswordActivity.class.getSimpleName();
    EditText userName;
    private Button forgetPassword;
    IntentFilter mIntent;
    Sensor accelerometer;// device accelerometer sensor
    SensorManager sm;

    private TextView ResendText;
    TextView OTPText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Status bar colouring needs API 21, so older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.splash));
        }
        // Must come first, because the click listeners set in initializeView use these fields.
        FindViewById();
        initializeView();
    }

    /*
        Create Method for find view by id
    */
    private void FindViewById() {
        userName = (EditText) findViewById(R.id.input_userName);
        forgetPassword = (Button) findViewById(R.id.buttonForgetPswd);
        ResendText = (TextView)findViewById(R.id.otpResendText);
    }

    private void initializeView() {
        OTPText = (TextView) findViewById(R.id.idTextOtp);
        // The OTP text stays hidden until Resend is tapped.
        OTPText.setVisibility(View.GONE);
        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks connectivity first and only then checks for an empty username; an empty
                // field gets an error mark and nothing is sent.
                if (Util.isOnline(forgetPasswordActivity.this)) {
                    if (userName.getText().toString().isEmpty()) {
                        userName.setError(getResources().getString(R.string.error_otp_mbl));
                    } else {
                        sendRequestServer("forget");
                    }
                } else {
                    SharedPref.setAlertDialog(forgetPasswordActivity.this, "", getResources().getString(R.string.toast_turnOnInt));
                }
            }
        });

        ResendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isOnline(forgetPasswordActivity.this)) {
                    if (userName.getText().toString().isEmpty()) {
                        userName.setError(getResources().getString(R.string.error_otp_mbl));
                    } else {
                        sendRequestServer("resend");
                    }
                } else {
                    SharedPref.setAlertDialog(forgetPasswordActivity.this, "",getResources().getString(R.string.toast_turnOnInt));
                }
                // Shown after every Resend tap, whether or not a request was sent.
                OTPText.setVisibility(View.VISIBLE);
            }
        });
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String otp = intent.getStringExtra("TYPE");
            sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE); // get instance of device sensor service
            accelerometer = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); // get accelerometer sensor
            OTPText.setText(otp);
            // Reads the text back after setting it; a missing extra leaves the text empty, so no
            // navigation happens.
            if(!OTPText.getText().toString().equals("")){
                secondOTPActivity();
            }
            // Only the exact string "1" gives the Lock toast; every other value, null included,
            // gives UNLOCK.
            if ("1".equals(otp)) {
                Toast.makeText(getApplication(), "Lock" + otp, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplication(), "UNLOCK" + otp, Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Assigning mIntent here records that the receiver is registered, so onPause knows to
        // unregister it.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, mIntent = new IntentFilter("NOW"));
    }

    /* Method for stop broadcast receive in the background*/
    @Override
    protected void onPause() {
        // The null check and reset stop a second unregister if onPause runs again without a
        // matching onResume.
        if (mIntent != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            mIntent = null;
        }
        super.onPause();
    }

    private void secondOTPActivity() {
        Intent intent = new Intent(this,forgetPasswordSecondActivity.class);
        // Passes the OTP as displayed, along with the typed username, to the next screen.
        intent.putExtra("OTP",OTPText.getText().toString());
        intent.putExtra("username",userName.getText().toString());
        startActivity(intent);
    }

    private void sendRequestServer(final String requestType) {
        // Read on the UI thread before the task starts, so the background work never touches
        // views.
        final String mStrUserName = userName.getText().toString();

        // A local class, so it can use requestType and the username captured above.
        class sendRequest extends AsyncTask<Void, Void, String> {
            String result = null;
            ProgressDialog mProgressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressBar = new ProgressDialog(forgetPasswordActivity.this);
                mProgressBar.setIndeterminate(true);
                mProgressBar.setMessage("Loading...");
                mProgressBar.setCancelable(false);
                mProgressBar.show();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                String status = null;
                String message = null;

                JSONObject forgetPassJObj = null;
                try {
                    // If parsing fails, status stays null and the alert below shows whatever
                    // message was read, which may be null.
                    forgetPassJObj = new JSONObject(s);
                    status = forgetPassJObj.getString("status");
                    message = forgetPassJObj.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (status != null) {
                    // Compared case-insensitively. Success only dismisses the dialog; moving on is
                    // left to the broadcast, and every branch must dismiss the dialog because it
                    // cannot be cancelled.
                    if (status.equalsIgnoreCase("true")) {
                        mProgressBar.dismiss();
                    } else {
                        mProgressBar.dismiss();
                        SharedPref.setAlertDialog(forgetPasswordActivity.this, "", message);
                    }
                } else {
                    mProgressBar.dismiss();
                    SharedPref.setAlertDialog(forgetPasswordActivity.this, "", message);
                }
            }

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler requestHandler = new RequestHandler();
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("username", mStrUserName);
                // Any request type other than "forget" goes to the resend endpoint.
                if(requestType.equals("forget")){
                    result = requestHandler.sendPostRequest("https://gps-service.example/api/forget_password", data);
                } else {
                    result = requestHandler.sendPostRequest("https://gps-service.example/api/resend_OTP", data);
                }
                Log.i("result", result);
                return result;
            }
        }
        sendRequest sendRequestServer = new sendRequest();
        sendRequestServer.execute();
    }
}
