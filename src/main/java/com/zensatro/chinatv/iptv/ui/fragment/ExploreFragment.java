/*
 * Shows a filterable, paginated three-column grid of video cards and reports analytics events as
 * the user filters, scrolls, refreshes and opens items. Filter options come from AppConfigCache or
 * a getFilters request and are split into per-dimension lists for the selected tab; any pick
 * resets paging, clears cards and calls requestContent, while a non-empty pTag routes refresh and
 * load-more through requestPersonalContent instead. The single FilterView instance moves between
 * two parents, the adapter header and the pinned flContainer, so every add must follow a removal
 * from the other place. When AppConfig2 reports hasChannel2, the list is never set up and only a
 * module image is shown, whose tap starts a download through HomeActivity.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.imagelib.ImageLoader;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.model.bean.DiscoverData;
import com.zensatro.chinatv.iptv.model.bean.FilterData;
import com.zensatro.chinatv.iptv.model.bean.ModuleBean;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity;
import com.zensatro.chinatv.iptv.ui.activity.SearchActivity;
import com.zensatro.chinatv.iptv.ui.adapter.FilterContentListAdapter;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;
import com.zensatro.chinatv.iptv.util.ActivityNavigator;
import com.zensatro.chinatv.iptv.util.AppConfig2;
import com.zensatro.chinatv.iptv.util.AppConfigCache;
import com.zensatro.chinatv.iptv.util.LogUtils;
import com.zensatro.chinatv.iptv.util.StatusBarUtils;
import com.zensatro.chinatv.iptv.extension.ViewExt;
import com.zensatro.chinatv.iptv.widget.CircleFooter;
import com.zensatro.chinatv.iptv.widget.CircleHeader;
import com.zensatro.chinatv.iptv.widget.FilterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose views are bound by ButterKnife; list setup only happens in lazyLoad, so fields
 * such as contentAdapter stay null until then and stay null in the channel2 mode.
 */
