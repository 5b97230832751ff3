/*
 * Lets a user who holds an OTP and username from the previous screen set a new password. onCreate
 * reads both from the launching intent, binds the two fields and the button, and wires the click
 * handler. The handler checks that both fields are filled, and sendToServer checks that they
 * match. Only then does the sendRequest task post the password, username and OTP. The JSON reply's
 * status and message decide whether the login screen opens or the message is shown in a dialog.
 */
package com.miverex.trackmee;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class forgetPasswordSecondActivity extends AppCompatActivity {

    private Button button;
    EditText firstText, secondText;
    private String TAG = forgetPasswordActivity.class.getSimpleName();
    private String OTP, userName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_second);

        // Either extra stays null if the intent lacks it, and is sent as is with the request.
        OTP = getIntent().getStringExtra("OTP");
        userName = getIntent().getStringExtra("username");

        FindViewById();
        initializeView();



    }

    private void FindViewById() {

        firstText=findViewById(R.id.passwordFirst);
        secondText=findViewById(R.id.passwordSecond);
        button=findViewById(R.id.buttonChange);
    }

    private void initializeView() {
        String mPassSecond=secondText.getText().toString();
        String mPassFirst=firstText.getText().toString();
        // Button Change Onlick
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty checks run in order, so only the first empty field gets an error; matching
                // is checked later in sendToServer.
                if (firstText.getText().toString().isEmpty())
                {
                    firstText.setError("Enter Password..!!");
                }
                 else if (secondText.getText().toString().isEmpty())
                {
                    secondText.setError("Enter Password..!!");
                }
                else{
                    sendToServer(mPassFirst,mPassSecond);
                }
            }
        });

    }

    private void sendToServer(String firstPassword, String secondPassword){
        // compareTo returns 0 only for identical strings, so the match is exact and
        // case-sensitive; any difference shows a dialog and sends nothing.
        if (firstText.getText().toString().compareTo(secondText.getText().toString())!= 0)
        {
            SharedPref.setAlertDialog(forgetPasswordSecondActivity.this,"",firstPassword+"  " +secondPassword+"Password Not Match..!!");
        }
        else{
            new sendRequest().execute();
        }

    }
    // Send Change Password Data to Server
    private class sendRequest extends AsyncTask<Void, Void, String> {
        ProgressDialog mProgressBar;
        String result = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressBar = new ProgressDialog(forgetPasswordSecondActivity.this);
            mProgressBar.setIndeterminate(true);
            mProgressBar.setMessage("Loading...");
            // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it on one
            // of its three paths.
            mProgressBar.setCancelable(false);
            mProgressBar.show();

        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String message = null, status = null;

            try {
                JSONObject jsonObject = new JSONObject(result);
                status = jsonObject.getString("status");
                message = jsonObject.getString("message");
            } catch (JSONException e) {
                e.printStackTrace();

            }
            // status stays null when the reply cannot be parsed or has no status field. That path,
            // and any status other than "true" (compared ignoring case), shows message, which may
            // be null.
            if (status != null) {
                if (status.equalsIgnoreCase("true")) {
                    mProgressBar.dismiss();
                    Intent intent = new Intent(forgetPasswordSecondActivity.this, LoginActivity.class);
                    startActivity(intent);

                } else {
                    mProgressBar.dismiss();
                    SharedPref.setAlertDialog(forgetPasswordSecondActivity.this, "", message);
                }
            } else {
                mProgressBar.dismiss();
                SharedPref.setAlertDialog(forgetPasswordSecondActivity.this, "", message);
            }
        }


        @Override
        protected String doInBackground(Void... voids) {
            RequestHandler requestHandler = new RequestHandler();
            HashMap<String,String> hashMap=new HashMap<>();
            // The password is read from the first field when the task runs; since the match check
            // passed, it equals the second field.
            hashMap.put("password",firstText.getText().toString());
            hashMap.put("username",userName);
            hashMap.put("OTP",OTP);
            result = requestHandler.sendPostRequest("https://tracking.example/app/api/forget_password", hashMap);
            Log.i("result", result);
            return result;

        }

    }

}
