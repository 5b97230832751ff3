package com.miverex.trackmee;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.miverex.trackmee.Interface.OnPrintTickLabel;
import com.miverex.trackmee.Interface.OnSectionChangeListener;
import com.miverex.trackmee.Interface.OnSpeedChangeListener;

/* A view holding a speed between min and max that moves to a new value in an animation. */
public abstract class Gauge extends View {

    private final float minSpeed = 0, maxSpeed = 120;
    private float speed, target;
    private byte section;
    private ValueAnimator animator;
    private OnSpeedChangeListener onSpeedChangeListener;
    private OnSectionChangeListener onSectionChangeListener;
    private OnPrintTickLabel onPrintTickLabel;

    public Gauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void speedTo(float newSpeed) {
        newSpeed = Math.max(minSpeed, Math.min(maxSpeed, newSpeed));
        if (newSpeed == target) {
            return;
        }
        target = newSpeed;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(speed, newSpeed);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setCurrentSpeed((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setCurrentSpeed(float value) {
        speed = value;
        byte current = (byte) Math.min(2, (int) (3 * (value - minSpeed) / (maxSpeed - minSpeed)));
        if (current != section && onSectionChangeListener != null) {
            onSectionChangeListener.onSectionChangeListener(section, current);
        }
        section = current;
        if (onSpeedChangeListener != null) {
            onSpeedChangeListener.onSpeedChange(this, false, true);
        }
        invalidate();
    }

    protected String getTickLabel(int tick, int total) {
        if (onPrintTickLabel != null) {
            return onPrintTickLabel.getTickLabel(tick, total);
        }
        return String.valueOf(Math.round(minSpeed + (maxSpeed - minSpeed) * tick / (total - 1)));
    }

    public float getSpeed() {
        return speed;
    }

    public float getMinSpeed() {
        return minSpeed;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public void setOnSpeedChangeListener(OnSpeedChangeListener listener) {
        onSpeedChangeListener = listener;
    }

    public void setOnSectionChangeListener(OnSectionChangeListener listener) {
        onSectionChangeListener = listener;
    }

    public void setOnPrintTickLabel(OnPrintTickLabel listener) {
        onPrintTickLabel = listener;
    }
}
