package com.zensatro.chinatv.iptv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A menu row: icon, title and an arrow, with room below for a horizontal list (addRecycleView).
 * In a layout the title and icon come from android:text and android:src.
 */
public class MeRowView extends LinearLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private final FrameLayout contentLayout;

    public MeRowView(Context context) {
        this(context, null);
    }

    public MeRowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeRowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        int padding = dp(16);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, 0, padding, 0);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(52)));

        iconView = new ImageView(context);
        LayoutParams iconLp = new LayoutParams(dp(22), dp(22));
        iconLp.rightMargin = dp(12);
        row.addView(iconView, iconLp);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setSingleLine(true);
        row.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        TextView arrow = new TextView(context);
        arrow.setText("›");
        arrow.setTextColor(Color.parseColor("#80FFFFFF"));
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        row.addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        contentLayout = new FrameLayout(context);
        contentLayout.setPadding(padding, 0, 0, dp(12));
        contentLayout.setVisibility(GONE);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        setIcon(a.getDrawable(0));
        CharSequence text = a.getText(1);
        a.recycle();
        if (text != null) {
            titleView.setText(text);
        }
    }

    /**
     * null hides the icon.
     */
    public void setIcon(@Nullable Drawable icon) {
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon == null ? GONE : VISIBLE);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    /**
     * Shows the list below the row, in place of any list added before.
     */
    public void addRecycleView(RecyclerView recyclerView) {
        contentLayout.removeAllViews();
        if (recyclerView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) recyclerView.getParent()).removeView(recyclerView);
        }
        contentLayout.addView(recyclerView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentLayout.setVisibility(VISIBLE);
    }

    /**
     * Takes away the list added by addRecycleView.
     */
    public void removeViews() {
        contentLayout.removeAllViews();
        contentLayout.setVisibility(GONE);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
