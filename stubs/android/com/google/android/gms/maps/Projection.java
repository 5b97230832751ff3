// Stand-in for Google Maps' Projection: linear, the camera target at the view's centre,
// 256 * 2^zoom dp per 360 degrees in both directions.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final double cx, cy, scale;
    private final LatLng target;

    Projection(View view, CameraPosition camera) {
        cx = view.getWidth() / 2.0;
        cy = view.getHeight() / 2.0;
        scale = view.getResources().getDisplayMetrics().density * 256 * Math.pow(2, camera.zoom) / 360;
        target = camera.target;
    }

    public Point toScreenLocation(LatLng p) {
        return new Point((int) Math.round(cx + (p.longitude - target.longitude) * scale),
                (int) Math.round(cy - (p.latitude - target.latitude) * scale));
    }

    public LatLng fromScreenLocation(Point p) {
        return new LatLng(target.latitude - (p.y - cy) / scale, target.longitude + (p.x - cx) / scale);
    }
}
