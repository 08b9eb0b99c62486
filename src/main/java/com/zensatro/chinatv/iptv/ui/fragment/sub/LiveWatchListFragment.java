/*
 * Shows the user's favorite channels in a vertical list and opens the live player when one is
 * tapped. lazyLoad builds the list, then loadData fetches favorites in one of two ways: a single
 * unpaged call when the user is logged out, or page-by-page calls when logged in, with the
 * load-more listener advancing page. The fields favorites, page and pageSize are shared across
 * these callbacks. onResume resets page to 1 and reloads, so the list is rebuilt whenever the
 * screen returns.
 */
package com.zensatro.chinatv.iptv.ui.fragment.sub;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.model.bean.FavoriteData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.ui.adapter.LiveWatchListAdapter;
import com.zensatro.chinatv.iptv.ui.detail.LiveNewActivity;
import com.zensatro.chinatv.iptv.util.AppConfig2;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.util.EventBusUtils;
import com.zensatro.chinatv.iptv.util.HideModuleDialogUtils;
import com.zensatro.chinatv.iptv.extension.ViewExt;
import com.zensatro.chinatv.iptv.widget.CircleFooter;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;
import com.zensatro.chinatv.iptv.widget.safewidget.SafeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's favorite live channels.
 */
public class LiveWatchListFragment extends LazyFragment {

    private static final String TAG = LiveWatchListFragment.class.getSimpleName() + "_TAG";

    // Views
    SafeRecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    CircleFooter refreshFooter;
    LinearLayout loadingLayout;

    // Adapters
    private LiveWatchListAdapter adapter;

    // data
    private List<FavoriteVideoData> favorites = new ArrayList<>();
    /**
     * Page to request when logged in; starts at 1, rises on load-more and drops back when a later
     * page fails.
     */
    private int page = 1;
    /**
     * Page length; a logged-in response shorter than this marks the end of the list.
     */
    private int pageSize = 10;

