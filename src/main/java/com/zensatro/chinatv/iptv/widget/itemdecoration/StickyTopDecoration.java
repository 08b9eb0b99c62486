package com.zensatro.chinatv.iptv.widget.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.ui.adapter.MatchAdapter;

/**
 * Date headers for the match list: each day's first row gets a header band with its date, and
 * the header of the day at the top stays pinned, pushed up by the next day's header.
 */
public class StickyTopDecoration extends RecyclerView.ItemDecoration {
    private final int headerHeight;
    private final int textPadding;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickyTopDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (36 * density);
        textPadding = (int) (16 * density);
        backgroundPaint.setColor(Color.parseColor("#141414"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        MatchAdapter adapter = adapter(parent);
        int position = parent.getChildAdapterPosition(view);
        if (adapter != null && position != RecyclerView.NO_POSITION && adapter.shouldShowHeader(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        MatchAdapter adapter = adapter(parent);
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Headers in view, above their rows.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && adapter.shouldShowHeader(position)) {
                drawHeader(canvas, adapter.getDateAt(position), left, right, child.getTop() - headerHeight);
            }
        }
        // The pinned header of the first visible row's day.
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int top = 0;
        if (parent.getChildCount() > 1) {
            View next = parent.getChildAt(1);
            int nextPosition = parent.getChildAdapterPosition(next);
            if (nextPosition != RecyclerView.NO_POSITION && adapter.shouldShowHeader(nextPosition)) {
                top = Math.min(0, next.getTop() - 2 * headerHeight);
            }
        }
        drawHeader(canvas, adapter.getDateAt(firstPosition), left, right, top);
    }

    private void drawHeader(Canvas canvas, String text, int left, int right, int top) {
        canvas.drawRect(left, top, right, top + headerHeight, backgroundPaint);
        float baseline = top + headerHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, left + textPadding, baseline, textPaint);
    }

    private MatchAdapter adapter(RecyclerView parent) {
        return parent.getAdapter() instanceof MatchAdapter ? (MatchAdapter) parent.getAdapter() : null;
    }
}
