/*
 * Runs a paged video search for a keyword delivered by a sticky ShortcutTitle event, shows the
 * results, and opens a live or on-demand player when a result is tapped. search records the
 * keyword in the saved history and posts a JSON body with word, page, pageSize and flag. It
 * applies a response only if it belongs to the newest request. The event handler and
 * setUserVisibleHint both reset page, videoList and the no-more-data state before searching, while
 * the load-more listener raises page and searches the same keyword. initViews uses the bound view
 * fields, so binding must already have happened.
 */
package com.zensatro.chinatv.iptv.ui.fragment.sub;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.network.event.ShortcutTitle;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.model.bean.SearchResultData;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.ui.adapter.SearchListAdapter;
import com.zensatro.chinatv.iptv.ui.detail.LiveNewActivity;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;
import com.zensatro.chinatv.iptv.util.AppConfig2;
import com.zensatro.chinatv.iptv.util.AppConfigCache;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.util.EventBusUtils;
import com.zensatro.chinatv.iptv.util.HideModuleDialogUtils;
import com.zensatro.chinatv.iptv.extension.ViewExt;
import com.zensatro.chinatv.iptv.widget.CircleFooter;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;
import com.zensatro.chinatv.iptv.widget.safewidget.SafeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchListFragment extends LazyFragment {

    /**
     * Sent as the request's flag value; nothing in this class changes it from 0.
     */
    private int flag = 0;

    //UI组件
    @BindView(R.id.recyclerview)
    SafeRecyclerView rvList;

    @BindView(R.id.loadingLayout)
    LinearLayout llLoading;

    @BindView(R.id.noDataLayout)
    LinearLayout llNoData;

    @BindView(R.id.imageView)
    ImageView ivImage;

    @BindView(R.id.textView)
    TextView tvHint;

    @BindView(R.id.refresh_footer)
    CircleFooter refreshFooter;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout srlRefresh;

    //适配器
    private SearchListAdapter adapter;
    //资源列表
    private List<VodInfoData> videoList = new ArrayList<>();
    //关键词
    private String keyword = "";
    //当前页
    private int page = 1;
    //页长
    private int pageSize = 20;
    /**
     * Incremented on every search; only the response of the latest request is applied.
     */
    private int requestSeq = 0;

    @Override
    protected int getFragmentLayoutResId() {
        return R.layout.fragment_search_list;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // Only load-more is used; a new first page comes from a new keyword or from the fragment
        // becoming visible.
        srlRefresh.setEnableRefresh(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity() , LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        rvList.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtils.dp2px(20.0F)));
        adapter = new SearchListAdapter();
        rvList.setAdapter(adapter);

        srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ViewExt.showViews(refreshFooter);
                // page goes up before the call, and onFail lowers it again so a retry asks for the
                // same page.
                page++;
                search(keyword);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds the detail payload from the tapped item, which is read from the adapter
                // rather than videoList; image and name are copied only when non-empty.
                FavoriteVideoData data = new FavoriteVideoData();
                VodInfoData item = (VodInfoData) adapter.getItem(position);
                data.setId(item.getId());
                if (!TextUtils.isEmpty(item.getPicurl())) {
                    data.setImg(item.getPicurl());
                }
                if (!TextUtils.isEmpty(item.getName())) {
                    data.setName(item.getName());
                }
                if (!TextUtils.isEmpty(item.getCountStr())) {
                    String status = item.getCountStr();
                    // Only an exact match on this label goes to the live player as type 1, gated
                    // by the channel1 flag; any other label, or none, takes the on-demand path as
                    // type 2, gated by channel2.
                    if (status.equals("直播")) {
                        if (AppConfig2.getInstance().hasChannel1) {
                            HideModuleDialogUtils.showHideModuleDialog(getHostActivity(), AppConfig2.getInstance().channel1Module, getParentFragmentManager());
                        } else {
                            data.setType(1);
                            // Capture channel click event with source
                            java.util.Map<String, Object> eventProps = new java.util.HashMap<>();
                            eventProps.put("group_name", "");
                            eventProps.put("channel_name", item.getName());
                            eventProps.put("channelclick_source", "搜索");
                            com.zensatro.chinatv.iptv.analytics.EventReporter.track("channel_click", eventProps);
                            LiveNewActivity.launch(getContext(), item.getId(), data);
                        }
                    } else {
                        if (AppConfig2.getInstance().hasChannel2) {
                            HideModuleDialogUtils.showHideModuleDialog(getHostActivity(), AppConfig2.getInstance().channel2Module, getParentFragmentManager());
                        } else {
                            data.setType(2);
                            VodActivity.launch(getContext(), item.getId(), data, "搜索", "");
                        }
                    }
                } else {
                    if (AppConfig2.getInstance().hasChannel2) {
                        HideModuleDialogUtils.showHideModuleDialog(getHostActivity(), AppConfig2.getInstance().channel2Module, getParentFragmentManager());
                    } else {
                        data.setType(2);
                        VodActivity.launch(getContext(), item.getId(), data, "搜索", "");
                    }
                }
            }
        });
    }

    /**
     * Left empty: searches start from the keyword event or from visibility, not from the lazy
     * load.
     */
    @Override
    public void lazyLoad() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //判断 Fragment 是否可见的方法
        String message = "setUserVisibleHint: " + isVisibleToUser;
        // When the fragment becomes visible, the current keyword is re-run from page 1; until a
        // keyword arrives it is empty and nothing is fetched.
        if (isVisibleToUser && !TextUtils.isEmpty(keyword)){
            page = 1;
            videoList.clear();

            if (srlRefresh != null) {
                srlRefresh.resetNoMoreData();
            }

            search(keyword);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusUtils.registerIfNotRegistered(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.register(ShortcutTitle.class);
        EventBusUtils.unregister(this);
    }

    /**
     * Because the subscription is sticky, the last ShortcutTitle posted is also delivered when
     * onStart registers the fragment, so a keyword sent earlier still triggers a search.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(ShortcutTitle event){
        keyword = event.getLabel();
        page = 1;
        videoList.clear();

        if (srlRefresh != null) {
            srlRefresh.resetNoMoreData();
        }

        search(keyword);
    }

    public void search(String keyword) {
        ViewExt.hideViews(llNoData);

        // Moves the keyword to the front of the history and caps it at 10 entries. With 10 saved,
        // a new word makes 11 and the last is dropped; a word already present is removed first, so
        // the size stays the same. This also runs for load-more pages.
        List<String> history = AppConfigCache.getSearchHistory();
        if (history != null) {
            if (history.contains(keyword)) {
                history.remove(keyword);
            }
            history.add(0, keyword);
            if (history.size() > 10) {
                history.remove(history.size() - 1);
            }
        }

        AppConfigCache.saveSearchHistory(history);

        // The full loading view, which also hides the list, appears only for the first page; later
        // pages use the footer.
        if (page == 1) {
            showLoading();
        }

        // A JSONException is only printed, and the request is still sent with whatever fields were
        // put.
        JSONObject json = new JSONObject();
        try {
            json.put("word", keyword);
            json.put("page", page);
            json.put("pageSize", pageSize);
            json.put("flag", flag);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"),
                json.toString());
        // Each call takes a new number. If "A" gets 1 and "B" then gets 2 before A answers, A's
        // callbacks see 1 ≠ 2 and return without touching the list.
        final int seq = ++requestSeq;
        ApiRepository2.getInstance().searchVideos(body,
                new RequestCallback<SearchResultData>() {

            @Override
            public void onSuccess(SearchResultData searchResultData) {
                if (seq != requestSeq) {
                    return;
                }

                ViewExt.hideViews(refreshFooter);
                showList();
                ViewExt.hideViews(llNoData);

                if (srlRefresh != null) {
                    srlRefresh.finishLoadMore();
                }

                // A null data object or list is treated much like an empty page.
                if (searchResultData.getData() != null && searchResultData.getData().getList() != null) {
                    if (searchResultData.getData().getList().size() != 0) {

                        ViewExt.showViews(rvList);

                        List<VodInfoData> data = searchResultData.getData().getList();

                        videoList.addAll(data);

                        // Page 1 replaces the adapter's data and scrolls to the top; later pages
                        // are appended and their load-more state is completed.
                        if (page == 1) {
                            adapter.setNewData(data);
                            rvList.scrollToPosition(0);
                        } else {
                            adapter.addData(data);
                            adapter.loadMoreComplete();
                        }

                        // A page shorter than pageSize ends paging. With pageSize 20, a page of 12
                        // stops load-more, while a full 20 leaves it open.
                        if (data.size() < pageSize) {
                            adapter.loadMoreEnd();
                            srlRefresh.finishLoadMoreWithNoMoreData();
                        }

                    } else if (page == 1) {
                        // An empty first page clears the list and swaps it for the no-data layout;
                        // an empty later page only closes load-more.
                        adapter.setNewData(new ArrayList<>());
                        ViewExt.hideViews(rvList);
                        ViewExt.showViews(llNoData);
                    } else {
                        srlRefresh.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // When the response has no list, only page 1 switches to the no-data layout; a
                    // later page keeps what is shown.
                    if (page == 1) {
                        adapter.setNewData(new ArrayList<>());
                        ViewExt.hideViews(rvList);
                        ViewExt.showViews(llNoData);
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (seq != requestSeq) {
                    return;
                }
                // Undoes the page++ from load-more, so a failed page 3 leaves page at 2; page 1
                // stays at 1.
                if (page > 1) {
                    page--;
                }

                ViewExt.hideViews(refreshFooter);
                showList();
                ViewExt.showViews(llNoData);

                if (srlRefresh != null) {
                    srlRefresh.finishLoadMore();
                }

                // showList above hides the loading view and this line then hides the list, leaving
                // only the no-data layout visible.
                ViewExt.hideViews(rvList);
            }
        });
    }

    /**
     * Loading and the list are shown one at a time: this method shows loading and hides the list,
     * and showList does the reverse.
     */
    protected void showLoading() {
        ViewExt.showViews(llLoading);
        ViewExt.hideViews(rvList);
    }

    private void showList() {
        ViewExt.hideViews(llLoading);
        ViewExt.showViews(rvList);
    }
}
