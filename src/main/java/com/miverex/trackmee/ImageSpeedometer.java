/*
 * Every size comes from one radius, 95% of the smaller half-dimension, so the dial fills the
 * largest circle that fits the view. One Paint is reused for all shapes, and its colour, style,
 * stroke width and text size are set again before each one that needs them.
 */
package com.miverex.trackmee;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Draws a plain dial: a ring, tick labels over a 270 degree arc, a needle and the speed text.
 */
public class ImageSpeedometer extends Gauge {

    private static final int TICKS = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.95f;
        // A view that has not been laid out has zero size, and drawing is skipped.
        if (r <= 0) {
            return;
        }
        paint.setColor(Color.DKGRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r * 0.04f);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r * 0.12f);
        for (int i = 0; i < TICKS; i++) {
            // Screen y points down, so angles grow clockwise: tick 0 is at 135 degrees (lower
            // left), tick 3 at 270 (top) and tick 6 at 405 (lower right).
            double angle = Math.toRadians(135 + 270.0 * i / (TICKS - 1));
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(cx + cos * r * 0.85f, cy + sin * r * 0.85f, cx + cos * r, cy + sin * r, paint);
            paint.setStyle(Paint.Style.FILL);
            // Labels sit inside the tick marks at 68% of the radius. drawText places the baseline,
            // so the small downward offset roughly centres each label on its point.
            canvas.drawText(getTickLabel(i, TICKS), cx + cos * r * 0.68f, cy + sin * r * 0.68f + r * 0.04f, paint);
        }
        // Maps the speed onto the same sweep: 60 on a 0..120 scale gives 135 + 135 = 270 degrees,
        // straight up.
        double angle = Math.toRadians(135 + 270.0 * (getSpeed() - getMinSpeed()) / (getMaxSpeed() - getMinSpeed()));
        paint.setColor(Color.RED);
        paint.setStrokeWidth(r * 0.03f);
        canvas.drawLine(cx, cy, cx + (float) Math.cos(angle) * r * 0.8f, cy + (float) Math.sin(angle) * r * 0.8f, paint);
        canvas.drawCircle(cx, cy, r * 0.05f, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(r * 0.18f);
        canvas.drawText(Math.round(getSpeed()) + " km/h", cx, cy + r * 0.55f, paint);
    }
}
