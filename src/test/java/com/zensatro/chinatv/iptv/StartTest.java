package com.zensatro.chinatv.iptv;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zensatro.chinatv.iptv.manager.NotNetWorkDialog;
import com.zensatro.chinatv.iptv.manager.NotSupportDialog;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.model.bean.TabData;
import com.zensatro.chinatv.iptv.state.VipManager;
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity;
import com.zensatro.chinatv.iptv.ui.activity.InputEmailActivity;
import com.zensatro.chinatv.iptv.ui.activity.RegisterActivity;
import com.zensatro.chinatv.iptv.ui.activity.SplashActivity;
import com.zensatro.chinatv.iptv.ui.fragment.LiveFragment;
import com.zensatro.chinatv.iptv.ui.fragment.MeFragment;
import com.zensatro.chinatv.iptv.ui.fragment.data.SelectedDataHolder;
import com.zensatro.chinatv.iptv.update.UpdateDialog;
import com.zensatro.chinatv.iptv.util.AdSettingsManager;
import com.zensatro.chinatv.iptv.util.ChannelUtils;
import com.zensatro.chinatv.iptv.widget.bottomview.HomeBottomTabView;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubs.server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: TelneRiaApp, SplashActivity's ad and gates, HomeActivity's tabs, update, VIP refresh and hide mode, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {
    private static StubServer server;

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * (Re)starts the stand-in, before the app is created (lazily, by the first activity), with its
     * data and app.json edited.
     */
    private static void serve(Consumer<JsonObject> edit) throws IOException {
        Path data = Files.createTempDirectory("stubdata");
        Path source = Paths.get("stubs/server/data");
        try (var files = Files.list(source)) {
            for (Path f : (Iterable<Path>) files::iterator) Files.copy(f, data.resolve(f.getFileName()));
        }
        JsonObject app = JsonParser.parseString(Files.readString(data.resolve("app.json"))).getAsJsonObject();
        edit.accept(app);
        Files.writeString(data.resolve("app.json"), app.toString());
        // One port for the whole JVM: the app's Retrofit service, kept in static singletons from the
        // first app created, goes on using the first host that tvapp.server named.
        String host = System.getProperty("tvapp.server");
        int port = host == null ? 0 : java.net.URI.create(host).getPort();
        if (server != null) server.stop();
        System.setProperty("stubserver.data", data.toString());
        server = StubServer.start(port);
        System.clearProperty("stubserver.data");
        System.setProperty("tvapp.server", server.baseUrl());
    }

    /** Lets the app's requests (on their own threads) and the main looper run until done holds. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    private static Fragment dialog(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String tabName(HomeBottomTabView tabs, int i) {
        return ((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(1)).getText().toString();
    }

    @Test
    public void startReachesHomeWithItsTabs() throws Exception {
        serve(app -> { });
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // the start's remote config was stored: the splash ad of the ad config
        assertEquals(server.baseUrl() + "img/splash-ad.png", AdSettingsManager.getInstance().getAdSplashUrl());
        // the VOD tabs prefetched at the splash are the server's
        JsonArray vodTabs = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data/pages.json")))
                .getAsJsonObject().getAsJsonArray("vodTabs");
        List<String> names = new ArrayList<>();
        for (TabData.Tabs tab : SelectedDataHolder.getInstance().getTabData().getTabs()) names.add(tab.getName());
        assertEquals(vodTabs.size(), names.size());
        assertEquals(vodTabs.get(0).getAsJsonObject().get("name").getAsString(), names.get(0));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        HomeBottomTabView tabs = home.findViewById(R.id.home_bottom_tab_view);
        runUntil(() -> tabs.getChildCount() == 5);
        assertEquals(home.getString(R.string.tab_home), tabName(tabs, 0));
        assertEquals(home.getString(R.string.tab_me), tabName(tabs, 4));
    }

    @Test
    public void blockedAddressGetsNotSupportDialog() throws Exception {
        serve(app -> {
            JsonArray blocked = new JsonArray();
            blocked.add("127.0.0.1");
            app.add("blockedIps", blocked);
        });
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runUntil(() -> dialog(splash, "NotSupportDialog") != null);
        NotSupportDialog notSupported = (NotSupportDialog) dialog(splash, "NotSupportDialog");
        assertFalse(notSupported.isCancelable());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void forcedUpdateCannotBeDismissed() throws Exception {
        serve(app -> app.getAsJsonObject("update").addProperty("type", 3));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        runUntil(() -> dialog(home, "UpdateDialog") != null);
        UpdateDialog update = (UpdateDialog) dialog(home, "UpdateDialog");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(update.isCancelable());
        assertEquals(View.GONE, update.getView().findViewById(R.id.cancel).getVisibility());
        update.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(update.getDialog().isShowing());
    }

    @Test
    public void updateDialogRestoredWithARecreatedHomeGivesWayToANewOne() throws Exception {
        serve(app -> { });
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        runUntil(() -> dialog(controller.get(), "UpdateDialog") != null);
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        HomeActivity home = controller.get();
        runUntil(() -> dialog(home, "UpdateDialog") != null && dialog(home, "UpdateDialog").getView() != null);
        assertEquals("v3.1.0", ((TextView) dialog(home, "UpdateDialog").getView().findViewById(R.id.version)).getText().toString());
    }

    // ---- the splash: ad, no network ----

    @Test
    public void splashShowsTheConfiguredAdWithItsCountdownElseGoesStraightOn() throws Exception {
        serve(app -> { });
        // First launch: no ad stored yet, so no ad and no countdown; the splash goes on as the tabs arrive.
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, first.findViewById(R.id.fl_ad).getVisibility());
        runUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertEquals("5s", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());

        // The next launch shows the ad that the start's ad config stored, and counts down to the home screen.
        runUntil(() -> !TextUtils.isEmpty(AdSettingsManager.getInstance().getAdSplashUrl()));
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView time = next.findViewById(R.id.tv_time);
        assertEquals(View.VISIBLE, next.findViewById(R.id.fl_ad).getVisibility());
        assertEquals("5s", time.getText().toString());
        for (int i = 0; i < 4; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1s", time.getText().toString());
        assertNull(shadowOf(next).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        runUntil(() -> shadowOf(next).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreachableServerGetsNotNetWorkDialogWhoseRetryGoesOn() throws Exception {
        serve(app -> { });
        server.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runUntil(() -> dialog(splash, "NotSupportDialog") instanceof NotNetWorkDialog);
        NotNetWorkDialog noNetwork = (NotNetWorkDialog) dialog(splash, "NotSupportDialog");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(noNetwork.isCancelable());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        serve(app -> { });
        noNetwork.getView().findViewById(R.id.btn_retry).performClick();
        runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- the home screen: update download, VIP refresh, hide mode ----

    @Test
    public void confirmedUpdateIsDownloadedAndInstalledOnlyWithItsMd5() throws Exception {
        int[] versionCode = new int[1];
        serve(app -> versionCode[0] = app.getAsJsonObject("update").get("versionCode").getAsInt());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        runUntil(() -> dialog(home, "UpdateDialog") != null);
        shadowOf(Looper.getMainLooper()).idle();
        // A stale file of other content at the download path: its MD5 fails, so it is downloaded again.
        File apk = new File(home.getDir("temp", 0), home.getPackageName() + "_v" + versionCode[0] + ".apk");
        Files.writeString(apk.toPath(), "stale");

        dialog(home, "UpdateDialog").getView().findViewById(R.id.confirm).performClick();
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(home).getNextStartedActivity();                              // the system's permission prompt
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Downloaded and its MD5 matched: the install asks for the unknown-sources permission first.
        runUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(home).getNextStartedActivity().getAction());
        try (InputStream served = new URL(server.baseUrl() + "media/app-update.apk").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }

    @Test
    public void loggedInHomeRefreshesTheVipStateFromTheServer() throws Exception {
        serve(app -> { });
        String email = "vip@mail.example";
        InputEmailActivity input = Robolectric.buildActivity(InputEmailActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.edt_email)).setText(email);
        input.findViewById(R.id.btn_next).performClick();
        runUntil(() -> shadowOf(input).peekNextStartedActivity() != null);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(input).getNextStartedActivity()).setup().get();
        register.findViewById(R.id.tv_validate_code).performClick();
        runUntil(() -> server.lastCodeFor(email) != null);
        for (int id : new int[]{R.id.edt_pwd, R.id.edt_re_pwd}) ((EditText) register.findViewById(id)).setText("abc12345");
        ((EditText) register.findViewById(R.id.edt_validate_code)).setText(server.lastCodeFor(email));
        register.findViewById(R.id.btn_register).performClick();
        runUntil(() -> SettingsPrefsManager.getInstance().isLoggedIn());
        assertFalse(VipManager.INSTANCE.isVipUser());

        server.grantVipForTest(email, 30);
        Robolectric.buildActivity(HomeActivity.class).setup();
        runUntil(VipManager.INSTANCE::isVipUser);
        assertTrue(VipManager.INSTANCE.getExpireTime() > VipManager.INSTANCE.getCurrTime());
    }

    @Test
    public void hideModeKeepsOnlyTheLiveAndMeTabs() throws Exception {
        serve(app -> app.getAsJsonObject("switch").addProperty("hide", true));
        // The Google Play build: the channel that packaging writes into the APK (none here).
        Field channel = ChannelUtils.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(null, "googlePlay");
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            HomeBottomTabView tabs = home.findViewById(R.id.home_bottom_tab_view);
            runUntil(() -> tabs.getChildCount() == 2);
            assertEquals(home.getString(R.string.tab_live), tabName(tabs, 0));
            assertEquals(home.getString(R.string.tab_me), tabName(tabs, 1));
            List<Class<?>> shown = new ArrayList<>();
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof DialogFragment)) shown.add(f.getClass());
            }
            assertEquals(List.of(LiveFragment.class, MeFragment.class), shown);
        } finally {
            channel.set(null, null);
        }
    }
}
