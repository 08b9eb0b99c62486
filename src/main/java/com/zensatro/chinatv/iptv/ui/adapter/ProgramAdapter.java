/*
 * Binds programme guide rows showing start time, end time and name, and colours each row with
 * either color_F2C06A or color_d7dce6. Each bind first colours the row by whether the current time
 * falls inside the programme. Once setSelectedIndex has stored a non-negative index, a second pass
 * overrides that colouring: only the selected row keeps color_F2C06A, and only when
 * playingChannelId equals LiveFragment.getDateLabel().
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.model.pagedata.Program;
import com.zensatro.chinatv.iptv.ui.fragment.LiveFragment;
import com.zensatro.chinatv.iptv.util.DateUtils;

public class ProgramAdapter extends BaseQuickAdapter<Program, BaseViewHolder> {

    /**
     * A value of -1 means no selection; while it stays negative, convert stops after the
     * time-based colouring.
     */
    private int selectedIndex = -1;
    /**
     * Compared with LiveFragment.getDateLabel() on each bind; the default empty string matches
     * only an empty label.
     */
    private String playingChannelId = "";

    public ProgramAdapter() {
        super(R.layout.item_live_program);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Program item) {
        TextView time = helper.itemView.findViewById(R.id.tv_start_time);
        TextView name = helper.itemView.findViewById(R.id.tv_name);
        TextView endTime = helper.itemView.findViewById(R.id.tv_program_end);
        View program_select_line = helper.itemView.findViewById(R.id.program_select_line);


        time.setText(DateUtils.formatWithPattern(item.getStartTime() * 1000L, "HH:mm"));
        endTime.setText(DateUtils.formatWithPattern(item.getEndTime() * 1000L, "HH:mm"));

        name.setText(item.getName());
        long time1 = System.currentTimeMillis() / 1000;
        // Times are epoch seconds and both ends are inclusive: with now at 1000, a programme from
        // 900 to 1000 still counts as current.
        if (time1 >= item.getStartTime() && time1 <= item.getEndTime()) {
            time.setTextColor(mContext.getResources().getColor(R.color.color_F2C06A));
            endTime.setTextColor(mContext.getResources().getColor(R.color.color_F2C06A));
            name.setTextColor(mContext.getResources().getColor(R.color.color_F2C06A));
            program_select_line.setBackgroundColor(mContext.getResources().getColor(R.color.color_F2C06A));
        } else {
            time.setTextColor(mContext.getResources().getColor(R.color.color_d7dce6));
            endTime.setTextColor(mContext.getResources().getColor(R.color.color_d7dce6));
            name.setTextColor(mContext.getResources().getColor(R.color.color_d7dce6));
            program_select_line.setBackgroundColor(mContext.getResources().getColor(R.color.color_d7dce6));
        }


        // With a selection set, every row is recoloured below, so a currently airing row that is
        // not the selected one returns to the plain colour.
        if(selectedIndex < 0) return;
        /*highlight the selected program*/
        if(this.selectedIndex == helper.getLayoutPosition() && playingChannelId.equals(LiveFragment.getDateLabel())){
            /*select*/
            time.setTextColor(mContext.getResources().getColor(R.color.color_F2C06A));
            endTime.setTextColor(mContext.getResources().getColor(R.color.color_F2C06A));
            name.setTextColor(mContext.getResources().getColor(R.color.color_F2C06A));
            program_select_line.setBackgroundColor(mContext.getResources().getColor(R.color.color_F2C06A));
        }else{
            time.setTextColor(mContext.getResources().getColor(R.color.color_d7dce6));
            endTime.setTextColor(mContext.getResources().getColor(R.color.color_d7dce6));
            name.setTextColor(mContext.getResources().getColor(R.color.color_d7dce6));
            program_select_line.setBackgroundColor(mContext.getResources().getColor(R.color.color_d7dce6));
        }
    }

    public void setPlayingChannelId(String id) {
        playingChannelId = id;
    }

    /**
     * Rebinds all rows, because both the new and the previously selected rows change colour.
     * setPlayingChannelId does not refresh, so it takes effect only on the next bind.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }
}
