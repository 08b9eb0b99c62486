package com.zensatro.chinatv.iptv.ui.fragment.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.model.bean.VodPageData;
import com.zensatro.chinatv.iptv.model.pagedata.BannerInfo;
import com.zensatro.chinatv.iptv.model.pagedata.BannerItem;
import com.zensatro.chinatv.iptv.ui.adapter.HomeCardListAdapter;
import com.zensatro.chinatv.iptv.ui.fragment.HomePageFragment;
import com.zensatro.chinatv.iptv.ui.fragment.data.SelectedDataHolder;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.extension.ViewExt;

import java.util.ArrayList;
import java.util.List;

/**
 * One VOD page: an optional banner row, then one row per non-empty card group. Scrolling fades in
 * the parent's title bar.
 */
public class HomeListFragment extends LazyFragment {

    private RecyclerView recyclerView;

    private HomeCardListAdapter adapter;

    private TextView retryButton;
    private RelativeLayout retryLayout;
    private LinearLayout loadingLayout;

    private LinearLayout titleBar;

    /**
     * Fallback height until the title bar has been measured.
     */
    private int headerHeight = 360;

    private int position = 0;

    private int pageId;

    private String tabName;

    private boolean firstLoad = true;

    @Override
    protected int getFragmentLayoutResId() {
        return R.layout.fragment_home_items;
    }

