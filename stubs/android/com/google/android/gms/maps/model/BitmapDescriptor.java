// Stand-in for Google Maps' BitmapDescriptor: the drawable resource of an icon (MapView decodes it).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
