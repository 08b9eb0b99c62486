/*
 * Shows a logged-in user's focus-match list, switching among loading, error, login-prompt and list
 * panels. Each entry point (lazyLoad, the two EventBus handlers and becoming visible) checks or
 * reacts to login state, then calls loadFocusMatches. loadFocusMatches shows the loading panel,
 * requests the data and, in its callback, either fills the shared adapter or shows the error
 * panel. initViews creates that adapter, so it has to run before a successful response arrives.
 * EventBus events reach the fragment only between onStart and onStop.
 */
package com.zensatro.chinatv.iptv.ui.fragment.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.network.event.SwitchState;
import com.zensatro.chinatv.iptv.network.event.ShortcutExtra;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.TelneRiaApp;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.model.bean.FocusMatchData;
import com.zensatro.chinatv.iptv.model.bean.Match;
import com.zensatro.chinatv.iptv.ui.activity.SportPlayActivity;
import com.zensatro.chinatv.iptv.ui.adapter.HotMatchAdapter;
import com.zensatro.chinatv.iptv.util.ActivityNavigator;
import com.zensatro.chinatv.iptv.extension.ViewExt;
import com.zensatro.chinatv.iptv.util.EventBusUtils;
import com.zensatro.chinatv.iptv.util.InputEmailNavigator;
import com.zensatro.chinatv.iptv.widget.safewidget.SafeRecyclerView;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class SportFocusMatchFragment extends LazyFragment {
    /**
     * Created once in initViews and refilled with new data by each successful loadFocusMatches.
     */
    private HotMatchAdapter adapter;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.rv_list)
    SafeRecyclerView rvList;
    /**
     * When true, a successful load jumps the list back to its first row. It is set only from
     * outside, through setScrollToTop.
     */
    private boolean scrollToTop = false;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    public void setScrollToTop(boolean z) {
        this.scrollToTop = z;
    }

    @Override
    public void lazyLoad() {
        // When logged out, only the login prompt is shown and no request is made.
        if (SettingsPrefsManager.getInstance().isLoggedIn()) {
            ViewExt.hideViews(this.llLogin);
            loadFocusMatches();
            return;
        }
        ViewExt.showViews(this.llLogin);
    }

    public void loadFocusMatches() {
        // The loading panel is shown and the error panel and list are hidden until the callback
        // decides which of them to reveal.
        ViewExt.showViews(this.llLoading);
        ViewExt.hideViews(this.llError);
        ViewExt.hideViews(this.rvList);
        ApiRepository2.getInstance().getFocusMatch(new RequestCallback<FocusMatchData>() {
            @Override
            public void onFail(int i, String str) {
                ViewExt.hideViews(SportFocusMatchFragment.this.llLoading);
                ViewExt.hideViews(SportFocusMatchFragment.this.rvList);
                ViewExt.showViews(SportFocusMatchFragment.this.llError);
            }

            @Override
            public void onSuccess(FocusMatchData focusMatchData) {
                ViewExt.hideViews(SportFocusMatchFragment.this.llLoading);
                // A null body, a null list or a list of zero matches is treated like a failure, so
                // the error panel appears instead of an empty list.
                if (focusMatchData != null && focusMatchData.getMatchItemList() != null && focusMatchData.getMatchItemList().size() > 0) {
                    ViewExt.showViews(SportFocusMatchFragment.this.rvList);
                    ViewExt.hideViews(SportFocusMatchFragment.this.llError);
                    List<Match> matchItemList = focusMatchData.getMatchItemList();
                    SportFocusMatchFragment.this.adapter.setNewData(matchItemList);
                    if (SportFocusMatchFragment.this.scrollToTop) {
                        SportFocusMatchFragment.this.rvList.scrollToPosition(0);
                        return;
                    }
                    return;
                }
                ViewExt.hideViews(SportFocusMatchFragment.this.rvList);
                ViewExt.showViews(SportFocusMatchFragment.this.llError);
            }
        });
    }

    @Override
    protected int getFragmentLayoutResId() {
        return R.layout.fragment_focus_match;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        this.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        HotMatchAdapter hotMatchAdapter = new HotMatchAdapter();
        this.adapter = hotMatchAdapter;
        this.rvList.setAdapter(hotMatchAdapter);
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view2, int i) {
                Match match = (Match) baseQuickAdapter.getItem(i);
                if (match == null) {
                    return;
                }
                // Statuses 0, 1 and 2 each map to a text label for the analytics event. Any other
                // status sends an empty label.
                String str = "";
                if (match.getStatus() == 0) {
                    str = "未开始";
                } else if (match.getStatus() == 1) {
                    str = "直播中";
                } else if (match.getStatus() == 2) {
                    str = "已结束";
                }
                // Any exception thrown while tracking is swallowed, so a reporting problem cannot
                // stop the click from opening the match.
                try {
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put("comp_name", match.getCompetition());
                    hashMap.put("comp_status", str);
                    EventReporter.track("focus_match_click", hashMap);
                } catch (Exception unused) {
                }
                // A status-0 match only shows a toast. Every other status, including unknown ones,
                // opens the play screen with the match id, status and title in the bundle.
                if (match.getStatus() == 0) {
                    CommonToast.showToast("比赛未开始");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("KEY_ID", match.getMatchID());
                bundle.putInt("KEY_STATUS", match.getStatus());
                bundle.putString("KEY_TITLE", match.getTitle());
                ActivityNavigator.launchWithParams(TelneRiaApp.getInstance(), SportPlayActivity.class, bundle);
            }
        });
    }

    /**
     * The generated binding wires this to the tv_login view. It opens the email input screen with
     * this section's two labels.
     */
    @OnClick
    public void onClick() {
        InputEmailNavigator.INSTANCE.startInputEmail("体育", "我的焦点赛", getActivity());
    }

    @Subscribe(sticky = true)
    public void onMessageEvent(ShortcutExtra shortcutExtra) {
        String str = "onMessageEvent: " + shortcutExtra;
        EventBusUtils.register(ShortcutExtra.class);
        if (!SettingsPrefsManager.getInstance().isLoggedIn()) {
            return;
        }
        loadFocusMatches();
    }

    // Login state changed: reload the matches or show the login prompt
    @Subscribe(sticky = true)
    public void onMessageEvent(SwitchState switchState) {
        // A true getInitial reloads and hides the prompt. A false one hides the list and shows the
        // prompt but leaves the adapter's old data in place.
        if (switchState.getInitial()) {
            loadFocusMatches();
            ViewExt.hideViews(this.llLogin);
            return;
        }
        ViewExt.hideViews(this.rvList);
        ViewExt.showViews(this.llLogin);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so events, sticky ones included,
        // arrive only while the fragment is started.
        EventBusUtils.registerIfNotRegistered(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        // The list is reloaded, or the login prompt shown, every time the fragment becomes
        // visible, not just the first time, so returning to it refetches the data.
        if (z) {
            if (SettingsPrefsManager.getInstance().isLoggedIn()) {
                ViewExt.hideViews(this.llLogin);
                loadFocusMatches();
                return;
            }
            ViewExt.showViews(this.llLogin);
        }
    }
}
