package com.zensatro.chinatv.iptv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.ui.adapter.FilterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The explore filter panel: one horizontal row of choices each for category, label, country,
 * time, status and sort. A tap selects the choice in its row and is reported through
 * onFilterClick; a row with no choices is hidden.
 */
public class FilterView extends LinearLayout {

    public interface onFilterClick {
        void onSortClick(int position);

        void onCategoryClick(int position);

        void onLabelClick(int position);

        void onTimeClick(int position);

        void onCountryClick(int position);

        void onStatusClick(int position);

        void onCustomLabelClick(int position);
    }

    private static final int CATEGORY = 0;
    private static final int LABEL = 1;
    private static final int COUNTRY = 2;
    private static final int TIME = 3;
    private static final int STATUS = 4;
    private static final int SORT = 5;

    private final List<RecyclerView> rows = new ArrayList<>();
    private final List<FilterAdapter> adapters = new ArrayList<>();
    private onFilterClick listener;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        for (int i = CATEGORY; i <= SORT; i++) {
            RecyclerView row = new RecyclerView(context);
            row.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            row.setOverScrollMode(OVER_SCROLL_NEVER);
            FilterAdapter adapter = new FilterAdapter();
            final int type = i;
            adapter.setOnItemClickListener((a, view, position) -> onChoiceClick(type, position));
            row.setAdapter(adapter);
            row.setVisibility(GONE);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            rows.add(row);
            adapters.add(adapter);
        }
    }

    public void setOnFilterClick(onFilterClick listener) {
        this.listener = listener;
    }

    public void initCategoryList(List<String> list) {
        fill(CATEGORY, list);
    }

    public void initLabelList(List<String> list) {
        fill(LABEL, list);
    }

    public void initCountryList(List<String> list) {
        fill(COUNTRY, list);
    }

    public void initTimeList(List<String> list) {
        fill(TIME, list);
    }

    public void initStatusList(List<String> list) {
        fill(STATUS, list);
    }

    public void initSortList(List<String> list) {
        fill(SORT, list);
    }

    /**
     * Selects the first choice of every row; keepCategory leaves the category row as it is.
     */
    public void resetFilter(boolean keepCategory) {
        for (int i = CATEGORY; i <= SORT; i++) {
            if (i == CATEGORY && keepCategory) {
                continue;
            }
            adapters.get(i).setSelectedPosition(0);
            rows.get(i).scrollToPosition(0);
        }
    }

    private void fill(int type, List<String> list) {
        List<String> data = list == null ? new ArrayList<>() : new ArrayList<>(list);
        FilterAdapter adapter = adapters.get(type);
        adapter.setNewData(data);
        adapter.setSelectedPosition(0);
        rows.get(type).setVisibility(data.isEmpty() ? GONE : VISIBLE);
    }

    private void onChoiceClick(int type, int position) {
        adapters.get(type).setSelectedPosition(position);
        if (listener == null) {
            return;
        }
        switch (type) {
            case CATEGORY:
                listener.onCategoryClick(position);
                break;
            case LABEL:
                listener.onLabelClick(position);
                break;
            case COUNTRY:
                listener.onCountryClick(position);
                break;
            case TIME:
                listener.onTimeClick(position);
                break;
            case STATUS:
                listener.onStatusClick(position);
                break;
            default:
                listener.onSortClick(position);
                break;
        }
    }
}
