/*
 * Shows the user's watch lists as pages of a pager under a tab layout: VodWatchListFragment and
 * LiveWatchListFragment, or only the live list when the settings' isHidden flag is true. initData
 * builds the pages, and initViews colours the system bars and starts the visit timer. The visit
 * time is reported as a page view event on each pause. Activity results go to a shared APK install
 * helper on API 26+, and the activity is registered with the event bus while started.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.base.FragmentLazyStatePageAdapter;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.ui.fragment.sub.LiveWatchListFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.VodWatchListFragment;
import com.zensatro.chinatv.iptv.util.CoreExtKt;
import com.zensatro.chinatv.iptv.util.StatusBarUtils;
import com.zensatro.chinatv.iptv.util.EventBusUtils;
import com.zensatro.chinatv.iptv.widget.DsjTabLayout;
import com.zensatro.chinatv.iptv.widget.FixFlashViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectActivity extends BaseNewActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tbLayout)
    DsjTabLayout tbLayout;
    @BindView(R.id.viewPager)
    FixFlashViewPager viewPager;

    /**
     * Receives fragmentList and tabList in matching order; index i in one pairs with index i in
     * the other.
     */
    private FragmentLazyStatePageAdapter pagerAdapter;
    private VodWatchListFragment vodFragment;
    private LiveWatchListFragment liveFragment;

    private long endTime;
    private long startTime;

    /**
     * Titles handed to tbLayout as an array; they must hold the same entries in the same order as
     * tabList.
     */
    private ArrayList<String> titles = new ArrayList<>();

    @Override
    protected void initData() {
        initTabs();
    }

    /**
     * Builds the fragment and title lists in parallel. When isHidden() is true only the live
     * fragment and one title are added, giving a single page; otherwise the VOD fragment sits at
     * index 0 and the live one at 1. The live title is appended after the branch so it lands on
     * the live fragment's index in both cases.
     */
    private void initTabs() {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> tabList = new ArrayList<>();
        vodFragment = new VodWatchListFragment();
        liveFragment = new LiveWatchListFragment();

        if(SettingsPrefsManager.getInstance().isHidden()) {
            fragmentList.add(liveFragment);
        } else {
            fragmentList.add(vodFragment);
            fragmentList.add(liveFragment);

            tabList.add("影视");
            titles.add("影视");
        }

        tabList.add("直播频道");
        titles.add("直播频道");

        pagerAdapter = new FragmentLazyStatePageAdapter(getSupportFragmentManager(), fragmentList, tabList);
        viewPager.setAdapter(pagerAdapter);
        // toArray with a sized array returns a String[] of exactly the title count, one or two
        // here.
        tbLayout.setViewPager(viewPager, titles.toArray(new String[titles.size()]));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initViews() {
        startTime = System.currentTimeMillis();
        StatusBarUtils.setStatusBarColor(this, R.color.default_color_17);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#141414"));
        }
    }

    /**
     * On API 26+ every result, whatever its requestCode, is handed to installDownloadedApk
     * together with that requestCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CoreExtKt.installDownloadedApk(this, requestCode);
        }
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        endTime = System.currentTimeMillis();
        try {
            Map<String,Object> eventMap = new HashMap<>();
            eventMap.put("page_name","个人中心");
            // Rounded up to whole seconds, e.g. 400 ms reports 1 and 1200 ms reports 2.
            eventMap.put("duration",(int) Math.ceil((float) (endTime - startTime)/(float)1000));
            EventReporter.track("page_view", eventMap);
        }catch (Exception e){

        }
    }

    /**
     * Registration spans onStart to onStop, so events are received only while the activity is
     * started; registerIfNotRegistered avoids a double registration.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBusUtils.registerIfNotRegistered(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.unregister(this);
    }

}
