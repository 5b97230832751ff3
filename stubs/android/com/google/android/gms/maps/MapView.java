// Stand-in for Google Maps' MapView: hands over one GoogleMap and draws it plainly (a background
// by map type, polylines as lines, markers as their icon or a red dot).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

public class MapView extends View {
    private GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<Bitmap> icons = new SparseArray<>();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These lifecycle calls do nothing here, while the real MapView needs them forwarded from its
     * host to work.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        if (map == null) {
            map = new GoogleMap(this);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (map == null) {
            return;
        }
        canvas.drawColor(map.getMapType() == GoogleMap.MAP_TYPE_HYBRID ? Color.rgb(52, 70, 48) : Color.rgb(236, 232, 223));
        Projection projection = map.getProjection();
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.getPolylines()) {
            Path path = new Path();
            for (LatLng p : line.getPoints()) {
                Point s = projection.toScreenLocation(p);
                if (path.isEmpty()) {
                    path.moveTo(s.x, s.y);
                } else {
                    path.lineTo(s.x, s.y);
                }
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        // Marker titles are never drawn, while the real map shows a tapped marker's title in an
        // info window.
        for (Marker marker : map.getMarkers()) {
            if (!marker.isVisible()) {
                continue;
            }
            Point s = projection.toScreenLocation(marker.getPosition());
            Bitmap icon = marker.getIcon() == null ? null : icon(marker.getIcon().resourceId);
            if (icon == null) {
                canvas.drawCircle(s.x, s.y, 6 * getResources().getDisplayMetrics().density, paint);
                continue;
            }
            canvas.save();
            canvas.rotate(marker.getRotation(), s.x, s.y);
            canvas.drawBitmap(icon, s.x - marker.getAnchorU() * icon.getWidth(), s.y - marker.getAnchorV() * icon.getHeight(), null);
            canvas.restore();
        }
    }

    private Bitmap icon(int resourceId) {
        if (icons.indexOfKey(resourceId) < 0) {
            icons.put(resourceId, BitmapFactory.decodeResource(getResources(), resourceId));
        }
        return icons.get(resourceId);
    }
}
