package com.zensatro.chinatv.iptv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * "Now playing" sign: three bars that rise and fall out of step while the view is shown.
 */
public class RhythmView extends View {
    private static final int BARS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RhythmView(Context context) {
        this(context, null);
    }

    public RhythmView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RhythmView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#F2C06A"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = getWidth() / (float) (BARS * 2 - 1);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < BARS; i++) {
            // Each bar swings between 30% and 100% of the height, a third of a cycle apart.
            double phase = (now % 900) / 900.0 * 2 * Math.PI + i * 2 * Math.PI / BARS;
            float level = (float) (0.65 + 0.35 * Math.sin(phase));
            float left = i * 2 * slot;
            canvas.drawRect(left, getHeight() * (1 - level), left + slot, getHeight(), paint);
        }
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
