package com.zensatro.chinatv.iptv;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.telneria.playersdk.api.DecoderType;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.model.bean.ImportChannelGroupData;
import com.zensatro.chinatv.iptv.model.bean.SelfBuildChannelGroup;
import com.zensatro.chinatv.iptv.model.bean.SelfBuildChannelGroupData;
import com.zensatro.chinatv.iptv.ui.activity.BuildChannelGroupActivity;
import com.zensatro.chinatv.iptv.ui.activity.EditChannelGroupActivity;
import com.zensatro.chinatv.iptv.ui.activity.ImportChannelGroupManageActivity;
import com.zensatro.chinatv.iptv.ui.activity.ImportChannelManageActivity;
import com.zensatro.chinatv.iptv.ui.activity.SelfBuildChannelActivity;
import com.zensatro.chinatv.iptv.ui.activity.SelfBuildChannelGroupListActivity;
import com.zensatro.chinatv.iptv.ui.activity.SelfBuildChannelMeanActivity;
import com.zensatro.chinatv.iptv.ui.activity.SelfChannelImportActivity;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.ui.activity.CollectActivity;
import com.zensatro.chinatv.iptv.ui.activity.HistoryActivity;
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity;
import com.zensatro.chinatv.iptv.ui.detail.LiveNewActivity;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;
import com.zensatro.chinatv.iptv.ui.fragment.MeFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.LiveWatchListFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.VodHistoryListFragment;
import com.zensatro.chinatv.iptv.widget.MeRowView;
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
import com.zensatro.chinatv.iptv.ui.activity.WebActivity;
import com.zensatro.chinatv.iptv.ui.activity.FeedbackActivity;
import com.zensatro.chinatv.iptv.ui.activity.PrivacyActivity;
import com.zensatro.chinatv.iptv.ui.activity.UserTermsActivity;
import com.zensatro.chinatv.iptv.ui.fragment.sub.VodWatchListFragment;
import com.zensatro.chinatv.iptv.share.H5ActiveShareActivity;
import com.zensatro.chinatv.iptv.share.ShareActivity;
import com.zensatro.chinatv.iptv.model.bean.ModuleBean;
import com.zensatro.chinatv.iptv.util.AppConfig2;
import com.zensatro.chinatv.iptv.widget.webview.DsjAppJavascriptInterface;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.ImageView;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import locale.support.core.LocaleHelper;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;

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
public class AccountTest extends StandInTest {
    private static int users;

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

