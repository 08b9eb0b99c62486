package com.zensatro.chinatv.iptv;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.ui.activity.CompetitionActivity;
import com.zensatro.chinatv.iptv.ui.fragment.SportFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Sport tab, competitions by date, booking and match playback, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SportTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("tvapp.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Idles the main looper while the app's requests run on their own threads, until done holds. */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", done.getAsBoolean());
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
        System.out.println("title=" + ((TextView) root.findViewById(R.id.tv_two_team_title)).getText());
        RecyclerView projects = root.findViewById(R.id.rv_project);
        projects.getChildAt(0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CompetitionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getBundleExtra("KEY_PAGE_PARAMS").getString("KEY_ID"));
    }

    private static Intent launched(Class<? extends android.app.Activity> cls, String... keyValues) {
        android.os.Bundle b = new android.os.Bundle();
        for (int i = 0; i < keyValues.length; i += 2) b.putString(keyValues[i], keyValues[i + 1]);
        com.zensatro.chinatv.iptv.util.ActivityNavigator.launchWithParams(RuntimeEnvironment.getApplication(), cls, b);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void competitionListsMatchesByDateAndPagesBothWays() {
        CompetitionActivity activity = Robolectric.buildActivity(CompetitionActivity.class,
                launched(CompetitionActivity.class, "KEY_ID", "1", "KEY_TITLE", "足球")).setup().get();
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) System.out.println("tab " + pager.getAdapter().getPageTitle(i));
        await(() -> count(activity.getWindow().getDecorView(), R.id.rvList) > 0);
        RecyclerView rv = activity.findViewById(R.id.rvList);
        com.zensatro.chinatv.iptv.ui.adapter.MatchAdapter ad = (com.zensatro.chinatv.iptv.ui.adapter.MatchAdapter) rv.getAdapter();
        for (int i = 0; i < ad.getData().size(); i++) System.out.println("day " + ad.getDateAt(i) + " " + ad.getData().get(i).getMatchList().size());
        androidx.recyclerview.widget.LinearLayoutManager lm = (androidx.recyclerview.widget.LinearLayoutManager) rv.getLayoutManager();
        System.out.println("first vis " + lm.findFirstVisibleItemPosition() + " last " + lm.findLastVisibleItemPosition() + " h=" + rv.getHeight());
        for (int i = 0; i < rv.getChildCount(); i++) { RecyclerView inner = rv.getChildAt(i).findViewById(R.id.matchRecyclerView); System.out.println(" child " + i + " h=" + rv.getChildAt(i).getHeight() + " inner=" + inner.getChildCount());
            for (int j = 0; j < inner.getChildCount(); j++) System.out.println("   status " + ((TextView) inner.getChildAt(j).findViewById(R.id.tvStatus)).getText()); }
        com.scwang.smart.refresh.layout.SmartRefreshLayout srl = activity.findViewById(R.id.refreshLayout);
        srl.autoRefresh();
        int before = ad.getData().size();
        await(() -> ad.getData().size() > before);
        for (int i = 0; i < ad.getData().size(); i++) System.out.println("day' " + ad.getDateAt(i));
        srl.autoLoadMore();
        int b2 = ad.getData().size();
        await(() -> ad.getData().size() > b2);
        for (int i = 0; i < ad.getData().size(); i++) System.out.println("day'' " + ad.getDateAt(i));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("first vis " + lm.findFirstVisibleItemPosition() + " last " + lm.findLastVisibleItemPosition());
        View back = activity.findViewById(R.id.llBackToday);
        back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("first vis " + lm.findFirstVisibleItemPosition() + " last " + lm.findLastVisibleItemPosition());
        System.out.println("back vis " + back.getVisibility());
    }

    /** The host's part: Android creates the surface of each SurfaceView once it is laid out. */
    private static void createSurfaces(View v) {
        if (v instanceof android.view.SurfaceView) {
            org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((android.view.SurfaceView) v).getFakeSurfaceHolder();
            System.out.println("holder " + holder + " real " + ((android.view.SurfaceView) v).getHolder() + " cbs " + holder.getCallbacks().size());
            for (android.view.SurfaceHolder.Callback cb : new java.util.ArrayList<>(holder.getCallbacks())) {
                cb.surfaceCreated(holder);
                cb.surfaceChanged(holder, android.graphics.PixelFormat.RGBA_8888, 640, 360);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) createSurfaces(((ViewGroup) v).getChildAt(i));
        }
    }

    static void dump(View v, String ind) { System.out.println(ind + v.getClass().getName() + " " + v.getWidth() + "x" + v.getHeight()); if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  "); }
    @Test
    public void playExplore() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        java.util.List<org.robolectric.shadows.ShadowMediaPlayer> players = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
        String url = server.baseUrl() + "media/match-m3.m3u8";
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(RuntimeEnvironment.getApplication(), android.net.Uri.parse(url), null),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0));
        ActivityController<com.zensatro.chinatv.iptv.ui.activity.SportPlayActivity> c = Robolectric.buildActivity(com.zensatro.chinatv.iptv.ui.activity.SportPlayActivity.class,
                launched(com.zensatro.chinatv.iptv.ui.activity.SportPlayActivity.class, "KEY_ID", "m3", "KEY_TITLE", "t")).create().start().postCreate(null).resume();
        android.app.Activity a = c.get();
        createSurfaces(a.getWindow().getDecorView());
        c.visible();
        for (int i = 0; i < 40; i++) { try { Thread.sleep(50);} catch (Exception e) {} shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); }
        System.out.println("playUrl=" + ((com.zensatro.chinatv.iptv.ui.activity.SportPlayActivity) a).getPlayUrl());
        dump(a.findViewById(R.id.video_container), "");
        for (org.robolectric.shadows.ShadowMediaPlayer p : players) System.out.println("ds " + p.getDataSource() + " " + p.getState());
        System.out.println("end " + ((TextView) a.findViewById(R.id.tvEndText)).getText() + " loading " + a.findViewById(R.id.rl_loading).getVisibility());
    }
}
