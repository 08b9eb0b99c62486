/*
 * Shows playback history as tabs of a ViewPager. setupViewPager builds both the VOD and
 * live-channel history fragments, or only the live one when SettingsPrefsManager reports hidden,
 * and links the tab bar to the pager. The edit label in the top bar switches edit mode on the
 * fragment of the current page, which is tracked from pager callbacks. Time between onResume and
 * onPause is reported as a page_view event, and the activity is registered with the event bus
 * between onStart and onStop.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.base.FragmentLazyStatePageAdapter;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.ui.fragment.sub.LiveHistoryListFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.VodHistoryListFragment;
import com.zensatro.chinatv.iptv.util.CoreExtKt;
import com.zensatro.chinatv.iptv.util.EventBusUtils;
import com.zensatro.chinatv.iptv.util.StatusBarUtils;
import com.zensatro.chinatv.iptv.widget.DsjTabLayout;
import com.zensatro.chinatv.iptv.widget.FixFlashViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * title: 播放历史界面
 */

public class HistoryActivity extends BaseNewActivity {
    private static final String TAG = HistoryActivity.class.getSimpleName();

    /**
     * Index of the page the pager last scrolled over. Whenever both tabs exist, 0 is the VOD tab.
     */
    private int currentPage = 0;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tvEdit)
    TextView tvEdit;
    @BindView(R.id.top_view)
    RelativeLayout topView;
    @BindView(R.id.tbLayout)
    DsjTabLayout tbLayout;
    @BindView(R.id.viewPager)
    FixFlashViewPager viewPager;
    private VodHistoryListFragment vodFragment;
    private LiveHistoryListFragment liveFragment;
    private FragmentLazyStatePageAdapter pagerAdapter;
    /**
     * Tab titles handed to the tab bar. Its size tells onClick whether the VOD tab is present.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private long startTime;
    private long endTime;

    private void setupViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        // Both fragments are created even when only the live tab is shown, so both fields are set
        // once this runs.
        vodFragment = new VodHistoryListFragment();
        liveFragment = new LiveHistoryListFragment();
        // When hidden, the pager holds only the live fragment and both title lists hold only the
        // live title, which gives a single tab.
        if (SettingsPrefsManager.getInstance().isHidden()) {
            fragmentList.add(liveFragment);
        } else {
            fragmentList.add(vodFragment);
            fragmentList.add(liveFragment);

            titleList.add("影视");
            titles.add("影视");
        }

        titleList.add("直播频道");
        titles.add("直播频道");

        pagerAdapter = new FragmentLazyStatePageAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                String tag = TAG;
                String message = "onPageScrolled" + position;
                // Receives the leftmost visible page while scrolling, so once a swipe settles,
                // currentPage holds the page on screen.
                currentPage = position;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The tab bar reads titles rather than titleList; here both hold the same entries.
        tbLayout.setViewPager(viewPager, titles.toArray(new String[titles.size()]));
    }

    @Override
    protected void initData() {
        setupViewPager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_history;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarColor(this, R.color.page_status_bar);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.parseColor("#141414"));
        }
        startTime = System.currentTimeMillis();
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tvEdit:
                // The label text itself carries the edit state. With both tabs present and page 0
                // shown, the VOD fragment is toggled; otherwise the live one is. setEditState then
                // flips the label, so the next tap takes the other branch. Example: with a single
                // tab, titles.size() is 1, so a tap on page 0 goes to the live fragment.
                if (tvEdit.getText().equals("编辑")) {
                    if (titles.size() > 1 && currentPage == 0) {
                        vodFragment.toggleEditBar(true);
                    } else {
                        liveFragment.switchEditState(true);
                    }
                    setEditState(true);
                } else if (tvEdit.getText().equals("取消")) {
                    if (titles.size() > 1 && currentPage == 0) {
                        vodFragment.toggleEditBar(false);
                    } else {
                        liveFragment.switchEditState(false);
                    }
                    setEditState(false);
                }
                break;
        }
    }

    /**
     * Only changes the label; the fragment's own edit state is changed by the caller.
     */
    public void setEditState(boolean enableEdit) {
        if (enableEdit) {
            this.tvEdit.setText("取消");
        } else {
            this.tvEdit.setText("编辑");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the request code to installDownloadedApk only on API 26 and above.
        if (Build.VERSION.SDK_INT >= 26) {
            CoreExtKt.installDownloadedApk(this, requestCode);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events reach the activity only while it is started.
        EventBusUtils.registerIfNotRegistered(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        endTime = System.currentTimeMillis();
        try {
            Map<String, Object> properties = new HashMap<>();
            properties.put("page_name", "播放历史");
            // Rounded up to whole seconds: 1500 ms gives 2 and 3000 ms gives 3. startTime is reset
            // in onResume, so each pause reports time since the last resume.
            properties.put("duration", (int) Math.ceil((endTime - startTime) / 1000f));
            EventReporter.track("page_view", properties);
        } catch (Exception e) {
            // 忽略埋点error
        }
    }
}