    @Override
    protected void handlePageParams(Bundle params) {
        super.handlePageParams(params);

        // pageId arrives as a string; parseInt throws NumberFormatException if it is missing or
        // not numeric.
        pageId = Integer.parseInt(params.getString("pageId"));
        tabName = params.getString("tabName");
        position = params.getInt("position");
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        loadingLayout = rootView.findViewById(R.id.action_progress_container);
        retryButton = rootView.findViewById(R.id.btn_retry);
        retryLayout = rootView.findViewById(R.id.retry_layout);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPageData();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        recyclerView.setHasFixedSize(false);
        // With no item animator, replacing the rows on reload plays no change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new HomeCardListAdapter(getActivity());
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        if (getParentFragment() instanceof HomePageFragment) {
            titleBar = ((HomePageFragment) getParentFragment()).getHeaderLayout();

            // The height can only be read once the title bar has been laid out. This runnable runs
            // after initViews returns, so the threshold below is still computed from the initial
            // 360.
            titleBar.post(new Runnable() {
                @Override
                public void run() {
                    headerHeight = titleBar.getHeight();
                }
            });
        }

        // Scroll distance over which the bar goes from transparent to opaque: 375dp minus the
<<<<<<< HEAD
        // header height minus the value from OooO0OO_2.OooO0O0.
        scrollThreshold = DisplayUtils.dp2px(375.0F) - headerHeight - OooO0OO_2.OooO0O0(getContext());
=======
        // header height minus the value from ImmersionBar.getStatusBarHeight.
        scrollThreshold = DensityUtils.dp2px(375.0F) - headerHeight - ImmersionBar.getStatusBarHeight(getContext());
>>>>>>> obf
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // recyclerView滚动监听
            private int totalScrollY = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滑动的时候 会不断调用这个方法
                totalScrollY += dy;
                // totalScrollY is a running sum of dy, so it tracks the offset from the top only
                // while every scroll reports its delta.
                if (totalScrollY <= scrollThreshold) {
                    // 根据滑动距离取得透明度
                    float percent = (float) (totalScrollY) / (float) scrollThreshold;

                    //根据滑动距离 设置顶部颜色 透明度改变;
                    int resultColor = ColorUtils.blendARGB(0, ContextCompat.getColor(getContext(), R.color.colorBackground), percent);
                    titleBar.setBackgroundColor(resultColor);
                } else {
                    // 超出范围后使用完全不透明的颜色
                    int resultColor = ColorUtils.blendARGB(0, ContextCompat.getColor(getContext(), R.color.colorBackground), 1.0f);
                    titleBar.setBackgroundColor(resultColor);
                }
            }
        });
    }

    private int scrollThreshold = 0;

    @Override
    public void lazyLoad() {
        loadPageData();
    }

    private void loadPageData() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        recyclerView.setVisibility(View.GONE);
        showLoading3();
        hideError();

        // Only the first tab's first load uses the data already held by SelectedDataHolder;
        // retries and later loads request the page by pageId.
        if (position == 0 && firstLoad && SelectedDataHolder.getInstance().getVodPageData() != null) {
                hideLoading4();
                bindPageData(SelectedDataHolder.getInstance().getVodPageData());
        } else {
            ApiRepository2.getInstance().getVodPage(pageId, new RequestCallback<VodPageData>() {
                @Override
                public void onFail(int errorCode, String message) {
                    hideLoading4();
                    ViewExt.hideViews(recyclerView);
                    showRetry();
                }

                @Override
                public void onSuccess(VodPageData data) {
                    hideLoading4();

                    bindPageData(data);
                }
            });
        }
    }

    private void bindPageData(VodPageData data) {
        try {
            // Clears earlier rows so a reload replaces the list rather than appending to it.
            if (adapter.getItemCount() > 0) {
                adapter.setItems(new ArrayList<>());
            }

            List<VodPageData.Headers> headersList = data.getHeaders();
            // Without a banner, the list is pushed down by the header height so its first row does
            // not sit under the title bar.
            if (headersList == null || headersList.isEmpty()) {

                // 如果没有banner，为顶部栏留出空间
                recyclerView.setPadding(0,headerHeight,0,0);


            } else {
                // Each header becomes one banner entry, and all of them share a single banner row
                // at the top.
                BannerItem bannerItem = new BannerItem();
                bannerItem.setType(6);
                bannerItem.setTabName(tabName);
                List<BannerInfo> bannerInfos = new ArrayList<>();
                for (VodPageData.Headers headers : headersList) {
                    BannerInfo bannerInfo = new BannerInfo();
                    bannerInfo.setName(headers.getName());
                    bannerInfo.setSubName(headers.getFocusName());
                    bannerInfo.setImage(headers.getPhoneImg());
                    bannerInfo.setJumpId(String.valueOf(headers.getId()));
                    bannerInfo.setJumpType(2);
                    bannerInfos.add(bannerInfo);
                }
                bannerItem.setBannerInfoList(bannerInfos);

                adapter.addItem(bannerItem);
            }

            List<VodPageData.Cards> cardsList = data.getCards();
            if (cardsList == null || cardsList.isEmpty()) {

            } else {
                for (VodPageData.Cards cards : cardsList) {
                    // Card groups with a null or empty list are skipped, so no empty rows appear.
                    if (cards.getCard() == null || cards.getCard().size() <= 0) {
                        continue;
                    }
                    cards.setType(4);
                    cards.setTabName(tabName);
                    adapter.addItem(cards);
                }
            }
            ViewExt.showViews(recyclerView);
        } catch (Throwable th) {
            // Any exception while binding hides the list and offers a retry.
            showRetry();
            ViewExt.hideViews(recyclerView);
        }
        // firstLoad is cleared even when binding fails, so every later attempt goes to the
        // network.
        firstLoad = false;
    }

    private void showRetry() {
        ViewExt.showViews(retryLayout);
    }

    private void showLoading3() {
        ViewExt.showViews(loadingLayout);
        ViewExt.hideViews(retryLayout);
    }

    private void hideLoading4() {
        ViewExt.hideViews(loadingLayout);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Becoming visible triggers a load only while the adapter is empty, so a page that
            // already has rows is not requested again.
            if (adapter != null && adapter.getItemCount() == 0) {
                lazyLoad();
            }
        }

        String message = "setUserVisibleHint:" + isVisibleToUser;
        // Leaving the tab resets the list to the top.
        if (!isVisibleToUser && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

}
