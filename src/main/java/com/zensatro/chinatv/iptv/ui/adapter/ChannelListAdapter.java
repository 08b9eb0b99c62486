/*
 * Renders channel cards in one of two looks. Cards whose id passes AppUtils.isEightPrefixedNumber
 * show their name as text over a left or right background; all other cards show a logo image over
 * a channel background. A row counts as selected only when its layout position equals
 * selectedPosition and its card id equals selectedId. Callers therefore set both values through
 * setSelectedPosition and setSelectedId, and each setter redraws the whole list.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.imagelib.ImageLoader;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.util.AppUtils;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.extension.ViewExt;

public class ChannelListAdapter extends BaseQuickAdapter<Card, BaseViewHolder> {

  public ChannelListAdapter() {
    super(R.layout.channel_item_layout);
  }

  private int selectedPosition = 0;
  /**
   * Stays 0 until setSelectedId is called, so until then only a card with id 0 can match.
   */
  private long selectedId = 0;

  @Override
  protected void convert(BaseViewHolder holder, Card item) {
    ImageView logoView = holder.getView(R.id.logo_view);
    TextView nameTextView = holder.getView(R.id.name_view);
    LinearLayout contentLayout = holder.getView(R.id.content_view);
    // Both checks must pass, so a stale position alone does not highlight a row, for example after
    // a reload puts a different card in that slot.
    boolean isSelected = holder.getLayoutPosition() == selectedPosition && selectedId == item
        .getId();
    if (AppUtils.isEightPrefixedNumber(item.getId())) {
      ViewExt.hideViews(logoView);
      ViewExt.showViews(nameTextView);
      nameTextView.setText(item.getName());
      contentLayout.setBackgroundResource(R.drawable.channel_left_selected_bg);
      if (isSelected) {
        contentLayout.setBackgroundResource(R.drawable.channel_right_selected_bg);
      } else {
        contentLayout.setBackgroundResource(R.drawable.channel_left_selected_bg);
      }
    } else {
      contentLayout.setBackgroundResource(
          isSelected ? R.drawable.ic_channel_selected : R.drawable.ic_channel_item_bag);
      ViewExt.showViews(logoView);
      ViewExt.hideViews(nameTextView);
      ImageLoader
          .load(logoView,
              item.getImg(), DisplayUtils.dp2px(8), false);
    }
  }

  public void setSelectedId(long id) {
    this.selectedId = id;
    notifyDataSetChanged();
  }

  public void setSelectedPosition(int position) {
    selectedPosition = position;
    notifyDataSetChanged();
  }
}
