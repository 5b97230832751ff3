/*
 * Makes one Retrofit instance lazily for the main server, with Gson conversion and callbacks
 * posted to the main thread. build is shared, so another client gets the same setup with a
 * different base URL.
 */
package com.miverex.trackmee.Interface;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the main server.
 */
public class ApiClient {

    public static final String BASE_URL = "https://gps-service.example/api/";
    private static Retrofit retrofit;
    /**
     * Callbacks are delivered on the main thread.
     */
    static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Posting to the main looper lets callback code touch views directly.
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    public static synchronized Retrofit getClient() {
        // Because getClient is synchronized, callers racing on the first call still create only
        // one instance.
        if (retrofit == null) {
            retrofit = build(BASE_URL);
        }
        return retrofit;
    }

    static Retrofit build(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }
}
