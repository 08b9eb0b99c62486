/*
 * Shows matches grouped by date. Each MatchData row holds a nested vertical list whose adapter is
 * a fresh MatchListAdapter filled with that group's matches. A click in a nested list reports an
 * analytics event, then either shows a not-started toast or opens SportPlayActivity with the match
 * id, status and title. getDateAt and shouldShowHeader let a caller place date headers by
 * comparing each group's date with the one before it.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.TelneRiaApp;
import com.zensatro.chinatv.iptv.model.bean.Match;
import com.zensatro.chinatv.iptv.model.bean.MatchData;
import com.zensatro.chinatv.iptv.ui.activity.SportPlayActivity;
import com.zensatro.chinatv.iptv.util.ActivityNavigator;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;

import java.util.HashMap;
import java.util.Map;

public class MatchAdapter extends BaseQuickAdapter<MatchData, BaseViewHolder> {

    /**
     * Points only to the inner adapter of the most recently bound row; each bind replaces it.
     */
    private MatchListAdapter listAdapter;

    public MatchAdapter() {
        super(R.layout.item_match_group_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MatchData item) {
        RecyclerView recyclerView = holder.itemView.findViewById(R.id.matchRecyclerView);
        // A new layout manager and inner adapter are built on each bind, so a recycled row never
        // shows the previous group's matches.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = new MatchListAdapter();
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Match match = (Match) adapter.getItem(position);
                if (match == null) return;
                // The status is turned into a label for analytics: 0 is not started, 1 is live and
                // 2 is ended; any other value is sent as an empty string.
                String status = "";
                if (match.getStatus() == 0) {
                    status = "未开始";
                } else if (match.getStatus() == 1) {
                    status = "直播中";
                } else if (match.getStatus() == 2) {
                    status = "已结束";
                }
                // Reporting runs inside try/catch, so a failing analytics call cannot stop the
                // navigation below.
                try {
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("comp_name", match.getCompetition());
                    properties.put("comp_status", status);
                    EventReporter.track("match_click", properties);
                } catch (Exception e) {

                }

                // Not-started matches, booked (3) or not (0), are blocked here. Live, ended and
                // unknown statuses all open the player.
                if (match.getStatus() == 0 || match.getStatus() == 3) {
                    CommonToast.showToast("比赛未开始");
                    return;
                }
                // The match id, the raw status code and the title are passed to SportPlayActivity
                // under these keys.
                Bundle bundle = new Bundle();
                bundle.putString("KEY_ID", match.getMatchID());
                bundle.putInt("KEY_STATUS", match.getStatus());
                bundle.putString("KEY_TITLE", match.getTitle());
                ActivityNavigator.launchWithParams(TelneRiaApp.getInstance(), SportPlayActivity.class, bundle);
            }
        });
        // Only a non-empty match list is set; otherwise the new inner adapter stays empty.
        if (item != null && item.getMatchList() != null && item.getMatchList().size() > 0) {
            listAdapter.setNewData(item.getMatchList());
        }
    }

    /**
     * Returns the group's date, or the position itself as text when the position is out of range
     * or the list is empty; position 5 with 3 groups gives "5". shouldShowHeader compares these
     * values, so groups dated A, A, B that all have match lists get headers at positions 0 and 2
     * only.
     */
    public String getDateAt(int position) {
        if (getData() == null || getData().size() == 0 || position >= getData().size())
            return "" + position;
        return ((MatchData)getData().get(position)).getDate();
    }


    // 判断当前位置是否需要显示分组头部 核心方法：对比当前位置和前一个位置的日期
    public boolean shouldShowHeader(int currentPosition) {
        // 第一个位置：数据为空或有比赛列表时显示
        if (currentPosition == 0) {
            return getData().size() <= 0
                    || getData().get(0).getMatchList() != null;
        }

        // 核心逻辑：当前日期 与 前一个日期不同，且有比赛列表时显示分组头部
        return !getDateAt(currentPosition).equals(getDateAt(currentPosition - 1))
                && (getData().size() <= 0
                || currentPosition >= getData().size()
                || getData().get(currentPosition).getMatchList() != null);
    }
}
