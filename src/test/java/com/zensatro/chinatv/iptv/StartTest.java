package com.zensatro.chinatv.iptv;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zensatro.chinatv.iptv.manager.NotSupportDialog;
import com.zensatro.chinatv.iptv.model.bean.TabData;
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity;
import com.zensatro.chinatv.iptv.ui.activity.SplashActivity;
import com.zensatro.chinatv.iptv.ui.fragment.data.SelectedDataHolder;
import com.zensatro.chinatv.iptv.update.UpdateDialog;
import com.zensatro.chinatv.iptv.util.AdSettingsManager;
import com.zensatro.chinatv.iptv.widget.bottomview.HomeBottomTabView;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: TelneRiaApp, SplashActivity's gate and HomeActivity's tabs and update check, on the stand-in. */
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
}
