package com.miverex.trackmee.Interface;

import retrofit2.Retrofit;

/**
 * Builds the Retrofit client for the tracking server (location, history and reports).
 */
public class ApiClientTrack {

    public static final String BASE_URL = "https://tracking.example/app/api/";
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = ApiClient.build(BASE_URL);
        }
        return retrofit;
    }
}
