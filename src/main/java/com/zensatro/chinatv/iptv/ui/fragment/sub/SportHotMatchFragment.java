/*
 * Shows a hot-match list, switching among loading, error and list panels, with no login check.
 * lazyLoad sets up the layout manager, adapter and item clicks and then calls loadHotMatches.
 * setUserVisibleHint calls loadHotMatches again whenever the fragment becomes visible.
 * loadHotMatches requests the data and, in its callback, either fills the adapter or shows the
 * error panel. The adapter created in lazyLoad must therefore exist before a successful response
 * arrives.
 */
package com.zensatro.chinatv.iptv.ui.fragment.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.TelneRiaApp;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.model.bean.HotMatchData;
import com.zensatro.chinatv.iptv.model.bean.Match;
import com.zensatro.chinatv.iptv.ui.activity.SportPlayActivity;
import com.zensatro.chinatv.iptv.ui.adapter.HotMatchAdapter;
import com.zensatro.chinatv.iptv.util.ActivityNavigator;
import com.zensatro.chinatv.iptv.extension.ViewExt;
import com.zensatro.chinatv.iptv.widget.safewidget.SafeRecyclerView;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SportHotMatchFragment extends LazyFragment {
    /**
     * Stays null until lazyLoad runs. Each lazyLoad replaces it with a new, empty adapter, so any
     * list shown before that is dropped until the reload finishes.
     */
    private HotMatchAdapter adapter;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.rv_list)
    SafeRecyclerView rvList;
    /**
     * When true, a successful load scrolls back to row 0.
     */
    private boolean scrollToTop = false;

    public void setScrollToTop(boolean z) {
        this.scrollToTop = z;
    }

    @Override
    public void lazyLoad() {
        // The recycler view is set up here rather than at view creation, so the layout manager,
        // adapter and click handling only appear with the lazy load.
        this.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        HotMatchAdapter hotMatchAdapter = new HotMatchAdapter();
        this.adapter = hotMatchAdapter;
        this.rvList.setAdapter(hotMatchAdapter);
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Match match = (Match) baseQuickAdapter.getItem(i);
                if (match == null) {
                    return;
                }
                // Statuses 0, 1 and 2 map to labels for the hot_match_click event. Any other value
                // sends an empty label.
                String str = "";
                if (match.getStatus() == 0) {
                    str = "未开始";
                } else if (match.getStatus() == 1) {
                    str = "直播中";
                } else if (match.getStatus() == 2) {
                    str = "已结束";
                }
                // Exceptions from tracking are ignored, so analytics cannot block opening the
                // match.
                try {
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put("comp_name", match.getCompetition());
                    hashMap.put("comp_status", str);
                    EventReporter.track("hot_match_click", hashMap);
                } catch (Exception unused) {
                }
                // A status-0 match only shows a toast. Any other status opens the play screen with
                // the match id, status and title as extras.
                if (match.getStatus() == 0) {
                    CommonToast.showToast("比赛未开始");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("KEY_ID", match.getMatchID());
                bundle.putInt("KEY_STATUS", match.getStatus());
                bundle.putString("KEY_TITLE", match.getTitle());
                ActivityNavigator.launchWithParams(TelneRiaApp.getInstance(), SportPlayActivity.class, bundle);
            }
        });
        loadHotMatches();
    }

    public void loadHotMatches() {
        // The loading panel is shown and the error panel and list are hidden until the response
        // decides what to reveal.
        ViewExt.showViews(this.llLoading);
        ViewExt.hideViews(this.llError);
        ViewExt.hideViews(this.rvList);
        ApiRepository2.getInstance().getHotMatches(new RequestCallback<HotMatchData>() {
            @Override
            public void onFail(int i, String str) {
                ViewExt.hideViews(SportHotMatchFragment.this.rvList);
                ViewExt.hideViews(SportHotMatchFragment.this.llLoading);
                ViewExt.showViews(SportHotMatchFragment.this.llError);
            }

            @Override
            public void onSuccess(HotMatchData hotMatchData) {
                ViewExt.hideViews(SportHotMatchFragment.this.llLoading);
                // A null body, a null list or a list of length zero falls through to the error
                // panel, the same as a failed request.
                if (hotMatchData != null && hotMatchData.getHotMatchList() != null && hotMatchData.getHotMatchList().size() > 0) {
                    ViewExt.showViews(SportHotMatchFragment.this.rvList);
                    ViewExt.hideViews(SportHotMatchFragment.this.llError);
                    List<Match> hotMatchList = hotMatchData.getHotMatchList();
                    SportHotMatchFragment.this.adapter.setNewData(hotMatchList);
                    if (SportHotMatchFragment.this.scrollToTop) {
                        SportHotMatchFragment.this.rvList.scrollToPosition(0);
                        return;
                    }
                    return;
                }
                ViewExt.hideViews(SportHotMatchFragment.this.rvList);
                ViewExt.showViews(SportHotMatchFragment.this.llError);
            }
        });
    }

    @Override
    protected int getFragmentLayoutResId() {
        return R.layout.fragment_hot_match;
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        // The list is refetched every time the fragment becomes visible, not just the first time.
        if (z) {
            loadHotMatches();
        }
    }
}
