package com.zensatro.chinatv.iptv;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.telneria.playersdk.api.DecoderType;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.ui.activity.AboutActivity;
import com.zensatro.chinatv.iptv.ui.activity.DecoderActivity;
import com.zensatro.chinatv.iptv.ui.activity.LanguageActivity;
import com.zensatro.chinatv.iptv.ui.activity.RestartActivity;
import com.zensatro.chinatv.iptv.util.AppUtils;
import com.zensatro.chinatv.iptv.ui.activity.ForgetPasswordActivity;
import com.zensatro.chinatv.iptv.ui.activity.InputEmailActivity;
import com.zensatro.chinatv.iptv.ui.activity.LoginActivity;
import com.zensatro.chinatv.iptv.ui.activity.RegisterActivity;
import com.zensatro.chinatv.iptv.ui.activity.ResetPasswordActivity;
import com.zensatro.chinatv.iptv.ui.activity.SettingActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import locale.support.core.LocaleHelper;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account and Me, and self-built channels: the screens driven against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountTest {
    private static StubServer server;
    private static int users;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("tvapp.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    // ---- account ----

    @Test
    public void newEmailRegistersWithTheMailedCode() {
        String email = newEmail();
        RegisterActivity register = startFrom(enterEmail(email), RegisterActivity.class);
        register(register, email, "abc12345");
        assertTrue(SettingsPrefsManager.getInstance().isLoggedIn());
        assertEquals(email.substring(0, email.indexOf('@')), SettingsPrefsManager.getInstance().getName());
        assertTrue(register.isFinishing());
    }

    @Test
    public void knownEmailLogsInWithItsPasswordAndSettingsLogsOut() {
        String email = registered("abc12345");
        logout();
        assertFalse(SettingsPrefsManager.getInstance().isLoggedIn());

        LoginActivity login = startFrom(enterEmail(email), LoginActivity.class);
        type(login, R.id.edt_pwd, "abc12345");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertTrue(SettingsPrefsManager.getInstance().isLoggedIn());
    }

    @Test
    public void forgottenPasswordIsResetWithTheMailedCode() {
        String email = registered("abc12345");
        logout();
        LoginActivity login = startFrom(enterEmail(email), LoginActivity.class);
        click(login, R.id.tv_forget_pwd);
        ForgetPasswordActivity forget = startFrom(login, ForgetPasswordActivity.class);
        waitFor(() -> server.lastCodeFor(email) != null);
        type(forget, R.id.edtValidateCode, server.lastCodeFor(email));
        click(forget, R.id.btnNext);
        ResetPasswordActivity reset = startFrom(forget, ResetPasswordActivity.class);
        type(reset, R.id.edt_pwd, "newpass99");
        type(reset, R.id.edt_re_pwd, "newpass99");
        click(reset, R.id.btn_confirm);
        waitFor(reset::isFinishing);
        assertTrue(SettingsPrefsManager.getInstance().isLoggedIn());

        logout();
        LoginActivity again = startFrom(enterEmail(email), LoginActivity.class);
        type(again, R.id.edt_pwd, "abc12345");
        click(again, R.id.btn_login);
        waitFor(() -> again.findViewById(R.id.tv_err_pwd).getVisibility() == View.VISIBLE);
        assertFalse(SettingsPrefsManager.getInstance().isLoggedIn());
        type(again, R.id.edt_pwd, "newpass99");
        click(again, R.id.btn_login);
        waitFor(again::isFinishing);
    }

    @Test
    public void signInErrorsShowWhereTheCodeSays() {
        InputEmailActivity input = Robolectric.buildActivity(InputEmailActivity.class).setup().get();
        click(input, R.id.btn_next);
        assertEquals("请输入邮箱", text(input, R.id.tv_err_email));
        type(input, R.id.edt_email, "not-an-email");
        click(input, R.id.btn_next);
        assertEquals("请输入正确的邮箱", text(input, R.id.tv_err_email));

        String email = newEmail();
        RegisterActivity register = startFrom(enterEmail(email), RegisterActivity.class);
        click(register, R.id.btn_register);
        assertEquals("提示：密码不能为空", text(register, R.id.tv_err_pwd));
        type(register, R.id.edt_pwd, "abc123");
        click(register, R.id.btn_register);
        assertEquals("提示：密码至少8位", text(register, R.id.tv_err_pwd));
        type(register, R.id.edt_pwd, "abcdefgh");
        click(register, R.id.btn_register);
        assertEquals("提示：密码格式有误，请重新设置", text(register, R.id.tv_err_pwd));
        type(register, R.id.edt_pwd, "abc12345");
        type(register, R.id.edt_re_pwd, "abc12346");
        click(register, R.id.btn_register);
        assertEquals("提示：两次输入的密码不一致", text(register, R.id.tv_err_re_pwd));
        type(register, R.id.edt_re_pwd, "abc12345");
        type(register, R.id.edt_validate_code, "000000");
        click(register, R.id.btn_register);
        waitFor(() -> register.findViewById(R.id.tv_err_validate_code).getVisibility() == View.VISIBLE);
        assertEquals("验证码错误", text(register, R.id.tv_err_validate_code));
        assertFalse(SettingsPrefsManager.getInstance().isLoggedIn());

        String known = registered("abc12345");
        logout();
        LoginActivity login = startFrom(enterEmail(known), LoginActivity.class);
        click(login, R.id.btn_login);
        assertEquals("密码不能为空", text(login, R.id.tv_err_pwd));
        type(login, R.id.edt_pwd, "wrong-pass1");
        click(login, R.id.btn_login);
        waitFor(() -> "登录失败，请重试".contentEquals(((TextView) login.findViewById(R.id.tv_err_pwd)).getText()));
        assertFalse(login.isFinishing());
        assertFalse(SettingsPrefsManager.getInstance().isLoggedIn());
    }

    @Test
    public void decoderChoiceIsKeptInTheSettings() {
        DecoderActivity decoder = Robolectric.buildActivity(DecoderActivity.class).setup().get();
        RecyclerView list = decoder.findViewById(R.id.rvDecoder);
        idle();
        row(list, 1).performClick();
        assertEquals(DecoderType.HARDWARE.toInt(), SettingsPrefsManager.getInstance().getDecodeMode());
        idle();
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.item_decoder_selected_img).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.item_decoder_selected_img).getVisibility());
    }

    @Test
    public void aboutShowsTheVersionAndOffersTheServersUpdate() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本号：v3.0.8", text(about, R.id.tvVersion));
        waitFor(() -> about.findViewById(R.id.tvNew).getVisibility() == View.VISIBLE);
        click(about, R.id.rlUpdate);
        assertNotNull(waitForView(about, R.id.confirm));
    }

    @Test
    public void languageSwitchStoresTheChoiceAndRestartsTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView list = language.findViewById(R.id.list);
        idle();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_selected).getVisibility());
        row(list, 0).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());  // already the app's language

        LocaleHelper.setLocale(app, Locale.ENGLISH);  // a language kept from before
        language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        list = language.findViewById(R.id.list);
        idle();
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_selected).getVisibility());
        row(list, 0).performClick();
        assertEquals("zh", AppUtils.getSupportedLanguage());
        startFrom(language, RestartActivity.class);
        Intent launcher = shadowOf(app).getNextStartedActivity();
        assertTrue(launcher.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    // ---- helpers ----

    private static String newEmail() {
        return "user" + (++users) + "@mail.example";
    }

    /** Registers a new account through the app's screens; the app is then logged in. */
    private static String registered(String password) {
        String email = newEmail();
        register(startFrom(enterEmail(email), RegisterActivity.class), email, password);
        return email;
    }

    private static void register(RegisterActivity register, String email, String password) {
        click(register, R.id.tv_validate_code);
        waitFor(() -> server.lastCodeFor(email) != null);
        type(register, R.id.edt_pwd, password);
        type(register, R.id.edt_re_pwd, password);
        type(register, R.id.edt_validate_code, server.lastCodeFor(email));
        click(register, R.id.btn_register);
        waitFor(() -> SettingsPrefsManager.getInstance().isLoggedIn());
    }

    private static InputEmailActivity enterEmail(String email) {
        InputEmailActivity input = Robolectric.buildActivity(InputEmailActivity.class).setup().get();
        type(input, R.id.edt_email, email);
        click(input, R.id.btn_next);
        return input;
    }

    /** Settings → logout → the dialog's confirm button. */
    private static void logout() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.btn_logout);
        View confirm = waitForView(setting, R.id.confirm_button);
        confirm.performClick();
        waitFor(() -> !SettingsPrefsManager.getInstance().isLoggedIn());
    }

    /** Waits for the screen that `from` starts, and starts it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T startFrom(Activity from, Class<T> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            while (i != null && !i.getComponent().getClassName().equals(cls.getName())) {
                i = shadowOf(app).getNextStartedActivity();
            }
            next[0] = i;
            return i != null;
        });
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static View waitForView(FragmentActivity activity, int id) {
        View[] found = new View[1];
        waitFor(() -> {
            for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && f.getView().findViewById(id) != null) {
                    found[0] = f.getView().findViewById(id);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Lets the app's requests run on their threads while the main looper runs, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
