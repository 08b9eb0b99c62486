package com.zensatro.chinatv.iptv;

import android.app.Application;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensatro.chinatv.iptv.model.bean.Match;
import com.zensatro.chinatv.iptv.ui.activity.CompetitionActivity;
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity;
import com.zensatro.chinatv.iptv.ui.activity.InputEmailActivity;
import com.zensatro.chinatv.iptv.ui.activity.RegisterActivity;
import com.zensatro.chinatv.iptv.ui.activity.SportPlayActivity;
import com.zensatro.chinatv.iptv.ui.adapter.HotMatchAdapter;
import com.zensatro.chinatv.iptv.ui.adapter.MatchAdapter;
import com.zensatro.chinatv.iptv.ui.fragment.SportFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.SportFocusMatchFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.SportHotMatchFragment;
import com.zensatro.chinatv.iptv.util.ActivityNavigator;
import com.zensatro.chinatv.iptv.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Sport tab, competitions by date, booking and match playback, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SportTest extends StandInTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static int count(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    @Test
    public void sportTabShowsServerMatchesAndOpensProjects() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        host.get().setTheme(R.style.AppTheme);
        host.setup();
        SportFragment sport = new SportFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, sport).commitNow();
        View root = sport.getView();
        await(() -> count(root, R.id.rv_project) == 2);
        await(() -> count(root, R.id.rv_list) > 0);
        RecyclerView projects = root.findViewById(R.id.rv_project);
        projects.getChildAt(0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CompetitionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getBundleExtra("KEY_PAGE_PARAMS").getString("KEY_ID"));
    }

    private static Intent launched(Class<? extends android.app.Activity> cls, String... keyValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) b.putString(keyValues[i], keyValues[i + 1]);
        ActivityNavigator.launchWithParams(RuntimeEnvironment.getApplication(), cls, b);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void drain() {
        while (nextStarted() != null) {
        }
    }

    private static Fragment shown(List<Fragment> fragments, Class<? extends Fragment> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return f;
            Fragment child = f.isAdded() ? shown(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** HomeActivity from the start, on its Sport tab. */
    private static HomeActivity sportTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup tabs = home.findViewById(R.id.home_bottom_tab_view);
        await(() -> tabs.getChildCount() == 5);
        tabs.getChildAt(3).performClick();
        await(() -> shown(home.getSupportFragmentManager().getFragments(), SportHotMatchFragment.class) != null);
        return home;
    }

    private static View view(FragmentActivity a, Class<? extends Fragment> type) {
        return shown(a.getSupportFragmentManager().getFragments(), type).getView();
    }

    /** A project's competitions, its match list by day loaded on the "全部" tab. */
    private static CompetitionActivity competition(String projectId) {
        CompetitionActivity activity = Robolectric.buildActivity(CompetitionActivity.class,
                launched(CompetitionActivity.class, "KEY_ID", projectId, "KEY_TITLE", "足球")).setup().get();
        await(() -> count(activity.getWindow().getDecorView(), R.id.rvList) > 0);
        return activity;
    }

    /** The row of a match in the list by day, scrolled into view. */
    private static View matchRow(RecyclerView days, String matchId) {
        MatchAdapter adapter = (MatchAdapter) days.getAdapter();
        for (int d = 0; d < adapter.getData().size(); d++) {
            List<Match> matches = adapter.getData().get(d).getMatchList();
            for (int i = 0; i < matches.size(); i++) {
                if (matches.get(i).getMatchID().equals(matchId)) {
                    ((LinearLayoutManager) days.getLayoutManager()).scrollToPositionWithOffset(d, 0);
                    idle();
                    RecyclerView inner = days.findViewHolderForAdapterPosition(d).itemView.findViewById(R.id.matchRecyclerView);
                    return inner.findViewHolderForAdapterPosition(i).itemView;
                }
            }
        }
        throw new AssertionError("no match " + matchId);
    }

    private static String status(RecyclerView days, String matchId) {
        return ((TextView) matchRow(days, matchId).findViewById(R.id.tvStatus)).getText().toString();
    }

    private static List<String> dates(MatchAdapter days) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < days.getData().size(); i++) out.add(days.getDateAt(i));
        return out;
    }

    @Test
    public void competitionListsMatchesByDateWithTheirStatusAndPagesBothWays() {
        CompetitionActivity activity = competition("1");
        RecyclerView rv = activity.findViewById(R.id.rvList);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("全部 城市联赛 冠军杯", pager.getAdapter().getPageTitle(0) + " " + pager.getAdapter().getPageTitle(1)
                + " " + pager.getAdapter().getPageTitle(2));
        MatchAdapter days = (MatchAdapter) rv.getAdapter();
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        // Three days from today on; the list opens at today's row, found by the app's own "today".
        assertEquals(3, days.getData().size());
        assertEquals(DateUtils.getTodayCompact(), days.getDateAt(lm.findFirstVisibleItemPosition()));

        // Pulling down brings the two earlier days, loading more the one later day; then the end.
        SmartRefreshLayout srl = activity.findViewById(R.id.refreshLayout);
        srl.autoRefresh();
        await(() -> days.getData().size() == 5);
        srl.autoLoadMore();
        await(() -> days.getData().size() == 6);
        List<String> dates = dates(days);
        for (int i = 1; i < dates.size(); i++) assertTrue(dates.get(i - 1).compareTo(dates.get(i)) < 0);
        assertEquals(DateUtils.getTodayCompact(), dates.get(2));

        // Away from today, the back-to-today button shows and brings today's row back.
        rv.scrollToPosition(5);
        idle();
        View back = activity.findViewById(R.id.llBackToday);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        idle();
        assertEquals(2, lm.findFirstVisibleItemPosition());

        // Status as the list shows it: ended, live, not started (bookable).
        assertEquals("已结束", status(rv, "m1"));
        assertEquals("直播中", status(rv, "m14"));
        assertEquals("预约", status(rv, "m7"));
        // A match not started only says so; an ended one opens the player with its status.
        drain();
        matchRow(rv, "m7").performClick();
        assertEquals("比赛未开始", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        matchRow(rv, "m1").performClick();
        Intent play = nextStarted();
        assertEquals(SportPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("m1", play.getBundleExtra("KEY_PAGE_PARAMS").getString("KEY_ID"));
        assertEquals(2, play.getBundleExtra("KEY_PAGE_PARAMS").getInt("KEY_STATUS"));
    }

    /** The host's part: Android creates the surface of each SurfaceView once it is laid out. */
    private static void createSurfaces(View v) {
        if (v instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) {
                cb.surfaceCreated(holder);
                cb.surfaceChanged(holder, PixelFormat.RGBA_8888, 640, 360);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) createSurfaces(((ViewGroup) v).getChildAt(i));
        }
    }

    @Test
    public void theHeaderLiveMatchPlaysItsStream() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        HomeActivity home = sportTab();
        View sport = view(home, SportFragment.class);
        // The header is the server's live match: a score, not "VS"; the hot list holds the hot matches.
        await(() -> ((TextView) sport.findViewById(R.id.tv_two_team_score)).getText().toString().contains(" - "));
        await(() -> count(view(home, SportHotMatchFragment.class), R.id.rv_list) == 8);
        drain();
        sport.findViewById(R.id.rl_header).performClick();
        Intent play = nextStarted();
        Bundle params = play.getBundleExtra("KEY_PAGE_PARAMS");
        assertEquals(1, params.getInt("KEY_STATUS"));

        ActivityController<SportPlayActivity> screen = Robolectric.buildActivity(SportPlayActivity.class, play)
                .create().start().postCreate(null).resume();
        createSurfaces(screen.get().getWindow().getDecorView());
        screen.visible();
        await(() -> !players.isEmpty() && players.get(players.size() - 1).getState() == ShadowMediaPlayer.State.STARTED);
        Application app = RuntimeEnvironment.getApplication();
        String url = server.baseUrl() + "media/match-" + params.getString("KEY_ID") + ".m3u8";
        assertEquals(DataSource.toDataSource(app, Uri.parse(url), null), players.get(players.size() - 1).getDataSource());
        assertTrue(screen.get().findViewById(R.id.rl_live_control_small).isShown());
        screen.pause().stop().destroy();
    }

    /** Registers a new account through the app's own screens; the app is then logged in. */
    private static void logIn(String email) {
        AccountTest.register(AccountTest.startFrom(AccountTest.enterEmail(email), RegisterActivity.class), email, "abc12345");
    }

    @SuppressWarnings("unchecked")
    private static List<Match> focusList(HomeActivity home) {
        RecyclerView rv = view(home, SportFocusMatchFragment.class).findViewById(R.id.rv_list);
        return rv.isShown() ? ((BaseQuickAdapter<Match, ?>) rv.getAdapter()).getData() : List.of();
    }

    /** A match of one team has no scoreboard: the hot list and the list by day show its title. */
    @Test
    public void aMatchOfOneTeamShowsItsTitle() {
        Match solo = new Gson().fromJson("{\"matchID\":\"s1\",\"status\":1,\"confrontTeams\":[{\"name\":\"全程\"}]}", Match.class);
        RecyclerView hot = view(sportTab(), SportHotMatchFragment.class).findViewById(R.id.rv_list);
        ((HotMatchAdapter) hot.getAdapter()).setNewData(new ArrayList<>(List.of(solo)));
        idle();
        assertEquals(View.VISIBLE, hot.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.competitionLayout).getVisibility());
        RecyclerView days = competition("1").findViewById(R.id.rvList);
        ((MatchAdapter) days.getAdapter()).getData().get(2).getMatchList().set(0, solo);
        days.getAdapter().notifyItemChanged(2);
        assertEquals(View.VISIBLE, matchRow(days, "s1").findViewById(R.id.competitionLayout).getVisibility());
    }

    @Test
    public void bookingNeedsLoginAndABookedMatchShowsInTheFocusList() {
        HomeActivity home = sportTab();
        ((ViewPager) view(home, SportFragment.class).findViewById(R.id.view_pager)).setCurrentItem(1);
        await(() -> shown(home.getSupportFragmentManager().getFragments(), SportFocusMatchFragment.class) != null);
        View focus = view(home, SportFocusMatchFragment.class);
        // Logged out: the focus list asks for a login, and so does booking.
        await(() -> focus.findViewById(R.id.ll_login).isShown());
        drain();
        focus.findViewById(R.id.tv_login).performClick();
        assertEquals(InputEmailActivity.class.getName(), nextStarted().getComponent().getClassName());
        RecyclerView days = competition("1").findViewById(R.id.rvList);
        matchRow(days, "m7").findViewById(R.id.tvStatus).performClick();
        assertEquals(InputEmailActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Logged in: booking marks the match and the focus list shows it; cancelling takes it out.
        logIn("sportfan@mail.example");
        TextView m7 = matchRow(days, "m7").findViewById(R.id.tvStatus);
        m7.performClick();
        await(() -> m7.getText().toString().equals("已预约"));
        await(() -> focusList(home).size() == 1 && focusList(home).get(0).getMatchID().equals("m7"));
        RecyclerView booked = competition("1").findViewById(R.id.rvList);
        assertEquals("已预约", status(booked, "m7"));
        // Booked, it has still not started: a tap only says so.
        drain();
        matchRow(booked, "m7").performClick();
        assertEquals("比赛未开始", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        m7.performClick();
        await(() -> m7.getText().toString().equals("预约"));
        await(() -> focusList(home).isEmpty() && focus.findViewById(R.id.ll_error).isShown());
    }
}
