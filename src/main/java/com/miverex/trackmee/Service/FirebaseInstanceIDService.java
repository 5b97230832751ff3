/*
 * Saves the device's Firebase registration token each time it is refreshed: onTokenRefresh fetches
 * the current token and hands it to saveToken, which logs it and stores it in SharedPref under the
 * key "Token".
 */
package com.miverex.trackmee.Service;

import android.content.Context;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.miverex.trackmee.SharedPref;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    private String TAG = FirebaseMessagingService.class.getSimpleName();

    private Context context;

    @Override
    public void onTokenRefresh() {
        // Set first, because saveToken reads this field when it stores the token.
        context = getApplicationContext();
        String token = FirebaseInstanceId.getInstance().getToken();
        saveToken(token);
    }

    private void saveToken(String regId) {
        Log.i(TAG, "Token refreshed");
        SharedPref.setToken("Token", regId, context);

    }

}
