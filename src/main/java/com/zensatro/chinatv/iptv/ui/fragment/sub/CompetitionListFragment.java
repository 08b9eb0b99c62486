/*
 * Shows a date-ordered list of matches for one page, fetched from ApiRepository2 and extended in
 * both directions. lazyLoad installs the adapter and sends the first request with an empty
 * direction. Pull-to-refresh then asks for "up" data anchored on the first item's date, and
 * load-more asks for "down" data anchored on the last item's date. The local list is kept in the
 * same order as the adapter. After each response, today's index is looked up, and the scroll
 * listener uses it to show a back-to-today row with an up or down arrow; clicking the row scrolls
 * to today.
 */
package com.zensatro.chinatv.iptv.ui.fragment.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.model.bean.MatchData;
import com.zensatro.chinatv.iptv.model.bean.MatchListData;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.ui.adapter.MatchAdapter;
import com.zensatro.chinatv.iptv.util.DateUtils;
import com.zensatro.chinatv.iptv.util.EventBusUtils;
import com.zensatro.chinatv.iptv.extension.ViewExt;
import com.zensatro.chinatv.iptv.widget.CircleFooter;
import com.zensatro.chinatv.iptv.widget.CircleHeader;
import com.zensatro.chinatv.iptv.widget.itemdecoration.StickyTopDecoration;

import java.util.ArrayList;
import java.util.List;

