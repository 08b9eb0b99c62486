/*
 * Binds channel cards for a dialog list and highlights one row. Depending on its id, each card is
 * drawn either as a text name or as an icon. The highlighted row is chosen by setSelection, which
 * stores a position and an id and then rebinds every row.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.imagelib.ImageLoader;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.util.AppUtils;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.extension.ViewExt;

public class DialogChannelListAdapter extends BaseQuickAdapter<Card, BaseViewHolder> {
    /**
     * Selection starts at position 0 with id 0, so row 0 is highlighted at first only if its card
     * id is 0.
     */
    private int selectedPosition = 0;
    private long selectedId = 0;
    public DialogChannelListAdapter() {
        super(R.layout.item_normal_channel_list_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, Card card) {
        TextView channelNameTxt = baseViewHolder.getView(R.id.item_channel_name);
        ImageView channelIconImg = baseViewHolder.getView(R.id.item_channel_icon_img);
        ImageLoader.load(channelIconImg, card.getImg(), DisplayUtils.dp2px(8), false);
        LinearLayout channelNamelayout = baseViewHolder.getView(R.id.item_channel_name_layout);

        View programName = baseViewHolder.getView(R.id.item_title_txt);
        programName.setVisibility(View.GONE);

        // Position and id must both match. After setSelection(2, 1005), row 2 is highlighted only
        // while the card bound there has id 1005, so a reordered list shows no highlight rather
        // than a wrong one.
        boolean isSelected = baseViewHolder.getLayoutPosition() == selectedPosition && selectedId == card.getId();

        // Ids accepted by isEightPrefixedNumber show the name text on a rounded background. Other
        // ids hide the text and show the loaded icon on an icon background.
        if (AppUtils.isEightPrefixedNumber(card.getId())) {
            channelNamelayout.setBackgroundResource(isSelected ? R.drawable.channel_item_radius_background_selected : R.drawable.channel_item_radius_background_normal);
            ViewExt.hideViews(channelIconImg);
            ViewExt.showViews(channelNameTxt);
            channelNameTxt.setText(card.getName());
        } else {
            channelNamelayout.setBackgroundResource(isSelected ? R.drawable.icon_channel_selected_background : R.drawable.icon_channel_dialog_item_normal_bg);
            ViewExt.showViews(channelIconImg);
            ViewExt.hideViews(channelNameTxt);
            ImageLoader.load(channelIconImg, card.getImg(), DisplayUtils.dp2px(8), false);
        }
    }

    /**
     * Both the old and new highlighted rows need redrawing, so all rows are rebound.
     */
    public void setSelection(int position, long id) {
        this.selectedPosition = position;
        this.selectedId = id;
        notifyDataSetChanged();
    }
}
