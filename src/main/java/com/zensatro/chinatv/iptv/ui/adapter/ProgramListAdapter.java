/*
 * Binds programme list rows: start time, name, a status text, a play icon, a booking area and a
 * RhythmView. Each bind first sets the views from the programme's timing (airing now, upcoming or
 * ended), then always shows the status and hides the rhythm view. With a selection set, the
 * selected row shows the rhythm view instead of the status and play icon, provided
 * playingChannelId equals LiveFragment.getDateLabel(). Every other row is then reset from its
 * timing again.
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
import com.zensatro.chinatv.iptv.model.pagedata.Program;
import com.zensatro.chinatv.iptv.ui.fragment.LiveFragment;
import com.zensatro.chinatv.iptv.util.DateUtils;
import com.zensatro.chinatv.iptv.widget.RhythmView;

public class ProgramListAdapter extends BaseQuickAdapter<Program, BaseViewHolder> {

    /**
     * A value of -1 means no selection; binding then ends after the timing pass.
     */
    private int selectedIndex = -1;
    private String playingChannelId = "";

    public ProgramListAdapter() {
        super(R.layout.item_live_program_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Program item) {
        TextView time = helper.itemView.findViewById(R.id.tv_program_start);
        TextView name = helper.itemView.findViewById(R.id.tv_name);
        TextView status = helper.itemView.findViewById(R.id.tv_program_status);
        RhythmView rhythm_view_layout = helper.itemView.findViewById(R.id.rhythm_view_layout);
        TextView book_status = helper.itemView.findViewById(R.id.tv_program_subscribe);
        LinearLayout live_program_book_layout = helper.itemView.findViewById(R.id.live_program_book_layout);
        ImageView program_video_play = helper.itemView.findViewById(R.id.iv_program_play);


        time.setText(DateUtils.formatWithPattern(item.getStartTime() * 1000L, "HH:mm"));
        name.setText(item.getName());
        // The current time is taken in epoch seconds to match the programme times. The airing
        // check includes both ends, so a row at exactly its end second still counts as airing.
        long time1 = System.currentTimeMillis() / 1000;
        if (time1 >= item.getStartTime() && time1 <= item.getEndTime()) {
            live_program_book_layout.setVisibility(View.GONE);
            book_status.setVisibility(View.GONE);
            book_status.setText("直播中");
            time.setTextColor(mContext.getResources().getColor(R.color.color_F2C06A));
            name.setTextColor(mContext.getResources().getColor(R.color.color_F2C06A));
        } else {
            rhythm_view_layout.setVisibility(View.GONE);
            live_program_book_layout.setVisibility(View.VISIBLE);
            book_status.setVisibility(View.GONE);
            time.setTextColor(mContext.getResources().getColor(R.color.color_d6e7ff));
            name.setTextColor(mContext.getResources().getColor(R.color.color_d6e7ff));
            // Outside the airing window, exactly one of these checks holds when the start is not
            // after the end. Upcoming rows hide the play icon and read 未开始; ended rows show it and
            // read 回看.
            if (time1 < item.getStartTime()) {
                program_video_play.setVisibility(View.GONE);
                status.setText("未开始");
            }
            if (time1 > item.getEndTime()) {
                program_video_play.setVisibility(View.VISIBLE);
                status.setText("回看");
            }
        }


        // These two lines run for every row and override the rhythm view state left by the airing
        // branch, so the rhythm view appears only for the selected row below.
        status.setVisibility(View.VISIBLE);
        rhythm_view_layout.setVisibility(View.GONE);
        if (selectedIndex < 0) return;
        /*highlight the selected program*/
        if (this.selectedIndex == helper.getLayoutPosition() && playingChannelId.equals(LiveFragment.getDateLabel())) {
            /*select*/
            rhythm_view_layout.setVisibility(View.VISIBLE);
            program_video_play.setVisibility(View.GONE);
            status.setVisibility(View.GONE);
            time.setTextColor(mContext.getResources().getColor(R.color.color_F2C06A));
            name.setTextColor(mContext.getResources().getColor(R.color.color_F2C06A));

        } else {
            time.setTextColor(mContext.getResources().getColor(R.color.color_d6e7ff));
            name.setTextColor(mContext.getResources().getColor(R.color.color_d6e7ff));
            book_status.setTextColor(mContext.getResources().getColor(R.color.color_d6e7ff));
            // A non-selected airing row shows book_status with 直播中 and hides the booking area; the
            // first GONE is replaced by VISIBLE two lines later.
            if (time1 >= item.getStartTime() && time1 <= item.getEndTime()) {
                book_status.setVisibility(View.GONE);
                live_program_book_layout.setVisibility(View.GONE);
                book_status.setVisibility(View.VISIBLE);
                book_status.setText("直播中");
            }
            if (time1 < item.getStartTime()) {
                program_video_play.setVisibility(View.GONE);
            }
            if (time1 > item.getEndTime()) {
                program_video_play.setVisibility(View.VISIBLE);
            }
            status.setVisibility(View.VISIBLE);
            rhythm_view_layout.setVisibility(View.GONE);
        }
    }

    public void setPlayingChannelId(String id) {
        playingChannelId = id;
    }

    /**
     * Refreshes all rows so the previously selected row loses the rhythm view and its highlight.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }
}
