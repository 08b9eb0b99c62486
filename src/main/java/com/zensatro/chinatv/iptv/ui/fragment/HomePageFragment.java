/*
 * Drives the home video page. It shows a themed header with logo, search box and tab strip over a
 * pager of HomeListFragment pages, or, when AppConfig2 enables the alternate channel, a single
 * promotional image in place of the tabs. lazyLoad picks the mode. Tab mode takes tabs from the
 * SelectedDataHolder cache when it has any and otherwise from ApiRepository2, and onHiddenChanged
 * loads again while no tab names exist. Tab clicks, search clicks and time on the page are
 * reported through EventReporter, with pageStartTime set on creation and on each show and read in
 * onPause.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.base.FragmentLazyStatePageAdapter;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.imagelib.ImageLoader;
import com.zensatro.chinatv.iptv.model.bean.ModuleBean;
import com.zensatro.chinatv.iptv.model.bean.TabData;
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity;
import com.zensatro.chinatv.iptv.ui.activity.SearchActivity;
import com.zensatro.chinatv.iptv.ui.fragment.sub.HomeListFragment;
import com.zensatro.chinatv.iptv.ui.fragment.data.SelectedDataHolder;
import com.zensatro.chinatv.iptv.util.ColorUtils2;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.util.AppConfig2;
import com.zensatro.chinatv.iptv.util.ActivityNavigator;
import com.zensatro.chinatv.iptv.util.StatusBarUtils;
import com.zensatro.chinatv.iptv.extension.ViewExt;
import com.zensatro.chinatv.iptv.util.LogUtils;
import com.zensatro.chinatv.iptv.util.FragmentFactory;
import com.zensatro.chinatv.iptv.widget.DsjTabLayout;
import com.zensatro.chinatv.iptv.widget.FixFlashViewPager;
import com.zensatro.chinatv.iptv.widget.OnTabSelectListener;
import com.zensatro.chinatv.iptv.widget.SearchInputView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageFragment extends LazyFragment {
    private static final String TAG = HomePageFragment.class.getSimpleName();
    private ImageView ivLogo;
    private SearchInputView searchInput;
    private DsjTabLayout tabLayout;
    /**
     * An empty list tells onHiddenChanged that tabs still need loading; onTabSelect looks names up
     * in it by position.
     */
    private ArrayList<String> tabNames = new ArrayList<>();
    private FixFlashViewPager viewPager;
    private FragmentLazyStatePageAdapter pagerAdapter;

    private LinearLayout llHeader;
    private FrameLayout flContent;
    private ImageView ivAdImage;
    private ConstraintLayout adContainer;
    /**
     * Header height in pixels, stored by a runnable posted from initViews and 0 until that
     * runnable has run.
     */
    private int headerHeight;

    /**
     * Wall-clock millis for when the page was last created or shown and when it paused; their
     * difference is the reported duration.
     */
    private long pageStartTime,pageEndTime;

    private void applyTheme(int backgroundColor) {
        ColorUtils2.isLightColor(ColorUtils2.toHexString(backgroundColor));

        int normalTextColor = getResources().getColor(R.color.text_secondary);
        int normalTabTextColor = getResources().getColor(R.color.text_tab_normal);
        int selectTabTextColor = getResources().getColor(R.color.text_primary);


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
        // Starts the visibility timer at view creation; onHiddenChanged restarts it each time the
        // page is shown again.
        pageStartTime = System.currentTimeMillis();
        ivLogo = rootView.findViewById(R.id.iv_logo);
        searchInput = rootView.findViewById(R.id.search_input);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        int screenWidth = DisplayUtils.getScreenWidth();
        // Gives each tab a fifth of the screen width; on a 1080 px wide screen that is 1080 / 5 =
        // 216 px.
        tabLayout.setTabWidth(screenWidth *1.0f/5.0f);
        llHeader = rootView.findViewById(R.id.body_header);
        flContent = rootView.findViewById(R.id.fl_content);
        viewPager = rootView.findViewById(R.id.viewPager);
        ivAdImage = rootView.findViewById(R.id.iv_ad_image);
        adContainer = rootView.findViewById(R.id.ad_container);
        searchInput.setOnlyShow(true);
        searchInput.setOnClickListener(this::onSearchClick);
        llHeader.setPadding(0, StatusBarUtils.getStatusBarHeight(getHostActivity()), 0, 0);
        // getHeight() returns 0 before layout, so the height is read in a runnable posted to the
        // header rather than during setup.
        llHeader.post(new Runnable() {
            @Override
            public void run() {
                headerHeight = llHeader.getHeight();
            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position indexes tabNames in pager order; any exception from the lookup or the
                // reporter is swallowed, so a tab switch goes ahead regardless.
                try {
                    Map<String,Object> eventMap = new HashMap<>();
                    eventMap.put("tab_name",tabNames.get(position));
                    EventReporter.track("vodtab_click",eventMap);
                }catch (Exception e){

                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void onSearchClick(View view) {
        ActivityNavigator.launch(getHostActivity(), SearchActivity.class);
        try {
            Map<String,Object> eventMap = new HashMap<>();
            // Search clicks on this page are reported with a fixed search_position label.
            eventMap.put("search_position","影视");
            EventReporter.track("searchbox_click",eventMap);
        }catch (Exception e){

        }

    }

    private void loadTabs() {
        // Uses cached tabs only when the holder exists and holds a non-empty tab list; any missing
        // link in that chain falls back to the network request.
        if (SelectedDataHolder.peekInstance() != null
                && SelectedDataHolder.peekInstance().getTabData() != null
                && SelectedDataHolder.peekInstance().getTabData().getTabs() != null
                && !SelectedDataHolder.peekInstance().getTabData().getTabs().isEmpty()) {
            setupTabs(SelectedDataHolder.peekInstance().getTabData().getTabs());
        } else {
            ApiRepository2.getInstance().getTabs(new RequestCallback<TabData>() {
                @Override
                public void onFail(int errCode, String errMsg) {
                    // A failed request only hides the loading view; tabNames stays empty, so
                    // showing the page again calls loadTabs once more.
                    hideLoading();
                }

                @Override
                public void onSuccess(TabData tabData) {
                    hideLoading();
                    List<TabData.Tabs> list = tabData.getTabs();
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    setupTabs(list);
                }
            });
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the page with no tabs yet triggers a load; once setupTabs has added names, later
        // shows skip it.
        if (!hidden) {
            if (tabNames.isEmpty()) {
                loadTabs();
            }
        }
        //进入页面的时候
        if (!hidden) {
            pageStartTime = System.currentTimeMillis();
        }
    }

    private void setupTabs(List<TabData.Tabs> data) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> tabList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            TabData.Tabs item = data.get(i);
            HomeListFragment pageFragment = (HomeListFragment) FragmentFactory.createFragment(HomeListFragment.class.getSimpleName());
            Bundle args = new Bundle();
            // Each page gets its tab id as a string, its name and its index, and the same id
            // string is its page key; a tab with id 12 at index 0 gets pageId "12", position 0 and
            // key "12".
            args.putString("pageId", String.valueOf(item.getId()));
            args.putString("tabName", item.getName());
            args.putInt("position", i);
            pageFragment.setArguments(args);
            pageFragment.setPageKey(String.valueOf(item.getId()));
            fragments.add(pageFragment);
            tabList.add(item.getName());
            tabNames.add(item.getName());
        }
        // The tab strip is bound to the pager with the names in tabNames and starts on the first
        // tab.
        pagerAdapter = new FragmentLazyStatePageAdapter(getChildFragmentManager(), fragments, tabList);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, tabNames.toArray(new String[tabNames.size()]));
        tabLayout.setTextBold(1);
        tabLayout.setCurrentTab(0);
    }

    @Override
    public void lazyLoad() {
        applyTheme(Color.parseColor("#1c1c1c"));
        if (AppConfig2.getInstance().hasChannel2) {
            // In alternate-channel mode the pager area and tabs are hidden first, so a missing
            // module or mobile picture returns with both hidden and no image shown.
            ViewExt.hideViews(flContent, tabLayout);
            ModuleBean moduleBean = AppConfig2.getInstance().channel2Module;
            if (moduleBean == null || TextUtils.isEmpty(moduleBean.getMobilePic())) {
                return;
            }
            ImageLoader.load(ivAdImage, moduleBean.getMobilePic(), true);
            if (adContainer != null) {
                adContainer.setVisibility(View.VISIBLE);
                // The container and the image both start the same download from the module's
                // package name, download URL and launch URL, and only when the host is
                // HomeActivity.
                adContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.logMessage("-----111");
                        if (getHostActivity() instanceof HomeActivity) {
                            ((HomeActivity) getHostActivity()).startDownload(moduleBean.getPackageName(), moduleBean.getDownloadUrl(), moduleBean.getLaunchUrl());
                        }
                    }
                });
                ivAdImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getHostActivity() instanceof HomeActivity) {
                            ((HomeActivity) getHostActivity()).startDownload(moduleBean.getPackageName(), moduleBean.getDownloadUrl(), moduleBean.getLaunchUrl());
                        }
                    }
                });
            }
        } else {
            loadTabs();
        }
    }

    public LinearLayout getHeaderLayout() {
        return llHeader;
    }

    @Override
    public void onPause() {
        super.onPause();
        pageEndTime = System.currentTimeMillis();
        // Duration is rounded up to whole seconds: 2500 ms gives ceil(2.5) = 3, and even 1 ms
        // reports 1; a zero or negative span sends nothing.
        if((pageEndTime-pageStartTime)>0){
            Map<String,Object> eventMap = new HashMap<>();
            eventMap.put("page_name","影视");
            int time = (int) Math.ceil((pageEndTime-pageStartTime)/1000.0f);
            eventMap.put("duration",time);
            EventReporter.track("page_view",eventMap);
        }
    }
}
