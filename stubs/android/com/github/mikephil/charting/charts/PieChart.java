// Stand-in for MPAndroidChart v2's PieChart (not served here): keeps its data and draws the slices
// (from the top, clockwise, in the data set's colours), their values and the hole; no legend
// or description.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private PieData data;
    private boolean usePercentValues, drawHole = true;
    private float holeRadius = 50f, transparentCircleRadius = 55f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDescription(String description) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /**
     * The highlights are ignored and the chart only redraws, while the real chart marks the
     * highlighted slices.
     */
    public void highlightValues(Highlight[] highs) {
        invalidate();
    }

    /**
     * There is no animation here: the chart redraws at once in its final state, while the real one
     * animates the slices over the given durations.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<Entry> entries = set.getYVals();
        float sum = 0;
        for (Entry e : entries) {
            sum += e.getVal();
        }
        float density = getResources().getDisplayMetrics().density;
        float r = Math.min(getWidth(), getHeight()) / 2f - 4 * density, cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (sum <= 0 || r <= 0) {
            return;
        }
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(data.getValueTextSize() * density);
        float angle = 270;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getVal() / sum * 360;
            paint.setColor(set.getColors().get(i % set.getColors().size()));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawCircle(cx, cy, r * transparentCircleRadius / 100, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, r * holeRadius / 100, paint);
        }
        paint.setColor(data.getValueTextColor());
        float textR = drawHole ? r * (1 + holeRadius / 100) / 2 : r * 2 / 3;
        angle = 270;
        for (Entry e : entries) {
            float sweep = e.getVal() / sum * 360;
            double mid = Math.toRadians(angle + sweep / 2);
            if (e.getVal() > 0) {
                String text = usePercentValues ? String.format("%.1f %%", e.getVal() / sum * 100) : String.valueOf(e.getVal());
                canvas.drawText(text, cx + textR * (float) Math.cos(mid), cy + textR * (float) Math.sin(mid) + paint.getTextSize() / 3, paint);
            }
            angle += sweep;
        }
    }
}
