// Stand-in for Google Maps' Polyline: keeps its points, width and colour.
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Width and colour can't change here; Google Maps' Polyline has setWidth, setColor and remove.
 */
public final class Polyline {
    private final View view;
    private final float width;
    private final int color;
    private List<LatLng> points;

    public Polyline(PolylineOptions options, View view) {
        this.view = view;
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        view.postInvalidate();
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
