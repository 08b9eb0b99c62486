/*
 * Shows the search page before a query is run: the saved keyword history as a flow of tappable
 * chips, and a paged list of hot-search recommendations fetched from the server. refreshHistory
 * reads the history from AppConfigCache and rebuilds the chips. A tapped chip sends its keyword to
 * a hosting SearchActivity. lazyLoad fetches the recommendations, slices them into pages of nine
 * and shows the current page through searchAdapter, which initViews creates. The refresh controls
 * cycle through the pages. Tapping a recommendation either shows a hidden-module dialog or opens
 * the live or VOD detail screen, then reports an analytics event.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.model.bean.SearchRecommend;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.ui.activity.SearchActivity;
import com.zensatro.chinatv.iptv.ui.adapter.SearchRecommendListAdapter;
import com.zensatro.chinatv.iptv.ui.detail.LiveNewActivity;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;
import com.zensatro.chinatv.iptv.util.AppConfigCache;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.util.AppConfig2;
import com.zensatro.chinatv.iptv.extension.ViewExt;
import com.zensatro.chinatv.iptv.util.HideModuleDialogUtils;
import com.zensatro.chinatv.iptv.widget.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchHistoryFragment extends LazyFragment {
    private static final String logTag = SearchHistoryFragment.class.getSimpleName()
            + "_TAG";
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.clearHistoryBtn)
    ImageView clearHistoryBtn;
    @BindView(R.id.search_history)
    FlowLayout searchHistoryView;
    @BindView(R.id.search_history_layout)
    LinearLayout searchHistoryLayout;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.rv_hot_search)
    RecyclerView rvHotSearch;
    @BindView(R.id.rl_hot_search)
    RelativeLayout rlHotSearch;

    /**
     * Replaced as a whole by refreshHistory with the list from AppConfigCache; renderHistory
     * builds one chip per entry, in list order.
     */
    private List<String> historyKeywords = new ArrayList<>();
    private List<Card> recommendCards = new ArrayList<>();
    /**
     * Consecutive slices of recommendCards, each at most nine cards long, made with subList, so
     * each page is a view over recommendCards rather than a separate list.
     */
    private List<List<Card>> recommendPages = new ArrayList<>();
    /**
     * Index into recommendPages of the page shown in rvHotSearch; the refresh controls advance it
     * and wrap it back to 0 after the last page.
     */
    private int currentPage = 0;
    private SearchRecommendListAdapter searchAdapter;

    private void renderHistory() {
        // Old chips are removed first so that calling this again replaces the history instead of
        // appending a second copy.
        searchHistoryView.removeAllViews();
        searchHistoryView.setIsLimitLine(true);
        if (historyKeywords != null && historyKeywords.size() > 0) {
            for (int i = 0; i < historyKeywords.size(); i++) {
                int padding = DisplayUtils.dp2px(16.0F);
                TextView txt = new TextView(getHostActivity());
                txt.setGravity(Gravity.CENTER);
                txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                txt.setTextColor(getHostActivity().getResources().getColor(R.color.text_primary));
                txt.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.bg_search_history_item));
                txt.setPadding(padding, DisplayUtils.dp2px(6.0F), padding, DisplayUtils.dp2px(6.0F));
                FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The 12dp right margin separates chips on a row, and the 12dp bottom margin
                // separates wrapped rows.
                lp.setMargins(0, 0, DisplayUtils.dp2px(12.0F), DisplayUtils.dp2pxWithContext(getHostActivity(), 12.0F));
                txt.setLayoutParams(lp);
                // The keyword is captured in each iteration, so each chip's listener reports its
                // own text.
                String val = historyKeywords.get(i);
                txt.setText(val);
                txt.setOnClickListener(v -> {
                    onHistoryItemClick(val, v);
                });
                searchHistoryView.addView(txt);
            }
        }
    }

    private void onHistoryItemClick(String keyword, View view) {
        // Only a SearchActivity host receives the keyword; in any other host the tap does nothing.
        if (getHostActivity() instanceof SearchActivity) {
            ((SearchActivity) getHostActivity()).onHistoryItemClick(keyword);
        }
    }

    @Override
    public void lazyLoad() {
        ApiRepository2.getInstance().getSearchRecommend(new RequestCallback<SearchRecommend>() {
            @Override
            public void onFail(int code, String msg) {
                // On failure the whole hot-search block is hidden instead of being left empty.
                ViewExt.hideViews(rlHotSearch);
            }

            @Override
            public void onSuccess(SearchRecommend data) {
                recommendCards.clear();
                recommendCards = data.getData();
                if (recommendCards.size() > 0) {
                    ViewExt.showViews(rlHotSearch);
                    // split the recommendations into pages of 9
                    for (int i = 0; i < recommendCards.size(); i += 9) {
                        // With 20 cards, i takes the values 0, 9 and 18, giving slices [0,9),
                        // [9,18) and [18,20); Math.min stops the last slice at the end of the
                        // list.
                        recommendPages.add(recommendCards.subList(i, Math.min(i + 9, recommendCards.size())));
                    }
                    // Shows the page currentPage points at, which is 0 before any refresh tap.
                    searchAdapter.setNewData(recommendPages.get(currentPage));
                } else {
                    // An empty result hides the block, just as a failure does.
                    ViewExt.hideViews(rlHotSearch);
                }
            }
        });
    }

    public void refreshHistory() {
        historyKeywords.clear();
        historyKeywords = AppConfigCache.getSearchHistory();
        // An empty stored history hides the whole history section, clear button included;
        // otherwise the section is shown and the chips are rebuilt.
        if (historyKeywords.size() == 0) {
            searchHistoryLayout.setVisibility(View.GONE);
        } else {
            searchHistoryLayout.setVisibility(View.VISIBLE);
            renderHistory();
        }
    }

    @Override
    protected int getFragmentLayoutResId() {
        return R.layout.fragment_search_history;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvHotSearch.setLayoutManager(layoutManager);
        rvHotSearch.setHasFixedSize(true);
        searchAdapter = new SearchRecommendListAdapter();
        rvHotSearch.setAdapter(searchAdapter);
        // Builds a FavoriteVideoData record from the tapped card, then routes by the card's label
        // to a detail screen.
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FavoriteVideoData hisRecord = new FavoriteVideoData();
                Card data = (Card) adapter.getItem(position);
                hisRecord.setId(data.getId());
                // Image and name are copied only when non-empty, so otherwise the record keeps its
                // own defaults.
                if (!TextUtils.isEmpty(data.getImg())) {
                    hisRecord.setImg(data.getImg());
                }
                if (!TextUtils.isEmpty(data.getName())) {
                    hisRecord.setName(data.getName());
                }
                if (!TextUtils.isEmpty(data.getLabel())) {
                    // Cards labelled 直播 open the live screen as type 1. Any other label, or an
                    // empty one, opens the VOD screen as type 2.
                    if (data.getLabel().equals("直播")) {
                        // When this config flag is set, a dialog is shown for the configured
                        // module and the handler returns before launching or reporting anything.
                        if (AppConfig2.getInstance().hasChannel1) {
                            HideModuleDialogUtils.showHideModuleDialog(getHostActivity(), AppConfig2.getInstance().channel1Module, getParentFragmentManager());
                            return;
                        }
                        hisRecord.setType(1);
                        LiveNewActivity.launch(getContext(), data.getId(), hisRecord);

                        // 来源页：search 热搜
                        Map<String, Object> params = new HashMap<>();
                        params.put("group_name", "");
                        params.put("channel_name", data.getName());
                        params.put("channelclick_source", "热搜");
                        EventReporter.track("channel_click", params);
                    } else {
                        if (AppConfig2.getInstance().hasChannel2) {
                            HideModuleDialogUtils.showHideModuleDialog(getHostActivity(), AppConfig2.getInstance().channel2Module, getParentFragmentManager());
                            return;
                        }
                        hisRecord.setType(2);
                        VodActivity.launch(getContext(), data.getId(), hisRecord, "热搜", "");
                    }
                } else {
                    if (AppConfig2.getInstance().hasChannel2) {
                        HideModuleDialogUtils.showHideModuleDialog(getHostActivity(), AppConfig2.getInstance().channel2Module, getParentFragmentManager());
                        return;
                    }
                    hisRecord.setType(2);
                    VodActivity.launch(getContext(), data.getId(), hisRecord, "热搜", "");
                }

                // Reports the click with a 1-based position, so the first card is content_number
                // 1. Any exception while building or sending the event is swallowed, so it cannot
                // undo the launch that already happened.
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("content_name", data.getName());
                    params.put("content_type", data.getLabel().equals("直播") ? "直播" : "点播");
                    params.put("content_number", position + 1);
                    EventReporter.track("hotsearch_click", params);
                } catch (Exception e) {
                }
            }
        });
        // Shows the stored history as soon as the views and adapter exist.
        refreshHistory();
    }

    /**
     * Receives clicks from clearHistoryBtn, tv_refresh and iv_refresh through the listeners that
     * SearchHistoryFragment_ViewBinding attaches.
     */
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearHistoryBtn:
                // Stores an empty list, so the following refreshHistory reads it back and hides
                // the history section.
                AppConfigCache.saveSearchHistory(new ArrayList<>());
                refreshHistory();
                break;
            case R.id.iv_refresh:
            case R.id.tv_refresh:
                if (recommendPages != null && recommendPages.size() > 0) {
                    // With three pages, repeated taps move currentPage 0, 1, 2 and then back to 0.
                    currentPage = currentPage < recommendPages.size() - 1 ? currentPage + 1 : 0;
                    searchAdapter.setPage(currentPage);
                    searchAdapter.setNewData(recommendPages.get(currentPage));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
