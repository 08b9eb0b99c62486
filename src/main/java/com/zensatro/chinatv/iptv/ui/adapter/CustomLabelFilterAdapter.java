/*
 * Shows string labels as a filter list and highlights the row at selectedPosition with the accent
 * text colour and the highlighted background.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;

public class CustomLabelFilterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

  public CustomLabelFilterAdapter() {
    super(R.layout.custom_channel_label_item_layout);
  }

  /**
   * Defaults to 0, so the first label is the highlighted one.
   */
  private int selectedPosition;

  @Override
  protected void convert(BaseViewHolder holder, String item) {
    holder.setText(R.id.label_view, item);
    int bgId;
    // Both branches set the text colour and the background, so a recycled row never keeps the
    // other state's look.
    if (holder.getLayoutPosition() == selectedPosition) {
      ((TextView) holder.itemView.findViewById(R.id.label_view))
          .setTextColor(Color.parseColor("#FF8032")
          );
      bgId = R.drawable.ic_label_bag;
    } else {
      ((TextView) holder.itemView.findViewById(R.id.label_view))
          .setTextColor(Color.parseColor("#CBCBCB")
          );
      bgId = R.drawable.label_left_bg;
    }
    holder.itemView.findViewById(R.id.content_view)
        .setBackgroundResource(bgId);
  }
}
