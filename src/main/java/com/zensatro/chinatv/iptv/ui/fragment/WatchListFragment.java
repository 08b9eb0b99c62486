/*
 * Builds a two-page tabbed screen. Once the lazy-load hook fires, a VodWatchListFragment and a
 * LiveWatchListFragment go into a state-keeping pager adapter, and the tab strip is bound to that
 * pager with matching titles. initViews must run first: it pads the root view below the status bar
 * and looks up the tab layout and pager that setupTabs uses.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.base.FragmentLazyStatePageAdapter;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.LiveWatchListFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.VodWatchListFragment;
import com.zensatro.chinatv.iptv.util.StatusBarUtils;
import com.zensatro.chinatv.iptv.widget.DsjTabLayout;
import com.zensatro.chinatv.iptv.widget.FixFlashViewPager;

import java.util.ArrayList;
import java.util.List;

public class WatchListFragment extends LazyFragment {

    private static final String tag = WatchListFragment.class.getSimpleName() + "_TAG";


    private DsjTabLayout tabLayout;
    private FixFlashViewPager viewPager;
    private FragmentLazyStatePageAdapter pagerAdapter;

    /**
     * This is a field that is never cleared, so each call to setupTabs appends two more titles to
     * it.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();


    private void setupTabs() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> fragmentTitles = new ArrayList<>();
        vodFragment = new VodWatchListFragment();
        liveFragment = new LiveWatchListFragment();
        fragments.add(vodFragment);
        fragments.add(liveFragment);
        fragmentTitles.add("影视");
        tabTitles.add("影视");
        fragmentTitles.add("直播频道");
        tabTitles.add("直播频道");
        // The child fragment manager makes both pages belong to this fragment rather than to the
        // host activity.
        pagerAdapter = new FragmentLazyStatePageAdapter(getChildFragmentManager(), fragments, fragmentTitles);
        viewPager.setAdapter(pagerAdapter);
        // Titles are handed over in the same order the fragments were added, so tab 0 maps to
        // pager page 0.
        tabLayout.setViewPager(viewPager, tabTitles.toArray(new String[tabTitles.size()]));
    }

    private LiveWatchListFragment liveFragment;
    private VodWatchListFragment vodFragment;

    @Override
    public void lazyLoad() {
        setupTabs();
    }


    @Override
    protected int getFragmentLayoutResId() {
        return R.layout.fragment_watch_list;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        view.setPadding(0, StatusBarUtils.getStatusBarHeight(getHostActivity()), 0, 0);
        tabLayout = view.findViewById(R.id.tab_fragment);
        viewPager = view.findViewById(R.id.view_fragment_page);
    }
}
