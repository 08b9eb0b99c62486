/*
 * Loads one tab's detail data through ApiRepository2 when lazyLoad runs, and shows a rotating icon
 * while the request is pending. On success, it builds an extra horizontal row from the cards of
 * the first returned section, then passes that row and the server sections to HomeCardListAdapter.
 * On failure, or if building the rows throws, it hides the list and shows the inherited error
 * view. lazyLoad uses the views found in initViews, so initViews must run first.
 */
package com.zensatro.chinatv.iptv.ui.fragment.sub;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.model.bean.HomeTabData;
import com.zensatro.chinatv.iptv.model.bean.TabDetailData;
import com.zensatro.chinatv.iptv.ui.adapter.HomeCardListAdapter;
import com.zensatro.chinatv.iptv.extension.ViewExt;

import java.util.ArrayList;
import java.util.List;

public class HomeCardListFragment extends LazyFragment {

    private RecyclerView recyclerView;

    private HomeCardListAdapter adapter;

    private LinearLayout progressLayout;
    private ImageView loadingIcon;
    private AnimationSet rotateAnimationSet;

    /**
     * Tab object read from the arguments under "key_home_card_params"; the detail request in
     * lazyLoad is keyed by getPageKey() instead.
     */
    private HomeTabData.HomeTab tabData;

    @Override
    protected int getFragmentLayoutResId() {
        return R.layout.fragment_home_items;
    }

    @Override
    protected void handlePageParams(Bundle params) {
        super.handlePageParams(params);

        // 获取页面参数数据
        tabData = (HomeTabData.HomeTab) params.getSerializable("key_home_card_params");
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        progressLayout = rootView.findViewById(R.id.action_progress_container);
        loadingIcon = rootView.findViewById(R.id.loading_container);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        // Row heights depend on the bound content, so the list is not told its size is fixed.
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new HomeCardListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {

        // The list stays hidden until rows are bound, so a failed or partial load never shows
        // stale content.
        recyclerView.setVisibility(View.GONE);
        showLoading2();

        ApiRepository2.getInstance().getTabDetail(getPageKey(), new RequestCallback<TabDetailData>() {
            @Override
            public void onFail(int errorCode, String message) {
                // Both callbacks stop the spinner first, whatever the outcome.
                hideLoading3();
                ViewExt.hideViews(recyclerView);

                showError();

            }

            @Override
            public void onSuccess(TabDetailData data) {
                hideLoading3();
                try {

                    // An extra horizontal row is built from the first nine cards of the first
                    // section and placed above the server rows. If that section holds fewer than
                    // nine cards, the row takes as many as there are, and it is left out when there
                    // are none.
                    List<TabDetailData.HomeDetail> homeDetails = new ArrayList<>();
                    TabDetailData.HomeDetail addCard = new TabDetailData.HomeDetail();
                    addCard.setType(3);
                    TabDetailData.HomeDetail.HorizontalData horizontalData = new TabDetailData.HomeDetail.HorizontalData();
                    List<TabDetailData.HomeDetail.HorizontalData.CardData> cardDataList = new ArrayList<>();
                    // Example: a first section with 4 cards gives 4 passes (i = 0 to 3), and one
                    // with 12 stops at 9. With no sections, the isEmpty check stops the loop
                    // before the get(0) call. A null at any step of the getData chain throws
                    // instead, and the catch below handles it.
                    for (int i = 0; i < 9 && !data.getData().isEmpty() && i < data.getData().get(0).getData().getData().size(); i++) {
                        cardDataList.add(data.getData().get(0).getData().getData().get(i));
                        horizontalData.setData(cardDataList);
                    }
                    addCard.setData(horizontalData);
                    addCard.setName("测试数据2");
                    // Because of this check, a row whose card list stayed empty never reaches the
                    // adapter.
                    if (!cardDataList.isEmpty()) {
                        homeDetails.add(addCard);
                    }

                    adapter.addItems(homeDetails);
                    adapter.addItems(data.getData());
                    ViewExt.showViews(recyclerView);

                    hideError();
                }catch(Throwable th){
                    showError();
                    ViewExt.hideViews(recyclerView);
                }
            }
        });
    }

    /**
     * A fresh AnimationSet is built on every call, so each load starts the spin from 0 degrees.
     */
    private void showLoading2() {
        initRotateAnimation();
        ViewExt.showViews(progressLayout);
        loadingIcon.startAnimation(rotateAnimationSet);
    }

    private void hideLoading3() {
        ViewExt.hideViews(progressLayout);
        // Clearing the animation stops the endless rotation once its container is hidden.
        loadingIcon.clearAnimation();
    }

    private void initRotateAnimation() {
        // Passing true makes the child animations share the set's interpolator, so the linear
        // interpolator set below gives a constant turning speed.
        rotateAnimationSet = new AnimationSet(true);

        // The icon rotates about its own centre, because both pivots are 0.5 relative to itself.
        final RotateAnimation rotate = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        // A repeat count of -1 is Animation.INFINITE, so the rotation runs until hideLoading3
        // clears it. Each turn takes 1000 ms.
        rotate.setRepeatCount(-1);
        rotate.setStartOffset(0);
        rotate.setDuration(1000);
        // 创建线性显示内插器
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimationSet.setInterpolator(lin);
        rotateAnimationSet.addAnimation(rotate);
    }
}
