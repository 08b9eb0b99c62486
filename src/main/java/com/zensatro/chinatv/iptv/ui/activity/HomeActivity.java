/*
 * Hosts the main screen: a bottom tab bar over a fragment container, with page fragments created
 * on demand and cached in a five-slot array. When ChannelUtils.isGooglePlay() is true, initData
 * fetches a remote JSON switch on a background thread, and the main-thread handler reads it to set
 * hideTabs, rebuild the tabs and possibly show a redirect dialog; otherwise the tabs are built at
 * once with the default flag. A successful update-info request opens the update dialog, whose
 * choices either open the market page or go through storage-permission and unknown-source checks
 * before UpdateInstaller downloads and installs. Back presses, permission results and activity
 * results all act on the shared fields currentTab, hideTabs, fragments and updateInstaller.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.base.BaseFragment;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.base.FragmentSwitcher;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.data.event.InitialTabEvent;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.model.bean.UpdateInfo;
import com.zensatro.chinatv.iptv.model.bean.UserInfo;
import com.zensatro.chinatv.iptv.net.CdnHostRewriter;
import com.zensatro.chinatv.iptv.ui.fragment.ExploreFragment;
import com.zensatro.chinatv.iptv.ui.fragment.HomePageFragment;
import com.zensatro.chinatv.iptv.ui.fragment.LiveFragment;
import com.zensatro.chinatv.iptv.ui.fragment.MeFragment;
import com.zensatro.chinatv.iptv.ui.fragment.SportFragment;
import com.zensatro.chinatv.iptv.update.SwitchDialog;
import com.zensatro.chinatv.iptv.update.UpdateDialog;
import com.zensatro.chinatv.iptv.update.UpdateInstaller;
import com.zensatro.chinatv.iptv.util.AdSettingsManager;
import com.zensatro.chinatv.iptv.util.ChannelUtils;
import com.zensatro.chinatv.iptv.util.DownloadHelper;
import com.zensatro.chinatv.iptv.util.EventBusUtils;
import com.zensatro.chinatv.iptv.util.FragmentFactory;
import com.zensatro.chinatv.iptv.util.HideConfig;
import com.github.kevinsawicki.http.HttpRequest;
import com.zensatro.chinatv.iptv.util.LogUtils;
import com.zensatro.chinatv.iptv.util.MarketUtil;
import com.zensatro.chinatv.iptv.util.StatusBarUtils;
import com.zensatro.chinatv.iptv.state.VipManager;
import com.zensatro.chinatv.iptv.widget.bottomview.HomeBottomTabDataWrapper;
import com.zensatro.chinatv.iptv.widget.bottomview.HomeBottomTabView;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeActivity extends BaseNewActivity {
    private static String TAG = HomeActivity.class.getSimpleName();

    public static String EXTRA_FROM_KEY = "KEY_FROM";
    private String sourceFrom;
    /**
     * Stays -1 until setupTabs picks a starting tab; afterwards it indexes fragments directly, so
     * in hide mode 0 is the live page and 1 the profile page.
     */
    private int currentTab = -1;

    private HomeBottomTabView tabView;
    private FrameLayout fragmentContainer;
    private long lastBackPressTime;
    private UpdateInfo updateInfo;
    private UpdateDialog updateDialog;
    private SwitchDialog switchDialog;
    private UpdateInstaller updateInstaller;
    /**
     * Only the switch JSON can turn this on; it decides between the two-tab and five-tab layouts
     * and how tab positions map to labels and slots.
     */
    private boolean hideTabs = false;
    private String switchUrl = CdnHostRewriter.rewrite("https://cdn.example/info/googleSwith.json");
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String jsonStr = bundle.getString("value");
            String content = "请求结果为-->" + jsonStr;
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);

                boolean bSwitch = jsonObject.optBoolean("switch", false);
                String desc = jsonObject.optString("desc");
                String url = jsonObject.optString("url");
                // Unlike "switch", which defaults to false, a missing "hide" key defaults to true,
                // so a response without it gives the two-tab layout; the flag is saved to prefs
                // before the tabs are built from it.
                hideTabs = jsonObject.optBoolean("hide", true);
                SettingsPrefsManager.getInstance().setHidden(hideTabs);
                //根据配置来更新显示或隐藏初始页和其他设置
                setupTabs();
                // The redirect dialog is shown only after the tabs exist, and only when the
                // response sets "switch" to true.
                if (bSwitch) {
                    showSwitchDialog(desc, url);
                }

            } catch (Exception e) {
                // A body that fails to parse still builds the tabs, using whatever hideTabs
                // already holds.
                setupTabs();
                e.printStackTrace();
            }
        }
    };

    /**
     * One slot per tab in the five-tab layout; hide mode fills only slots 0 and 1.
     */
    private final Fragment[] fragments = new Fragment[5];

    private final HomeBottomTabView.HomeTabClickListener tabClickListener = new HomeBottomTabView.HomeTabClickListener() {
        @Override
        public void onSingleClick(int positon) {
            currentTab = positon;
            // The position is used as the slot index as it is, which works in both layouts because
            // setupTabs fills the slots in tab order.
            FragmentSwitcher.showFragment(HomeActivity.this, fragments[positon]);
            String navigationName = "";
            // These labels follow the five-tab order; in hide mode the two positions map to the live
            // and profile labels. Any other position is reported with an empty name.
            int labelPos = hideTabs ? (positon == 0 ? 1 : 4) : positon;
            // For example, with hideTabs true, position 1 gives labelPos 4 and reports "我的", and
            // position 0 gives 1 and reports "直播".
            switch (labelPos) {
                case 0:
                    navigationName = "影视";
                    break;
                case 1:
                    navigationName = "直播";
                    break;
                case 2:
                    navigationName = "发现";
                    break;
                case 3:
                    navigationName = "体育";
                    break;
                case 4:
                    navigationName = "我的";
                    break;
            }
            // Tracking errors are swallowed, so a reporting failure cannot undo the tab switch
            // done above.
            try {
                Map<String, Object> attributes = new HashMap<>();
                attributes.put("navigation_name", navigationName);
                EventReporter.track("navigation_click", attributes);
            } catch (Exception e) {

            }
        }

        @Override
        public void onDoubleClick(int position) {
        }
    };
    /**
     * Run on a new thread by startSwitchFetch; the HTTP GET blocks that thread, and the result
     * reaches the UI only through handler.
     */
    Runnable swichRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                String result = HttpRequest.get(switchUrl).body();
                Message msg = new Message();
                Bundle b = new Bundle();// 存放数据
                b.putString("value", result);

                msg.setData(b);
                // If the request throws, the tabs are still built on the main thread.
                handler.sendMessage(msg);
            } catch (Exception e) {
                // Posting to handler runs setupTabs on the main thread rather than on this worker
                // thread.
                handler.post(HomeActivity.this::setupTabs);
            }
        }
    };


    /**
     * 启动请求开关配置的网络请求
     */
    private void startSwitchFetch() {
        //启动配置查询线程
        new Thread(swichRunnable).start();
    }

    private boolean updateInfoLoaded = false;

    private void fetchUpdateInfo() {
        // On success the data is kept for exitIfForced and the update dialog is shown; on failure
        // nothing happens and no dialog appears.
        ApiRepository2.getInstance().getUpdateInfo(new RequestCallback<UpdateInfo>() {

            @Override
            public void onSuccess(UpdateInfo data) {
                updateInfo = data;
                updateInfoLoaded = true;
                showUpdateDialog(data);
            }

            @Override
            public void onFail(int errorCode, String message) {

            }
        });
    }


    /**
     * 获取缓存的fragment，或者创建一个新的并将其添加到片段列表中。
     *
     * @param index       片段索引
     * @param pageFullKey HomePageFragment、LiveFragment 等的简单类名
     * @return 获取存在的或创建的fragment
     */
    private Fragment getOrCreateFragment(int index, String pageFullKey) {
        // An out-of-range index returns null without touching the array.
        if (index < 0 || index >= fragments.length) return null;
        Fragment fragment = fragments[index];
        if (fragment == null) {
            // The factory is keyed by the fragment's simple class name; if it returns null the
            // slot stays empty and the next call tries again.
            fragment = FragmentFactory.createFragment(pageFullKey);
            if (fragment != null) {
                // Only BaseFragment subclasses receive the page key, which is the same simple
                // class name used to create them.
                if (fragment instanceof BaseFragment) {
                    //设置对应pageKey
                    ((BaseFragment) fragment).setPageKey(pageFullKey);
                }
                fragments[index] = fragment;
            }
        }
        return fragment;
    }

    //初始化底部导航和首页fragment
    private void setupTabs() {
        int tab;
        // The net effect is that the tab is 3 only when hideTabs is false and the stored page
        // index is exactly 3; for example a stored index of 2 also starts on tab 0.
        if (hideTabs || SettingsPrefsManager.getInstance().getPageIndex() == 0
                || SettingsPrefsManager.getInstance().getPageIndex() != 3) {
            tab = 0;
        } else {
            tab = 3;
        }
        currentTab = tab;

        // The views are looked up here rather than in initViews, so tabView stays null until the
        // first setupTabs call.
        tabView = findViewById(R.id.home_bottom_tab_view);
        fragmentContainer = findViewById(R.id.fragment_container);
        tabView.setHomeTabClickListener(tabClickListener);
        // In hide mode the starting tab is always 0, which is the live page in this layout.
        if (hideTabs) {
            // 只保留频道和我的
            FragmentSwitcher.addFragments(this, R.id.fragment_container, tab,
                    getOrCreateFragment(0, LiveFragment.class.getSimpleName()),
                    getOrCreateFragment(1, MeFragment.class.getSimpleName())
            );
        } else {
            FragmentSwitcher.addFragments(this, R.id.fragment_container, tab,
                    getOrCreateFragment(0, HomePageFragment.class.getSimpleName()),
                    getOrCreateFragment(1, LiveFragment.class.getSimpleName()),
                    getOrCreateFragment(2, ExploreFragment.class.getSimpleName()),
                    getOrCreateFragment(3, SportFragment.class.getSimpleName()),
                    getOrCreateFragment(4, MeFragment.class.getSimpleName())
            );
        }
        MobclickAgent.onEvent(this, "uli");
        // The tab is highlighted after the fragments are added, so the selected fragment is
        // already in the container.
        tabView.onSingleTab(tab);
        // The tab data arrives later, on its own; in hide mode only entries 1 and 4 are kept to
        // match the live and profile pages, and only when the list has more than four items,
        // otherwise the bar gets an empty list. For example, five entries give the list [entry 1,
        // entry 4].
        ApiRepository2.getInstance().getBottomTabs(new RequestCallback<ArrayList<HomeBottomTabDataWrapper>>() {

            @Override
            public void onSuccess(ArrayList<HomeBottomTabDataWrapper> data) {
                if (hideTabs) {
                    ArrayList<HomeBottomTabDataWrapper> dataWrappers = new ArrayList<>();
                    if (data != null && data.size() > 4) {
                        dataWrappers.add(data.get(1));
                        dataWrappers.add(data.get(4));
                    }
                    tabView.setTabData(dataWrappers);
                } else {
                    tabView.setTabData(data);
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
            }
        });
    }

    private void fetchUserInfo() {
        // Without a login, no request is made and the stored profile and VIP state are left as
        // they are.
        if (!SettingsPrefsManager.getInstance().isLoggedIn()) {
            return;
        }
        ApiRepository2.getInstance().getUserInfo(new RequestCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                if (data != null) {
                    // Only non-empty values overwrite the stored avatar and name, so a blank field
                    // in the response keeps the old value.
                    if (data.getAvatar() != null && !TextUtils.isEmpty(data.getAvatar())) {
                        SettingsPrefsManager.getInstance().setAvatar(data.getAvatar());
                    }
                    if (data.getName() != null && !TextUtils.isEmpty(data.getName())) {
                        SettingsPrefsManager.getInstance().setName(data.getName());
                    }
                    long expire = data.getExpireTime();
                    long curr = data.getCurrTime();
                    // VIP only when expiry is strictly after the server's current time; equal
                    // values give false. Both times come from the same response, so the device
                    // clock plays no part.
                    VipManager.INSTANCE.setVip(expire > curr);
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
            }
        });
    }

    private void exitIfForced() {
        // Ends the whole process when the update type is 3; it is reached three seconds after
        // storage permission is denied.
        if (updateInfo != null && updateInfo.getType() == 3) {
            System.exit(0);
        }
    }


    private boolean hasAllPermissions(String[] permissions) {
        // A null or empty array counts as fully granted.
        if (permissions == null || permissions.length == 0) return true;
        boolean ret = true;
        for (String permission : permissions) {
            // The &= checks every permission, and the result stays true only if each one is
            // granted.
            ret &= ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return ret;
    }

    private void checkPermissionAndInstall() {
        // When permissions are missing, the download waits for onRequestPermissionsResult with
        // permissionRequestCode; otherwise the dialog is closed and the download starts at once.
        if (!hasAllPermissions(storagePermissions)) {
            ActivityCompat.requestPermissions(this, storagePermissions, permissionRequestCode);
        } else {
            if (updateDialog != null) {
                updateDialog.dismiss();
            }
            updateInstaller.startDownload();
        }
    }

    @Override
    protected void initData() {
        // 开启-》请求网路
        if (ChannelUtils.isGooglePlay()) {
            // The tabs are built later, from the switch handler or the failure path in
            // swichRunnable.
            startSwitchFetch();
        } else {
            // Builds that skip the switch fetch still save the default false flag, so the stored
            // hidden state matches the five-tab layout.
            SettingsPrefsManager.getInstance().setHidden(hideTabs);
            setupTabs();
        }
        //fetch下载info
        fetchUpdateInfo();

        VipManager.INSTANCE.refreshUserInfo();

        DownloadHelper.init();
        LogUtils.logWithTag(TAG, "hide:" + HideConfig.getInstance().hideFlag + "--" + HideConfig.getInstance().hideCount + "--" + HideConfig.getInstance().hideMode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void handlePageParams(Bundle bundle) {
        super.handlePageParams(bundle);
        // Coming from an ad with a stored jump URL opens that URL in an ACTION_VIEW activity on
        // top of this screen.
        sourceFrom = bundle.getString(EXTRA_FROM_KEY);
        //从广告跳转过来
        if (sourceFrom != null && sourceFrom.equals("ad")) {
            String jumpUrl = AdSettingsManager.getInstance().getAdJumpUrl();
            if (!TextUtils.isEmpty(jumpUrl)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl));
                startActivity(intent);
            }
        }
        // The live tab is slot 0 in hide mode and slot 1 otherwise; if setupTabs has not run yet,
        // tabView is null and only currentTab is updated.
        boolean isToLive = bundle.getBoolean("isToLive", false);
        if (isToLive) {
            if (hideTabs) {
                currentTab = 0;
            } else {
                currentTab = 1;
            }
            if (tabView != null) {
                tabView.onSingleTab(currentTab);
            }
        }

    }

    @Override
    protected void initViews() {
        VipManager.INSTANCE.bindActivity(this);
        // Setting the navigation bar color needs API 21 or higher.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setNavigationBarColor(Color.parseColor("#141414"));
        }
        StatusBarUtils.makeTranslucent(this);
        StatusBarUtils.setLightStatusBar(this, false);
        fetchUserInfo();
    }

    /* 检查未知应用安装权限并安装 */
    public void installUpdate() {
        // On API 26 and above, installing needs the unknown-sources permission; if it is missing,
        // the settings screen opens with request code 55555 and the install is retried from
        // onActivityResult.
        if (Build.VERSION.SDK_INT >= 26) {
            if (!getPackageManager().canRequestPackageInstalls()) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName())), 55555);
                return;
            }
        }
        updateInstaller.installApk();
    }

    /***
     * 显示底部导航栏
     */
    public void showTabBar() {
        StatusBarUtils.clearFullScreenFlag(this);
        tabView.setVisibility(View.VISIBLE);
    }

    /***
     * 隐藏底部导航栏
     */
    public void hideTabBar() {
        StatusBarUtils.setFullScreenFlag(this);
        tabView.setVisibility(View.GONE);
    }

    /**
     * Holds the activity only through a weak reference, so queued messages from UpdateInstaller do
     * not keep a destroyed activity in memory.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<HomeActivity> activityRef;

        public ActivityHandler(HomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Only code 3 acts, by calling installUpdate; the other listed codes only look up a
            // string resource.
            switch (msg.what) {
                case 1: {
                    activity.getResources().getString(R.string.update_invalid_url);
                    break;
                }
                case 2: {
                    String progress = "" + msg.arg1;
                    break;
                }
                case 3: {
                    activity.installUpdate();
                    break;
                }
                case 4: {
                    activity.getResources().getString(R.string.update_error_permission);
                    break;
                }
                case 5: {
                    activity.getResources().getString(R.string.update_install_fail);
                    break;
                }
                case 11: {
                    activity.getResources().getString(R.string.update_error_occurred);
                    break;
                }
                case 20: {
                    activity.getResources().getString(R.string.update_error_permission);
                    break;
                }
            }
        }
    }

    /**
     * Delegates to DownloadHelper with this activity as the context.
     */
    public void startDownload(String url, String appName, String md5) {
        DownloadHelper.download(HomeActivity.this, url, appName, md5);
    }

    public boolean showUpdateDialog(UpdateInfo updateInfo) {
        // A new installer is made on every call, replacing any earlier one, so permission and
        // activity-result callbacks use the most recent UpdateInfo.
        ActivityHandler handler = new ActivityHandler(this);
        updateInstaller = new UpdateInstaller(this, updateInfo, handler);
        // A call while the dialog is already added closes it and returns true instead of showing
        // it a second time.
        if (updateDialog != null && updateDialog.isAdded()) {
            updateDialog.dismissAllowingStateLoss();
            return true;
        }
        // setUpdateInfo runs only when the dialog is first created, so a reused dialog keeps its
        // first UpdateInfo.
        if (updateDialog == null) {
            updateDialog = UpdateDialog.newInstance();
            updateDialog.setUpdateInfo(updateInfo);
        }
        updateDialog.showSelf(getSupportFragmentManager(), "UpdateDialog");
        // The listener is attached after showSelf; forced and optional updates take the same path,
        // the market page or the permission-then-download flow.
        updateDialog.setOnUpdateDialogListener(new UpdateDialog.UpdateListener() {
            @Override
            public void onForceUpdate() {
                if (ChannelUtils.isGooglePlay()) {
                    MarketUtil.openMarket(HomeActivity.this, HomeActivity.this.getPackageName());
                } else {
                    checkPermissionAndInstall();
                }
            }

            @Override
            public void onOptionalUpdate() {
                if (ChannelUtils.isGooglePlay()) {
                    MarketUtil.openMarket(HomeActivity.this, HomeActivity.this.getPackageName());
                } else {
                    checkPermissionAndInstall();
                }
            }

            @Override
            public void cancel() {
            }
        });
        return false;
    }

    private boolean showSwitchDialog(String desc, String url) {
        // Same toggle as the update dialog: if already added, it is closed and true is returned;
        // the fragment tag "UpdateDialog" is shared with the update dialog.
        if (switchDialog != null && switchDialog.isAdded()) {
            switchDialog.dismissAllowingStateLoss();
            return true;
        }
        if (switchDialog == null) {
            switchDialog = SwitchDialog.newInstance();
            switchDialog.setMessage(desc);
        }
        switchDialog.showSelf(getSupportFragmentManager(), "UpdateDialog");
        switchDialog.setOnUpdateDialogListener(new SwitchDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirming opens the URL from the switch JSON and then closes this activity.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                finish();
            }
        });
        return false;
    }

    /**
     * Checked by hasAllPermissions before downloading, and requested with permissionRequestCode,
     * which onRequestPermissionsResult matches.
     */
    private final String[] storagePermissions =
            new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
    private final int permissionRequestCode = 1;

    /**
     * 这里处理打开未知应用安装权限的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String msg = "requestCode:" + requestCode + "resultCode:" + resultCode;
        // Code 55555 comes from installUpdate; the install is retried whatever the resultCode is,
        // as long as an installer exists.
        if (requestCode == 55555 && updateInstaller != null) {
            updateInstaller.installApk();
        }

        LogUtils.logMessage("download7777");
        if (Build.VERSION.SDK_INT >= 26) {
            LogUtils.logMessage("download888");
            // On API 26 and above, DownloadHelper also receives every request code to handle its
            // own install flow.
            DownloadHelper.onActivityResult(this, requestCode);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back never exits. On the live tab it returns a LiveFragment to the small player.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // 当前为横屏播放
            if (currentTab == (hideTabs ? 0 : 1)) {
                // The instanceof check also covers a null or different fragment in that slot, in
                // which case back does nothing.
                if (fragments[currentTab] != null && fragments[currentTab] instanceof LiveFragment) {
                    LiveFragment liveFragment = (LiveFragment) fragments[currentTab];
                    liveFragment.exitToSmallScreen();
                }
            }
            return;
        }
        long current = System.currentTimeMillis();
        // For example, a press at 10000 ms shows the toast; a press at 11500 ms is 1500 ms later,
        // under 2000, so it exits, first saving currentTab as the page index that setupTabs reads
        // on the next start.
        if (current - lastBackPressTime < 2000) {
            SettingsPrefsManager.getInstance().setPageIndex(currentTab);
            super.onBackPressed();
            MobclickAgent.onKillProcess(this);
            finish();

        } else {
            CommonToast.showToast("再按一次退出应用");
            lastBackPressTime = current;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放player 资源
        com.telneria.playersdk.core.engine.PlayerEngine.release();
        com.telneria.playersdk.api.SceController.getInstance().release();
        com.zalmemex.engine.TvEngine.getInstance().stop();
    }

    @Subscribe(sticky = true)
    public void onMessageEvent(InitialTabEvent event) {
        EventBusUtils.register(InitialTabEvent.class);
        // Being a sticky subscriber, this also receives an event posted before registration; a
        // true initial flag switches to slot 0 without changing the bottom bar highlight.
        if (event.getInitial()) {
            currentTab = 0;
            FragmentSwitcher.showFragment(HomeActivity.this, fragments[0]);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == permissionRequestCode) {
            // The loop uses a non-short-circuit &, so the result is true only when the array is
            // non-empty and every entry is granted.
            boolean allGranted = grantResults.length > 0;
            // An empty result array, such as a cancelled request, counts as not granted.
            for (int result : grantResults) {
                allGranted = allGranted & (result == PackageManager.PERMISSION_GRANTED);
            }
            if (allGranted) {
                // updateInstaller was set by showUpdateDialog before the permission request was
                // made from its listener.
                updateInstaller.startDownload();
            } else {
                String toast = "权限被拒绝无法更新,请到系统设置中打开存储权限";
                CommonToast.showToast(toast);
                // After the denial toast, exitIfForced runs three seconds later on this thread's
                // looper, so only type 3 updates end the app.
                new Handler(Looper.myLooper()).postDelayed(this::exitIfForced, 3000);
            }
        }

    }
}
