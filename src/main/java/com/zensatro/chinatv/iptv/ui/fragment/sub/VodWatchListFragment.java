/*
 * Shows the user's favourite videos in a three-column grid and pulls in further pages through the
 * refresh layout's load-more gesture. initViews only binds views and the load-more listener.
 * lazyLoad installs the layout manager and adapter and makes the first request, and onResume
 * resets page to 1 and requests again. loadData picks one of two requests by login state. A guest
 * gets one whole list from getFavoriteVideos, and load-more ends at once. A logged-in user gets
 * pageSize-sized chunks from getFavoriteList. The page counter and watchListData are shared by the
 * listener, both callbacks and onResume.
 */
package com.zensatro.chinatv.iptv.ui.fragment.sub;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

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
import com.zensatro.chinatv.iptv.ui.adapter.VodWatchListAdapter;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;
import com.zensatro.chinatv.iptv.util.AppConfig2;
import com.zensatro.chinatv.iptv.extension.ViewExt;
import com.zensatro.chinatv.iptv.util.HideModuleDialogUtils;
import com.zensatro.chinatv.iptv.util.EventBusUtils;
import com.zensatro.chinatv.iptv.widget.CircleFooter;
import com.zensatro.chinatv.iptv.widget.safewidget.SafeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VodWatchListFragment extends LazyFragment {
    private static final String TAG = VodWatchListFragment.class.getSimpleName() + "_TAG";

    SafeRecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    CircleFooter footerView;
    LinearLayout loadingLayout;

    /**
     * Holds items taken from responses; the guest branch clears it before refilling, while the
     * paged branch only appends to it.
     */
    private List<FavoriteVideoData> watchListData = new ArrayList<>();

    private VodWatchListAdapter adapter;
    /**
     * One-based page index sent to getFavoriteList: raised by each load-more gesture, set back to
     * 1 in onResume, and lowered again when a later page fails.
     */
    private int page = 1;
    /**
     * Items asked for per page; a reply shorter than this is treated as the last page, e.g. 7
     * items with pageSize 10 closes load-more.
     */
    private int pageSize = 10;

    @Override
    protected int getFragmentLayoutResId() {
        return R.layout.fragment_vod_watch_list;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        footerView = rootView.findViewById(R.id.footer_view);
        loadingLayout = rootView.findViewById(R.id.loading_layout);

        // The footer stays hidden until a load-more gesture starts; every paged callback hides it
        // again.
        ViewExt.hideViews(footerView);

        // Pull-down refresh is off, so the only gesture is load-more; reloading from the first
        // page happens in onResume instead.
        refreshLayout.setEnableRefresh(false);
        // 设置加载监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ViewExt.showViews(footerView);
                //加载更多
                page ++;
                // page is raised before the request, so the first gesture after a reset asks for
                // page 2; onFail undoes the step when that page fails.
                loadData();
            }
        });

    }

    protected void showLoading() {
        ViewExt.showViews(loadingLayout);
    }

    protected void hideLoading() {
        ViewExt.hideViews(loadingLayout);
    }

    @Override
    public void lazyLoad() {
        // 创建一个3列的GridLayoutManager
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        // 将GridLayoutManager设置为RecyclerView的布局管理器
        recyclerView.setLayoutManager(layoutManager);

        adapter = new VodWatchListAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // While hasChannel2 is set, a tap only shows the hidden-module dialog and never
                // opens the video.
                if(AppConfig2.getInstance().hasChannel2) {
                    HideModuleDialogUtils.showHideModuleDialog(getHostActivity(),
                            AppConfig2.getInstance().channel2Module,
                            getParentFragmentManager());
                    return;
                }

                // position indexes whatever list setNewData or addData last gave the adapter.
                FavoriteVideoData item = (FavoriteVideoData) adapter.getData().get(position);

                VodActivity.launch(getContext(), item.getId(), item, "收藏", "");
            }
        });
        recyclerView.setAdapter(adapter);

        // 加载数据
        showLoading();
        // The loading layout shown here is hidden by each success and failure callback.
        loadData();
    }

    private void loadData() {
        // Clears any empty or error view from an earlier request before the new result arrives.
        hideError();
        if(!SettingsPrefsManager.getInstance().isLoggedIn()) {
            // For a guest the whole list arrives in one call with the literal arguments 2 and
            // true, so page and pageSize play no part in this branch.
            ApiRepository2.getInstance().getFavoriteVideos(2, true, new RequestCallback<List<FavoriteVideoData>>() {
                @Override
                public void onSuccess(List<FavoriteVideoData> data) {
                    hideLoading();
                    if(data.size() == 0) {
                        // 显示错误或空数据
                        showError(R.drawable.ic_nodata, R.string.empty_data_hint);
                    } else {
                        hideError();
                        // Clearing before addAll keeps repeated loads, such as one per onResume,
                        // from duplicating entries.
                        watchListData.clear();
                        watchListData.addAll(data);
                        adapter.setNewData(watchListData);

                        // Both the refresh layout and the adapter are told there is nothing more,
                        // since this single reply holds everything.
                        if(refreshLayout != null) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        adapter.loadMoreEnd();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    hideLoading();
                    // 显示错误或空数据
                    showError(R.drawable.ic_nodata, R.string.empty_data_hint);
                }
            });
        } else {
            // Logged-in path: requests the current page, and each reply either starts the list or
            // is appended to it.
            ApiRepository2.getInstance().getFavoriteList(page, pageSize, new RequestCallback<FavoriteData>() {
                @Override
                public void onSuccess(FavoriteData data) {
                    List<FavoriteVideoData> list = data.getList();

                    hideLoading();
                    // Ends the load-more spinner whatever the reply holds; the null check guards
                    // against a callback arriving with no bound view.
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                    }

                    ViewExt.hideViews(footerView);

                    if (list != null && list.size() > 0) {
                        watchListData.addAll(list);
                        // Page 1 replaces the adapter contents and scrolls back to the top; later
                        // pages are appended to the rows already shown.
                        if (page == 1) {
                            hideError();
                            adapter.setNewData(list);
                            // 列表可能上拉过，返回顶部
                            recyclerView.scrollToPosition(0);
                        } else {
                            adapter.addData(list);
                            adapter.loadMoreComplete();
                        }
                    } else {
                        // An empty first page shows the empty-data view, while an empty later page
                        // just ends load-more.
                        if (page == 1) {
                            // 显示错误或空数据
                            showError(R.drawable.ic_nodata, R.string.empty_data_hint);
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    // Checked apart from the branch above: with pageSize 10, a page of 4 items is
                    // first appended and then closes load-more here. A full page of 10 leaves it
                    // open, so the next gesture may get 0 items and end at the else branch above.
                    if(list == null || list.size() < pageSize) {
                        adapter.loadMoreEnd();
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    hideLoading();
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                    }
                    ViewExt.hideViews(footerView);
                    // A failed first page shows the empty-data view; a failed later page rolls
                    // page back, so if page 3 fails the counter returns to 2 and the next gesture
                    // asks for 3 again.
                    if(page == 1) {
                        // 显示错误或空数据
                        showError(R.drawable.ic_nodata, R.string.empty_data_hint);
                    } else {
                        page--;
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //重新加载数据
        page = 1;
        // resetNoMoreData turns load-more back on after finishLoadMoreWithNoMoreData switched it
        // off, so paging works again from page 1.
        if (refreshLayout != null) {
            refreshLayout.resetNoMoreData();
        }
        showLoading();
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so the fragment is on the event bus
        // only while it is started.
        EventBusUtils.registerIfNotRegistered(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.unregister(this);
    }

}
