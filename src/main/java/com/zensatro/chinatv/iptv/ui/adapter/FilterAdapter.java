/*
 * Renders filter option strings. The option at selectedPosition is highlighted with orange text
 * and a selected background; other rows get gray text and a transparent background.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;

public class FilterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Defaults to 0, so the first option is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = 0;
    public FilterAdapter() {
        super(R.layout.item_filter_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.item_filter_txt, s);
        if (baseViewHolder.getLayoutPosition() == selectedPosition) {
            ((TextView) baseViewHolder.itemView.findViewById(R.id.item_filter_txt)).setTextColor(Color.parseColor("#FF8032"));
            baseViewHolder.itemView.findViewById(R.id.item_root_layout).setBackgroundResource(R.drawable.icon_filter_item_selected_background);
        } else {
            ((TextView) baseViewHolder.itemView.findViewById(R.id.item_filter_txt)).setTextColor(Color.parseColor("#CBCBCB"));
            baseViewHolder.itemView.findViewById(R.id.item_root_layout).setBackgroundColor(Color.parseColor("#00000000"));
        }
    }
    /**
     * Rebinds every row because both the previously and the newly highlighted rows must be
     * redrawn.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
