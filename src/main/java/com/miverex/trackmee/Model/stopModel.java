/*
 * Gson maps stop_id, stop_lat, stop_lng and stop_name onto camel-case fields. Coordinates stay
 * strings, so callers must parse them before placing a stop.
 */
package com.miverex.trackmee.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one element of the post_journey_details array, a stop of a route.
 */
public class stopModel {

    @SerializedName("stop_id")
    private String stopId;
    @SerializedName("stop_lat")
    private String stopLat;
    @SerializedName("stop_lng")
    private String stopLng;
    @SerializedName("stop_name")
    private String stopName;

    public String getStopId() {
        return stopId;
    }

    public String getStopLat() {
        return stopLat;
    }

    public String getStopLng() {
        return stopLng;
    }

    public String getStopName() {
        return stopName;
    }
}
