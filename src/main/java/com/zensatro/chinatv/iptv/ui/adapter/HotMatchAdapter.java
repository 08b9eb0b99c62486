/*
 * Binds each Match to a row of the home match list. convert looks up every view by id on each bind
 * and writes the start time and competition name. It then picks one of two layouts: a scoreboard
 * with both teams' names, scores, logos and a status label when the match has at least two teams,
 * or a single title line otherwise. Each view a branch uses is given a value on every bind, so
 * text and images from a recycled row do not show through. The adapter keeps no state of its own.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.imagelib.ImageLoader;
import com.zensatro.chinatv.iptv.model.bean.Match;
import com.zensatro.chinatv.iptv.model.bean.Team;
import com.zensatro.chinatv.iptv.util.DateUtils;
import com.zensatro.chinatv.iptv.extension.ViewExt;

public class HotMatchAdapter extends BaseQuickAdapter<Match, BaseViewHolder> {
    public HotMatchAdapter() {
        super(R.layout.item_match_home_layout);
    }

    /**
     * Called by the base adapter for each visible row; a null item leaves the row's views as they
     * were.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, Match item) {
        if (item != null) {
            TextView tvMatchTime = holder.itemView.findViewById(R.id.tvMatchTime);
            TextView tvMatchName = holder.itemView.findViewById(R.id.tvMatchName);
            // The time text is the DateUtils relative-day string, one space, then the 24-hour
            // clock time, so a 20:05 start ends in "20:05".
            tvMatchTime.setText(DateUtils.formatRelativeDay(item.getStartTime()) + " " + DateUtils.formatWithPattern(item.getStartTime(), "HH:mm"));
            tvMatchName.setText(item.getCompetition());
            RelativeLayout titleLayout = holder.itemView.findViewById(R.id.competitionLayout);
            RelativeLayout teamLayout = holder.itemView.findViewById(R.id.teamLayout);
            TextView tvStatus = holder.itemView.findViewById(R.id.tvStatus);
            // A list of two teams switches the row to the scoreboard. Both layouts are toggled
            // on every bind because the holder may be recycled from the other kind of row.
            if (item.getConfrontTeams() != null && item.getConfrontTeams().size() > 1) {
                ViewExt.showViews(teamLayout);
                ViewExt.hideViews(titleLayout);
                TextView tvTeam1Name = holder.itemView.findViewById(R.id.tvTeam1Name);
                TextView tvTeam2Name = holder.itemView.findViewById(R.id.tvTeam2Name);
                TextView tvTeam1Score = holder.itemView.findViewById(R.id.tvTeam1Score);
                TextView tvTeam2Score = holder.itemView.findViewById(R.id.tvTeam2Score);
                ImageView ivTeam1Logo = holder.itemView.findViewById(R.id.ivTeam1Logo);
                ImageView ivTeam2Logo = holder.itemView.findViewById(R.id.ivTeam2Logo);
                // Only the first two team entries are read; a third team or more is ignored.
                tvTeam1Name.setText(item.getConfrontTeams().get(0).getName());
                // A negative score stands for no score and shows "--"; zero and above print as the
                // number, so 0 shows "0".
                if (item.getConfrontTeams().get(0).getScore() < 0) {
                    tvTeam1Score.setText("--");
                } else {
                    tvTeam1Score.setText(item.getConfrontTeams().get(0).getScore()+"");
                }
                // With no logo URL the image is cleared, so a reused holder does not keep another
                // match's logo.
                if (!TextUtils.isEmpty(item.getConfrontTeams().get(0).getImage())) {
                    ImageLoader.load(ivTeam1Logo, item.getConfrontTeams().get(0).getImage(), false);
                } else {
                    ivTeam1Logo.setImageDrawable(null);
                }
                if (item.getConfrontTeams().get(1).getScore() < 0) {
                    tvTeam2Score.setText("--");
                } else {
                    tvTeam2Score.setText(item.getConfrontTeams().get(1).getScore()+"");
                }
                tvTeam2Name.setText(item.getConfrontTeams().get(1).getName());
                if (!TextUtils.isEmpty(item.getConfrontTeams().get(1).getImage())) {
                    ImageLoader.load(ivTeam2Logo, item.getConfrontTeams().get(1).getImage(), false);
                } else {
                    ivTeam2Logo.setImageDrawable(null);
                }
                // Status 0 reads not started and 1 reads live in red; any other value, 2 included,
                // reads ended. Each branch sets the color, which resets the red left by a recycled
                // live row.
                if (item.getStatus() == 0) {
                    tvStatus.setText("未开始");
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.white));
                } else if (item.getStatus() == 1) {
                    tvStatus.setText("直播中");
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.Red));
                } else {
                    tvStatus.setText("已结束");
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            } else {
                ViewExt.hideViews(teamLayout);
                ViewExt.showViews(titleLayout);
                TextView tvMatchTitle = holder.itemView.findViewById(R.id.tvMatchTitle);
                // A null or empty title is written as an empty string to wipe text left by a
                // recycled row.
                if (!TextUtils.isEmpty(item.getTitle())) {
                    tvMatchTitle.setText(item.getTitle());
                } else {
                    tvMatchTitle.setText("");
                }
            }
        }
    }
}
