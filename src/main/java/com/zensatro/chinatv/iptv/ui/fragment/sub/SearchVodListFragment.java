/*
 * Shows the other tab of search results and runs the same flow as SearchLiveListFragment, but with
 * request flag 1 and the channel2 configuration for taps. A sticky ShortcutTitle event, or the tab
 * becoming visible with a keyword set, resets to page 1 and calls search. Pull-up load-more raises
 * page and searches again with the stored keyword. Only the latest request's response is applied,
 * to replace rows, append rows or show the no-data view. Paging ends through the refresh layout
 * alone; the adapter's own load-more state is never touched.
 */
package com.zensatro.chinatv.iptv.ui.fragment.sub;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.network.event.ShortcutTitle;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchVodListFragment extends LazyFragment {

    /**
     * Sent as the request's flag; SearchLiveListFragment sends 2 with an otherwise identical
     * request.
     */
    private int flag = 1;

    @BindView(R.id.rv_list)
    SafeRecyclerView rvList;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.refresh_footer)
    CircleFooter refreshFooter;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    @BindView(R.id.iv_image)
    ImageView ivImage;

    @BindView(R.id.tv_hint)
    TextView tvHint;

    @BindView(R.id.ll_noData)
    LinearLayout llNoData;

    private SearchListAdapter adapter;

    /**
     * Rows received since the last reset to page 1; cleared whenever a new keyword or a visibility
     * refresh starts over.
     */
    private List<VodInfoData> results = new ArrayList<>();

    /**
     * Keyword from the last ShortcutTitle event; reused by load-more, and while it is empty the
     * visibility refresh does nothing.
     */
    private String keyword = "";
    /**
     * 1-based; onLoadMore increments it before searching, and onFail decrements a later page so
     * the same page is retried.
     */
    private int page = 1;
    /**
     * A page shorter than this marks the end of the results.
     */
    private int pageSize = 20;
    /**
     * Incremented on every search; only the response of the latest request is applied.
     */
    private int requestSeq = 0;

    protected void hideLoading(){
        ViewExt.hideViews(llLoading);
        ViewExt.showViews(rvList);
    }

    /**
     * Used only when page is 1, so appended pages keep the current rows visible under the footer.
     */
    protected void showLoading(){
        ViewExt.showViews(llLoading);
        ViewExt.hideViews(rvList);
    }

    /**
     * Left empty; searches start from onMessageEvent and setUserVisibleHint.
     */
    @Override
    public void lazyLoad() {

    }
    /**
     * Uses the page field as it stands, so onLoadMore and the reset paths set it before calling.
     */
    public void search(String keyword){
        ViewExt.hideViews(llNoData);
        // keep the keyword at the top of the search history, at most 10 entries
        List<String> tags = AppConfigCache.getSearchHistory();
        if(tags != null){
            if(tags.contains(keyword)){
                tags.remove(keyword);
            }
            tags.add(0,keyword);
            // Example: with 10 entries and a new keyword the list grows to 11 and its last entry
            // is dropped; a repeated keyword is only moved to the front.
            if(tags.size() > 10){
                tags.remove(tags.size() - 1);
            }
        }
        AppConfigCache.saveSearchHistory(tags);

        if(page == 1){
            showLoading();
        }

        JSONObject json = new JSONObject();
        try {
            json.put("word",keyword);
            json.put("page",page);
            json.put("pageSize",pageSize);
            json.put("flag",flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),json.toString());
        // Responses are matched to this stamp: if a newer search has started by the time a
        // callback runs, requestSeq differs and the callback returns without touching the views.
        final int seq = ++requestSeq;
        ApiRepository2.getInstance().searchVideos(requestBody, new RequestCallback<SearchResultData>() {
            @Override
            public void onFail(int code, String msg) {
                if(seq != requestSeq){
                    return;
                }
                // Rolls back the increment from onLoadMore; page 1 is never lowered.
                if(page > 1){
                    page--;
                }
                ViewExt.hideViews(refreshFooter);
                hideLoading();
                ViewExt.showViews(llNoData);
                // srlRefresh is null after unbind, so late responses skip it.
                if(srlRefresh != null){
                    srlRefresh.finishLoadMore();
                }
                ViewExt.hideViews(rvList);
            }

            @Override
            public void onSuccess(SearchResultData result) {
                if(seq != requestSeq){
                    return;
                }
                ViewExt.hideViews(refreshFooter);
                hideLoading();
                ViewExt.hideViews(llNoData);
                if(srlRefresh != null){
                    srlRefresh.finishLoadMore();
                }
                // Null data, a null list and zero rows all count as empty.
                if(result.getData() != null && result.getData().getList()!=null && result.getData().getList().size() != 0){
                    ViewExt.showViews(rvList);
                    results.addAll(result.getData().getList());
                    // Page 1 replaces the adapter's rows and returns to the top; later pages are
                    // appended.
                    if(page == 1){
                        adapter.setNewData(result.getData().getList());
                        rvList.scrollToPosition(0);
                    }else {
                        adapter.addData(result.getData().getList());
                    }
                    // Example: pageSize 20 and 12 rows returned ends paging; exactly 20 keeps it
                    // open, and a following empty page ends it in the else branch.
                    if(result.getData().getList().size() < pageSize){
                        if(srlRefresh != null){
                            srlRefresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                }else {
                    // An empty page after the first leaves the shown rows in place and ends
                    // paging; no-data appears only for page 1.
                    if(page == 1){
                        adapter.setNewData(new ArrayList<>());
                        ViewExt.hideViews(rvList);
                        ViewExt.showViews(llNoData);
                    }else {
                        if(srlRefresh != null){
                            srlRefresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected int getFragmentLayoutResId() {
        return R.layout.fragment_search_bottom;
    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);
        srlRefresh.setEnableRefresh(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvList.setLayoutManager(mLayoutManager);
        rvList.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtils.dp2px(20f)));
        adapter = new SearchListAdapter();
        rvList.setAdapter(adapter);

        // Advances to the next page with the stored keyword; a failure rolls page back in onFail.
        srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener(){
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ViewExt.showViews(refreshFooter);
                page++;
                search(keyword);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With hasChannel2 set, the tap shows the dialog for channel2Module and nothing
                // else happens.
                if(AppConfig2.getInstance().hasChannel2){
                    HideModuleDialogUtils.showHideModuleDialog(getHostActivity(),AppConfig2.getInstance().channel2Module,getParentFragmentManager());
                    return;
                }
                FavoriteVideoData videoData = new FavoriteVideoData();
                VodInfoData favoriteData = (VodInfoData) adapter.getItem(position);
                videoData.setId(favoriteData.getId());
                if(!TextUtils.isEmpty(favoriteData.getPicurl())){
                    videoData.setImg(favoriteData.getPicurl());
                }

                if(!TextUtils.isEmpty(favoriteData.getName())){
                    videoData.setName(favoriteData.getName());
                }
                // Rows whose count label matches this literal open the live player as type 1 and
                // record a channel_click event; all other rows open the on-demand player as type
                // 2.
                if(!TextUtils.isEmpty(favoriteData.getCountStr())&&favoriteData.getCountStr().equals("直播")){
                    //跳转直播
                    videoData.setType(1);
                    Map<String, Object> data = new HashMap<>();
                    data.put("group_name", "");
                    data.put("channel_name", favoriteData.getName());
                    data.put("channelclick_source", "搜索");
                    EventReporter.track("channel_click",data);
                    LiveNewActivity.launch(getContext(),favoriteData.getId(),videoData);
                }else {
                    //跳转点播
                    videoData.setType(2);
                    VodActivity.launch(getContext(),favoriteData.getId(),videoData,"搜索","");
                }
            }
        });
    }

    /**
     * Sticky: the most recent ShortcutTitle is delivered on registration in onStart, so a keyword
     * posted before this tab starts is still searched. The reset clears paging and the
     * no-more-data footer before the first request.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(ShortcutTitle shortcutTitle) {
        keyword = shortcutTitle.getLabel();
        page = 1;
        results.clear();
        if(srlRefresh != null){
            srlRefresh.resetNoMoreData();
        }
        search(keyword);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any pending sticky ShortcutTitle reaches onMessageEvent as soon as this registers.
        EventBusUtils.registerIfNotRegistered(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.register(ShortcutTitle.class);
        // No events arrive while stopped; the last sticky one is delivered on the next onStart.
        EventBusUtils.unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        String visible = "setUserVisibleHint: " + isVisibleToUser;
        if(isVisibleToUser && !TextUtils.isEmpty(keyword)){
            page = 1;
            results.clear();
            if(srlRefresh != null){
                srlRefresh.resetNoMoreData();
            }
            search(keyword);
        }
    }


}
