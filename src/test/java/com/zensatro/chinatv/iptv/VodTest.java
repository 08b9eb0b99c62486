package com.zensatro.chinatv.iptv;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.state.VipManager;
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity;
import com.zensatro.chinatv.iptv.ui.activity.InputEmailActivity;
import com.zensatro.chinatv.iptv.ui.activity.RelatedAlbumActivity;
import com.zensatro.chinatv.iptv.ui.adapter.FilterContentListAdapter;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;
import com.zensatro.chinatv.iptv.ui.fragment.HomePageFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.HomeListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VOD: the home pages and the detail screen with its dialogs, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VodTest extends StandInTest {
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** The host's media engine: every source the app opens is a 100 s video that prepares at once and shows its first frame. */
    @Before
    public void mediaEngine() {
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(s));
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            ShadowMediaPlayer.MediaInfo video = new ShadowMediaPlayer.MediaInfo(100_000, 10);
            video.scheduleInfoAtOffset(1, android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return video;
        });
        VipManager.INSTANCE.reset();
    }

    private static ActivityController<VodActivity> shown;

    /** Starts the detail screen as Android does from the intent the app started, with its surface and on top. */
    private static VodActivity show(Intent intent) {
        ActivityController<VodActivity> c = Robolectric.buildActivity(VodActivity.class, intent).create();
        shown = c;
        surface(c.get().findViewById(R.id.video_container));
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(c.get(), VodActivity.class);
        shadowOf((ActivityManager) c.get().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));
        return c.start().postCreate(null).resume().visible().get();
    }

    /** The user leaves the detail screen shown last. */
    private static void leave() throws InterruptedException {
        shown.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The dialog the screen has open under this tag. */
    private static View dialog(FragmentActivity a, String tag) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return ((androidx.fragment.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** Taps the row of a dialog's list that shows this text, and lets the frame pass. */
    private static void choose(View dialog, String label) {
        for (TextView v : views(dialog, TextView.class)) {
            if (v.getText().toString().equals(label)) {
                View row = v;
                while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
                row.performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static Intent detail(long id) {
        VodActivity.launch(RuntimeEnvironment.getApplication(), id, new com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData(), "测试", "");
        return next();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String playing() {
        if (players.isEmpty()) return null;
        try {
            java.lang.reflect.Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            return (String) f.get(players.get(players.size() - 1).getDataSource());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String media(long cid, int ep, String line) {
        return server.baseUrl() + "media/vod-" + cid + "-" + ep + "-" + line + (line.equals("ln2") ? ".mp4" : ".m3u8");
    }

    @Test
    public void homeCardOpensTheDetailWhichPlaysTheChosenEpisode() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomePageFragment page = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof HomePageFragment) page = (HomePageFragment) f;
        View root = page.getView();
        // The server's tabs, and the first page: a banner of 4 titles and three rows of cards.
        await(() -> ((ViewGroup) ((ViewGroup) root.findViewById(R.id.tab_layout)).getChildAt(0)).getChildCount() == 3);
        HomeListFragment first = null;
        for (Fragment f : page.getChildFragmentManager().getFragments()) if (f.getArguments().getInt("position") == 0) first = (HomeListFragment) f;
        RecyclerView rows = first.getView().findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter().getItemCount() == 4);
        // A banner picture opens its title (the server's banner of the first tab: 2003, 2035, 2011, 2041).
        views(rows.findViewHolderForAdapterPosition(0).itemView, android.widget.ImageView.class).get(0).performClick();
        assertTrue(List.of(2003L, 2035L, 2011L, 2041L).contains(next().getBundleExtra("KEY_PAGE_PARAMS").getLong("KEY_VIDEO_ID")));
        // A card of the "高分剧集" row opens the detail page of its title.
        rows.scrollToPosition(2);
        await(() -> rows.findViewHolderForAdapterPosition(2) != null);
        RecyclerView cards = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rv_card_list);
        assertEquals("高分剧集", text(rows.findViewHolderForAdapterPosition(2).itemView, R.id.tv_title));
        String name = text(cards.getChildAt(0), R.id.tv_name);
        cards.getChildAt(0).performClick();
        VodActivity vod = show(next());
        await(() -> name.equals(text(vod.getWindow().getDecorView(), R.id.tv_name)) && playing() != null);
        long cid = vod.getVodInfo().getId();
        assertTrue(text(vod.getWindow().getDecorView(), R.id.tv_tag).endsWith(" / 简介"));
        assertEquals(vod.getVodInfo().getEpisodes().size(), ((RecyclerView) vod.findViewById(R.id.rv_episode)).getAdapter().getItemCount());
        // Logged out, the first episode plays on the first normal line, never on the VIP line.
        assertEquals(media(cid, 1, "ln1"), playing());
        // The third episode in the row plays next.
        ((RecyclerView) vod.findViewById(R.id.rv_episode)).getChildAt(2).performClick();
        await(() -> media(cid, 3, "ln1").equals(playing()));
    }

    @Test
    public void theVipLineNeedsVip() throws Exception {
        VodActivity vod = show(detail(2036));
        await(() -> media(2036, 1, "ln1").equals(playing()));
        // Logged out, the VIP line in the line picker leads to the VIP page (behind the email page) and playback stays.
        Robolectric.buildActivity(HomeActivity.class).setup();
        vod.findViewById(R.id.root_click).performClick();
        View lines = dialog(vod, "PlayLineDialog");
        assertEquals(3, ((RecyclerView) lines.findViewById(R.id.rv_play_line)).getAdapter().getItemCount());
        choose(lines, text(((RecyclerView) lines.findViewById(R.id.rv_play_line)).getChildAt(2), R.id.tv_play_line_name));
        Intent email = next();
        assertEquals(InputEmailActivity.class.getName(), email.getComponent().getClassName());
        assertEquals(media(2036, 1, "ln1"), playing());
        // A normal line is switched to at once.
        vod.findViewById(R.id.root_click).performClick();
        lines = dialog(vod, "PlayLineDialog");
        choose(lines, text(((RecyclerView) lines.findViewById(R.id.rv_play_line)).getChildAt(1), R.id.tv_play_line_name));
        await(() -> media(2036, 1, "ln2").equals(playing()));

        // A VIP account gets the VIP line, signed with its token.
        signIn("vip@example.com", true);
        show(detail(2037));
        await(() -> playing() != null && playing().contains("vod-2037-1-xsj.m3u8?token=" + SettingsPrefsManager.getInstance().getToken() + "&t="));
    }

    @Test
    @Config(qualifiers = "h780dp")  // a phone's height, so the recommendations below the episodes get room
    public void theDetailDialogsAndRecommendationsDoTheirJobs() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        VodActivity vod = show(detail(2036));
        await(() -> media(2036, 1, "ln1").equals(playing()));
        View page = vod.getWindow().getDecorView();
        // The intro, from the collection's data.
        vod.findViewById(R.id.tv_tag).performClick();
        View info = dialog(vod, "UserVipHintDueTimerDialog");
        assertEquals("大宅门里", text(info, R.id.text_title));
        assertEquals("导演：钱书言", text(info, R.id.text_director));
        // The episode sheet and the full-screen episode list each play the episode picked.
        vod.findViewById(R.id.rl_episode).performClick();
        ((RecyclerView) dialog(vod, "UserVipHintDueTimerDialog").findViewById(R.id.recycler_view)).getChildAt(4).performClick();
        await(() -> media(2036, 5, "ln1").equals(playing()));
        vod.findViewById(R.id.ll_switch_episode).performClick();
        views(dialog(vod, "SourceListDialog"), RecyclerView.class).get(1).getChildAt(1).performClick();
        await(() -> media(2036, 2, "ln1").equals(playing()));
        // Speeds above 1.0X are VIP-only (the VIP page, behind the email page); others apply.
        String speed = text(page, R.id.tv_play_speed);
        vod.findViewById(R.id.ll_play_speed).performClick();
        choose(dialog(vod, "SourceListDialog"), "1.25X");
        assertEquals(InputEmailActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(speed, text(page, R.id.tv_play_speed));
        vod.findViewById(R.id.ll_play_speed).performClick();
        choose(dialog(vod, "SourceListDialog"), "0.75X");
        assertEquals("0.75X", text(page, R.id.tv_play_speed));
        // The picture ratio.
        vod.findViewById(R.id.ll_view_type).performClick();
        choose(dialog(vod, "SourceListDialog"), "全屏拉伸");
        assertEquals("全屏拉伸", text(page, R.id.tv_view_type));
        // An error report goes to the server, which takes only its own error types.
        vod.findViewById(R.id.iv_more).performClick();
        choose(dialog(vod, "SourceListDialog"), "画面卡顿");
        await(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        // The share text links the title.
        vod.findViewById(R.id.ll_share).performClick();
        assertEquals("https://www.vodshare.example/share/?type=vod&id=2036",
                next().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        // Related: an actor's titles and a label's titles, each list holding this title (one tap a frame).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        vod.findViewById(R.id.ll_related).performClick();
        View related = dialog(vod, "UserVipHintDueTimerDialog");
        for (String pick : List.of("何明远", "喜剧")) {
            choose(related, pick);
            RelatedAlbumActivity album = Robolectric.buildActivity(RelatedAlbumActivity.class, next()).setup().get();
            RecyclerView list = album.findViewById(R.id.rv_list);
            await(() -> list.getAdapter().getItemCount() > 0);
            assertTrue(((FilterContentListAdapter) list.getAdapter()).getData().stream().anyMatch(c -> c.getId() == 2036));
            assertEquals(pick.equals("喜剧") ? "喜剧" : "何明远影片", text(album.getWindow().getDecorView(), R.id.tv_title));
        }
        // A recommended title (same kind, from the server) opens its own detail page.
        RecyclerView recommended = vod.findViewById(R.id.rv_recommend);
        long other = ((FilterContentListAdapter) recommended.getAdapter()).getData().get(0).getId();
        recommended.getChildAt(0).performClick();
        assertEquals(other, next().getBundleExtra("KEY_PAGE_PARAMS").getLong("KEY_VIDEO_ID"));
    }

    @Test
    public void loggedOutProgressStaysOnTheDeviceAndFavouritesAskForSignIn() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        VodActivity vod = show(detail(2035));
        await(() -> media(2035, 1, "ln1").equals(playing()));
        vod.findViewById(R.id.ll_collect).performClick();
        assertEquals(InputEmailActivity.class.getName(), next().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        leave();
        List<WatchHistory> kept = new ArrayList<>();
        ApiRepository2.getInstance().getWatchHistoryList(0, true, callback(kept::addAll));
        await(() -> kept.stream().anyMatch(h -> h.getCid() == 2035 && h.getPlayProgress() >= 30));
    }

    @Test
    public void signedInFavouriteAndProgressAreKeptOnTheServerAndResumed() throws Exception {
        signIn("fan@example.com", false);
        VodActivity vod = show(detail(2036));
        await(() -> media(2036, 1, "ln1").equals(playing()) && "收藏".equals(text(vod.getWindow().getDecorView(), R.id.tv_collect)));
        vod.findViewById(R.id.ll_collect).performClick();
        await(() -> "已收藏".equals(text(vod.getWindow().getDecorView(), R.id.tv_collect)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        leave();
        // Back on the page: still a favourite, and episode 1 goes on from where it was left.
        VodActivity again = show(detail(2036));
        await(() -> "已收藏".equals(text(again.getWindow().getDecorView(), R.id.tv_collect))
                && media(2036, 1, "ln1").equals(playing()) && players.get(players.size() - 1).getCurrentPositionRaw() >= 30_000);
        again.findViewById(R.id.ll_collect).performClick();
        await(() -> "收藏".equals(text(again.getWindow().getDecorView(), R.id.tv_collect)));
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
    }

    private static <T> RequestCallback<T> callback(java.util.function.Consumer<T> ok) {
        return new RequestCallback<T>() {
            @Override public void onSuccess(T t) { ok.accept(t); }
            @Override public void onFail(int code, String msg) { }
        };
    }
}
