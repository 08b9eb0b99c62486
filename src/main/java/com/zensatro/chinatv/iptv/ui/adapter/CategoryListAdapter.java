/*
 * Lists channel groups by name and highlights one row, chosen by adapter position, with the accent
 * text colour and a visible indicator.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.model.bean.ChannelGroups;

public class CategoryListAdapter extends BaseQuickAdapter<ChannelGroups, BaseViewHolder> {

  public CategoryListAdapter() {
    super(R.layout.category_item_layout);
  }

  /**
   * Stored as a position, not as a group, so when the list changes the highlight stays on the same
   * slot; it starts on the first row.
   */
  private int selectedPosition = 0;

  @Override
  protected void convert(BaseViewHolder holder, ChannelGroups category) {
    TextView textView = holder.itemView.findViewById(R.id.text_view);
    View indicator = holder.itemView.findViewById(R.id.indicator);
    textView.setText(category.getName());
    int textColor;
    if (holder.getLayoutPosition() == selectedPosition) {
      textColor = Color.parseColor("#FF8032");
      indicator.setVisibility(View.VISIBLE);
    } else {
      textColor = Color.WHITE;
      // INVISIBLE rather than GONE keeps the indicator's space, so rows do not shift when the
      // selection moves.
      indicator.setVisibility(View.INVISIBLE);
    }
    textView.setTextColor(textColor);
  }

  public void setSelectedPosition(int m) {
    selectedPosition = m;
    // A full refresh repaints both the previously selected row and the newly selected one.
    notifyDataSetChanged();
  }
}
