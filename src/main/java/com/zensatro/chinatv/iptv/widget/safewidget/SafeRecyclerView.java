package com.zensatro.chinatv.iptv.widget.safewidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose layout pass survives data that changed without the adapter being told:
 * the inconsistency RecyclerView throws is caught and the pass is dropped, so the next
 * notification lays the list out again instead of crashing.
 */
public class SafeRecyclerView extends RecyclerView {

    public SafeRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SafeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
