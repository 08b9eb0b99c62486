package com.zensatro.chinatv.iptv.widget.bottomview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's bottom bar: one icon-and-name tab per entry, the selected one in its selected
 * icon and colour. A tap on another tab selects it and reports onSingleClick; a second tap within
 * 300 ms on the selected tab reports onDoubleClick.
 */
public class HomeBottomTabView extends LinearLayout {
    private static final int DOUBLE_CLICK_TIME = 300;
    private static final int SELECTED_COLOR = Color.parseColor("#FF8032");
    private static final int NORMAL_COLOR = Color.parseColor("#99FFFFFF");

    public interface HomeTabClickListener {
        void onSingleClick(int position);

        void onDoubleClick(int position);
    }

    private final List<HomeBottomTabDataWrapper> tabs = new ArrayList<>();
    private HomeTabClickListener listener;
    private int selected;
    private long lastClickTime;

    public HomeBottomTabView(Context context) {
        this(context, null);
    }

    public HomeBottomTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setHomeTabClickListener(HomeTabClickListener listener) {
        this.listener = listener;
    }

    public void setTabData(ArrayList<HomeBottomTabDataWrapper> data) {
        tabs.clear();
        removeAllViews();
        if (data != null) {
            tabs.addAll(data);
        }
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            DrawableWrapper drawables = tabs.get(i).getDrawableWrapper();
            int width = drawables != null && drawables.getWidth() > 0 ? drawables.getWidth() : LayoutParams.WRAP_CONTENT;
            int height = drawables != null && drawables.getHeight() > 0 ? drawables.getHeight() : LayoutParams.WRAP_CONTENT;
            tab.addView(icon, new LayoutParams(width, height));
            TextView name = new TextView(getContext());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            HomeBottomTabData tabData = tabs.get(i).getHomeTabData();
            name.setText(tabData != null ? tabData.getTabName() : "");
            tab.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    /**
     * Selects the tab and reports it as a single click, as a tap would.
     */
    public void onSingleTab(int position) {
        selected = position;
        updateTabs();
        if (listener != null) {
            listener.onSingleClick(position);
        }
    }

    private void onTabClick(int position) {
        long now = System.currentTimeMillis();
        if (position == selected) {
            if (now - lastClickTime < DOUBLE_CLICK_TIME && listener != null) {
                listener.onDoubleClick(position);
            }
            lastClickTime = now;
            return;
        }
        lastClickTime = now;
        onSingleTab(position);
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount() && i < tabs.size(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean isSelected = i == selected;
            DrawableWrapper drawables = tabs.get(i).getDrawableWrapper();
            Drawable icon = drawables == null ? null
                    : isSelected ? drawables.getSelectedDrawable() : drawables.getNormalDrawable();
            ((ImageView) tab.getChildAt(0)).setImageDrawable(icon);
            ((TextView) tab.getChildAt(1)).setTextColor(isSelected ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }
}
