package com.miverex.trackmee.util;

/**
 * Holds the last known vehicle speed.
 */
public class ShareUtilforSpeed {

    private static float speed;

    public void setSpeed(float value) {
        speed = value;
    }
}