public class ExploreFragment extends LazyFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.ll_loading)
    LinearLayout llLoading;

    @BindView(R.id.refresh_header)
    CircleHeader refreshHeader;

    /**
     * Mirrors the items handed to the adapter, so item-click positions can be mapped back to a
     * Card and an empty list can trigger the empty state; it is cleared whenever paging restarts
     * at page 1.
     */
    private List<Card> cards = new ArrayList<>();
    private FilterContentListAdapter contentAdapter;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.refresh_footer)
    CircleFooter refreshFooter;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @BindView(R.id.tv_reset_filter)
    TextView tvResetFilter;

    @BindView(R.id.fl_content)
    FrameLayout flContent;

    @BindView(R.id.hideView)
    ConstraintLayout hideView;

    @BindView(R.id.iv_filter)
    ImageView ivFilter;

    @BindView(R.id.iv_search)
    ImageView ivSearch;

    @BindView(R.id.tv_search)
    TextView tvToSearch;
    @BindView(R.id.hideImg)
    ImageView hideImg;

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * Created once in initViews and reused; it lives either as the adapter header or as the only
     * child of flContainer, never both.
     */
    private FilterView filterView;

    /**
     * Options for the selected tab, all taken from filterData at selectedTabIndex; FilterView
     * click positions index straight into these lists.
     */
    private List<String> tabNames = new ArrayList<>();
    private List<String> labelList = new ArrayList<>();
    private List<String> countryList = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();
    private List<String> statusList = new ArrayList<>();
    private List<String> sortList = new ArrayList<>();

    /**
     * Current selections that requestContent sends; each defaults to the first option of its list
     * when the lists are bound.
     */
    private String tabName, selectedLabel, selectedCountry, selectedTime, selectedStatus, selectedSort;
    /**
     * page is 1-based and is raised by load-more before the request; a response shorter than
     * pageSize marks the last page.
     */
    private int page = 1, pageSize = 30, total = -1;
    private long loadStartTime;
    private long loadEndTime;
    private boolean atTop = true;
    private boolean pullEnabled = true;
    private boolean loadSuccess;
    private long pauseTime;
    /**
     * When empty or null, refresh, load-more and item-click analytics use the filtered path; when
     * non-empty they use the personal path with this value as the label.
     */
    private String pTag;
    private long personalLoadStartTime;
    private long personalLoadEndTime;
    /**
     * Sum of vertical scroll deltas since the last first-page load, compared with the filter
     * header height to decide whether the floating filter button shows.
     */
    private int scrollOffset = 0;
    private List<FilterData> filterData = new ArrayList<>();
    private int selectedTabIndex = 0;
    /**
     * Gates toggleFilter; it is set only while the filter button is visible and the empty view is
     * not.
     */
    private boolean filterButtonShown = false;
    /**
     * Start time for the page_view duration sent in onPause; it is restarted in initViews,
     * applyFilterData and when the fragment is shown again.
     */
    private long pageStartTime;

    /**
     * Puts the content area into its loading state before a request; the request callbacks later
     * hide the spinner and show either the list or the empty view.
     */
    private void resetContentVisibility() {
        ViewExt.showViews(llLoading);
        ViewExt.hideViews(rvList);
        ViewExt.hideViews(llEmpty);
    }

    /**
     * Used when there is nothing to list, so the filters stay reachable while the list is hidden.
     * The header is removed and any pinned copy detached first, because Android rejects adding a
     * view that already has a parent.
     */
    private void refreshFilterContainer() {
        removeFilterHeader();
        if (flContainer.getVisibility() == View.VISIBLE) {
            if (flContainer != null) {
                ViewExt.hideViews(flContainer);
                flContainer.removeView(filterView);
            }
        }
        if (flContainer != null && filterView != null) {
            flContainer.addView(filterView);
            ViewExt.showViews(flContainer);
        }
    }

    /**
     * Pads the root by the status bar height so the content starts below it. Each filter callback
     * follows the same steps: re-enable load-more, store the choice, restart at page 1 with no
     * cards and no pTag, show loading, pin the filter view as the only child of flContainer, then
     * request.
     */
    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        pageStartTime = System.currentTimeMillis();
        rootView.setPadding(0, StatusBarUtils.getStatusBarHeight(getHostActivity()), 0, 0);
        filterView = new FilterView(getContext());
        filterView.setClipChildren(false);
        filterView.setClipToPadding(false);
        ViewExt.hideViews(ivFilter);
        filterView.setOnFilterClick(new FilterView.onFilterClick() {
            @Override
            public void onSortClick(int position) {
                if (srlRefresh != null) {
                    srlRefresh.resetNoMoreData();
                }
                selectedSort = sortList.get(position);
                page = 1;
                cards.clear();
                pTag = "";
                updateTitle();
                loadStartTime = System.currentTimeMillis();
                resetContentVisibility();
                removeFilterHeader();
                if (flContainer != null && filterView != null) {
                    if (flContainer.getChildCount() > 0) {
                        flContainer.removeAllViews();
                    }
                    flContainer.addView(filterView);
                    ViewExt.showViews(flContainer);
                }
                requestContent();
                Map<String, Object> attrs = new HashMap<>();
                attrs.put("content_sort", selectedSort);
                attrs.put("tab_name", tabName);
                EventReporter.track("sort_click", attrs);
            }

            @Override
            public void onCategoryClick(int position) {
                if (srlRefresh != null) {
                    srlRefresh.resetNoMoreData();
                }
                page = 1;
                cards.clear();
                pTag = "";
                tabName = tabNames.get(position);
                updateTitle();
                loadStartTime = System.currentTimeMillis();
                resetContentVisibility();
                removeFilterHeader();
                if (flContainer != null && filterView != null) {
                    if (flContainer.getChildCount() > 0) {
                        flContainer.removeAllViews();
                    }
                    flContainer.addView(filterView);
                    ViewExt.showViews(flContainer);
                }

                selectedTabIndex = position;
                // Runs before requestContent so the request carries the new tab's default filters
                // instead of the previous tab's choices.
                bindFilterLists();
                requestContent();
            }

            @Override
            public void onLabelClick(int position) {
                if (srlRefresh != null) {
                    srlRefresh.resetNoMoreData();
                }
                selectedLabel = labelList.get(position);
                page = 1;
                cards.clear();
                pTag = "";
                loadStartTime = System.currentTimeMillis();
                resetContentVisibility();
                removeFilterHeader();
                if (flContainer != null && filterView != null) {
                    if (flContainer.getChildCount() > 0) {
                        flContainer.removeAllViews();
                    }
                    flContainer.addView(filterView);
                    ViewExt.showViews(flContainer);
                }

                requestContent();
                Map<String, Object> attrs = new HashMap<>();
                attrs.put("content_label", selectedLabel);
                attrs.put("tab_name", tabName);
                EventReporter.track("conditions_click", attrs);
            }

            @Override
            public void onTimeClick(int position) {
                if (srlRefresh != null) {
                    srlRefresh.resetNoMoreData();
                }
                selectedTime = timeList.get(position);
                page = 1;
                cards.clear();
                pTag = "";
                loadStartTime = System.currentTimeMillis();
                resetContentVisibility();
                removeFilterHeader();
                if (flContainer != null && filterView != null) {
                    if (flContainer.getChildCount() > 0) {
                        flContainer.removeAllViews();
                    }
                    flContainer.addView(filterView);
                    ViewExt.showViews(flContainer);
                }
                requestContent();
                Map<String, Object> attrs = new HashMap<>();
                attrs.put("content_time", selectedTime);
                attrs.put("tab_name", tabName);
                EventReporter.track("time_click", attrs);
            }

            @Override
            public void onCountryClick(int position) {
                if (srlRefresh != null) {
                    srlRefresh.resetNoMoreData();
                }
                selectedCountry = countryList.get(position);
                page = 1;
                cards.clear();
                pTag = "";
                loadStartTime = System.currentTimeMillis();
                resetContentVisibility();
                removeFilterHeader();
                if (flContainer != null && filterView != null) {
                    if (flContainer.getChildCount() > 0) {
                        flContainer.removeAllViews();
                    }
                    flContainer.addView(filterView);
                    ViewExt.showViews(flContainer);
                }

                requestContent();
                Map<String, Object> attrs = new HashMap<>();
                attrs.put("content_country", selectedCountry);
                attrs.put("tab_name", tabName);
                EventReporter.track("country_click", attrs);
            }

            @Override
            public void onStatusClick(int position) {
                if (srlRefresh != null) {
                    srlRefresh.resetNoMoreData();
                }
                selectedStatus = statusList.get(position);
                page = 1;
                cards.clear();
                pTag = "";
                loadStartTime = System.currentTimeMillis();
                resetContentVisibility();
                removeFilterHeader();
                if (flContainer != null && filterView != null) {
                    if (flContainer.getChildCount() > 0) {
                        flContainer.removeAllViews();
                    }
                    flContainer.addView(filterView);
                    ViewExt.showViews(flContainer);
                }

                requestContent();
                Map<String, Object> attrs = new HashMap<>();
                attrs.put("content_status", selectedStatus);
                attrs.put("tab_name", tabName);
                EventReporter.track("ep_click", attrs);
            }

            @Override
            public void onCustomLabelClick(int position) {
                if (srlRefresh != null) {
                    srlRefresh.resetNoMoreData();
                }
                resetFilter(true);
                removeFilterHeader();
                if (flContainer != null && filterView != null) {
                    if (flContainer.getChildCount() > 0) {
                        flContainer.removeAllViews();
                    }
                    flContainer.addView(filterView);
                    ViewExt.showViews(flContainer);
                }
                resetContentVisibility();
                personalLoadStartTime = System.currentTimeMillis();
                page = 1;
                cards.clear();
                requestPersonalContent(pTag);

                // Analytics failures are swallowed so they cannot interrupt the load that has
                // already started.
                try {
                    Map<String, Object> attrs = new HashMap<>();
                    attrs.put("tab_name", tabName);
                    attrs.put("p_tag", pTag);
                    EventReporter.track("personalized_click", attrs);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected int getFragmentLayoutResId() {
        return R.layout.fragment_explore;
    }

    @Override
    public void lazyLoad() {
        if (AppConfig2.getInstance().hasChannel2) {
            ViewExt.hideViews(flContent, tvTitle);
            if (AppConfig2.getInstance().channel2Module != null && !TextUtils.isEmpty(AppConfig2.getInstance().channel2Module.getMobilePic())) {
                // Held in a local so both click listeners below read the same module instance.
                ModuleBean moduleBean = AppConfig2.getInstance().channel2Module;
                if (moduleBean == null || TextUtils.isEmpty(moduleBean.getMobilePic())) {
                    return;
                }
                if (hideView != null) {
                    ImageLoader.load(hideImg, moduleBean.getMobilePic(), true);
                    hideView.setVisibility(View.VISIBLE);
                    // Both the container and the image start the same download, so a tap on either
                    // one works.
                    hideView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.logMessage("-----111");
                            if (getHostActivity() instanceof HomeActivity)
                                ((HomeActivity) getHostActivity()).startDownload(moduleBean.getPackageName(), moduleBean.getDownloadUrl(), moduleBean.getLaunchUrl());
                        }
                    });
                    hideImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getHostActivity() instanceof HomeActivity)
                                ((HomeActivity) getHostActivity()).startDownload(moduleBean.getPackageName(), moduleBean.getDownloadUrl(), moduleBean.getLaunchUrl());

                        }
                    });
                }
            }
        } else {
            // Falls back to the literal default tab name while no tab names are loaded yet;
            // applyFilterData replaces it once filter data arrives.
            tabName = tabNames != null && tabNames.size() > 0 ? tabNames.get(0) : "电影";
            // GridLayoutManager extends LinearLayoutManager, which keeps the LinearLayoutManager
            // casts in the scroll listener and toggleFilter valid.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            rvList.setLayoutManager(gridLayoutManager);
            contentAdapter = new FilterContentListAdapter();
            contentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Guards against a position beyond cards, for example when cards was cleared
                    // for a new page-1 load while the old items are still displayed.
                    if (position >= cards.size()) {
                        return;
                    }
                    Card card = cards.get(position);

                    // An empty pTag means the list came from the filtered request, so the event
                    // carries every current filter; otherwise it carries the personal tag.
                    boolean predicate = TextUtils.isEmpty(pTag);
                    try {
                        String an;
                        Map<String, Object> attrs;
                        if (predicate) {
                            an = "screenvod_click";
                            attrs = new HashMap<>();
                            attrs.put("content_name", card.getName());
                            attrs.put("tab_name", tabName);
                            attrs.put("c_tag", selectedLabel);
                            attrs.put("content_country", selectedCountry);
                            attrs.put("content_time", selectedTime);
                            attrs.put("content_ep", selectedStatus);
                            attrs.put("content_order", selectedSort);
                        } else {
                            an = "personalvod_click";
                            attrs = new HashMap<>();
                            attrs.put("content_name", card.getName());
                            attrs.put("tab_name", tabName);
                            attrs.put("p_tag", pTag);
                        }
                        EventReporter.track(an, attrs);
                    } catch (Exception e) {
                    }
                    // Opens the detail screen by card id with a fresh FavoriteVideoData; the
                    // source literal is the same page name used in this fragment's analytics.
                    VodActivity.launch(getContext(), card.getId(), new FavoriteVideoData(), "发现", "");
                }
            });

            rvList.setAdapter(contentAdapter);
            // On a touch-down while the filter is pinned, the filter is put back as the list
            // header. Returning true consumes the down event, so the RecyclerView's own handling
            // of that event is skipped; other actions return false and reach the list normally.
            rvList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    String message = "motionEvent:" + event.getAction();
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        //落下
                        if (flContainer.getVisibility() == View.VISIBLE) {
                            if (flContainer != null) {
                                ViewExt.hideViews(flContainer);
                                flContainer.removeView(filterView);
                            }
                            addFilterHeader();
                        }
                        return true;
                    }
                    return false;
                }
            });
            rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    String message = "onScrolled:" + "dx:" + dx + "dy:" + dy;
                    // Example: with a 400 px filter header, scrolling down 450 px gives 450 > 400
                    // and shows the filter button; scrolling back up 100 px gives 350 and hides it
                    // again.
                    scrollOffset += dy;
                    if (scrollOffset > filterView.getHeight()) {
                        ViewExt.showViews(ivFilter);
                        if (llEmpty.getVisibility() != View.VISIBLE) {
                            filterButtonShown = true;
                        }
                        // 显示 filter button
                    } else {
                        ViewExt.hideViews(ivFilter);
                        filterButtonShown = false;
                    }
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        int firstPosition = layoutManager.findFirstVisibleItemPosition();
                        // True only when item 0 is the first visible item and its top edge sits
                        // exactly at the list top.
                        atTop = firstPosition == 0 &&
                                layoutManager.findViewByPosition(firstPosition).getTop() == 0;
                    } else {
                        atTop = false;
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    String message = "onScrollStateChanged:" + newState;
                    // When a scroll settles, a pinned filter is moved back into the header so it
                    // scrolls with the content again.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (flContainer.getVisibility() == View.VISIBLE) {
                            if (flContainer != null) {
                                flContainer.removeView(filterView);
                                ViewExt.hideViews(flContainer);
                            }
                            addFilterHeader();
                        }
                    }
                }
            });
            // Sets the adapter to start loading the next page when one item remains before the
            // end.
            contentAdapter.setPreLoadNumber(1);

            setupRefresh();
            loadFilterData();
        }
    }

    private void hideLoading2() {
        ViewExt.hideViews(llLoading);
    }

    /**
     * Exceptions are swallowed, for example when the view still has another parent; callers detach
     * it from flContainer first to avoid that.
     */
    private void addFilterHeader() {
        try {
            if (contentAdapter != null) {
                contentAdapter.addHeaderView(filterView);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The filter icon and title both toggle the pinned filter, both search views open search, and
     * the reset text reloads everything from the first tab.
     */
    @OnClick({R.id.iv_filter, R.id.tv_title, R.id.iv_search, R.id.tv_to_search, R.id.tv_reset_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_filter:
            case R.id.tv_title:
                toggleFilter();
                break;
            case R.id.iv_search:
            case R.id.tv_to_search:
                ActivityNavigator.launch(getContext(), SearchActivity.class);
                try {
                    Map<String, Object> attrs = new HashMap<>();
                    attrs.put("search_position", "发现");
                    EventReporter.track("searchbox_click", attrs);
                } catch (Exception e) {
                }
                break;
            case R.id.tv_reset_filter:
                reloadPage();
                break;
        }
    }

    /**
     * Uses the filterData entry at selectedTabIndex: takes its tab names, defaults tabName to the
     * first one, binds the per-dimension lists, updates the title and requests the content.
     */
    private void applyFilterData() {
        tabNames = filterData.get(selectedTabIndex).getTabName();
        if (tabNames != null && !tabNames.isEmpty()) {
            tabName = tabNames.get(0);
            filterView.initCategoryList(tabNames);
        }
        bindFilterLists();
        updateTitle();
        pageStartTime = System.currentTimeMillis();
        tabName = tabNames != null && tabNames.size() > 0 ? tabNames.get(0) : "电影";
        requestContent();
    }

    /**
     * Returns to the first tab with default filters, then reloads the filter data, taken from the
     * cache when present, which also starts a new content request.
     */
    private void reloadPage() {
        try {
            resetFilter(false);
            loadStartTime = System.currentTimeMillis();
            loadFilterData();
            ViewExt.hideViews(llEmpty);
            updateTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a JSON body from the current tab, filters and page. JSONObject.put with a null value
     * removes the key, so a filter that was never selected is left out of the body rather than
     * sent as null.
     */
    private void requestContent() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("chName", tabName);
            jsonObject.put("label", selectedLabel);
            jsonObject.put("country", selectedCountry);
            jsonObject.put("time", selectedTime);
            jsonObject.put("status", selectedStatus);
            jsonObject.put("sort", selectedSort);
            jsonObject.put("page", page);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the OkHttp RequestBody.create(MediaType, String) form to send the JSON text as
        // application/json.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiRepository2.getInstance().getDiscover(requestBody,new RequestCallback<DiscoverData>() {
            @Override
            public void onSuccess(DiscoverData data) {
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
                ViewExt.hideViews(refreshHeader, refreshFooter);
                hideLoading2();
                loadSuccess = true;
                loadEndTime = System.currentTimeMillis();
                if (data != null && data.getList() != null && !data.getList().isEmpty()) {
                    // On a first page the offset restarts and any header or pinned copy is removed
                    // before adding the header again, so exactly one filter header sits above the
                    // fresh results.
                    if (page == 1) {
                        scrollOffset = 0;
                        removeFilterHeader();
                        if (flContainer.getVisibility() == View.VISIBLE) {
                            if (flContainer != null) {
                                ViewExt.hideViews(flContainer);
                                flContainer.removeView(filterView);
                            }
                        }
                        addFilterHeader();
                    }
                    ViewExt.showViews(rvList);
                    ViewExt.hideViews(llEmpty);

                    // cards is appended for every page, while the adapter is either replaced on
                    // page 1 or appended on later pages, so both stay in the same order.
                    cards.addAll(data.getList());
                    if (page == 1) {
                        contentAdapter.setNewData(data.getList());
                        rvList.scrollToPosition(0);
                    } else {
                        contentAdapter.addData(data.getList());
                        contentAdapter.loadMoreComplete();
                    }
                    total = data.getTotal();
                    // Example: with pageSize 30, a reply of 30 items leaves load-more enabled,
                    // while 12 items ends paging; only a filter click calls resetNoMoreData to
                    // re-enable it.
                    if (data.getList().size() < pageSize) {
                        contentAdapter.loadMoreEnd();
                        srlRefresh.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // An empty reply only switches to the empty state when nothing is listed yet;
                    // an empty later page leaves the existing cards on screen.
                    if (cards.size() == 0) {
                        ViewExt.showViews(llEmpty);
                        ViewExt.hideViews(ivFilter);
                        filterButtonShown = false;
                        ViewExt.hideViews(rvList);
                        refreshFilterContainer();
                    }
                }
                try {
                    if (page == 1) {
                        Map<String, Object> attrs = new HashMap<>();
                        attrs.put("suc_display", loadSuccess);
                        // Rounds the elapsed time up to whole seconds: 1200 ms becomes 1.2 and is
                        // sent as 2.
                        attrs.put("load_time", (int) Math.ceil((loadEndTime - loadStartTime) / 1000f));
                        EventReporter.track("content_get", attrs);
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onFail(int code, String msg) {
                if (srlRefresh != null) {
                    srlRefresh.finishRefresh();
                    srlRefresh.finishLoadMore();
                }
                ViewExt.hideViews(refreshHeader, refreshFooter);
                hideLoading2();

                loadSuccess = false;
                loadEndTime = System.currentTimeMillis();
                if (cards.size() == 0) {
                    ViewExt.showViews(llEmpty);
                    ViewExt.hideViews(ivFilter);
                    filterButtonShown = false;
                    ViewExt.hideViews(rvList);
                    refreshFilterContainer();
                }
                try {
                    if (page == 1) {
                        Map<String, Object> attrs = new HashMap<>();
                        attrs.put("suc_display", loadSuccess);
                        attrs.put("load_time", "失败");
                        EventReporter.track("content_get", attrs);
                    }
                } catch (Exception e) {
                }
                // Undoes the increment made by onLoadMore, so the next load-more asks for the same
                // page again. Example: page 3 fails, page goes back to 2, and the next load-more
                // requests 3.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Only acts when the adapter reports items; exceptions are swallowed so callers can invoke it
     * whether or not a header is attached.
     */
    private void removeFilterHeader() {
        try {
            if (contentAdapter != null && contentAdapter.getItemCount() > 0) {
                contentAdapter.removeAllHeaderView();
            }
        } catch (Exception e) {
        }
    }

    /**
     * flag true keeps the current tab and resets only the filter selections; flag false also
     * returns to the first tab and rebinds its lists. In both cases every selection goes back to
     * the first option and the FilterView resets its own state with the same flag.
     */
    private void resetFilter(boolean flag) {
        if (!flag) {
            if (tabNames != null && tabNames.size() > 0) {
                tabName = tabNames.get(0);
                selectedTabIndex = 0;
                bindFilterLists();
            }
        }
        if (labelList != null && labelList.size() > 0) {
            selectedLabel = labelList.get(0);
        }
        if (countryList != null && countryList.size() > 0) {
            selectedCountry = countryList.get(0);
        }
        if (timeList != null && timeList.size() > 0) {
            selectedTime = timeList.get(0);
        }
        if (statusList != null && statusList.size() > 0) {
            selectedStatus = statusList.get(0);
        }
        if (sortList != null && sortList.size() > 0) {
            selectedSort = sortList.get(0);
        }
        if (filterView != null) {
            filterView.resetFilter(flag);
        }
    }

    /**
     * Load-more raises page before requesting, and refresh clears cards and restarts at page 1;
     * either one uses the personal request when pTag is set.
     */
    private void setupRefresh() {
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ViewExt.showViews(refreshFooter);
                page++;
                if (!TextUtils.isEmpty(pTag)) {
                    requestPersonalContent(pTag);
                } else {
                    requestContent();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ViewExt.showViews(refreshHeader);
                if (!TextUtils.isEmpty(pTag)) {
                    page = 1;
                    cards.clear();
                    requestPersonalContent(pTag);
                } else {
                    cards.clear();
                    page = 1;
                    requestContent();
                }
            }


        });
    }

    /**
     * Shows loading, then uses the cached filter data when present; otherwise it fetches the data,
     * stores it in the cache for later calls and applies it. On failure the empty state is shown,
     * and its reset text calls reloadPage to try again.
     */
    private void loadFilterData() {
        resetContentVisibility();
        filterData = AppConfigCache.getFilterData();
        if (filterData == null || filterData.isEmpty()) {
            ApiRepository2.getInstance().getFilters(new RequestCallback<List<FilterData>>() {
                @Override
                public void onSuccess(List<FilterData> data) {
                    filterData = data;
                    AppConfigCache.setFilterData(filterData);
                    applyFilterData();
                }

                @Override
                public void onFail(int code, String msg) {
                    hideLoading2();
                    ViewExt.showViews(llEmpty);
                    ViewExt.hideViews(ivFilter);
                    filterButtonShown = false;
                    ViewExt.hideViews(rvList);
                    refreshFilterContainer();
                }
            });
        } else {
            applyFilterData();
        }
    }

    /**
     * Each dimension defaults to its first option. Status is the one dimension cleared when the
     * tab has no options, so its selection becomes empty and its row is cleared; for the other
     * dimensions an empty or null list leaves the previous selection and options in place.
     */
    private void bindFilterLists() {
        labelList = filterData.get(selectedTabIndex).getLabel();
        if (labelList != null && !labelList.isEmpty()) {
            selectedLabel = labelList.get(0);
            filterView.initLabelList(labelList);
        }

        countryList = filterData.get(selectedTabIndex).getCountry();
        if (countryList != null && !countryList.isEmpty()) {
            selectedCountry = countryList.get(0);
            filterView.initCountryList(countryList);
        }

        timeList = filterData.get(selectedTabIndex).getTime();
        if (timeList != null && !timeList.isEmpty()) {
            selectedTime = timeList.get(0);
            filterView.initTimeList(timeList);
        }

        statusList = filterData.get(selectedTabIndex).getStatus();
        if (statusList != null && !statusList.isEmpty()) {
            selectedStatus = statusList.get(0);
            filterView.initStatusList(statusList);
        } else {
            selectedStatus = "";
            statusList = new ArrayList<>();
            filterView.initStatusList(statusList);
        }
        sortList = filterData.get(selectedTabIndex).getSort();
        if (sortList != null && !sortList.isEmpty()) {
            selectedSort = sortList.get(0);
            filterView.initSortList(sortList);
        }

    }

    /**
     * Same flow as requestContent but against the personal endpoint, sending only the tab, the tag
     * as the label, and the paging values; it times its load with the personal timers.
     */
    private void requestPersonalContent(String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("chName", tabName);
            jsonObject.put("label", tag);
            jsonObject.put("page", page);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiRepository2.getInstance().getDiscoverByBody(requestBody,new RequestCallback<DiscoverData>() {
            @Override
            public void onSuccess(DiscoverData data) {
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
                ViewExt.hideViews(refreshHeader, refreshFooter);
                hideLoading2();

                loadSuccess = true;
                personalLoadEndTime = System.currentTimeMillis();
                if (data != null && data.getList() != null && !data.getList().isEmpty()) {
                    ViewExt.showViews(rvList);
                    ViewExt.hideViews(llEmpty);
                    cards.addAll(data.getList());
                    // As in requestContent, a first page resets the offset and leaves a single
                    // filter header above the new results.
                    if (page == 1) {
                        scrollOffset = 0;
                        removeFilterHeader();
                        if (flContainer.getVisibility() == View.VISIBLE) {
                            if (flContainer != null) {
                                ViewExt.hideViews(flContainer);
                                flContainer.removeView(filterView);
                            }
                        }
                        addFilterHeader();
                        ViewExt.showViews(rvList);
                        ViewExt.hideViews(llEmpty);
                    }

                    if (page == 1) {
                        contentAdapter.setNewData(data.getList());
                        rvList.scrollToPosition(0);
                    } else {
                        contentAdapter.addData(data.getList());
                        contentAdapter.loadMoreComplete();
                    }

                    total = data.getTotal();
                    // A reply shorter than pageSize ends paging exactly as in the filtered
                    // request.
                    if (data.getList().size() < pageSize) {
                        contentAdapter.loadMoreEnd();
                        srlRefresh.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    if (cards.size() == 0) {
                        ViewExt.showViews(llEmpty);
                        ViewExt.hideViews(ivFilter);
                        filterButtonShown = false;
                        ViewExt.hideViews(rvList);
                        refreshFilterContainer();
                    }
                }
                // Reports the first-page load time rounded up to whole seconds, measured from
                // personalLoadStartTime.
                if (page == 1) {
                    Map<String, Object> attrs = new HashMap<>();
                    attrs.put("suc_display", true);
                    attrs.put("load_time", (int) Math.ceil((personalLoadEndTime - personalLoadStartTime) / 1000f));
                    EventReporter.track("content_get", attrs);
                }
            }
            @Override
            public void onFail(int code, String msg) {
                if (srlRefresh != null) {
                    srlRefresh.finishRefresh();
                    srlRefresh.finishLoadMore();
                }
                ViewExt.hideViews(refreshHeader, refreshFooter);
                hideLoading2();

                loadSuccess = false;
                personalLoadEndTime = System.currentTimeMillis();
                if (cards.size() == 0) {
                    ViewExt.showViews(llEmpty);
                    ViewExt.hideViews(ivFilter);
                    filterButtonShown = false;
                    ViewExt.hideViews(rvList);
                    refreshFilterContainer();
                }
                if (page == 1) {
                    Map<String, Object> attrs = new HashMap<>();
                    attrs.put("suc_display", false);
                    attrs.put("load_time", "失败");
                    EventReporter.track("content_get", attrs);
                }
                // Steps page back after a failed load-more so the same page is requested next
                // time.
                if (page > 1) {
                    page--;
                }
            }

        });
    }

    /**
     * Posted to the title's message queue, so the text is built from the sort and tab values held
     * when the runnable runs, not when it was posted.
     */
    private void updateTitle() {
        try {
            if (tvTitle != null) {
                tvTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        tvTitle.setText(selectedSort + "·" + tabName);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing unless the floating filter button is active. A pinned filter goes back into the
     * header; otherwise, unless item 0 is already fully visible, any running load-more is finished
     * and the header is detached before being pinned, because the view may have only one parent.
     */
    private void toggleFilter() {
        if (!filterButtonShown) return;
        try {
            if (flContainer.getVisibility() == View.VISIBLE) {
                if (flContainer != null) {
                    flContainer.removeView(filterView);
                    ViewExt.hideViews(flContainer);
                }
                addFilterHeader();
                ViewExt.hideViews(flContainer);
            } else {
                if (rvList != null && rvList.getLayoutManager() != null &&
                        rvList.getLayoutManager().getChildCount() > 0) {
                    int firstVisibleItemPosition =
                            ((LinearLayoutManager) rvList.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    if (firstVisibleItemPosition == 0) {
                        return;
                    }
                }
                if (srlRefresh.isLoading()) {
                    srlRefresh.finishLoadMore();
                }
                contentAdapter.removeHeaderView(filterView);
                flContainer.addView(filterView);
                ViewExt.showViews(flContainer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the time since pageStartTime as page_view, rounded up to whole seconds.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        if (pauseTime - pageStartTime > 0) {
            Map<String, Object> attrs = new HashMap<>();
            attrs.put("page_name", "发现");
            attrs.put("duration", (int) Math.ceil((pauseTime - pageStartTime) / 1000f));
            EventReporter.track("page_view", attrs);
        }
    }

    /**
     * When shown again, restarts the view timer and, if the list was set up, resets to the first
     * tab with default filters and reloads page 1; contentAdapter is still null in the channel2
     * mode or before lazyLoad has run, so nothing is reloaded then.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            pageStartTime = System.currentTimeMillis();
            if (contentAdapter == null) {
                return;
            }
            cards.clear();
            resetFilter(false);
            page = 1;
            loadStartTime = System.currentTimeMillis();
            resetContentVisibility();
            ViewExt.hideViews(llEmpty);
            requestContent();
            updateTitle();
        }
    }
}
