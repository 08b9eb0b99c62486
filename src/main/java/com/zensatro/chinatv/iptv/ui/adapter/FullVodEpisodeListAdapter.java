/*
 * Renders the episodes of one group and highlights the episode whose eporder equals the stored
 * selection. The category decides the label: the variety category shows each episode's info text
 * at size 15, and any other or null category shows the eporder number at size 18.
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

public class FullVodEpisodeListAdapter extends BaseQuickAdapter<VodInfoData.VideoEpisode, BaseViewHolder> {
    private int selectedIndex = 0;
    private int selectedEpisode = 0;
    private String category;

    public FullVodEpisodeListAdapter() {
        super(R.layout.item_normal_episode_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VodInfoData.VideoEpisode videoEpisode) {
        LinearLayout channelNamelayout = baseViewHolder.itemView.findViewById(R.id.item_root_layout);
        TextView nameTxt = baseViewHolder.itemView.findViewById(R.id.item_episode_name);
        nameTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        String text;
        if (category != null && category.equals("综艺")) {
            nameTxt.setTextSize(15);
            text = videoEpisode.getEpInfo();
        } else {
            nameTxt.setTextSize(18);
            text = videoEpisode.getEporder() + "";
        }
        nameTxt.setText(text);
        boolean isSelected = false;
        // Matching uses eporder alone; the list index given to setSelection plays no part in the
        // highlight.
        if (selectedEpisode == videoEpisode.getEporder()) {
            channelNamelayout.setBackgroundResource(R.drawable.full_program_selected_background);
            nameTxt.setTextColor(Color.parseColor("#FF8032"));
            isSelected = true;
        } else {
            channelNamelayout.setBackgroundResource(R.drawable.shape_episode_normal_fullscreen_bg);
            nameTxt.setTextColor(Color.parseColor("#CDCDCD"));
        }
        // A marquee TextView scrolls only while selected, so only the highlighted episode's long
        // label scrolls.
        nameTxt.setSelected(isSelected);
    }

    public void setSelection(int selectedEpisode, int selectedListIndex) {
        this.selectedEpisode = selectedEpisode;
        this.selectedIndex = selectedListIndex;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each position its own type, so a holder is
        // never reused for another position.
        return position;
    }

    /**
     * Does not rebind, so it must be set before data arrives or be followed by a refresh.
     */
    public void setCategory(String category) {
        this.category = category;
    }
}
