/*
 * Runs the search screen: an input bar sits above two fragments that share one container, a
 * history list and a result list, and only one of them is visible at a time. A search from the
 * input bar's listener, or a tap on a history entry, gives the keyword to the result fragment and
 * shows it. Clearing the input refreshes the history list and shows it again. Search clicks and
 * time spent on the page are reported to EventReporter. The listener callbacks and switchFragment
 * read the fragment fields, which initViews fills only at its end.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.base.BaseFragment;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.base.FragmentSwitcher;
import com.zensatro.chinatv.iptv.ui.fragment.SearchHistoryFragment;
import com.zensatro.chinatv.iptv.ui.fragment.SearchResultFragment;
import com.zensatro.chinatv.iptv.util.ColorUtils2;
import com.zensatro.chinatv.iptv.util.CoreExtKt;
import com.zensatro.chinatv.iptv.util.EventBusUtils;
import com.zensatro.chinatv.iptv.util.StatusBarUtils;
import com.zensatro.chinatv.iptv.widget.SearchInputView;

import java.util.HashMap;
import java.util.Map;

public class SearchActivity extends BaseNewActivity {

    /**
     * Wall-clock millis of the last resume, or of initViews before the first one; onPause
     * subtracts it from pauseTime to get the page duration.
     */
    private long startTime;
    private long pauseTime;
    private LinearLayout topView;
    /**
     * Both fragments stay attached for the activity's lifetime; switchFragment only changes which
     * one is shown and how far its lifecycle may go.
     */
    private SearchHistoryFragment historyFragment;
    private SearchResultFragment resultFragment;
    private ImageView backButton;
    private SearchInputView searchInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        // Reset again in onResume, so every onPause reports the time since the last resume.
        startTime=System.currentTimeMillis();
        StatusBarUtils.setStatusBarColor(this, R.color.color_141414);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#141414"));
        }

        backButton = findViewById(R.id.iv_back);
        searchInput = findViewById(R.id.search_input_view);
        topView = findViewById(R.id.top_view);

        // The back arrow only finishes the activity; nothing is returned to the caller.
        backButton.setOnClickListener(v -> onBackClick(v));
        searchInput.keyBoardShow();
        // onClear refreshes the history list before showing it in place of the results; onSearch
        // passes the manual-input flag on to performSearch unchanged.
        searchInput.setSearchInputListener(new SearchInputView.SearchInputLinstener() {

            @Override
            public void onClear() {
                historyFragment.refreshHistory();
                switchFragment(historyFragment, resultFragment);
            }

            @Override
            public void onSearch(String keyword, boolean isManualInput) {
                performSearch(keyword, isManualInput);
            }

        });
        searchInput.setEditable(true);

        historyFragment = new SearchHistoryFragment();
        resultFragment = new SearchResultFragment();
        // switchFragment only shows and hides, so both fragments must already be added here before
        // any search or clear reaches it.
        FragmentSwitcher.addFragments(this, R.id.fragment_container, 0,
                historyFragment, resultFragment);

        applySearchStyle(Color.parseColor("#141414"));
    }
    @Override
    protected void initData() {
    }

    /**
     * Gives the input bar its rounded gray background, the search icon, and text and icon colours
     * taken from colour resources.
     */
    private void applySearchStyle(int bgColor) {
        ColorUtils2.isLightColor(ColorUtils2.toHexString(bgColor));

        int iconColor = getResources().getColor(R.color.text_secondary);
        getResources().getColor(R.color.gray_b3);
        int textColor = getResources().getColor(R.color.text_primary);

        searchInput.setBackground(R.drawable.shape_round_rect_20_solid_gray4d);
        searchInput.setIcon(R.mipmap.icon_search);
        searchInput.setTextColor(textColor, iconColor);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Puts the chosen history entry into the input bar with the flag set to false, then sends
     * search_click with the history source label. The result field is always the fixed value
     * meaning results exist, whatever the search returns.
     */
    public void onHistoryItemClick(String query) {
        searchInput.inputToResult(query, false);

        // 搜索来源
        // 具体的搜索关键词
        // 搜索结果 有 / 空
        String search_source="搜索历史";
        String search_result="有";

        try {
            Map<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("search_message",query);
            eventProperties.put("search_source",search_source);
            eventProperties.put("search_result",search_result);
            EventReporter.track("search_click", eventProperties);
        } catch (Exception e) {
            // Analytics failure should never crash the app
        }
    }

    /**
     * Gives the keyword to the result fragment, then brings that fragment to the front. Only
     * manual input is reported here; picks from history send their own search_click in
     * onHistoryItemClick.
     */
    public void performSearch(String query, boolean isManualInput) {
        if (resultFragment != null) {
            resultFragment.setKeyword(query);
        }
        switchFragment(resultFragment, historyFragment);

        if (isManualInput) {
            // 搜索来源
            // 具体的搜索关键词
            // 搜索结果 有 / 空
            String search_source="手动输入";
            String search_result="有";

            try {
                Map<String, Object> eventProperties = new HashMap<>();
                eventProperties.put("search_message",query);
                eventProperties.put("search_source",search_source);
                eventProperties.put("search_result",search_result);
                EventReporter.track("search_click", eventProperties);
            } catch (Exception e) {
                // Analytics failure should never crash the app
            }
        }
    }

    /**
     * Shows `to` and caps it at RESUMED, then hides `from` and caps it at STARTED, so only the
     * visible fragment is resumed while the hidden one is paused but keeps its views.
     * commitAllowingStateLoss lets the switch run even after the activity state has been saved. If
     * that state is later restored, the change can be lost.
     */
    private void switchFragment(BaseFragment to, BaseFragment from) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        transaction.show(to);
        transaction.setMaxLifecycle(to, Lifecycle.State.RESUMED);

        transaction.hide(from);
        transaction.setMaxLifecycle(from, Lifecycle.State.STARTED);

        transaction.commitAllowingStateLoss();
    }

    /**
     * On Android O and later, every result is handed to installDownloadedApk with its request
     * code; the result code and data are not read.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CoreExtKt.installDownloadedApk(this, requestCode);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        startTime=System.currentTimeMillis();
    }
    /**
     * Sends page_view with the duration in whole seconds, rounded up; for example, 2300 ms since
     * the last resume gives ceil(2.3) = 3.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseTime=System.currentTimeMillis();
        try {
            Map<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("page_name","搜索");
            eventProperties.put("duration",(int)Math.ceil((pauseTime-startTime)/1000f));
            EventReporter.track("page_view", eventProperties);
        } catch (Exception e) {
            // Analytics failure should never crash the app
        }
    }
    /**
     * Registers on the event bus while the screen is started and unregisters in onStop; the
     * if-not-registered check keeps a second onStart from registering twice.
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
