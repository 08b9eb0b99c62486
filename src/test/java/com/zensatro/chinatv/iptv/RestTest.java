package com.zensatro.chinatv.iptv;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.tg.virtualbox.utils.AppSwitchNotifier;
import com.tg.virtualbox.utils.NetworkDetector;
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity;
import com.zensatro.chinatv.iptv.ui.activity.SplashActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.home.lock.HomeDialogState;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The helper libraries as the app joins them: the network monitor, the home-key lock state and the
 * SCE proxy service. NetworkMonitor registers its receiver once per process, on the first app of this
 * JVM, so its test runs first (names in order); each test stops its activity again.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RestTest extends StandInTest {
    /** Idles the main looper while the app's own threads run, until done holds (or for steps rounds). */
    private static boolean run(int steps, BooleanSupplier done) {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return done.getAsBoolean();
    }

    /** The host's side of a network change: the active network, then its connectivity broadcast. */
    private static void network(boolean up) {
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo info = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, up, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(up ? info : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
    }

    @Test
    public void networkMonitorGatesTheSplashRetry() {
        int port = server.port();
        server.stop();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // the server can't be reached: the no-network dialog (the splash shows it under this tag)
        await(() -> splash.getSupportFragmentManager().findFragmentByTag("NotSupportDialog") != null);
        android.view.View retry = splash.getSupportFragmentManager().findFragmentByTag("NotSupportDialog").getView()
                .findViewById(R.id.btn_retry);

        network(false);
        await(() -> !NetworkDetector.isConnected(splash));
        server = StubServer.start(port);
        retry.performClick();
        // offline, a retry does not try again
        assertFalse(run(75, () -> shadowOf(splash).peekNextStartedActivity() != null));

        network(true);
        await(() -> NetworkDetector.isConnected(splash));
        retry.performClick();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop();
    }

    /**
     * The host's part of a bind: Android creates the app's declared service with the bind intent and
     * hands its binder to the connection.
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class ServiceHost extends ShadowContextImpl {
        @Implementation
        @Override
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            try {
                Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                Service service = Robolectric.buildService(cls, intent).create().get();
                shadowOf(RuntimeEnvironment.getApplication())
                        .setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            return super.bindService(intent, connection, flags);
        }
    }

    @Test
    @Config(shadows = ServiceHost.class)
    public void sceProxyServiceIsBoundAtTheSplash() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        // the bound service checks for an engine update (at the stand-in, which has none), starts
        // the engine and tells this app that it is ready
        await(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.lansario.sce.action.sce_ready".equals(i.getAction())
                        && app.getPackageName().equals(i.getStringExtra("sce_flag"))));
        controller.pause().stop();
    }

    @Test
    public void screenLockFollowsTheHomeKeyAndTheBackground() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        assertFalse(AppSwitchNotifier.enabled);

        // the home key closes the system dialogs
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HomeDialogState.homePressed);
        assertTrue(HomeDialogState.dismissPending);

        // the last activity stops: the app is locked in the background
        controller.pause().stop();
        assertTrue(AppSwitchNotifier.enabled);
        assertFalse(HomeDialogState.dismissPending);

        // back to the front: unlocked
        controller.restart().resume();
        assertFalse(AppSwitchNotifier.enabled);
        controller.pause().stop();
    }
}
