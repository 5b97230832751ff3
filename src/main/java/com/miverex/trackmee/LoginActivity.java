/*
 * If no session exists, the form validates its fields, checks connectivity, and posts the
 * credentials plus the stored push token through Retrofit. A reply with status "True" is saved
 * field by field into the login store. openHome then starts the background service, routes by user
 * type and finishes this activity.
 */
package com.miverex.trackmee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.miverex.trackmee.Interface.ApiClient;
import com.miverex.trackmee.Interface.ApiInterface;
import com.miverex.trackmee.Model.model_login;
import com.miverex.trackmee.Service.MyService;
import com.miverex.trackmee.util.Util;
import com.miverex.trackmee.view.LoadingView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. It logs a user in and opens the screen of the user type: the device list for types
 * 2 and 3, the home screen for type 4. A stored session key other than "logout" skips the form.
 */
public class LoginActivity extends AppCompatActivity {
    private EditText userName;
    private EditText password;
    private LoadingView mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = Util.getLoginDetails(this, "m_key");
        // Both an empty key and the value "logout" mean no session, and either one shows the form.
        if (!key.isEmpty() && !key.equals("logout")) {
            openHome();
            // Returning before setContentView avoids inflating the form for a signed-in user,
            // since openHome has already finished the activity.
            return;
        }
        setContentView(R.layout.activity_login);
        userName = (EditText) findViewById(R.id.input_userName);
        password = (EditText) findViewById(R.id.input_password);
        Button login = (Button) findViewById(R.id.buttonLogin);
        TextView forget = (TextView) findViewById(R.id.textForgetPassword);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first problem: empty user name, then empty
                // password, then no connection. A request is sent only when all three pass.
                if (userName.getText().toString().isEmpty()) {
                    userName.setError(getResources().getString(R.string.error_user_name));
                } else if (password.getText().toString().isEmpty()) {
                    password.setError(getResources().getString(R.string.error_pass));
                } else if (!Util.isOnline(LoginActivity.this)) {
                    SharedPref.setAlertDialog(LoginActivity.this, "", getResources().getString(R.string.toast_turnOnInt));
                } else {
                    login();
                }
            }
        });
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, forgetPasswordActivity.class));
            }
        });
    }

    private void login() {
        mLoadingView = new LoadingView();
        // The loading dialog stays up until one of the callbacks dismisses it.
        mLoadingView.show(getSupportFragmentManager(), "");
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<model_login> call = apiService.sendPostLogin(userName.getText().toString(),
                password.getText().toString(), SharedPref.getLoginDetails("Token", this));
        call.enqueue(new Callback<model_login>() {
            @Override
            public void onResponse(Call<model_login> call, Response<model_login> response) {
                // ApiClient delivers callbacks on the main thread, so the dialog and alerts can be
                // touched here. dismissAllowingStateLoss also works after the activity has saved
                // its state.
                mLoadingView.dismissAllowingStateLoss();
                model_login user = response.body();
                // A missing body, as with an HTTP error status, or any status other than exactly
                // "True" shows an alert. The alert carries the server's message, or a not-found
                // text when there is no body.
                if (user == null || !"True".equals(user.getStatus())) {
                    SharedPref.setAlertDialog(LoginActivity.this, "",
                            user == null ? getResources().getString(R.string.not_found) : user.getMessage());
                    return;
                }
                storeUser(user);
                openHome();
            }

            @Override
            public void onFailure(Call<model_login> call, Throwable t) {
                mLoadingView.dismissAllowingStateLoss();
                // Reached when no usable response exists, such as a network error or a body Gson
                // could not parse.
                SharedPref.setAlertDialog(LoginActivity.this, "", getResources().getString(R.string.error_nw));
            }
        });
    }

    private void storeUser(model_login user) {
        Util.setLoginDetails(this, "m_key", user.getM_key());
        // parent_m_key is set to the same login key as m_key.
        Util.setLoginDetails(this, "parent_m_key", user.getM_key());
        Util.setLoginDetails(this, "user_type", user.getUser_type());
        Util.setLoginDetails(this, "client_profile_id", user.getClient_profile_id());
        Util.setLoginDetails(this, "first_name", user.getFirst_name());
        Util.setLoginDetails(this, "middle_name", user.getMiddle_name());
        Util.setLoginDetails(this, "last_name", user.getLast_name());
        Util.setLoginDetails(this, "gender", user.getGender());
        Util.setLoginDetails(this, "dob", user.getDob());
        Util.setLoginDetails(this, "address", user.getAddress());
        Util.setLoginDetails(this, "photo", user.getPhoto());
        // Only parents (type "4") get bus and route ids written; for other types those keys are
        // not touched here.
        if (user.getUser_type().equals("4")) {
            Util.setLoginDetails(this, "list_bus_id", user.getBus_id());
            Util.setLoginDetails(this, "list_bus_device_id", user.getBus_device_id());
            Util.setLoginDetails(this, "firstRouteId", user.getFirst_route_id());
            Util.setLoginDetails(this, "secondRouteId", user.getSecond_route_id());
        }
    }

    private void openHome() {
        // The service is started on both paths: after a fresh login and when a stored session
        // skips the form.
        startService(new Intent(this, MyService.class));
        // Any type other than "4", including an empty value, goes to the device list.
        if (Util.getLoginDetails(this, "user_type").equals("4")) {
            startActivity(new Intent(this, activityHome.class));
        } else {
            startActivity(new Intent(this, actvityAdminHomeDeviceList.class));
        }
        // finish removes the login screen, so back does not return to it.
        finish();
    }
}
