package com.zensatro.chinatv.iptv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Download button of a task: a progress ring with a sign for the task's status. Status 3
 * (downloading) shows pause bars, 4 (paused) a play triangle, 5 (finished) a full ring with a
 * tick, and any other status (waiting or failed) a down arrow.
 */
public class DownloadPercentView extends RoundProgressBar {
    private static final int STATUS_DOWNLOADING = 3;
    private static final int STATUS_PAUSED = 4;
    private static final int STATUS_FINISHED = 5;

    private final Paint signPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int status = 1;

    public DownloadPercentView(Context context) {
        this(context, null);
    }

    public DownloadPercentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadPercentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        signPaint.setStyle(Paint.Style.STROKE);
        signPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        signPaint.setStrokeCap(Paint.Cap.ROUND);
        signPaint.setStrokeJoin(Paint.Join.ROUND);
        signPaint.setColor(Color.parseColor("#FF8032"));
    }

    public void setStatus(int status) {
        this.status = status;
        invalidate();
    }

    @Override
    protected int shownProgress() {
        return status == STATUS_FINISHED ? 100 : super.shownProgress();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float side = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        float s = side / 6;
        path.reset();
        switch (status) {
            case STATUS_DOWNLOADING:
                canvas.drawLine(cx - s / 2, cy - s, cx - s / 2, cy + s, signPaint);
                canvas.drawLine(cx + s / 2, cy - s, cx + s / 2, cy + s, signPaint);
                return;
            case STATUS_PAUSED:
                path.moveTo(cx - s * 0.6f, cy - s);
                path.lineTo(cx + s, cy);
                path.lineTo(cx - s * 0.6f, cy + s);
                path.close();
                break;
            case STATUS_FINISHED:
                path.moveTo(cx - s, cy);
                path.lineTo(cx - s / 3, cy + s * 0.7f);
                path.lineTo(cx + s, cy - s * 0.6f);
                break;
            default:
                path.moveTo(cx, cy - s);
                path.lineTo(cx, cy + s);
                path.moveTo(cx - s * 0.7f, cy + s * 0.3f);
                path.lineTo(cx, cy + s);
                path.lineTo(cx + s * 0.7f, cy + s * 0.3f);
                break;
        }
        canvas.drawPath(path, signPaint);
    }
}
