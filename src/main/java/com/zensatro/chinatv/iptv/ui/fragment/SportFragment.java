/*
 * Shows the sports tab: a collapsing header with one featured match, a horizontal strip of sport
 * projects, and two paged match lists below it. Data arrives through ApiRepository2 callbacks,
 * which store the match in currentMatch and push projects into projectAdapter; the header click
 * reads that same field to decide whether to open playback. initViews wires the app bar, the
 * project list and the tabs, lazyLoad fetches the first data, and onResume and onHiddenChanged
 * refresh the header and both child lists. When AppConfig2 reports hasChannel3, lazyLoad instead
 * covers the page with a module image. pageStartTime and onPause together measure visible time and
 * report it as a page_view event.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.TelneRiaApp;
import com.zensatro.chinatv.iptv.base.FragmentLazyStatePageAdapter;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.imagelib.ImageLoader;
import com.zensatro.chinatv.iptv.listener.AppBarStateChangeListener;
import com.zensatro.chinatv.iptv.model.bean.Match;
import com.zensatro.chinatv.iptv.model.bean.ModuleBean;
import com.zensatro.chinatv.iptv.model.bean.Project;
import com.zensatro.chinatv.iptv.model.bean.ProjectData;
import com.zensatro.chinatv.iptv.ui.activity.CompetitionActivity;
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity;
import com.zensatro.chinatv.iptv.ui.activity.SportPlayActivity;
import com.zensatro.chinatv.iptv.ui.adapter.ProjectAdapter;
import com.zensatro.chinatv.iptv.ui.fragment.sub.SportFocusMatchFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.SportHotMatchFragment;
import com.zensatro.chinatv.iptv.util.DateUtils;
import com.zensatro.chinatv.iptv.util.AppConfig2;
import com.zensatro.chinatv.iptv.util.ActivityNavigator;
import com.zensatro.chinatv.iptv.extension.ViewExt;
import com.zensatro.chinatv.iptv.util.EventBusUtils;
import com.zensatro.chinatv.iptv.util.LogUtils;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.widget.DsjTabLayout;
import com.zensatro.chinatv.iptv.widget.FixFlashViewPager;
import com.zensatro.chinatv.iptv.widget.SimpleScrollbar;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 体育
 */
public class SportFragment extends LazyFragment {

