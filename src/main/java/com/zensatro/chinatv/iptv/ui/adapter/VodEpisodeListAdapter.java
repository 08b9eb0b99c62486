/*
 * Binds a video's episodes into normal-sized list cells, showing either the numeric episode order
 * or an episode-info text, depending on the category. The row whose layout position equals
 * selectedPosition gets the selected state and accent colour. setSelectedPosition refreshes every
 * row, while a category change waits for the next bind.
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

public class VodEpisodeListAdapter extends BaseQuickAdapter<VodInfoData.VideoEpisode, BaseViewHolder> {

    /**
     * Starts at 0, so the first episode appears selected until setSelectedPosition is called.
     */
    private int selectedPosition = 0;
    private String category;
    private boolean highlighted = false;

    public VodEpisodeListAdapter(boolean highlighted) {
        super(R.layout.item_vod_episode);
        this.highlighted = highlighted;
    }

    @Override
    protected void convert(BaseViewHolder helper, VodInfoData.VideoEpisode item) {
        LinearLayout ll = helper.itemView.findViewById(R.id.item_episode);
        if (highlighted) {
            ll.setBackgroundResource(R.drawable.vod_item_episode_distinct_bg_selector);
        }
        String vodNumber;
        // Only the one fixed category string switches the cell to episode-info text at 15sp with
        // marquee. A null category falls to the numeric branch, so "5" is shown at 18sp for
        // episode order 5.
        if (category != null && category.equals("综艺")) {
            ((TextView) helper.itemView.findViewById(R.id.tv_vodnumber)).setEllipsize(TextUtils.TruncateAt.MARQUEE);
            TextView tv = helper.itemView.findViewById(R.id.tv_vodnumber);
            tv.setTextSize(15);
            vodNumber = item.getEpInfo();
        } else {
            TextView tv = helper.itemView.findViewById(R.id.tv_vodnumber);
            tv.setTextSize(18);
            vodNumber = "" + item.getEporder();
        }


        // Selection is decided by layout position. After items are inserted or removed, call
        // setSelectedPosition again so that the highlight follows the intended episode.
        helper.setText(R.id.tv_vodnumber, vodNumber);
        ((TextView) helper.itemView.findViewById(R.id.tv_vodnumber)).setSelected(helper.getLayoutPosition() == selectedPosition);
        ((TextView) helper.itemView.findViewById(R.id.tv_vodnumber)).setTextColor(Color.parseColor(
                helper.getLayoutPosition() == selectedPosition
                        ? "#FF8032"
                        : "#CCFFFFFF"

        ));
    }

    /**
     * notifyDataSetChanged rebinds all rows, so the old and new selections are both updated.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Stored without a refresh. Visible cells keep the old format until they are rebound.
     */
    public void setCategory(String category) {
        this.category = category;
    }
}