public class CompetitionListFragment extends LazyFragment {
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.ivBackToday)
    ImageView ivBackToday;
    @BindView(R.id.llBackToday)
    LinearLayout llBackToday;
    @BindView(R.id.header)
    CircleHeader header;
    @BindView(R.id.footer)
    CircleFooter footer;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.llLoading)
    LinearLayout llLoading;

    /**
     * Tab index read from the arguments; loadMatches uses it to choose which request argument
     * carries pageId.
     */
    private int position;
    private String pageId;
    private String pageName;

    private MatchAdapter matchAdapter;

    private LinearLayoutManager layoutManager;
    private StickyTopDecoration stickyDecoration;

    /**
     * Empty means first load, which replaces the adapter data. "up" prepends and "down" appends;
     * any other value adds nothing.
     */
    private String loadDirection = "";
    /**
     * Date of the edge item that the next page is requested from; it stays empty until the list
     * has items.
     */
    private String anchorDate = "";

    /**
     * Mirrors the adapter's order, so an index here is also an adapter position.
     */
    private List<MatchData> matches = new ArrayList<>();
    /**
     * -1 means no entry carries today's date.
     */
    private int todayPosition = -1;

    @Override
    protected int getFragmentLayoutResId() {
        return R.layout.fragment_competition_list;
    }

    @Override
    protected void handlePageParams(Bundle bundle) {
        super.handlePageParams(bundle);
        pageId = bundle.getString("id");
        pageName = bundle.getString("name");
        position = bundle.getInt("position");
    }

    private void loadMatches() {
        // Tab 0 sends pageId as the last request argument, and every other tab sends it as the
        // first.
        if (position == 0) {
            ApiRepository2.getInstance().getMatchList("", loadDirection, anchorDate, pageId, new RequestCallback<MatchListData>() {
                @Override
                public void onFail(int code, String msg) {
                    ViewExt.hideViews(llLoading);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

                @Override
                public void onSuccess(MatchListData response) {
                    ViewExt.hideViews(llLoading);
                    // A null or empty response only stops the refresh and load-more spinners and
                    // leaves the list as it was.
                    if (response != null && response.getMatchDate() != null && response.getMatchDate().size() > 0) {
                        todayPosition = -1;
                        if (TextUtils.isEmpty(loadDirection)) {
                            matches.addAll(response.getMatchDate());
                            matchAdapter.setNewData(response.getMatchDate());
                            rvList.addItemDecoration(stickyDecoration);
                        } else if (loadDirection.equals("up")) {
                            refreshLayout.finishRefresh();
                            matches.addAll(0, response.getMatchDate());
                            matchAdapter.addData(0, response.getMatchDate());
                            // If 5 items are prepended, this scrolls to index 4, the last new
                            // item, which sits just above the entries that were on screen before.
                            rvList.scrollToPosition(response.getMatchDate().size() - 1);
                        } else if (loadDirection.equals("down")) {
                            refreshLayout.finishLoadMore();
                            matches.addAll(response.getMatchDate());
                            matchAdapter.addData(response.getMatchDate());
                        }
                    } else {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    // Plain string comparison with DateUtils.getTodayCompact(), so both date formats must
                    // match. The first hit wins.
                    for (int i = 0; i < matches.size(); i++) {
                        if (TextUtils.equals(matches.get(i).getDate(), DateUtils.getTodayCompact())) {
                            todayPosition = i;
                            break;
                        }
                    }
                    // Only the first load jumps to today; paging in either direction leaves the
                    // scroll position where the code above put it.
                    if (todayPosition >= 0) {
                        if (TextUtils.isEmpty(loadDirection)) {
                            layoutManager.scrollToPositionWithOffset(todayPosition, 0);
                        }
                    } else {
                        // If the first load has no entry for today, the list opens at its last
                        // item instead.
                        if (loadDirection.isEmpty() && matches.size() > 0) {
                            layoutManager.scrollToPositionWithOffset(matches.size() - 1, 0);
                        }
                    }
                }
            });
        } else {
            // Same handling as the tab-0 branch; only the position of pageId in the request
            // differs.
            ApiRepository2.getInstance().getMatchList(pageId, loadDirection, anchorDate, "", new RequestCallback<MatchListData>() {
                @Override
                public void onFail(int code, String msg) {
                    ViewExt.hideViews(llLoading);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

                @Override
                public void onSuccess(MatchListData response) {
                    ViewExt.hideViews(llLoading);
                    if (response != null && response.getMatchDate() != null && response.getMatchDate().size() > 0) {
                        todayPosition = -1;
                        if (TextUtils.isEmpty(loadDirection)) {
                            matches.addAll(response.getMatchDate());
                            matchAdapter.setNewData(response.getMatchDate());
                            rvList.addItemDecoration(stickyDecoration);
                        } else if (loadDirection.equals("up")) {
                            refreshLayout.finishRefresh();
                            matches.addAll(0, response.getMatchDate());
                            matchAdapter.addData(0, response.getMatchDate());
                            rvList.scrollToPosition(response.getMatchDate().size() - 1);
                        } else if (loadDirection.equals("down")) {
                            refreshLayout.finishLoadMore();
                            matches.addAll(response.getMatchDate());
                            matchAdapter.addData(response.getMatchDate());
                        }
                    } else {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    for (int i = 0; i < matches.size(); i++) {
                        if (TextUtils.equals(matches.get(i).getDate(), DateUtils.getTodayCompact())) {
                            todayPosition = i;
                            break;
                        }
                    }
                    if (todayPosition >= 0) {
                        if (TextUtils.isEmpty(loadDirection)) {
                            layoutManager.scrollToPositionWithOffset(todayPosition, 0);
                        }
                    } else {
                        if (loadDirection.isEmpty() && matches.size() > 0) {
                            layoutManager.scrollToPositionWithOffset(matches.size() - 1, 0);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void lazyLoad() {
        String message = "lazyInit: " + position;
        // The layout manager is created in initViews, so initViews has to run before lazyLoad.
        rvList.setLayoutManager(layoutManager);
        matchAdapter = new MatchAdapter();
        rvList.setAdapter(matchAdapter);

        // Resetting both values makes loadMatches take the first-load branch and send no anchor.
        loadDirection = "";
        anchorDate = "";
        ViewExt.showViews(llLoading);
        loadMatches();
    }

    /**
     * The last visible index is never below the first, so this is true exactly when position is
     * past the last visible item, meaning it lies below the screen. It returns false before
     * initViews has run.
     */
    public boolean isBelowVisibleRange(int position) {
        if (layoutManager == null) {
            return false;
        } // 获取当前屏幕上第一个和最后一个可见项的位置
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition(); // 判断指定position是否下于可见范围
        return position > firstVisibleItemPosition && position > lastVisibleItemPosition;
    }

    /**
     * Both ends are inclusive. For example, with items 3 to 8 on screen, positions 3 and 8 both
     * count as visible.
     */
    public boolean isPositionVisible(int position) {
        if (layoutManager == null) {
            return false;
        }
        // 获取当前屏幕上第一个和最后一个可见项的位置
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // 判断指定position是否在可见范围内
        return position >= firstVisibleItemPosition && position <= lastVisibleItemPosition;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        layoutManager = new LinearLayoutManager(getActivity());
        stickyDecoration = new StickyTopDecoration(getActivity());
        // The callback parameter named refreshLayout hides the field, but both refer to the same
        // view.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadDirection = "up";
                // With an empty list, the previous anchorDate is kept and sent again.
                if (!matches.isEmpty()) {
                    anchorDate = matches.get(0).getDate();
                }
                loadMatches();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadDirection = "down";
                if (!matches.isEmpty()) {
                    anchorDate = matches.get(matches.size() - 1).getDate();
                }
                loadMatches();
            }
        });
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Without a today entry, the back-to-today row keeps whatever state it had.
                if (todayPosition < 0) {
                    return;
                }

                // The arrow points down when today lies below the screen; otherwise it points up,
                // including when today is visible and the row is about to be hidden.
                if (isBelowVisibleRange(todayPosition)) {
                    ivBackToday.setImageResource(R.drawable.ic_back_today_down);
                } else {
                    ivBackToday.setImageResource(R.drawable.ic_back_today_up);
                }

                if (isPositionVisible(todayPosition)) {
                    llBackToday.setVisibility(View.GONE);
                } else {
                    llBackToday.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.llBackToday)
    public void onClick() {
        // Does nothing if no entry matches today's date.
        if (todayPosition >= 0) {
            layoutManager.scrollToPositionWithOffset(todayPosition, 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        String message = "onStart" + position;
        // Registration in onStart is paired with unregistration in onStop, so events are received
        // only while the fragment is started.
        EventBusUtils.registerIfNotRegistered(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        String message = "onStop" + position;
        EventBusUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        String message = "onResume" + position;
    }

    @Override
    public void onPause() {
        super.onPause();
        String message = "onPause" + position;
    }
}
