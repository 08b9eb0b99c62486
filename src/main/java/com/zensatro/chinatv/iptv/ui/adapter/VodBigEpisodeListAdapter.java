/*
 * Binds the episodes of a video into large list cells, each showing either the episode order
 * number or free-text episode info, depending on the category. One position is marked as selected
 * through the view's selected state and an accent text colour. setSelectedPosition redraws all
 * rows, while setCategory only affects rows bound after it is called.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;

public class VodBigEpisodeListAdapter extends BaseQuickAdapter<VodInfoData.VideoEpisode, BaseViewHolder> {

    /**
     * Compared with each row's layout position. The default of 0 marks the first episode as
     * selected before any call to setSelectedPosition.
     */
    private int selectedPosition = 0;
    private String category;
    /**
     * Fixed at construction. When true, every cell gets the distinct selector background. When
     * false, convert leaves the background as the layout defines it.
     */
    private boolean highlighted = false;

    public VodBigEpisodeListAdapter(boolean highlighted) {
        super(R.layout.item_vod_episode_big);
        this.highlighted = highlighted;
    }

    @Override
    protected void convert(BaseViewHolder helper, VodInfoData.VideoEpisode item) {
        LinearLayout ll = helper.itemView.findViewById(R.id.item_episode);
        if (highlighted) {
            ll.setBackgroundResource(R.drawable.vod_item_episode_distinct_bg_selector);
        }
        String vodNumber;
        // For the one fixed category value, the cell shows getEpInfo text at 15sp with marquee
        // ellipsizing. Every other category, including null, shows the numeric episode order at
        // 18sp.
        if (category != null && category.equals("综艺")) {
            TextView textView = helper.itemView.findViewById(R.id.tv_vodnumber);
            textView.setTextSize(15);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            vodNumber = item.getEpInfo();
        } else {
            TextView textView = helper.itemView.findViewById(R.id.tv_vodnumber);
            textView.setTextSize(18);
            vodNumber = "" + item.getEporder();
        }


        helper.setText(R.id.tv_vodnumber, vodNumber);
        TextView tvNumber = helper.itemView.findViewById(R.id.tv_vodnumber);
        // For example, with selectedPosition 2, the third row gets the selected state and colour
        // #FF8032, and every other row gets #CCFFFFFF, a white with CC alpha.
        tvNumber.setSelected(helper.getLayoutPosition() == selectedPosition);
        tvNumber.setTextColor(Color.parseColor(
                helper.getLayoutPosition() == selectedPosition
                        ? "#FF8032"
                        : "#CCFFFFFF"

        ));

    }

    /**
     * Redraws every row, so the previously selected cell loses its highlight at the same time as
     * the new one gains it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged. Set it before the data is bound, or refresh the adapter
     * afterwards.
     */
    public void setCategory(String category) {
        this.category = category;
    }
}
