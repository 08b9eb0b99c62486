package com.zensatro.chinatv.iptv;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.model.bean.LoginData;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.state.VipManager;
import com.zensatro.chinatv.iptv.util.AppUtils;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubs.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests against the backend stand-in share: the stand-in of the class, the wait for the app, a sign-in. */
public abstract class StandInTest {
    protected static StubServer server;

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
    protected static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Signs in as the login screen does: the app's own requests mail a code and register, and the session is kept. */
    protected static void signIn(String email, boolean vip) throws Exception {
        Object[] result = new Object[1];
        ApiRepository2.getInstance().sendCodeByEmail(email, new RequestCallback<Object>() {
            @Override public void onSuccess(Object o) { result[0] = "mailed"; }
            @Override public void onFail(int code, String msg) { result[0] = msg; }
        });
        await(() -> "mailed".equals(result[0]));
        JSONObject body = new JSONObject().put("medium", email).put("code", server.lastCodeFor(email))
                .put("password", AppUtils.aesEncryptEcb("secret12", "YOUR_16_CHAR_KEY"));
        ApiRepository2.getInstance().registerAccount(RequestBody.create(MediaType.parse("application/json"), body.toString()),
                new RequestCallback<LoginData>() {
                    @Override public void onSuccess(LoginData d) { SettingsPrefsManager.getInstance().setToken(d.getToken()); result[0] = d; }
                    @Override public void onFail(int code, String msg) { result[0] = msg; }
                });
        await(() -> result[0] instanceof LoginData);
        if (vip) server.grantVipForTest(email, 30);
        VipManager.INSTANCE.refreshUserInfo();
        await(() -> VipManager.INSTANCE.isVipUser() == vip && VipManager.INSTANCE.getCurrTime() != 0);
    }

    /** The next activity the app started, or null. */
    protected static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The host's part: Robolectric makes no surfaces, so each SurfaceView in the tree gets surfaceCreated; whether the tree has one. */
    protected static boolean surface(View v) {
        if (v instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
            return true;
        }
        boolean found = false;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                found |= surface(((ViewGroup) v).getChildAt(i));
            }
        }
        return found;
    }

    /** Every view of this type in the tree under root, root first. */
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) out.addAll(views(((ViewGroup) root).getChildAt(k), type));
        }
        return out;
    }
}