    @Test
    public void meTabShowsTheAccountItsGatesAndTheHistoryStrip() {
        watchedLocally(2001, 2, "长河落日");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MeFragment me = openMeTab(home);
        assertEquals("登录/注册", ((TextView) me.getView().findViewById(R.id.tv_nickname)).getText().toString());
        MeRowView strip = me.getView().findViewById(R.id.mr_watchlist_history);
        waitFor(() -> texts(strip).contains("长河落日"));            // local history while logged out
        RecyclerView menu = me.getView().findViewById(R.id.rv_list);
        row(menu, 0).performClick();                                    // favourites need login
        assertStarted(InputEmailActivity.class);
        row(menu, 3).performClick();                                    // feedback: the group link
        assertEquals("https://t.me/+ExampleInvite", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        row(menu, 4).performClick();                                    // TV download page
        assertStarted(WebActivity.class);
        row(menu, 5).performClick();
        assertStarted(SettingActivity.class);
        me.getView().findViewById(R.id.tv_nickname).performClick();
        assertStarted(InputEmailActivity.class);

        String email = registered("abc12345");
        server.grantVipForTest(email, 30);
        record(2002, "雾城追凶");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MeFragment mine = openMeTab(home);
        waitFor(() -> mine.getView().findViewById(R.id.img_vip_view_label).getVisibility() == View.VISIBLE);
        assertEquals(email.substring(0, email.indexOf('@')), text(mine.getView(), R.id.tv_nickname));
        MeRowView serverStrip = mine.getView().findViewById(R.id.mr_watchlist_history);
        waitFor(() -> texts(serverStrip).contains("雾城追凶"));      // the server's history once logged in
        assertFalse(texts(serverStrip).contains("长河落日"));
        serverStrip.performClick();
        assertStarted(HistoryActivity.class);
    }

    @Test
    public void favouritesAreLocalWhenLoggedOutAndTheServersWhenLoggedIn() {
        CollectActivity local = Robolectric.buildActivity(CollectActivity.class).setup().get();
        waitFor(() -> texts(local.findViewById(R.id.viewPager)).contains(local.getString(R.string.empty_data_hint)));

        registered("abc12345");
        RequestBody vod = json("id", 2001), live = json("id", 101);
        int before = Done.count;
        ApiRepository2.getInstance().addVodCollect(vod, new Done<>());      // as VodActivity adds a favourite
        ApiRepository2.getInstance().addLiveCollect(live, new Done<>());    // as LiveFragment does
        waitFor(() -> Done.count == before + 2);
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ViewPager pager = collect.findViewById(R.id.viewPager);
        waitFor(() -> texts(pager).contains("长河落日"));
        row(list(pager), 0).performClick();
        assertStarted(VodActivity.class);
        pager.setCurrentItem(1);
        waitFor(() -> texts(pager).contains("综合频道"));
        row(list(view(collect, LiveWatchListFragment.class)), 0).performClick();
        assertStarted(LiveNewActivity.class);
    }

    @Test
    public void historyIsLocalWhenLoggedOutAndTheServersWhenLoggedInWhereChosenItemsAreDeleted() {
        watchedLocally(2001, 2, "长河落日");
        watchedLocally(101, 1, "综合频道");
        HistoryActivity local = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ViewPager localPager = local.findViewById(R.id.viewPager);
        waitFor(() -> texts(localPager).contains("长河落日"));
        localPager.setCurrentItem(1);
        waitFor(() -> texts(localPager).contains("综合频道"));

        registered("abc12345");
        record(2002, "雾城追凶");
        record(2003, "星海归途");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ViewPager pager = history.findViewById(R.id.viewPager);
        waitFor(() -> texts(pager).contains("雾城追凶") && texts(pager).contains("星海归途"));
        assertFalse(texts(pager).contains("长河落日"));
        click(history, R.id.tvEdit);
        View vod = view(history, VodHistoryListFragment.class);
        row(list(vod), 0).performClick();                               // newest first: 星海归途
        idle();
        vod.findViewById(R.id.btn_delete).performClick();
        waitFor(() -> !texts(pager).contains("星海归途"));
        assertTrue(texts(pager).contains("雾城追凶"));
        assertEquals("编辑", text(history, R.id.tvEdit));
    }

    @Test
    public void favouritesOfTheServerComeInPagesOfTen() {
        registered("abc12345");
        int before = Done.count;
        for (int id = 2001; id <= 2011; id++) {
            ApiRepository2.getInstance().addVodCollect(json("id", id), new Done<>());
        }
        waitFor(() -> Done.count == before + 11);
        ActivityController<CollectActivity> controller = Robolectric.buildActivity(CollectActivity.class).setup();
        View vod = view(controller.get(), VodWatchListFragment.class);
        SmartRefreshLayout refresh = vod.findViewById(R.id.refresh_layout);
        waitFor(() -> list(vod) != null && list(vod).getAdapter().getItemCount() == 10);
        refresh.autoLoadMore();
        waitFor(() -> list(vod).getAdapter().getItemCount() == 11 && refresh.getState() == RefreshState.None);
        controller.pause().resume();                                    // reloads from the first page
        waitFor(() -> list(vod).getAdapter().getItemCount() == 10);
        refresh.autoLoadMore();
        waitFor(() -> list(vod).getAdapter().getItemCount() == 11);
    }

    @Test
    public void blockedModuleShowsItsPromoInsteadOfThePlayer() {
        watchedLocally(2001, 2, "长河落日");
        AppConfig2.getInstance().indexModules(Collections.singletonList(new Gson().fromJson(
                "{channel:2, packageName:'com.example.promoted', launchUrl:'promoted://open'}", ModuleBean.class)));
        try {
            PackageInfo promoted = new PackageInfo();
            promoted.packageName = "com.example.promoted";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(promoted);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            MeRowView strip = openMeTab(home).getView().findViewById(R.id.mr_watchlist_history);
            waitFor(() -> texts(strip).contains("长河落日"));
            row(list(strip), 0).performClick();
            waitForView(home, R.id.image).performClick();
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("promoted://open", open.getDataString());    // the promoted app, not VodActivity
        } finally {
            AppConfig2.getInstance().hasChannel2 = false;
            AppConfig2.getInstance().channel2Module = null;
        }
    }

    @Test
    public void webPageOfTheMeTabLoadsWithItsJavaScriptBridge() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView menu = openMeTab(home).getView().findViewById(R.id.rv_list);
        row(menu, 4).performClick();                                    // TV download page
        WebActivity web = startFrom(home, WebActivity.class);
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.web_view_container)).getChildAt(0);
        assertEquals(server.baseUrl() + "download", shadowOf(page).getLastLoadedUrl());
        ((DsjAppJavascriptInterface) shadowOf(page).getJavascriptInterface("nativeListener")).postMessage("已复制");
        idle();
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        click(web, R.id.back_view);
        assertTrue(web.isFinishing());
    }

    @Test
    public void smallScreensShowTheirTextsAndCloseWithBack() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about, R.id.rlAgreement);
        UserTermsActivity terms = startFrom(about, UserTermsActivity.class);
        assertEquals(asset("zh_user.txt"), text(terms, R.id.content_text));
        click(about, R.id.rlPrivacy);
        PrivacyActivity privacy = startFrom(about, PrivacyActivity.class);
        assertEquals(asset("zh_privacy.txt"), text(privacy, R.id.tv_privacy_content));
        click(privacy, R.id.back);
        assertTrue(privacy.isFinishing());

        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(feedback, R.id.back);
        assertTrue(feedback.isFinishing());
        Activity mean = Robolectric.buildActivity(SelfBuildChannelMeanActivity.class).setup().get();
        click(mean, R.id.back);
        assertTrue(mean.isFinishing());
    }

    @Test
    public void shareScreensDrawTheLinksQrCodeAndShareIt() {
        Intent link = new Intent().putExtra("link", server.baseUrl() + "share/?type=vod&id=2001");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, link).setup().visible().get();
        waitFor(() -> ((ImageView) share.findViewById(R.id.iv_switch_screen)).getDrawable() != null);
        assertEquals("您的朋友  推荐", text(share, R.id.tv_recommend));
        click(share, R.id.btn_share_link);
        assertTrue(sharedText().endsWith(":" + server.baseUrl() + "share/?type=vod&id=2001"));
        click(share, R.id.btn_close);
        assertTrue(share.isFinishing());

        H5ActiveShareActivity h5 = Robolectric.buildActivity(H5ActiveShareActivity.class, link).setup().visible().get();
        waitFor(() -> ((ImageView) h5.findViewById(R.id.avatarImg)).getDrawable() != null);
        click(h5, R.id.shareLinkBtn);
        assertTrue(sharedText().endsWith(" " + server.baseUrl() + "share/?type=vod&id=2001"));
        click(h5, R.id.cancelBtn);
        assertTrue(h5.isFinishing());
    }

    // ---- self-built channels ----

    @Test
    public void selfBuiltHubOpensItsFourScreens() {
        SelfBuildChannelActivity hub = Robolectric.buildActivity(SelfBuildChannelActivity.class).setup().get();
        RecyclerView menu = hub.findViewById(R.id.rv_list);
        idle();
        Class<?>[] screens = {SelfChannelImportActivity.class, ImportChannelGroupManageActivity.class,
                SelfBuildChannelGroupListActivity.class, SelfBuildChannelMeanActivity.class};
        for (int i = 0; i < screens.length; i++) {
            row(menu, i).performClick();
            idle();
            assertStarted((Class<? extends Activity>) screens[i]);
        }
    }

    @Test
    public void ownGroupIsBuiltFromPastedLinesListedEditedSharedAndDeleted() {
        registered("abc12345");
        String code = buildGroup("我的频道", "央视一套,http://stream.example/cctv1.m3u8\n卫视,rtmp://live.example/ws");

        SelfBuildChannelGroupListActivity groups = Robolectric.buildActivity(SelfBuildChannelGroupListActivity.class).setup().get();
        RecyclerView list = groups.findViewById(R.id.rv_channel_group);
        waitFor(() -> texts(list).contains("我的频道") && texts(list).contains(code));
        row(list, 0).findViewById(R.id.image_share).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("自建码：" + code));

        row(list, 0).performClick();
        EditChannelGroupActivity edit = startFrom(groups, EditChannelGroupActivity.class);
        waitFor(() -> "频道(2)".equals(text(edit, R.id.tv_channel_num)));
        assertEquals("我的频道", text(edit, R.id.et_channel_group_name));
        type(edit, R.id.et_channel_group_name, "家庭频道");
        click(edit, R.id.btn_add);
        type(edit, R.id.et_channel, "体育,https://live.example/sport.m3u8");
        click(edit, R.id.ll_add_channel_group);
        waitFor(() -> "频道(3)".equals(text(edit, R.id.tv_channel_num)));
        click(edit, R.id.btn_add);                                      // a second batch adds only its own line
        type(edit, R.id.et_channel, "新闻,https://live.example/news.m3u8");
        click(edit, R.id.ll_add_channel_group);
        waitFor(() -> "频道(4)".equals(text(edit, R.id.tv_channel_num)));
        click(edit, R.id.btn_submit);
        waitFor(() -> edit.findViewById(R.id.ll_import_success).getVisibility() == View.VISIBLE);

        groups = Robolectric.buildActivity(SelfBuildChannelGroupListActivity.class).setup().get();
        RecyclerView edited = groups.findViewById(R.id.rv_channel_group);
        waitFor(() -> texts(edited).contains("家庭频道"));
        click(groups, R.id.iv_edit);
        row(edited, 0).performClick();
        click(groups, R.id.btn_delete);
        SelfBuildChannelGroupListActivity emptied = groups;
        waitFor(() -> emptied.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void pastedLinesAreCheckedAndCappedAtTheMaximum() {
        BuildChannelGroupActivity build = Robolectric.buildActivity(BuildChannelGroupActivity.class).setup().get();
        type(build, R.id.et_channel_group_name, "坏频道");
        type(build, R.id.et_channel, "没有地址\n坏地址,not a url\n未知协议,gopher://old.example/x");
        click(build, R.id.ll_add_channel_group);
        waitFor(() -> build.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE
                && build.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        assertEquals(0, channels(build));

        StringBuilder lines = new StringBuilder("没有地址\n坏地址,not a url");
        for (int i = 1; i <= 101; i++) {
            lines.append("\n频道").append(i).append(",http://stream.example/").append(i).append(".m3u8");
        }
        type(build, R.id.et_channel, lines.toString());
        click(build, R.id.ll_add_channel_group);
        waitFor(() -> channels(build) > 0);
        assertEquals("频道数量不能超过100个,超过仅保留前100个频道", ShadowToast.getTextOfLatestToast());
        assertEquals(build.getString(R.string.transfer_success, 100), text(build, R.id.tv_add_success));
        assertEquals(100, channels(build));
    }

    @Test
    public void sharedGroupIsImportedByItsCodeAndItsSourcesTurnedOff() {
        registered("abc12345");
        String code = buildGroup("朋友的频道", "新闻,http://stream.example/news.m3u8\n电影,http://stream.example/movie.m3u8");
        registered("abc12345");                                         // another user imports it

        SelfChannelImportActivity importer = enterCode(code);
        waitFor(() -> importer.findViewById(R.id.ll_import_success).getVisibility() == View.VISIBLE);
        click(importer, R.id.btn_to_live);
        Intent live = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), live.getComponent().getClassName());
        assertTrue(live.getBundleExtra("KEY_PAGE_PARAMS").getBoolean("isToLive"));
        Robolectric.buildActivity(HomeActivity.class, live).setup();    // a fresh home screen opens with it

        SelfChannelImportActivity again = enterCode(code);               // already added: asks first
        waitForView(again, R.id.btn_confirm).performClick();
        waitFor(() -> again.findViewById(R.id.ll_import_success).getVisibility() == View.VISIBLE);

        ImportChannelGroupManageActivity manage = Robolectric.buildActivity(ImportChannelGroupManageActivity.class).setup().get();
        RecyclerView groups = manage.findViewById(R.id.rv_list);
        waitFor(() -> texts(groups).contains("朋友的频道"));
        row(groups, 0).performClick();
        ImportChannelManageActivity sources = startFrom(manage, ImportChannelManageActivity.class);
        RecyclerView list = sources.findViewById(R.id.rv_list);
        idle();
        Switch news = row(list, 0).findViewById(R.id.aSwitch);
        assertTrue(news.isChecked());
        news.performClick();
        waitFor(() -> !importedSourceAlive(0));

        click(manage, R.id.iv_edit);
        row(groups, 0).performClick();
        click(manage, R.id.btn_delete);
        waitFor(() -> manage.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
    }

    // ---- helpers ----

    private static String asset(String name) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/assets", name)), "UTF-8");
    }

    /** The text of the share chooser the screen started last. */
    private static String sharedText() {
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static String newEmail() {
        return "user" + (++users) + "@mail.example";
    }

    /** Registers a new account through the app's screens; the app is then logged in. */
    private static String registered(String password) {
        String email = newEmail();
        register(startFrom(enterEmail(email), RegisterActivity.class), email, password);
        return email;
    }

    static void register(RegisterActivity register, String email, String password) {
        click(register, R.id.tv_validate_code);
        waitFor(() -> server.lastCodeFor(email) != null);
        type(register, R.id.edt_pwd, password);
        type(register, R.id.edt_re_pwd, password);
        type(register, R.id.edt_validate_code, server.lastCodeFor(email));
        click(register, R.id.btn_register);
        waitFor(() -> SettingsPrefsManager.getInstance().isLoggedIn());
    }

    static InputEmailActivity enterEmail(String email) {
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

    /** Builds a group in BuildChannelGroupActivity from pasted lines and returns its share code. */
    private static String buildGroup(String name, String lines) {
        BuildChannelGroupActivity build = Robolectric.buildActivity(BuildChannelGroupActivity.class).setup().get();
        type(build, R.id.et_channel_group_name, name);
        type(build, R.id.et_channel, lines);
        click(build, R.id.ll_add_channel_group);
        waitFor(() -> channels(build) > 0);
        click(build, R.id.btn_create);
        waitFor(() -> build.findViewById(R.id.ll_import_success).getVisibility() == View.VISIBLE);
        SelfBuildChannelGroupData[] mine = new SelfBuildChannelGroupData[1];
        ApiRepository2.getInstance().getSelfBuildChannelGroups(new Done<SelfBuildChannelGroupData>() {
            @Override
            public void onSuccess(SelfBuildChannelGroupData data) {
                mine[0] = data;
            }
        });
        waitFor(() -> mine[0] != null);
        for (SelfBuildChannelGroup g : mine[0].getSources()) {
            if (name.equals(g.getName())) {
                return g.getId();
            }
        }
        throw new AssertionError("group not listed");
    }

    private static int channels(Activity build) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) build.findViewById(R.id.rv_channel)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Types the six characters of a share code into SelfChannelImportActivity's fields. */
    private static SelfChannelImportActivity enterCode(String code) {
        SelfChannelImportActivity importer = Robolectric.buildActivity(SelfChannelImportActivity.class).setup().get();
        int[] fields = {R.id.et_code_1, R.id.et_code_2, R.id.et_code_3, R.id.et_code_4, R.id.et_code_5, R.id.et_code_6};
        for (int i = 0; i < 6; i++) {
            type(importer, fields[i], code.substring(i, i + 1));
            idle();
        }
        return importer;
    }

    private static boolean importedSourceAlive(int index) {
        ImportChannelGroupData[] got = new ImportChannelGroupData[1];
        ApiRepository2.getInstance().getImportChannelGroups(new Done<ImportChannelGroupData>() {
            @Override
            public void onSuccess(ImportChannelGroupData data) {
                got[0] = data;
            }
        });
        waitFor(() -> got[0] != null);
        return got[0].getSources().get(0).getSource().get(index).getAlive();
    }

    /** A local history entry, written as the players write one while logged out. */
    private static void watchedLocally(long cid, long type, String name) {
        WatchHistory h = new WatchHistory();
        h.setCid(cid);
        h.setType(type);
        h.setName(name);
        h.setPlayTime(System.currentTimeMillis() / 1000);
        boolean[] done = new boolean[1];
        ApiRepository2.getInstance().isWatched(h, new Done<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                done[0] = ok;
            }
        });
        waitFor(() -> done[0]);
    }

    /** A VOD record on the server, sent as VodActivity sends one while logged in. */
    private static void record(long cid, String name) {
        int before = Done.count;
        ApiRepository2.getInstance().addVodRecord(json("cid", cid, "eid", 1, "mid", cid, "num", 1, "name", name,
                "img", "", "chName", "电影", "playProgress", 60, "totalProgress", 600), new Done<>());
        waitFor(() -> Done.count == before + 1);
    }

    private static RequestBody json(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) {
                o.put((String) kv[i], kv[i + 1]);
            }
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        return RequestBody.create(o.toString(), MediaType.parse("application/json"));
    }

    /** Counts successful requests; a failure fails the test. */
    static class Done<T> implements RequestCallback<T> {
        static volatile int count;

        @Override
        public void onSuccess(T data) {
            count++;
        }

        @Override
        public void onFail(int code, String msg) {
            throw new AssertionError(code + " " + msg);
        }
    }

    private static MeFragment openMeTab(HomeActivity home) {
        ViewGroup tabs = home.findViewById(R.id.home_bottom_tab_view);
        waitFor(() -> tabs.getChildCount() > 0);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        MeFragment[] me = new MeFragment[1];
        waitFor(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof MeFragment && !f.isHidden() && f.isResumed()) {
                    me[0] = (MeFragment) f;
                }
            }
            return me[0] != null;
        });
        return me[0];
    }

    static void assertStarted(Class<? extends Activity> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent i;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    static View view(FragmentActivity activity, Class<? extends Fragment> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    static RecyclerView list(View root) {
        return views(root, RecyclerView.class).stream().filter(View::isShown).findFirst().orElse(null);
    }

    /** The text of every shown TextView under root. */
    static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        for (TextView v : views(root, TextView.class)) {
            if (v.isShown()) {
                sb.append(v.getText()).append('\n');
            }
        }
        return sb.toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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
        for (int i = 0; i < 1000; i++) {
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