    @Override
    protected int getFragmentLayoutResId() {
        return R.layout.fragment_list_live_history;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        recyclerView = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshFooter = view.findViewById(R.id.refreshFooter);
        loadingLayout = view.findViewById(R.id.loadingLayout);

        // Hide refresh footer initially
        ViewExt.hideViews(refreshFooter);

        // Pull-to-refresh is off and only load-more at the bottom is used; a fresh first page
        // comes from onResume instead.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ViewExt.showViews(refreshFooter);
                // page is raised before the request so loadData asks for the next page; onFail
                // lowers it again if that page cannot be loaded.
                page++;
                loadData();
            }
        });
    }

    @Override
    public void lazyLoad() {
        // The layout manager, the 8dp item spacing and the adapter are attached only when the lazy
        // load fires, not in initViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtils.dp2px(8.0F)));
        recyclerView.setHasFixedSize(false);
        adapter = new LiveWatchListAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With the channel1 flag on, a tap only shows the hidden-module dialog; it neither
                // opens the player nor records an event.
                if (AppConfig2.getInstance().hasChannel1) {
                    HideModuleDialogUtils.showHideModuleDialog(getHostActivity(), AppConfig2.getInstance().channel1Module, getParentFragmentManager());
                } else {
                    // The tapped row is read from favorites by position, so favorites must hold
                    // the same items in the same order as the adapter.
                    LiveNewActivity.launch(getContext(), favorites.get(position).getId(), favorites.get(position));
                    // Capture channel click event with source
                    java.util.Map<String, Object> eventProps = new java.util.HashMap<>();
                    eventProps.put("group_name", "");
                    eventProps.put("channel_name", favorites.get(position).getName());
                    eventProps.put("channelclick_source", "收藏");
                    com.zensatro.chinatv.iptv.analytics.EventReporter.track("channel_click", eventProps);
                }
            }
        });

        // Show loading and load data
        showLoading();
        loadData();
    }

    /**
     * Clears any error, then picks the request by login state; both branches hide the loading view
     * and show the no-data error on failure or on an empty first result.
     */
    private void loadData() {
        hideError();

        if (!SettingsPrefsManager.getInstance().isLoggedIn()) {
            // Logged out: the whole list arrives at once as page 1, so it replaces favorites and
            // load-more is closed immediately.
            ApiRepository2.getInstance().getFavoriteVideos(1,
                    true, new RequestCallback<List<FavoriteVideoData>>() {

                        @Override
                        public void onSuccess(List<FavoriteVideoData> favoriteVideoData) {
                            hideLoading();
                            // An empty result shows the error and leaves the current favorites and
                            // adapter unchanged.
                            if (favoriteVideoData.size() == 0) {
                                showError(R.drawable.ic_no_data, R.string.favorites_no_server_find);
                            } else {
                                hideError();
                                favorites.clear();
                                favorites.addAll(favoriteVideoData);
                                adapter.setNewData(favorites);
                                if (refreshLayout != null) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                                adapter.loadMoreEnd();
                            }
                        }

                        @Override
                        public void onFail(int code, String message) {
                            hideLoading();
                            showError(R.drawable.ic_no_data, R.string.favorites_no_server_find);
                        }
                    });
        } else {
            ApiRepository2.getInstance().getFavoritePage(
                    page,
                    pageSize,
                    new RequestCallback<FavoriteData>() {

                        @Override
                        public void onSuccess(FavoriteData data) {
                            List<FavoriteVideoData> favoriteVideoData = data.getList();
                            hideLoading();

                            // The load-more spinner and footer are stopped before the data is
                            // applied, whatever the result.
                            if (refreshLayout != null) {
                                refreshLayout.finishLoadMore();
                            }
                            ViewExt.hideViews(refreshFooter);

                            if (favoriteVideoData != null && favoriteVideoData.size() > 0) {
                                // Page 1 replaces favorites and later pages are appended, so click
                                // positions keep matching the adapter across pages.
                                if (page == 1) {
                                    favorites.clear();
                                }
                                favorites.addAll(favoriteVideoData);
                                if (page == 1) {
                                    hideError();
                                    adapter.setNewData(favoriteVideoData);
                                    recyclerView.scrollToPosition(0);
                                } else {
                                    adapter.addData(favoriteVideoData);
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // An empty page 1 means there are no favorites, so the error view
                                // is shown; an empty later page just means the end was reached.
                                if (page == 1) {
                                    showError(R.drawable.ic_no_data, R.string.favorites_no_server_find);
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            }
                            // A short or missing page closes load-more. With pageSize 10, a page
                            // of 7 stops further requests, while exactly 10 leaves load-more open,
                            // and the next request may then come back empty.
                            if (favoriteVideoData == null || favoriteVideoData.size() < pageSize) {
                                adapter.loadMoreEnd();
                                if (refreshLayout != null) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }

                        @Override
                        public void onFail(int code, String message) {
                            hideLoading();
                            // A failed first page shows the error. A failed later page is undone
                            // with page--, so if page 3 fails, page returns to 2 and the next pull
                            // asks for 3 again.
                            if (page == 1) {
                                showError(R.drawable.ic_no_data, R.string.favorites_no_server_find);
                            } else {
                                page--;
                                if (refreshLayout != null) {
                                    refreshLayout.finishLoadMore();
                                }
                                ViewExt.hideViews(refreshFooter);
                            }
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Load data when Fragment becomes visible
        page = 1;
        // Clears any no-more-data state left by an earlier short page, so load-more works again
        // from page 1.
        if (refreshLayout != null) {
            refreshLayout.resetNoMoreData();
        }
        showLoading();
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is on the event bus only while started; onStop unregisters it.
        EventBusUtils.registerIfNotRegistered(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.unregister(this);
    }

    /**
     * The loading overlay covers the first fetch; every success and failure callback hides it.
     */
    protected void showLoading() {
        ViewExt.showViews(loadingLayout);
    }

    protected void hideLoading() {
        ViewExt.hideViews(loadingLayout);
    }
}
