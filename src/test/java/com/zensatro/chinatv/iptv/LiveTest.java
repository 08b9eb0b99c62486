package com.zensatro.chinatv.iptv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zensatro.chinatv.iptv.manager.ChannelListDialog;
import com.zensatro.chinatv.iptv.manager.FeedBackDialog;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.manager.SourceListDialog;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.model.bean.TabDetailData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.model.pagedata.Program;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.state.VipManager;
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity;
import com.zensatro.chinatv.iptv.ui.activity.InputEmailActivity;
import com.zensatro.chinatv.iptv.ui.adapter.CommonChannelAdapter;
import com.zensatro.chinatv.iptv.ui.adapter.ProgramAdapter;
import com.zensatro.chinatv.iptv.ui.adapter.ProgramListAdapter;
import com.zensatro.chinatv.iptv.ui.adapter.viewholder.BannerFullViewHolder;
import com.zensatro.chinatv.iptv.ui.detail.LiveActivity;
import com.zensatro.chinatv.iptv.ui.detail.LiveNewActivity;
import com.zensatro.chinatv.iptv.ui.fragment.LiveFragment;
import com.zensatro.chinatv.iptv.util.AppUtils;
import com.zensatro.chinatv.iptv.util.LiveProgramLoader;
import com.zensatro.chinatv.iptv.widget.dialog.CommonDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live TV against the stand-in server: the Live tab (LiveFragment) from HomeActivity,
 * LiveNewActivity and LiveActivity; streams are watched at the player's MediaPlayer.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest extends StandInTest {
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void watchPlayers() throws Exception {
        VipManager.INSTANCE.reset();
        // Each test has its own application and database: the repository singleton drops the local source bound to an earlier one.
        Field local = ApiRepository2.class.getDeclaredField("localSource");
        local.setAccessible(true);
        local.set(ApiRepository2.getInstance(), null);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 10));
    }

    /** Guest: the server's groups and channels are listed; an official channel shows the not-VIP layout, whose button starts the VIP flow (sign-in first). */
    @Test
    public void liveTabListsTheServersChannelsAndGatesVipChannels() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LiveFragment live = openLiveTab(home);
        View root = live.getView();

        assertEquals(3, list(root, R.id.rv_category).getAdapter().getItemCount());
        assertEquals(4, list(root, R.id.rv_channel).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.not_vip_layout).getVisibility());
        assertTrue(players.isEmpty());

        tap(root.findViewById(R.id.tv_overlay));
        assertEquals(InputEmailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** VIP: the first channel plays its first stream with the token; a second line, a past programme (time-shift), an error report and a channel switch (play report, history, recent row) follow. */
    @Test
    public void vipUserPlaysSwitchesLinesAndReplaysAPastProgramme() throws Exception {
        String token = login("vip@example.com", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LiveFragment live = openLiveTab(home);
        View root = live.getView();
        assertEquals(View.GONE, root.findViewById(R.id.not_vip_layout).getVisibility());
        assertPlays(media("live-101-1.m3u8?token=" + token));

        tap(root.findViewById(R.id.ll_definition));
        idle(5);
        RecyclerView lines = dialog(home, SourceListDialog.class).getView().findViewById(R.id.source_list);
        assertEquals(2, lines.getAdapter().getItemCount());
        click(lines, 1);
        idle(10);
        assertPlays(media("live-101-2.m3u8?token=" + token));

        tap(root.findViewById(R.id.iv_program));
        idle(20);
        View guide = dialog(home, CommonDialog.class).getView();
        ((TabLayout) guide.findViewById(R.id.date_tab)).getTabAt(1).select();   // two days ago: every programme is over
        idle(20);
        RecyclerView programmes = guide.findViewById(R.id.program_list);
        assertEquals(24, programmes.getAdapter().getItemCount());
        Program first = ((ProgramListAdapter) programmes.getAdapter()).getItem(0);
        click(programmes, 0);
        idle(10);
        assertPlays(media("live-101-ts.m3u8?token=" + token + "&starttime=" + first.getStartTime()));

        tap(root.findViewById(R.id.iv_more));
        idle(5);
        click(dialog(home, FeedBackDialog.class).getView().findViewById(R.id.rv_feedback), 0);
        idle(10);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());

        click(list(root, R.id.rv_channel), 1);
        idle(30);
        assertPlays(media("live-102-1.m3u8?token=" + token));
        assertTrue(get("user/v1/zhibo/record?pageNo=1&pageSize=10", token).contains("\"cid\":101"));
        JSONArray recent = new JSONObject(get("mobile/zhibo/getRecentPlay", token)).getJSONArray("data");
        assertTrue(recent.toString().contains("\"id\":101"));
    }

    /** Non-VIP: a self-built channel (eight digits from 8) plays; official channels stay behind the VIP layout. */
    @Test
    public void selfBuiltChannelsPlayWithoutVip() throws Exception {
        String token = login("self@example.com", false);
        String code = new JSONObject(post("user/v1/source/manage", token,
                "{\"name\":\"我的频道\",\"sources\":[{\"name\":\"自建一台\",\"url\":\"" + media("self-1.m3u8") + "\"}]}"))
                .getJSONObject("data").getString("id");
        get("user/v1/source/import/" + code, token);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LiveFragment live = openLiveTab(home);
        View root = live.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.not_vip_layout).getVisibility());

        RecyclerView groups = list(root, R.id.rv_category);
        assertEquals(4, groups.getAdapter().getItemCount());
        click(groups, 3);
        click(list(root, R.id.rv_channel), 0);
        idle(20);
        assertEquals(View.GONE, root.findViewById(R.id.not_vip_layout).getVisibility());
        // A self-built source is on a host of the user's choosing: it gets no account token.
        assertPlays(media("self-1.m3u8"));
        assertTrue(AppUtils.isEightPrefixedNumber(80000001L));
    }

    /** Favourites: the server's list when logged in (add and remove), the local table when logged out (adding asks for sign-in). */
    @Test
    public void favouritesFollowTheServerOrTheLocalTable() throws Exception {
        String token = login("fav@example.com", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = openLiveTab(home).getView();
        TextView label = root.findViewById(R.id.tv_collect);
        tap(root.findViewById(R.id.iv_collect));
        idle(20);
        assertEquals("已收藏", label.getText().toString());
        assertEquals(1, list(root, R.id.rv_collect).getAdapter().getItemCount());
        assertTrue(get("user/v1/zhibo/collect?pageNo=1&pageSize=10", token).contains("\"id\":101"));
        tap(root.findViewById(R.id.iv_collect));
        idle(20);
        assertEquals("收藏频道", label.getText().toString());
        assertFalse(get("user/v1/zhibo/collect?pageNo=1&pageSize=10", token).contains("\"id\":101"));

        SettingsPrefsManager.getInstance().setToken("");
        TelneRiaApp.getInstance().getDaoSession().getFavoriteVideoDataDao()
                .insertOrReplace(new FavoriteVideoData(202, "江海卫视", "", 1, "", 0f, System.currentTimeMillis()));
        HomeActivity guest = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View guestRoot = openLiveTab(guest).getView();
        assertEquals(1, list(guestRoot, R.id.rv_collect).getAdapter().getItemCount());
        tap(guestRoot.findViewById(R.id.iv_collect));
        assertEquals(InputEmailActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
    }

    /** LiveNewActivity opened on a channel: that channel is selected; not VIP → the not-VIP layout; VIP → its stream plays, pauses and plays again, and its guide lists the server's EPG. */
    @Test
    public void liveNewActivityPlaysTheChannelItIsOpenedWith() throws Exception {
        FavoriteVideoData channel = new FavoriteVideoData(201, "东方卫视", "", 1, "", 0f, 0);
        LiveNewActivity guest = startLiveNew(channel);
        assertEquals(View.VISIBLE, guest.findViewById(R.id.notVipLayout).getVisibility());
        assertTrue(players.isEmpty());

        String token = login("new@example.com", true);
        LiveNewActivity vip = startLiveNew(channel);
        assertEquals(View.GONE, vip.findViewById(R.id.notVipLayout).getVisibility());
        assertPlays(media("live-201-1.m3u8?token=" + token));
        tap(vip.findViewById(R.id.iv_play_or_pause));
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(players.size() - 1).getState());
        tap(vip.findViewById(R.id.iv_play_or_pause));
        assertPlays(media("live-201-1.m3u8?token=" + token));
        tap(vip.findViewById(R.id.ivProgram));
        idle(20);
        RecyclerView programmes = dialog(vip, CommonDialog.class).getView().findViewById(R.id.program_list);
        assertEquals(24, programmes.getAdapter().getItemCount());
    }

    /** LiveActivity (legacy player, from the full banner): plays the channel's stream and lists today's guide; its favourite is the local table. */
    @Test
    public void liveActivityPlaysTheStreamAndListsTheGuide() throws Exception {
        FavoriteVideoData channel = new FavoriteVideoData(101, "综合频道", "", 1, "", 0f, 0);
        LiveActivity.start(RuntimeEnvironment.getApplication(), 1, "101", channel);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, intent).create();
        surface(controller.get().findViewById(R.id.player_container));
        LiveActivity activity = controller.start().resume().visible().get();
        idle(40);
        assertPlays(media("live-101-1.m3u8"));
        assertEquals(View.GONE, ((ViewGroup) activity.findViewById(R.id.root_layout).getParent()).getChildAt(1).getVisibility());

        Fragment detail = activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(24, list(detail.getView(), R.id.program_recycler).getAdapter().getItemCount());
        detail.getView().findViewById(R.id.icon_collect).performClick();
        idle(10);
        assertEquals("已收藏", ((TextView) detail.getView().findViewById(R.id.text_collect)).getText().toString());
        assertEquals(1, TelneRiaApp.getInstance().getDaoSession().getFavoriteVideoDataDao().count());
    }

    /** The EPG of a channel and day is fetched once and then answered from the epgcache_day store, which never expires. */
    @Test
    public void epgIsCachedPerChannelAndDay() {
        Context app = RuntimeEnvironment.getApplication();
        String json = LiveProgramLoader.getInstance().requestEpgJson(app, "102", "20240102");
        assertTrue(json.contains("\"102\""));
        assertEquals(json, app.getSharedPreferences("epgcache_day", Context.MODE_PRIVATE).getString("102/20240102", ""));
        app.getSharedPreferences("epgcache_day", Context.MODE_PRIVATE).edit().putString("102/20240102", "{\"data\":{}}").commit();
        assertEquals("{\"data\":{}}", LiveProgramLoader.getInstance().requestEpgJson(app, "102", "20240102"));
    }

    /** VIP: the hot row lists the server's hot channels and plays one; the switch reports the channel left, which the recent row then lists; the channel list dialog plays a channel of another group. */
    @Test
    public void hotRecentAndChannelListSwitchChannels() throws Exception {
        String token = login("hot@example.com", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = openLiveTab(home).getView();
        assertEquals(View.GONE, root.findViewById(R.id.ll_recent).getVisibility());
        RecyclerView hot = list(root, R.id.rv_hot);
        assertEquals(101, card(hot, 0).getId());
        long hotId = card(hot, 1).getId();
        click(hot, 1);
        idle(30);
        assertPlays(media("live-" + hotId + "-1.m3u8?token=" + token));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_recent).getVisibility());
        assertEquals(101, card(list(root, R.id.rv_recent), 0).getId());

        tap(root.findViewById(R.id.ll_change_channel));
        idle(5);
        View picker = dialog(home, ChannelListDialog.class).getView();
        ((TabLayout) picker.findViewById(R.id.tab_layout)).getTabAt(1).select();
        click(picker.findViewById(R.id.recycle_view), 2);
        idle(30);
        assertPlays(media("live-203-1.m3u8?token=" + token));
    }

    /** A line the player can't open (hardware, then software decoding) gives way to the next line; when the last fails too, the error layout shows and refresh plays the channel again. */
    @Test
    public void failingLinesFallBackThenShowTheErrorLayout() throws Exception {
        String token = login("lines@example.com", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = openLiveTab(home).getView();
        failLine();
        assertPlays(media("live-101-2.m3u8?token=" + token));
        failLine();
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_play_error).getVisibility());
        assertEquals("该频道源失效了，请换台或加入官方群反馈", ((TextView) root.findViewById(R.id.tv_play_error)).getText().toString());
        tap(root.findViewById(R.id.tv_refresh));
        idle(30);
        assertPlays(media("live-101-1.m3u8?token=" + token));
    }

    /** LiveNewActivity (VIP) on its own screen: lines, a past programme of the guide row (time-shift), a server favourite, an error report, and the channel list (favourites first) whose switch reports the channel left and saves its history. */
    @Test
    public void liveNewActivitySwitchesLinesReplaysCollectsAndChangesChannel() throws Exception {
        String token = login("full@example.com", true);
        LiveNewActivity live = startLiveNew(new FavoriteVideoData(101, "综合频道", "", 1, "", 0f, 0));
        assertPlays(media("live-101-1.m3u8?token=" + token));

        tap(live.findViewById(R.id.llDefinition));
        idle(5);
        click(dialog(live, SourceListDialog.class).getView().findViewById(R.id.source_list), 1);
        idle(10);
        assertPlays(media("live-101-2.m3u8?token=" + token));

        tap(live.findViewById(R.id.llReview));
        ((TabLayout) live.findViewById(R.id.tbLayout)).getTabAt(1).select();   // two days ago: every programme is over
        idle(20);
        RecyclerView guide = live.findViewById(R.id.rvProgram);
        assertEquals(24, guide.getAdapter().getItemCount());
        Program first = ((ProgramAdapter) guide.getAdapter()).getItem(0);
        click(guide, 0);
        idle(10);
        assertPlays(media("live-101-ts.m3u8?token=" + token + "&starttime=" + first.getStartTime()));

        tap(live.findViewById(R.id.ivCollect));
        idle(20);
        assertEquals("已收藏", ((TextView) live.findViewById(R.id.tvCollect)).getText().toString());
        assertTrue(get("user/v1/zhibo/collect?pageNo=1&pageSize=10", token).contains("\"id\":101"));

        tap(live.findViewById(R.id.iv_more));
        idle(5);
        click(dialog(live, FeedBackDialog.class).getView().findViewById(R.id.rv_feedback), 0);
        idle(10);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());

        tap(live.findViewById(R.id.llChangeChannel));
        idle(5);
        View picker = dialog(live, ChannelListDialog.class).getView();
        TabLayout groups = picker.findViewById(R.id.tab_layout);
        assertEquals("我的收藏", groups.getTabAt(0).getText().toString());
        groups.getTabAt(2).select();
        click(picker.findViewById(R.id.recycle_view), 0);
        idle(30);
        assertPlays(media("live-201-1.m3u8?token=" + token));
        assertTrue(get("user/v1/zhibo/record?pageNo=1&pageSize=10", token).contains("\"cid\":101"));
        assertTrue(get("mobile/zhibo/getRecentPlay", token).contains("\"id\":101"));
    }

    /** The full banner opens LiveActivity on its live card and saves it in the local history; the resolution label switches lines and the detail page's guide button lists the server's EPG. */
    @Test
    public void fullBannerOpensLiveActivityWhichSwitchesLines() throws Exception {
        // No screen of the app holds this holder: a plain activity hosts it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View banner = LayoutInflater.from(host).inflate(R.layout.item_home_banner_layout, null);
        new BannerFullViewHolder(banner).bindItem(new Gson().fromJson(
                "{\"data\":{\"data\":[{\"contentId\":\"102\",\"type\":1,\"name\":\"财经频道\"}]}}", TabDetailData.HomeDetail.class));
        host.setContentView(banner);
        idle(2);
        ((ViewGroup) ((ViewGroup) banner.findViewById(R.id.view_pager)).getChildAt(0)).getChildAt(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, intent).create();
        surface(controller.get().findViewById(R.id.player_container));
        LiveActivity activity = controller.start().resume().visible().get();
        idle(40);
        assertPlays(media("live-102-1.m3u8"));
        assertEquals(102, TelneRiaApp.getInstance().getDaoSession().getWatchHistoryDao().loadAll().get(0).getCid());

        activity.findViewById(R.id.resolution_text).performClick();
        idle(5);
        click(dialog(activity, SourceListDialog.class).getView().findViewById(R.id.source_list), 1);
        idle(10);
        assertPlays(media("live-102-2.m3u8"));

        Fragment detail = activity.getSupportFragmentManager().getFragments().get(0);
        detail.getView().findViewById(R.id.btn_program_list).performClick();
        idle(20);
        assertEquals(24, list(dialog(activity, CommonDialog.class).getView(), R.id.program_list).getAdapter().getItemCount());

        // The source dialog closes 3 s after the label's last tap, also once the screen has stopped.
        View label = activity.findViewById(R.id.resolution_text);
        label.performClick();
        idle(10);
        label.performClick();
        idle(1);
        label.performClick();
        idle(25);
        SourceListDialog sources = dialog(activity, SourceListDialog.class);
        controller.pause().stop();
        idle(10);
        assertFalse(sources.isAdded());
    }

    // ---- helpers ----

    private LiveFragment openLiveTab(HomeActivity home) throws InterruptedException {
        idle(10);
        ((ViewGroup) home.findViewById(R.id.home_bottom_tab_view)).getChildAt(1).performClick();
        LiveFragment live = null;
        // The host creates the video surface as soon as the view is laid out, before any stream arrives.
        while (live == null || !surface(live.getView().findViewById(R.id.fl_video_container))) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof LiveFragment && f.isVisible()) live = (LiveFragment) f;
            }
        }
        idle(40);
        return live;
    }

    private LiveNewActivity startLiveNew(FavoriteVideoData channel) throws InterruptedException {
        LiveNewActivity.launch(RuntimeEnvironment.getApplication(), channel.getId(), channel);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<LiveNewActivity> controller = Robolectric.buildActivity(LiveNewActivity.class, intent).create();
        surface(controller.get().findViewById(R.id.flVideoContainer));
        controller.start().resume().visible();
        idle(40);
        return controller.get();
    }

    /** A tap on a view bound by ButterKnife; its debounce clears on the next main-looper pass. */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's requests run on their threads and their answers reach the main looper. */
    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void assertPlays(String url) {
        assertFalse("no player opened", players.isEmpty());
        ShadowMediaPlayer last = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(url), last.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
    }

    private static Card card(RecyclerView list, int position) {
        return ((CommonChannelAdapter) list.getAdapter()).getItem(position);
    }

    /** The engine reports an error on the current player, twice: hardware decoding, then the software retry. */
    private void failLine() throws InterruptedException {
        for (int i = 0; i < 2; i++) {
            players.get(players.size() - 1).invokeErrorListener(1, 0);
            idle(10);
        }
    }

    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    /** Lays the list out (Robolectric draws nothing) and taps the row. */
    private static void click(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static <T extends Fragment> T dialog(FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static String media(String name) {
        return server.baseUrl() + "media/" + name;
    }

    /** A new account (the registration the app sends), VIP days only from the test hook, signed in as the app stores it. */
    private static String login(String email, boolean vip) throws Exception {
        get("user/v1/getCodeByEmail/" + email, null);
        String password = AppUtils.aesEncryptEcb("secret123", "YOUR_16_CHAR_KEY");
        String token = new JSONObject(post("user/v1/register", null, "{\"medium\":\"" + email + "\",\"password\":\""
                + password + "\",\"code\":\"" + server.lastCodeFor(email) + "\"}")).getJSONObject("data").getString("token");
        if (vip) server.grantVipForTest(email, 30);
        SettingsPrefsManager.getInstance().setToken(token);
        VipManager.INSTANCE.refreshUserInfo();
        idle(10);
        assertEquals(vip, VipManager.INSTANCE.isVipUser());
        return token;
    }

    private static String get(String path, String token) throws Exception {
        return http("GET", path, token, null);
    }

    private static String post(String path, String token, String json) throws Exception {
        return http("POST", path, token, json);
    }

    private static String http(String method, String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("token", token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = c.getOutputStream()) {
                os.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream is = c.getInputStream()) {
            return new String(is.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
