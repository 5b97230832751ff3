/*
 * speedTo clamps a target, then animates the displayed speed toward it over one second and calls
 * invalidate on each frame. Subclasses read getSpeed in onDraw and label their ticks with
 * getTickLabel.
 */
package com.miverex.trackmee;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Holds a speed between min and max and moves to a new value in an animation.
 */
public abstract class Gauge extends View {

    private final float minSpeed = 0;
    private final float maxSpeed = 120;
    private float speed;
    private float target;
    private ValueAnimator animator;

    public Gauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void speedTo(float newSpeed) {
        // Clamps into 0..120, so 150 becomes 120 and -5 becomes 0.
        newSpeed = Math.max(minSpeed, Math.min(maxSpeed, newSpeed));
        // Compares with the last target, not the shown speed, so repeated calls with the same
        // value do not restart the animation.
        if (newSpeed == target) {
            return;
        }
        target = newSpeed;
        if (animator != null) {
            // Cancelling first stops the old animation from writing speed; the new one starts from
            // wherever speed stopped.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(speed, newSpeed);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                speed = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    protected String getTickLabel(int tick, int total) {
        // Spreads labels evenly over the range: with total 7, tick 2 gives 0 + 120 * 2 / 6 = 40.
        // Expects total above one.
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
}
