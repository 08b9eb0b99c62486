/*
 * Shows channel cards as a round logo with a name. The background image and the logo frame depend
 * on whether AppUtils.isEightPrefixedNumber accepts the card id. A card with no image URL gets a
 * built-in logo drawable instead of a loaded image.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.imagelib.ImageLoader;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.util.AppUtils;

public class CommonChannelAdapter extends BaseQuickAdapter<Card, BaseViewHolder> {

  public CommonChannelAdapter() {
    super(R.layout.common_channel_item_layout);
  }

  @Override
  protected void convert(@NonNull BaseViewHolder holder, Card item) {
    ImageView logoImageView = holder.itemView.findViewById(R.id.logo_view);
    TextView nameTextView = holder.itemView.findViewById(R.id.name_view);
    ImageView bgImageView = holder.itemView.findViewById(R.id.bg_view);
    // Each branch sets both the background image and the logo frame, so a row recycled from the
    // other kind of card is fully reset.
    if (AppUtils.isEightPrefixedNumber(item.getId())) {
      bgImageView.setImageResource(R.drawable.ic_round_custom_bg);
      holder.getView(R.id.logo_layout)
          .setBackgroundResource(R.drawable.ic_radio_item_bg);
    } else {
      bgImageView.setImageResource(R.drawable.round_logo_bg);
      holder.getView(R.id.logo_layout)
          .setBackgroundResource(R.drawable.ic_channel_logo_bg);
    }
    if (!TextUtils.isEmpty(item.getImg())) {
      ImageLoader.load(logoImageView, item.getImg(), 0, false);
    } else {
      // Without a URL a local drawable replaces the logo, so an image from a recycled row is not
      // left on screen.
      logoImageView.setImageResource(R.drawable.ic_custom_logo_bg);
    }
    nameTextView.setText(item.getName());
  }
}
