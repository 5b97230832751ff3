// Stand-in for Google Maps' Marker: keeps position, rotation, title, icon and visibility and
// redraws its map when they change; remove() takes it off the map.
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.List;

/**
 * Lacks much of Google Maps' Marker, such as setTag, setAlpha, setZIndex, setSnippet and
 * showInfoWindow; remove() here only drops it from its owner list and redraws.
 */
public final class Marker {
    private final List<Marker> owner;
    private final View view;
    private final float anchorU, anchorV;
    private LatLng position;
    private float rotation;
    private String title;
    private BitmapDescriptor icon;
    private boolean visible = true;

    public Marker(MarkerOptions options, List<Marker> owner, View view) {
        this.owner = owner;
        this.view = view;
        position = options.position;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        title = options.title;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        view.postInvalidate();
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        view.postInvalidate();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        view.postInvalidate();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        view.postInvalidate();
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void remove() {
        owner.remove(this);
        view.postInvalidate();
    }
}