    private String TAG = SportFragment.class.getSimpleName();
    @BindView(R.id.iv_header_match)
    ImageView ivHeaderMatch;

    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.rv_project)
    RecyclerView rvProject;
    @BindView(R.id.scroll_bar)
    SimpleScrollbar scrollBar;
    @BindView(R.id.rl_project)
    RelativeLayout rlProject;
    @BindView(R.id.tb_layout)
    DsjTabLayout tbLayout;
    @BindView(R.id.view_pager)
    FixFlashViewPager viewPager;

    /**
     * Tab labels for tbLayout. initTabs fills this and the local titles list with the same strings
     * in the same order, so each label matches its page.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();

    private FragmentLazyStatePageAdapter pageAdapter;
    @BindView(R.id.tv_two_team_title)
    TextView tvTwoTeamTitle;
    @BindView(R.id.iv_team_a)
    ImageView ivTeamA;
    @BindView(R.id.tv_team_a)
    TextView tvTeamA;
    @BindView(R.id.iv_team_b)
    ImageView ivTeamB;
    @BindView(R.id.tv_team_b)
    TextView tvTeamB;
    @BindView(R.id.tv_two_team_score)
    TextView tvTwoTeamScore;
    @BindView(R.id.tv_two_team_time)
    TextView tvTwoTeamTime;
    @BindView(R.id.rl_two_team)
    RelativeLayout rlTwoTeam;
    @BindView(R.id.tv_other_title)
    TextView tvOtherTitle;
    @BindView(R.id.tv_other_name)
    TextView tvOtherName;
    @BindView(R.id.tv_other_time)
    TextView tvOtherTime;
    @BindView(R.id.ll_other)
    LinearLayout llOther;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    private ProjectAdapter projectAdapter;
    /**
     * Last match returned by getSportHeader. It stays null until the first successful load, which
     * is why onClick returns early on null. The EXPANDED-state analytics in initViews also read
     * it.
     */
    private Match currentMatch;
    private SportHotMatchFragment hotMatchFragment;
    private SportFocusMatchFragment focusMatchFragment;

    /**
     * The difference between these two wall-clock times gives the duration reported in onPause.
     */
    private long pageStartTime;
    private long pageEndTime;

    /**
     * Only a non-null result replaces currentMatch and redraws the header, so a null response or a
     * failure leaves the previous match on screen.
     */
    private void loadMatch() {
        ApiRepository2.getInstance().getSportHeader(new RequestCallback<Match>() {
            @Override
            public void onSuccess(Match data) {
                if (data != null) {
                    currentMatch = data;
                    bindMatch(data);
                }
            }

            @Override
            public void onFail(int code, String message) {

            }
        });
    }


    /**
     * Starts true so the first bindMatch call sends sport_banner_display once per fragment
     * instance. Later displays are reported from the app bar's EXPANDED state.
     */
    private boolean bannerReported = true;

    /**
     * Fills the header from a match and picks one of two layouts: rlTwoTeam when at least two
     * teams exist, otherwise llOther. Each text or image is set only when its source is non-empty,
     * so a missing field keeps whatever the view showed before.
     */
    private void bindMatch(Match currentMatch) {
        if (bannerReported) {
            try {
                Map<String, Object> map = new HashMap<>();
                // The catch swallows any exception from building or sending the event, so
                // analytics cannot stop the header from being bound.
                map.put("comp_name", this.currentMatch.getCompetition());
                EventReporter.track("sport_banner_display", map);
            } catch (Exception ignored) {
            }
            // Cleared after the first attempt, even when tracking threw.
            bannerReported = false;
        }


        if (!TextUtils.isEmpty(currentMatch.getPhoneBanner())) {
            ImageLoader.load(ivHeaderMatch, currentMatch.getPhoneBanner(), false);
        }

        // Entries 0 and 1 are both read below, so this branch needs two teams.
        if (currentMatch.getConfrontTeams() != null && currentMatch.getConfrontTeams().size() > 1) {
            ViewExt.showViews(rlTwoTeam);
            ViewExt.hideViews(llOther);
            if (!TextUtils.isEmpty(currentMatch.getCompetition())) {
                tvTwoTeamTitle.setText(currentMatch.getCompetition());
            }
            // Shows the relative-day text, a space, then the time as HH:mm, for example a 19:30
            // start ends in "19:30". A start time of zero or less leaves the old text.
            if (currentMatch.getStartTime() > 0) {
                tvTwoTeamTime.setText(DateUtils.formatRelativeDay(currentMatch.getStartTime()) + " " + DateUtils.formatWithPattern(currentMatch.getStartTime(), "HH:mm"));
            }

            if (!TextUtils.isEmpty(currentMatch.getConfrontTeams().get(0).getName())) {
                tvTeamA.setText(currentMatch.getConfrontTeams().get(0).getName());
            }
            if (!TextUtils.isEmpty(currentMatch.getConfrontTeams().get(1).getName())) {
                tvTeamB.setText(currentMatch.getConfrontTeams().get(1).getName());
            }

            if (!TextUtils.isEmpty(currentMatch.getConfrontTeams().get(0).getImage())) {
                ImageLoader.load(ivTeamA, currentMatch.getConfrontTeams().get(0).getImage(), false);
            }
            if (!TextUtils.isEmpty(currentMatch.getConfrontTeams().get(1).getImage())) {
                ImageLoader.load(ivTeamB, currentMatch.getConfrontTeams().get(1).getImage(), false);
            }

            // Status 0 shows VS. Every other status shows both scores joined by " - ", so scores 2
            // and 1 give "2 - 1".
            if (currentMatch.getStatus() == 0) {
                tvTwoTeamScore.setText("VS");
            } else if (currentMatch.getStatus() == 1) {
                tvTwoTeamScore.setText(currentMatch.getConfrontTeams().get(0).getScore() + " - " + currentMatch.getConfrontTeams().get(1).getScore());
            } else {
                tvTwoTeamScore.setText(currentMatch.getConfrontTeams().get(0).getScore() + " - " + currentMatch.getConfrontTeams().get(1).getScore());
            }
        } else {
            ViewExt.hideViews(rlTwoTeam);
            ViewExt.showViews(llOther);
            if (!TextUtils.isEmpty(currentMatch.getTitle())) {
                tvOtherTitle.setText(currentMatch.getCompetition());
            }
            if (!TextUtils.isEmpty(currentMatch.getCompetition())) {
                tvOtherName.setText(currentMatch.getTitle());
            }
            // This is the last step of the branch, so returning here only skips setting
            // tvOtherTime.
            if (currentMatch.getStartTime() <= 0) {
                return;
            }
            tvOtherTime.setText(DateUtils.formatRelativeDay(currentMatch.getStartTime()) + " " + DateUtils.formatWithPattern(currentMatch.getStartTime(), "HH:mm"));

        }

    }

    /**
     * A null or empty list is ignored, so the adapter keeps its current items instead of being
     * cleared.
     */
    private void loadProjects() {
        ApiRepository2.getInstance().getProjects(new RequestCallback<ProjectData>() {
            @Override
            public void onSuccess(ProjectData data) {
                if (data == null || data.getProjectList() == null || data.getProjectList().isEmpty()) {
                    return;
                }

                projectAdapter.setNewData(data.getProjectList());

            }

            @Override
            public void onFail(int code, String message) {

            }
        });
    }

    /**
     * Creates both child fragments and keeps references to them for the refreshes in onResume and
     * onHiddenChanged. The page-change listener has empty bodies. setViewPager runs after the
     * adapter is set and gives the tab layout the pager and the label array.
     */
    private void initTabs() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        hotMatchFragment = new SportHotMatchFragment();
        focusMatchFragment = new SportFocusMatchFragment();
        fragments.add(hotMatchFragment);
        fragments.add(focusMatchFragment);
        titles.add("热门赛事");
        tabTitles.add("热门赛事");
        titles.add("我的焦点赛");
        tabTitles.add("我的焦点赛");

        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        pageAdapter = new FragmentLazyStatePageAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tbLayout.setViewPager(viewPager, tabTitles.toArray(new String[tabTitles.size()]));
    }

    @Override
    protected int getFragmentLayoutResId() {
        return R.layout.fragment_sport;
    }

    @BindView(R.id.hide_view)
    ConstraintLayout hideView;

    @BindView(R.id.hide_img)
    ImageView hideImg;

    /**
     * In module mode the header and pager are hidden, and a full image from channel3Module takes
     * their place; no match or project data is loaded. Without a module picture it returns before
     * hiding anything, so the sports views stay visible but get no data.
     */
    @Override
    public void lazyLoad() {
        if (AppConfig2.getInstance().hasChannel3) {
            if (AppConfig2.getInstance().channel3Module == null || TextUtils.isEmpty(AppConfig2.getInstance().channel3Module.getMobilePic())) {
                return;
            }
            ViewExt.hideViews(appbarLayout, viewPager);
            //模块化
            ModuleBean moduleBean = AppConfig2.getInstance().channel3Module;
            // Checks the module again and also requires hideView to be bound.
            if (moduleBean == null || TextUtils.isEmpty(moduleBean.getMobilePic()) || hideView == null) {
                return;
            }
            ImageLoader.load(hideImg, moduleBean.getMobilePic(), true);
            hideView.setVisibility(View.VISIBLE);
            // The container and the image start the same download, so a tap anywhere on the area
            // acts the same. The instanceof check skips the call when the host is not
            // HomeActivity.
            hideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    LogUtils.logMessage("-----111");
                    if (getHostActivity() instanceof HomeActivity) {
                        ((HomeActivity) getHostActivity()).startDownload(moduleBean.getPackageName(), moduleBean.getDownloadUrl(), moduleBean.getLaunchUrl());
                    }
                }
            });
            hideImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (getHostActivity() instanceof HomeActivity) {
                        ((HomeActivity) getHostActivity()).startDownload(moduleBean.getPackageName(), moduleBean.getDownloadUrl(), moduleBean.getLaunchUrl());
                    }
                }
            });
            // Keeps module mode from falling through to loadMatch and loadProjects.
            return;
        }
        loadMatch();
        loadProjects();
    }

    /**
     * Receives app bar offsets posted from initViews and pushes rlProject down as the bar
     * collapses. rate is twice the offset divided by the bar height, capped at 1. With a 400 px
     * bar, an offset of -100 gives 0.5 and a 22 dp top margin; any offset from -200 onward gives
     * the full 44 dp.
     */
    @SuppressLint("HandlerLeak")
    private final Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int verticalOffset = msg.arg1;
            // Messages can arrive after unbind has nulled the views; this check drops them.
            if (appbarLayout == null) {
                return;
            }

            int availableRange = appbarLayout.getHeight();
            float rate = Math.abs(2 * verticalOffset / (float) availableRange);
            rate = rate > 1 ? 1 : rate;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlProject.getLayoutParams();
            params.topMargin = DisplayUtils.dp2px(44 * rate);
            rlProject.setLayoutParams(params);
        }
    };

    /**
     * Creates projectAdapter, which loadProjects writes into, and the child fragments through
     * initTabs. It also starts the first visibility timer.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        pageStartTime = System.currentTimeMillis();
        appbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onVerticalOffset(final int verticalOffset) {
                // hand the offset to scrollHandler, which moves the project bar
                Message message = Message.obtain();
                message.arg1 = verticalOffset;
                // Each offset is queued as its own message, so margin updates follow the scroll 50
                // ms later and are applied in order.
                scrollHandler.sendMessageDelayed(message, 50);
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Every return to EXPANDED reports sport_banner_display. Before a match has
                // loaded, currentMatch is null, so the call throws, the catch swallows it, and
                // nothing is sent.
                if (state == State.EXPANDED) {
                    //展开状态
                    try {
                        Map<String, Object> map = new HashMap<>();
                        map.put("comp_name", currentMatch.getCompetition());
                        EventReporter.track("sport_banner_display", map);
                    } catch (Exception ignored) {
                    }
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                } else {
                    //中间状态
                }
            }
        });
        // Horizontal project strip; scrollBar follows its scroll position.
        rvProject.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        projectAdapter = new ProjectAdapter();
        rvProject.setAdapter(projectAdapter);
        scrollBar.bindRecyclerView(rvProject);

        projectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens CompetitionActivity with the project's id and name under KEY_ID and
                // KEY_TITLE from the application context, then reports the click.
                Project project = (Project) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("KEY_ID", project.getId());
                bundle.putString("KEY_TITLE", project.getName());
                ActivityNavigator.launchWithParams(TelneRiaApp.getInstance(), CompetitionActivity.class, bundle);
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("project_name", project.getName());
                    EventReporter.track("sport_project_click", map);
                } catch (Exception ignored) {
                }
            }
        });
        initTabs();
    }

    /**
     * Both header views arrive here and are handled the same way. Status codes 0, 1 and 2 map to
     * analytics labels, and any other code leaves the label empty. Status 0 only shows a toast;
     * every other status opens SportPlayActivity with the match id, status and title.
     */
    @OnClick({R.id.iv_header_match, R.id.rl_header})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_match:
            case R.id.rl_header:
                if (currentMatch == null) {
                    return;
                }

                String status = "";
                if (currentMatch.getStatus() == 0) {
                    status = "未开始";
                } else if (currentMatch.getStatus() == 1) {
                    status = "直播中";
                } else if (currentMatch.getStatus() == 2) {
                    status = "已结束";
                }


                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("comp_name", currentMatch.getCompetition());
                    map.put("comp_status", status);
                    EventReporter.track("sport_banner_click", map);
                } catch (Exception ignored) {
                }

                if (currentMatch.getStatus() == 0) {
                    CommonToast.showToast("比赛未开始");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("KEY_ID", currentMatch.getMatchID());
                bundle.putInt("KEY_STATUS", currentMatch.getStatus());
                bundle.putString("KEY_TITLE", currentMatch.getTitle());
                ActivityNavigator.launchWithParams(TelneRiaApp.getInstance(), SportPlayActivity.class, bundle);
                break;
        }
    }

    /**
     * On becoming visible again, reloads the header, restarts timing and reloads both child lists
     * with scroll-to-top set to true. onResume passes false instead.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadMatch();
            pageStartTime = System.currentTimeMillis();
            hotMatchFragment.setScrollToTop(true);
            focusMatchFragment.setScrollToTop(true);
            hotMatchFragment.loadHotMatches();
            focusMatchFragment.lazyLoad();
        }
    }

    /**
     * Duration is rounded up to whole seconds: 1500 ms gives 2 and 1 ms gives 1. A span of zero or
     * less is not reported.
     */
    @Override
    public void onPause() {
        super.onPause();
        pageEndTime = System.currentTimeMillis();
        if (pageEndTime - pageStartTime > 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("page_name", "体育");
            map.put("duration", (int) Math.ceil((pageEndTime - pageStartTime) / 1000f));
            EventReporter.track("page_view", map);
        }

    }

    /**
     * Makes the first onResume return early; the first showing gets its data from lazyLoad, and
     * every later resume refreshes.
     */
    private boolean skipNextResume = true;

    @Override
    public void onResume() {
        super.onResume();
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }
        loadMatch();
        pageStartTime = System.currentTimeMillis();
        hotMatchFragment.setScrollToTop(false);
        focusMatchFragment.setScrollToTop(false);
        hotMatchFragment.loadHotMatches();
        focusMatchFragment.lazyLoad();
        // Opens the header again with animation so the featured match is in view after returning.
        appbarLayout.setExpanded(true, true);
    }

    /**
     * Paired with unregister in onStop. The guarded register avoids registering twice when onStart
     * repeats.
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
