/*
 * Animated spinner drawable that draws twelve rounded bars around a pivot, each less transparent
 * than the one before. An infinite ValueAnimator calls onAnimationUpdate, which stores the angle
 * and requests a redraw, so the whole ring turns in 30-degree steps.
 */
package app.ui.spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public class RotatingDotsDrawable extends SpinnerDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    protected ValueAnimator animator;

    protected int lastWidth = 0;
    protected int lastHeight = 0;
    protected int angle = 0;

    protected Path dotsPath = new Path();

    public RotatingDotsDrawable() {
        super();
        // Runs linearly, since a null interpolator means linear, from 30 to 3600 over 10 s, about
        // 357 degrees per second, then restarts at 30.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();
        int w = rect.width();
        int h = rect.height();
        // For w = 220, r = 10, so the bar reaches from 160 to 220 on the x axis.
        float r = Math.max(1f, w / 22f);
        float x = w;
        float y = h / 2f;
        // One rounded bar at the right edge, rebuilt only when the bounds change
        if (lastWidth != w || lastHeight != h) {
            dotsPath.reset();
            dotsPath.addCircle(x - r, y, r, Path.Direction.CW);
            dotsPath.addRect(x - r * 5f, y - r, x - r, y + r, Path.Direction.CW);
            dotsPath.addCircle(x - r * 5f, y, r, Path.Direction.CW);
            lastWidth = w;
            lastHeight = h;
        }
        canvas.save();
        canvas.rotate(angle, x / 2, y);
        for (int i = 0; i < 12; i++) {
            // Alpha goes 68, 85, up to 255 from i = 0 to 11. This leaves the shared paint at 255
            // after each draw, so any value passed to setAlpha is overwritten here.
            paint.setAlpha((i + 4) * 17);
            canvas.rotate(30f, x / 2, y);
            canvas.drawPath(dotsPath, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int a = (int) valueAnimator.getAnimatedValue();
        // Snap the rotation to 30-degree steps
        angle = (a / 30) * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
