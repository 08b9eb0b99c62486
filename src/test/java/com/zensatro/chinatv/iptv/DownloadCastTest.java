package com.zensatro.chinatv.iptv;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.jeffmony.downloader.utils.VideoStorageUtils;
import com.tg.virtualbox.utils.NetworkDetector;
import com.tg.virtualbox.utils.NetworkMonitor;
import com.yanbo.lib_screen.entity.ClingDevice;
import com.yanbo.lib_screen.manager.DeviceManager;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.state.VipManager;
import com.zensatro.chinatv.iptv.ui.activity.DownloadActivity;
import com.zensatro.chinatv.iptv.ui.activity.DownloadDetailsActivity;
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloads (detail dialog, download lists, offline play) and casting, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownloadCastTest extends StandInTest {
    private static final long SERIES = 2036; // 大宅门里, 7 episodes
    private static final int TS_BYTES = 3 * 188 * 8; // the server's playlists: three segments of eight TS packets
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** The host's media engine: every source the app opens is a 100 s video that prepares at once. */
    @Before
    public void mediaEngine() {
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(s));
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100_000, 10));
        VipManager.INSTANCE.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Each test stands for a new process: the app's once-only network watch starts over with the next application. */
    @After
    public void newProcess() {
        NetworkMonitor.initialized = false;
        NetworkDetector.appContext = null;
    }

    /** Starts the detail screen as Android does from the intent the app started, with its surface and on top. */
    private static VodActivity show(Intent intent) {
        ActivityController<VodActivity> c = Robolectric.buildActivity(VodActivity.class, intent).create();
        surface(c.get().findViewById(R.id.video_container));
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(c.get(), VodActivity.class);
        shadowOf((ActivityManager) c.get().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));
        return c.start().postCreate(null).resume().visible().get();
    }

    /** The detail page of the series, loaded and playing. */
    private VodActivity series() throws InterruptedException {
        VodActivity.launch(RuntimeEnvironment.getApplication(), SERIES, new com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData(), "测试", "");
        VodActivity vod = show(next());
        await(() -> vod.getVodInfo() != null && playing() != null);
        return vod;
    }

    /** The bottom sheet the screen has open (both of these dialogs use the one tag), or null. */
    private static View dialog(FragmentActivity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("UserVipHintDueTimerDialog");
        return d == null || d.getDialog() == null || !d.getDialog().isShowing() ? null : d.getDialog().getWindow().getDecorView();
    }

    /** The row of a list that shows this text. */
    private static View row(View root, String label) {
        for (TextView v : views(root, TextView.class)) {
            if (v.getText().toString().equals(label)) {
                View row = v;
                while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
                return row;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String playing() {
        return players.isEmpty() ? null : players.get(players.size() - 1).getDataSource().toString();
    }

    /** The task behind the row of an episode in the detail screen's download sheet. */
    private static VideoTaskItem task(View sheet, int episode) {
        RecyclerView list = sheet.findViewById(R.id.recycler_view);
        View row = row(sheet, String.valueOf(episode));
        return (VideoTaskItem) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(list.getChildAdapterPosition(row));
    }

    @Test
    public void vipDownloadsAnEpisodeWhichTheDownloadListsShowAndWhichPlaysOffline() throws Exception {
        signIn("dl@example.com", true);
        VodActivity vod = series();
        vod.findViewById(R.id.ll_download).performClick();
        View sheet = dialog(vod);
        row(sheet, "1").performClick();
        VideoTaskItem item = task(sheet, 1);
        await(item::isCompleted);
        // The file comes from the server into the folder TelneRiaApp gives the downloader.
        File file = new File(item.getFilePath());
        assertTrue(file.getPath().startsWith(VideoStorageUtils.getVideoCacheDir(vod).getPath()));
        assertEquals(TS_BYTES, file.length());

        // The sheet's button opens the downloads: one collection, its episode done.
        sheet.findViewById(R.id.layout_download).performClick();
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class, next()).setup().get();
        RecyclerView groups = downloads.findViewById(R.id.rv_list);
        await(() -> groups.getChildCount() == 1);
        assertEquals("大宅门里", text(groups.getChildAt(0), R.id.item_title_txt));
        assertEquals("已完成", text(groups.getChildAt(0), R.id.item_download_progress_txt));
        groups.getChildAt(0).performClick();
        DownloadDetailsActivity details = Robolectric.buildActivity(DownloadDetailsActivity.class, next()).setup().get();
        RecyclerView episodes = details.findViewById(R.id.rv_list);
        await(() -> episodes.getChildCount() == 1);
        assertEquals("大宅门里 第1集", text(episodes.getChildAt(0), R.id.item_title_txt));

        // Offline, the finished episode opened from the list plays from its file.
        ConnectivityManager cm = (ConnectivityManager) vod.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo none = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(none);
        vod.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, none));
        await(() -> !NetworkDetector.isConnected(vod));
        episodes.getChildAt(0).performClick();
        show(next());
        await(() -> DataSource.toDataSource(file.getPath()).toString().equals(playing()));
    }

    @Test
    public void downloadsPauseResumeAndDeleteWithTheirFiles() throws Exception {
        signIn("pause@example.com", true);
        VodActivity vod = series();
        vod.findViewById(R.id.ll_download).performClick();
        View sheet = dialog(vod);
        VideoTaskItem one = task(sheet, 1), two = task(sheet, 2);
        DownloadDetailsActivity details;
        // While the server holds its answers, episode 1 is under way and episode 2 waits (one download at a time).
        synchronized (server) {
            row(sheet, "1").performClick();
            row(sheet, "2").performClick();
            sheet.findViewById(R.id.layout_download).performClick();
            DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class, next()).setup().get();
            RecyclerView groups = downloads.findViewById(R.id.rv_list);
            await(() -> groups.getChildCount() == 1);
            groups.getChildAt(0).performClick();
            details = Robolectric.buildActivity(DownloadDetailsActivity.class, next()).setup().get();
            RecyclerView episodes = details.findViewById(R.id.rv_list);
            await(() -> episodes.getChildCount() == 2);
            for (int i = 0; i < 2; i++) episodes.getChildAt(i).findViewById(R.id.item_download_details_percent_layout).performClick();
        }
        await(() -> one.getTaskState() == VideoTaskItem.STATE_PAUSE && two.getTaskState() == VideoTaskItem.STATE_PAUSE);
        // "全部开始" resumes both.
        assertEquals("全部开始", text(details.getWindow().getDecorView(), R.id.tv_all_pause));
        details.findViewById(R.id.ll_all_pause).performClick();
        await(() -> one.isCompleted() && two.isCompleted());
        File first = new File(one.getFilePath()), second = new File(two.getFilePath());
        assertEquals(TS_BYTES, first.length());
        assertEquals(TS_BYTES, second.length());
        // Choosing episode 1 and deleting it removes its files; episode 2 stays.
        details.findViewById(R.id.tv_edit).performClick();
        RecyclerView episodes = details.findViewById(R.id.rv_list);
        row(episodes, "大宅门里 第1集").performClick();
        details.findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.getParentFile().exists());
        assertTrue(second.exists());
        assertEquals(1, episodes.getAdapter().getItemCount());
    }

    @Test
    public void downloadsNeedVip() throws Exception {
        signIn("free@example.com", false);
        Robolectric.buildActivity(HomeActivity.class).setup();
        VodActivity vod = series();
        // Not VIP: no download sheet, the VIP page instead.
        vod.findViewById(R.id.ll_download).performClick();
        assertNull(dialog(vod));
        assertEquals("com.zensatro.chinatv.iptv.vip.ui.VipActivity", next().getComponent().getClassName());
    }

    @Test
    public void castsTheEpisodeToTheChosenDlnaDevice() throws Exception {
        // The availability check: under Robolectric Play services are missing, so the app takes the DLNA path.
        assertTrue(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(RuntimeEnvironment.getApplication()) != 0);
        assertFalse(SettingsPrefsManager.getInstance().isGoogleSupported());
        // A DLNA renderer on the network, as the library's search would find it.
        ClingDevice tv = new ClingDevice("uuid:tv-1", "客厅电视");
        DeviceManager.getInstance().addDevice(tv);
        VodActivity vod = series();
        String url = playing();
        assertEquals(View.VISIBLE, vod.findViewById(R.id.cast_btn).getVisibility());
        vod.findViewById(R.id.cast_btn).performClick();
        View sheet = dialog(vod);
        // The device list is read 3 s after the sheet opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        row(sheet, "客厅电视").performClick();
        assertEquals(url, DataSource.toDataSource(tv.getItem().getUrl()).toString());
        assertEquals(View.VISIBLE, vod.findViewById(R.id.rl_cast).getVisibility());
        // Ending the cast stops the device and local playback goes on.
        vod.findViewById(R.id.tv_cancel_cast).performClick();
        assertNull(tv.getItem());
        assertEquals(View.GONE, vod.findViewById(R.id.rl_cast).getVisibility());
    }
}
