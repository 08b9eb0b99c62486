package com.zensatro.chinatv.iptv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zensatro.chinatv.iptv.jf.GiftsVipActivity;
import com.zensatro.chinatv.iptv.jf.JfActivity;
import com.zensatro.chinatv.iptv.jf.JfDetailActivity;
import com.zensatro.chinatv.iptv.jf.JfExchangeActivity;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.model.bean.RegisterJfDetail;
import com.zensatro.chinatv.iptv.state.VipManager;
import com.zensatro.chinatv.iptv.ui.activity.H5PayActivity;
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity;
import com.zensatro.chinatv.iptv.ui.activity.InputEmailActivity;
import com.zensatro.chinatv.iptv.ui.activity.RegisterActivity;
import com.zensatro.chinatv.iptv.ui.activity.WebActivity;
import com.zensatro.chinatv.iptv.vip.ui.VipActivity;
import com.zensatro.chinatv.iptv.vip.ui.WechatPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.Set;

import static com.zensatro.chinatv.iptv.AccountTest.click;
import static com.zensatro.chinatv.iptv.AccountTest.enterEmail;
import static com.zensatro.chinatv.iptv.AccountTest.register;
import static com.zensatro.chinatv.iptv.AccountTest.row;
import static com.zensatro.chinatv.iptv.AccountTest.startFrom;
import static com.zensatro.chinatv.iptv.AccountTest.text;
import static com.zensatro.chinatv.iptv.AccountTest.texts;
import static com.zensatro.chinatv.iptv.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VIP purchase (billing answers unpaid) and points, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VipTest extends StandInTest {
    private static int users;

    @Before
    public void notVip() {
        VipManager.INSTANCE.reset();
    }

    // ---- VIP ----

    @Test
    public void meOpensTheVipPageBehindTheEmailPageWhenLoggedOut() {
        openVipFromMe();                                                           // both, the email page on top
        assertEquals(Set.of(VipActivity.class.getName(), InputEmailActivity.class.getName()),
                Set.of(next().getComponent().getClassName(), next().getComponent().getClassName()));
    }

    @Test
    public void vipStateIsTheServersUserInfo() {
        String email = signIn();
        VipManager.INSTANCE.refreshUserInfo();
        waitFor(() -> VipManager.INSTANCE.getCurrTime() != 0);
        assertFalse(VipManager.INSTANCE.isVipUser());
        server.grantVipForTest(email, 30);
        VipManager.INSTANCE.refreshUserInfo();
        waitFor(VipManager.INSTANCE::isVipUser);
        assertTrue(VipManager.INSTANCE.getExpireTime() - VipManager.INSTANCE.getCurrTime() > 29 * 86_400L);
        SettingsPrefsManager.getInstance().setToken("");                 // signed out: no VIP whatever was cached
        assertFalse(VipManager.INSTANCE.isVipUser());
    }

    @Test
    public void vipPageShowsTheProductsAndAWechatOrderIsTheQrOfItsUrl() throws Exception {
        signIn();
        openVipFromMe();
        Intent opened = next();
        assertNull(next());                                                        // logged in: no email page
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, opened).setup().get();
        RecyclerView goods = vip.findViewById(R.id.rvGoodsList);
        waitFor(() -> goods.getAdapter().getItemCount() == 3 && goods.findViewHolderForAdapterPosition(1) != null);
        assertEquals("月度会员 30天\n4.9\n5.0\n", texts(row(goods, 0)));             // price in cents shown as X.Y
        assertEquals("8.7折\n季度会员 90天\n12.9\n13.0\n", texts(row(goods, 1)));    // with its corner mark
        assertTrue(row(goods, 1).isSelected());
        assertEquals(6, ((RecyclerView) vip.findViewById(R.id.rvPayTypeList)).getAdapter().getItemCount());

        click(vip, R.id.tvPay);                                                 // WeChat is the first pay way
        WechatPayActivity wechat = startFrom(vip, WechatPayActivity.class);
        String url = wechat.getIntent().getStringExtra("url");
        assertTrue(url, url.startsWith(server.baseUrl() + "h5/pay?orderId="));
        assertTrue(url, url.endsWith("&pay_way=1&token=" + SettingsPrefsManager.getInstance().getToken()));
        Bitmap qr = ((BitmapDrawable) ((ImageView) wechat.findViewById(R.id.ivQr)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px))), Map.of(DecodeHintType.PURE_BARCODE, true)).getText());
    }

    @Test
    public void h5OrderStaysUnpaidAndOnlyTestCodePaysIt() {
        String email = signIn();
        ActivityController<VipActivity> page = Robolectric.buildActivity(VipActivity.class).setup();
        VipActivity vip = page.get();
        RecyclerView goods = vip.findViewById(R.id.rvGoodsList);
        waitFor(() -> goods.findViewHolderForAdapterPosition(0) != null);
        row(goods, 0).performClick();                                              // the month
        row(vip.findViewById(R.id.rvPayTypeList), 3).performClick();               // TouchNGo: an H5 wallet order
        click(vip, R.id.tvPay);
        H5PayActivity pay = startFrom(vip, H5PayActivity.class);
        String url = pay.getIntent().getStringExtra("url");
        assertTrue(url, url.contains("&pay_way=5&token="));
        assertEquals(url, shadowOf((WebView) pay.findViewById(R.id.web_view)).getLastLoadedUrl());

        // The pay page polls every 3 s; billing answers unpaid, so it stays, and back on the VIP page nobody is VIP.
        page.pause().stop();
        runFor(Duration.ofSeconds(10));
        assertFalse(pay.isFinishing());
        click(pay, R.id.iv_close);
        VipManager.INSTANCE.setCurrTime(0);
        page.restart().start().resume();
        waitFor(() -> VipManager.INSTANCE.getCurrTime() != 0);
        runFor(Duration.ofSeconds(2));
        assertFalse(VipManager.INSTANCE.isVipUser());
        assertFalse(vip.isFinishing());

        // Only test code pays an order: the poll then says success, and the VIP page sees the longer VIP.
        click(vip, R.id.tvPay);
        H5PayActivity paid = startFrom(vip, H5PayActivity.class);
        page.pause().stop();
        server.payOrderForTest(paid.getIntent().getStringExtra("orderId"));
        waitFor(paid::isFinishing);
        page.restart().start().resume();
        waitFor(vip::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(VipManager.INSTANCE.isVipUser());
    }

    // ---- points ----

    @Test
    public void pointsPageListsTheOpenTasksAndEachLeadsToItsScreen() {
        JfActivity out = Robolectric.buildActivity(JfActivity.class).setup().get();
        RecyclerView all = out.findViewById(R.id.rv_points_list);
        waitFor(() -> all.getAdapter().getItemCount() == 5 && all.findViewHolderForAdapterPosition(0) != null);
        row(all, 0).findViewById(R.id.btn_up_jf).performClick();                   // "登录账号" while logged out
        assertEquals(InputEmailActivity.class.getName(), next().getComponent().getClassName());

        String email = signIn();                                                   // the login task is done: +10
        server.grantPointsForTest(email, 150);
        JfActivity jf = Robolectric.buildActivity(JfActivity.class).setup().get();
        RecyclerView tasks = jf.findViewById(R.id.rv_points_list);
        waitFor(() -> "160".equals(text(jf, R.id.tv_item_jf)) && tasks.getAdapter().getItemCount() == 4
                && tasks.findViewHolderForAdapterPosition(3) != null);
        assertEquals("分享一部影片\n+20\n去完成\n", texts(row(tasks, 0)));
        row(tasks, 0).findViewById(R.id.btn_up_jf).performClick();
        assertEquals(0, next().getIntExtra("intent_key_go_home", -1));            // VOD home
        row(tasks, 1).findViewById(R.id.btn_up_jf).performClick();
        assertEquals(1, next().getIntExtra("intent_key_go_home", -1));            // live home
        row(tasks, 3).findViewById(R.id.btn_up_jf).performClick();
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "html/points.html", web.getBundleExtra("KEY_PAGE_PARAMS").getString(WebActivity.EXTRA_URL));
    }

    @Test
    public void pointsHistoryIsTheServersLedger() {
        JfDetailActivity out = Robolectric.buildActivity(JfDetailActivity.class).setup().get();
        waitFor(() -> out.findViewById(R.id.layout_empty_data).getVisibility() == View.VISIBLE);   // logged out: none

        String email = signIn();
        server.grantPointsForTest(email, 150);
        click(points(), R.id.tv_points_hint);
        JfDetailActivity detail = startFrom(null, JfDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.rv_points_list_detail);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertTrue(texts(row(list, 0)).startsWith("赠送积分\n") && texts(row(list, 0)).endsWith("\n+150\n"));
        assertTrue(texts(row(list, 1)).startsWith("登录账号\n") && texts(row(list, 1)).endsWith("\n+10\n"));
        assertEquals(View.GONE, detail.findViewById(R.id.layout_empty_data).getVisibility());
    }

    @Test
    public void exchangeIsRefusedWithTooFewPointsAndDoneWithEnough() {
        String email = signIn();
        server.grantPointsForTest(email, 150);                                     // 160 in all
        click(points(), R.id.tv_points_unit);
        JfExchangeActivity exchange = startFrom(null, JfExchangeActivity.class);
        RecyclerView items = exchange.findViewById(R.id.recyclerViewV);
        waitFor(() -> items.getAdapter().getItemCount() == 2 && items.findViewHolderForAdapterPosition(1) != null);
        assertEquals("160", text(exchange, R.id.jfText));
        assertEquals("30日VIP会员权益\n400\n兑换\n", texts(row(items, 1)));

        row(items, 1).findViewById(R.id.exchangeBtn).performClick();
        waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));          // the server's refusal
        assertEquals("160", text(exchange, R.id.jfText));

        row(items, 0).findViewById(R.id.exchangeBtn).performClick();              // 7 days for 100
        waitFor(() -> exchange.getSupportFragmentManager().findFragmentByTag("ExchangeSuccessDialog") != null);
        assertEquals("60", text(exchange, R.id.jfText));
        androidx.fragment.app.DialogFragment done = (androidx.fragment.app.DialogFragment)
                exchange.getSupportFragmentManager().findFragmentByTag("ExchangeSuccessDialog");
        done.getDialog().findViewById(R.id.closeButton).performClick();
        waitFor(() -> exchange.getSupportFragmentManager().findFragmentByTag("ExchangeSuccessDialog") == null);
    }

    @Test
    public void giftScreenExchangesItsOfferAndLeadsToThePointsPage() {
        String email = signIn();
        server.grantPointsForTest(email, 90);                                      // 100 in all
        RegisterJfDetail offer = new Gson().fromJson("{activePoint:10,exchangeDuration:7,exchangePoint:100,exchangeId:1}",
                RegisterJfDetail.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GiftsVipActivity.Companion.start(host, offer);
        GiftsVipActivity gift = startFrom(null, GiftsVipActivity.class);
        assertEquals("恭喜！获得10积分", text(gift, R.id.congratsText));
        assertEquals("使用100积分兑换7日VIP会员权益", text(gift, R.id.descText));
        click(gift, R.id.exchangeButton);
        waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(gift::isFinishing);

        GiftsVipActivity.Companion.start(host, offer);
        GiftsVipActivity again = startFrom(null, GiftsVipActivity.class);
        click(again, R.id.jfEntryView);
        Intent jf = next();
        assertEquals(JfActivity.class.getName(), jf.getComponent().getClassName());
        assertTrue(jf.getBooleanExtra("fromDialog", false));
        assertTrue(again.isFinishing());
    }

    // ---- helpers ----

    /** Registers a new account through the app's email and registration screens; the app is then logged in. */
    private static String signIn() {
        String email = "vip" + (++users) + "@mail.example";
        register(startFrom(enterEmail(email), RegisterActivity.class), email, "abc12345");
        while (next() != null) {
            // the screens registration opened are not under test here
        }
        return email;
    }

    /** Home → Me → the VIP strip. */
    private static void openVipFromMe() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup tabs = home.findViewById(R.id.home_bottom_tab_view);
        waitFor(() -> tabs.getChildCount() > 0);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        waitFor(() -> home.findViewById(R.id.vip_view) != null && home.findViewById(R.id.vip_view).isShown());
        while (next() != null) {
            // what the home screen started by itself
        }
        home.findViewById(R.id.vip_view).performClick();
    }

    /** The points page with the balance loaded. */
    private static JfActivity points() {
        JfActivity jf = Robolectric.buildActivity(JfActivity.class).setup().get();
        waitFor(() -> !"0".equals(text(jf, R.id.tv_item_jf)));
        return jf;
    }

    /** Lets the app run for a while of main-looper time, its requests on their own threads. */
    private static void runFor(Duration d) {
        for (long ms = 0; ms < d.toMillis(); ms += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
