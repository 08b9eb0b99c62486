/*
 * Shows a home screen whose header carries a logo, a search box and a tab strip over a pager of
 * card lists. On lazy load it fetches the tab list from ApiRepository2, builds one
 * HomeCardListFragment per tab and attaches them through FragmentLazyStatePageAdapter, while the
 * header is themed with a fixed dark background. initViews must have run before lazyLoad, because
 * applyTheme and setupTabs use the views it finds.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.base.FragmentLazyStatePageAdapter;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.model.bean.HomeTabData;
import com.zensatro.chinatv.iptv.ui.activity.SearchActivity;
import com.zensatro.chinatv.iptv.ui.fragment.sub.HomeCardListFragment;
import com.zensatro.chinatv.iptv.util.ColorUtils2;
import com.zensatro.chinatv.iptv.util.StatusBarUtils;
import com.zensatro.chinatv.iptv.util.TelneRiaLogger;
import com.zensatro.chinatv.iptv.util.ActivityNavigator;
import com.zensatro.chinatv.iptv.util.FragmentFactory;
import com.zensatro.chinatv.iptv.widget.DsjTabLayout;
import com.zensatro.chinatv.iptv.widget.FixFlashViewPager;
import com.zensatro.chinatv.iptv.widget.SearchInputView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends LazyFragment {
    private static final String TAG = HomeFragment.class.getSimpleName();
    private ImageView ivLogo;
    private SearchInputView searchInput;
    private DsjTabLayout tabLayout;
    /**
     * Collects names across every setupTabs call and is what the tab strip receives as its titles.
     */
    private ArrayList<String> tabNames = new ArrayList<>();
    private FixFlashViewPager viewPager;
    private FragmentLazyStatePageAdapter pagerAdapter;

    private LinearLayout llHeader;

    /**
     * Sets the header to the given background and takes text colours from resources: accent for
     * the selected tab, tab_normal for the others, and accent plus secondary for the search box.
     */
    private void applyTheme(int backgroundColor) {
        ColorUtils2.isLightColor(ColorUtils2.toHexString(backgroundColor));

        int normalTextColor = getResources().getColor(R.color.text_secondary);
        int normalTabTextColor = getResources().getColor(R.color.text_tab_normal);
        int selectTabTextColor = getResources().getColor(R.color.text_accent);


        llHeader.setBackgroundColor(backgroundColor);

        ivLogo.setImageResource(R.mipmap.home_logo);

        searchInput.setBackground(R.drawable.search_bg_primary);
        searchInput.setIcon(R.mipmap.icon_search);
        searchInput.setTextColor(selectTabTextColor, normalTextColor);
        tabLayout.setTextSelectColor(selectTabTextColor);
        tabLayout.setTextUnselectColor(normalTabTextColor);
    }


    @Override
    protected int getFragmentLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        ivLogo = rootView.findViewById(R.id.iv_logo);
        searchInput = rootView.findViewById(R.id.search_input);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        llHeader = rootView.findViewById(R.id.body_header);
        viewPager = rootView.findViewById(R.id.viewPager);
        searchInput.setOnlyShow(true);
        // Taps on the search box go to onSearchClick, which opens SearchActivity through
        // ActivityNavigator.
        searchInput.setOnClickListener(this::onSearchClick);

        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        llHeader.setPadding(0, StatusBarUtils.getStatusBarHeight(getHostActivity()), 0, 0);
    }

    private void onSearchClick(View view) {
        ActivityNavigator.launch(getHostActivity(), SearchActivity.class);
    }

    @Override
    public void lazyLoad() {
        // The loading view is hidden on both callback paths; a failure then shows the error view,
        // while a null or empty tab list just returns and leaves the pager without an adapter.
        showLoading();
        ApiRepository2.getInstance().getHomeTabs(new RequestCallback<HomeTabData>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                hideLoading();
                TelneRiaLogger.logError(TAG, "errCode: " + errCode + ", errMsg: " + errMsg);
                showError();
            }

            @Override
            public void onSuccess(HomeTabData homeTabData) {
                hideLoading();
                List<HomeTabData.HomeTab> list = homeTabData.getData();
                if (list == null || list.isEmpty()) {
                    return;
                }
                setupTabs(list);
            }
        });

        // Theming runs right after the request is issued and does not wait for its callback.
        applyTheme(Color.parseColor("#1c1c1c"));
    }

    private void setupTabs(List<HomeTabData.HomeTab> data) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> tabList = new ArrayList<>();
        for (HomeTabData.HomeTab item : data) {
            // Each tab gets its own page fragment; the whole HomeTab is stored in its arguments
            // under key_home_card_params, and its page id becomes the fragment's page key.
            HomeCardListFragment pageFragment = (HomeCardListFragment) FragmentFactory.createFragment(HomeCardListFragment.class.getSimpleName());
            Bundle args = new Bundle();
            args.putSerializable("key_home_card_params", item);
            pageFragment.setArguments(args);
            pageFragment.setPageKey(item.getPageId());
            fragments.add(pageFragment);
            tabList.add(item.getName());
            tabNames.add(item.getName());
        }
        // Pages are held by the child fragment manager, so they belong to this fragment; tabList
        // holds this call's names, one per page, in data order.
        pagerAdapter = new FragmentLazyStatePageAdapter(getChildFragmentManager(), fragments, tabList);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, tabNames.toArray(new String[tabNames.size()]));
        tabLayout.setTextBold(1);
        // Always starts on the first tab after the pager is bound.
        tabLayout.setCurrentTab(0);
    }
}
