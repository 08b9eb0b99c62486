/*
 * Binds Match items inside one date group of the match schedule. Each row shows the start clock
 * time, the competition, either a two-team scoreboard or a title, and a status label that doubles
 * as a booking button. For logged-in users, tapping the label while it reads 预约 books the match
 * through ApiRepository2, and tapping it while it reads 已预约 cancels the booking; users who are not
 * logged in go to the email input screen. After a successful call the label text flips, an
 * EventBus ShortcutExtra is posted, a toast is shown and an analytics event is sent.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.imagelib.ImageLoader;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.model.bean.Match;
import com.zensatro.chinatv.iptv.model.bean.Team;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.network.event.ShortcutExtra;
import com.zensatro.chinatv.iptv.util.DateUtils;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.util.EventBusUtils;
import com.zensatro.chinatv.iptv.util.InputEmailNavigator;
import com.zensatro.chinatv.iptv.extension.ViewExt;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;

import java.util.HashMap;
import java.util.Map;

public class MatchListAdapter extends BaseQuickAdapter<Match, BaseViewHolder> {

    public MatchListAdapter() {
        super(R.layout.item_match_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Match item) {
        if (item != null) {
            TextView tvMatchTime = holder.itemView.findViewById(R.id.tvMatchTime);
            TextView tvMatchName = holder.itemView.findViewById(R.id.tvMatchName);
            // Only the clock time is shown, with no day, because MatchAdapter already groups these
            // rows by date.
            tvMatchTime.setText(DateUtils.formatWithPattern(item.getStartTime(), "HH:mm"));
            tvMatchName.setText(item.getCompetition());
            LinearLayout teamLayout = holder.itemView.findViewById(R.id.teamLayout);
            RelativeLayout titleLayout = holder.itemView.findViewById(R.id.competitionLayout);
            TextView tvStatus = holder.itemView.findViewById(R.id.tvStatus);
            // Two or more teams select the scoreboard, and only the first two are read. Fewer
            // teams, or none, select the title line.
            if (item.getConfrontTeams() != null && item.getConfrontTeams().size() > 1) {
                ViewExt.showViews(teamLayout);
                ViewExt.hideViews(titleLayout);
                TextView tvTeam1Name = holder.itemView.findViewById(R.id.tvTeam1Name);
                TextView tvTeam2Name = holder.itemView.findViewById(R.id.tvTeam2Name);
                TextView tvTeam1Score = holder.itemView.findViewById(R.id.tvTeam1Score);
                TextView tvTeam2Score = holder.itemView.findViewById(R.id.tvTeam2Score);
                ImageView ivTeam1Logo = holder.itemView.findViewById(R.id.ivTeam1Logo);
                ImageView ivTeam2Logo = holder.itemView.findViewById(R.id.ivTeam2Logo);
                tvTeam1Name.setText(item.getConfrontTeams().get(0).getName());
                // A score of zero or more prints as the number; a negative score shows "--", so -1
                // gives "--".
                if (item.getConfrontTeams().get(0).getScore() >= 0) {
                    tvTeam1Score.setText(item.getConfrontTeams().get(0).getScore()+"");
                } else {
                    tvTeam1Score.setText("--");
                }
                // An empty logo URL clears the image, so a reused holder drops the earlier team's
                // logo.
                if (!TextUtils.isEmpty(item.getConfrontTeams().get(0).getImage())) {
                    ImageLoader.load(ivTeam1Logo, item.getConfrontTeams().get(0).getImage(), false);
                } else {
                    ivTeam1Logo.setImageDrawable(null);
                }
                tvTeam2Name.setText(item.getConfrontTeams().get(1).getName());
                if (item.getConfrontTeams().get(1).getScore() >= 0) {
                    tvTeam2Score.setText(item.getConfrontTeams().get(1).getScore()+"");
                } else {
                    tvTeam2Score.setText("--");
                }
                if (!TextUtils.isEmpty(item.getConfrontTeams().get(1).getImage())) {
                    ImageLoader.load(ivTeam2Logo, item.getConfrontTeams().get(1).getImage(), false);
                } else {
                    ivTeam2Logo.setImageDrawable(null);
                }
            } else {
                ViewExt.hideViews(teamLayout);
                ViewExt.showViews(titleLayout);
                TextView tvMatchTitle = holder.itemView.findViewById(R.id.tvMatchTitle);
                if (!TextUtils.isEmpty(item.getTitle())) {
                    // A null or empty title is set to an empty string to clear recycled text.
                    tvMatchTitle.setText(item.getTitle());
                } else {
                    tvMatchTitle.setText("");
                }
            }
            // The label depends on the status: 0 reads 预约 (book), 1 reads 直播中 (live) in red, 3
            // reads 已预约 (booked) and 2 reads 已结束 (ended) in white. Any other value sets no text in
            // this chain.
            if (item.getStatus() == 0) {
                tvStatus.setText("预约");

            } else if (item.getStatus() == 1) {
                tvStatus.setText("直播中");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.Red));
            } else if (item.getStatus() == 3) {
                tvStatus.setText("已预约");

            } else if (item.getStatus() == 2) {
                tvStatus.setText("已结束");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            // The two not-started statuses, booked or not, get the FCE89E color and a booking icon
            // left of the text, spaced by 5 dp converted to pixels by DisplayUtils.
            if (item.getStatus() == 0 || item.getStatus() == 3) {
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.FCE89E));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_yuyue_back);
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tvStatus.setCompoundDrawablePadding(DisplayUtils.dp2px(5.0F));
            }
            // The action is chosen from the label text at tap time, not from the item's status, so
            // a label flipped by a successful call decides what the next tap does.
            tvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 预约 means the match is not yet booked, so this tap books it.
                    if (tvStatus.getText().equals("预约")) {
                        // Both actions need a logged-in user; anyone else goes to the email input
                        // flow with the 体育 and 预约 arguments.
                        if (SettingsPrefsManager.getInstance().isLoggedIn()) {
                            // isMatchFocused is the call used here to book the given match id; the
                            // label changes only in onSuccess.
                            ApiRepository2.getInstance().isMatchFocused(item.getMatchID(), new RequestCallback<Object>() {
                                @Override
                                public void onSuccess(Object data) {
                                    // On success a ShortcutExtra event goes out on the EventBus,
                                    // the toast reads 预约成功 (booked) and the label becomes 已预约.
                                    EventBusUtils.post(new ShortcutExtra());
                                    CommonToast.showToast("预约成功");
                                    tvStatus.setText("已预约");
                                    // Analytics sits inside try/catch, so a reporting failure
                                    // cannot undo the label change above.
                                    try {
                                        Map<String, Object> properties = new HashMap<>();
                                        properties.put("comp_name", item.getCompetition());
                                        EventReporter.track("match_list_focus", properties);
                                    } catch (Exception e) {

                                    }

                                }
                                @Override
                                public void onFail(int code, String msg) {

                                }
                            });

                        } else {
                            InputEmailNavigator.INSTANCE.startInputEmail("体育", "预约",mContext);
                        }
                    } else if (tvStatus.getText().equals("已预约")) {
                        if (SettingsPrefsManager.getInstance().isLoggedIn()) {
                            if (SettingsPrefsManager.getInstance().isLoggedIn()) {
                                ApiRepository2.getInstance().followMatch(item.getMatchID(), new RequestCallback<Object>() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        // On success the same event is posted, the toast reads
                                        // 取消预约成功 (booking cancelled) and the label goes back to
                                        // 预约, so the next tap books again.
                                        EventBusUtils.post(new ShortcutExtra());
                                        CommonToast.showToast("取消预约成功");
                                        tvStatus.setText("预约");
                                        try {
                                            Map<String, Object> properties = new HashMap<>();
                                            properties.put("comp_name", item.getCompetition());
                                            EventReporter.track("match_list_cancel_focus", properties);
                                        } catch (Exception e) {

                                        }
                                    }
                                    @Override
                                    public void onFail(int code, String msg) {

                                    }
                                });

                            }
                        } else {
                            // Uses the same email input flow as booking, with the same arguments.
                            InputEmailNavigator.INSTANCE.startInputEmail("体育", "预约",mContext);
                        }
                    }
                }
            });
        }

    }
}
