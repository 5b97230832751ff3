/*
 * Plain holder whose public fields are set directly by the code that reads stored rows.
 * Coordinates and bearing are kept as text, and mId has no getter.
 */
package com.miverex.trackmee.Model;

/**
 * Holds one stored point of TempararyLatLongHelper.
 */
public class LatLongTempModel {
    public int mId;
    public String mLat;
    public String mLng;
    public String mBearing;
    public String mExtra;

    public String getmLat() {
        return mLat;
    }

    public String getmLng() {
        return mLng;
    }

    public String getmBearing() {
        return mBearing;
    }

    public String getmExtra() {
        return mExtra;
    }
}
