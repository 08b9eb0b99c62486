/*
 * Shows search results as tabs over a pager of child list fragments. The tabs are all results,
 * film and TV, and live, or only live when SettingsPrefsManager reports hidden mode. lazyLoad
 * builds the tabs and pages. setKeyword stores the keyword and posts it as a sticky ShortcutTitle
 * event for the lists. The fragment is registered on EventBus from onStart until onStop.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.network.event.ShortcutTitle;
import com.zensatro.chinatv.iptv.base.FragmentLazyStatePageAdapter;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.ui.fragment.sub.SearchListFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.SearchLiveListFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.SearchVodListFragment;
import com.zensatro.chinatv.iptv.util.EventBusUtils;
import com.zensatro.chinatv.iptv.widget.DsjTabLayout;
import com.zensatro.chinatv.iptv.widget.FixFlashViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchResultFragment extends LazyFragment {
    private static final String logTag = SearchResultFragment.class.getSimpleName()
            + "_TAG";

    @BindView(R.id.tb_layout)
    DsjTabLayout tbLayout;
    @BindView(R.id.viewPager)
    FixFlashViewPager viewPager;

    /**
     * All three list fragments are created on each setupTabs call, even though hidden mode places
     * only the live list in the pager.
     */
    private SearchListFragment searchListFragment;
    private SearchVodListFragment searchVodFragment;
    private SearchLiveListFragment searchLiveFragment;

    /**
     * Feeds the tab strip, while the local titles list feeds the adapter; both get the same
     * entries in the same order, so tab i matches page i.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private FragmentLazyStatePageAdapter pagerAdapter;
    /**
     * Set only by setKeyword; nothing else in this class reads it.
     */
    private String keyword = "";

    private void setupTabs() {
        List<Fragment> contentFragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        searchListFragment = new SearchListFragment();
        searchVodFragment = new SearchVodListFragment();
        searchLiveFragment = new SearchLiveListFragment();
        // In hidden mode the pager has a single page and a single title, 直播.
        if (SettingsPrefsManager.getInstance().isHidden()) {
            contentFragments.add(searchLiveFragment);
        } else {
            contentFragments.add(searchListFragment);
            contentFragments.add(searchVodFragment);
            contentFragments.add(searchLiveFragment);
            titles.add("全部");
            tabTitles.add("全部");
            titles.add("影视");
            tabTitles.add("影视");
        }
        // 直播 is appended in both branches and always last, matching searchLiveFragment's position
        // in contentFragments.
        titles.add("直播");
        tabTitles.add("直播");

        // The child fragment manager ties the result pages to this fragment's lifecycle rather
        // than the activity's.
        pagerAdapter = new FragmentLazyStatePageAdapter(getChildFragmentManager(), contentFragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tbLayout.setViewPager(viewPager, tabTitles.toArray(new String[tabTitles.size()]));
    }

    @Override
    public void lazyLoad() {
        setupTabs();
    }

    /**
     * Stores the keyword and broadcasts it as a sticky ShortcutTitle event, so the result lists
     * created after this call receive it too.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        EventBus.getDefault().postSticky(new ShortcutTitle(keyword));
    }

    @Override
    protected int getFragmentLayoutResId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here is paired with unregistering in onStop, so events are received only
        // while the fragment is started.
        EventBusUtils.registerIfNotRegistered(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.unregister(this);
    }
}
