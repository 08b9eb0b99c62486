/*
 * Shows the app's about screen: a version label, links to the terms and privacy screens, and an
 * update row whose state comes from an asynchronous update check started in initData. When that
 * check succeeded, tapping the update row builds a MessageHandler, an UpdateInstaller and an
 * UpdateDialog. The dialog's buttons either open the app market or go through the storage
 * permission request before the installer downloads. The installer is given MessageHandler, and a
 * message with what 3 leads to installUpdate. installUpdate may first send the user to the
 * unknown-sources settings screen and continue in onActivityResult. onResume and onPause also time
 * each visit and report it as a page view event.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.model.bean.UpdateInfo;
import com.zensatro.chinatv.iptv.update.UpdateDialog;
import com.zensatro.chinatv.iptv.update.UpdateInstaller;
import com.zensatro.chinatv.iptv.util.MarketUtil;
import com.zensatro.chinatv.iptv.util.ChannelUtils;
import com.zensatro.chinatv.iptv.extension.ViewExt;
import com.zensatro.chinatv.iptv.util.StatusBarUtils;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AboutActivity extends BaseNewActivity {

    private static String TAG = AboutActivity.class.getSimpleName();
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.topView)
    RelativeLayout topView;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvLatest)
    TextView tvLatest;
    @BindView(R.id.tvNew)
    TextView tvNew;

    @BindView(R.id.rlUpdate)
    RelativeLayout rlUpdate;
    @BindView(R.id.rlAgreement)
    RelativeLayout rlAgreement;
    @BindView(R.id.rlPrivacy)
    RelativeLayout rlPrivacy;

    /**
     * Set only by a successful update check, and passed to showUpdateDialog when the update row is
     * tapped.
     */
    private UpdateInfo updateInfo;
    /**
     * False until checkUpdate's callback succeeds; together with the callback it decides which of
     * tvNew and tvLatest is visible.
     */
    private boolean hasUpdate = false;
    /**
     * messageHandler and updateInstaller are replaced on every showUpdateDialog call, while
     * updateDialog is created once and then reused.
     */
    private MessageHandler messageHandler;
    private UpdateDialog updateDialog;
    /**
     * Null until showUpdateDialog runs; requestStoragePermissions, onRequestPermissionsResult and
     * installUpdate dereference it without a check, so they must only be reached after the dialog
     * path has built it.
     */
    private UpdateInstaller updateInstaller;
    /**
     * Checked together: the download starts only when every entry is granted.
     */
    private final String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Request code shared by requestPermissions and the matching case in
     * onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 1;

    /**
     * Wall-clock milliseconds around one visible period; onPause turns their difference into whole
     * seconds.
     */
    private long startTime;
    private long endTime;

    /**
     * Asks the repository for update info and switches the badge views in the callback: any
     * failure clears hasUpdate and shows tvLatest, while any success stores the data, sets
     * hasUpdate and shows tvNew.
     */
    private void checkUpdate() {
        ApiRepository2.getInstance().getUpdateInfo(new RequestCallback<UpdateInfo>() {

            @Override
            public void onFail(int code, String msg) {
                hasUpdate = false;
                ViewExt.hideViews(tvNew);
                ViewExt.showViews(tvLatest);
            }

            @Override
            public void onSuccess(UpdateInfo data) {
                updateInfo = data;
                hasUpdate = true;
                ViewExt.showViews(tvNew);
                ViewExt.hideViews(tvLatest);
            }
        });
    }

    /**
     * Returns true for null or empty input; otherwise it checks every permission, and &= keeps the
     * result false once any check is not PERMISSION_GRANTED, e.g. read granted and write denied
     * gives false.
     */
    private boolean hasStoragePermissions(String[] perms) {
        if(perms == null || perms.length == 0) return true;
        boolean hasAllPermission = true;
        for(String perm : perms) {
            int permission = ActivityCompat.checkSelfPermission(this, perm);
            hasAllPermission &= (permission == PackageManager.PERMISSION_GRANTED);
        }
        return hasAllPermission;
    }

    /**
     * Either asks the system for the missing permissions, in which case the download starts later
     * from onRequestPermissionsResult, or starts it at once when all are already granted.
     */
    private void requestStoragePermissions() {
        // Check if we have write permission
        if (!hasStoragePermissions(permissions)) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    this,
                    permissions,
                    permissionRequestCode
            );
        } else {
            updateInstaller.startDownload();
        }
    }

    @Override
    protected void initData() {
        // The version label is a fixed string and is not read from the package info.
        tvVersion.setText("版本号：v3.0.8");
        // Until the callback arrives hasUpdate stays false, so tapping the update row in that
        // window shows the latest-version toast.
        checkUpdate();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        // Page timing starts here and is reset in onResume, so onPause measures from the last
        // resume.
        startTime = System.currentTimeMillis();
        StatusBarUtils.setStatusBarColor(this, R.color.default_color_17);
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#141414"));
        }
    }

    /**
     * On API 26 and later, installing needs the user's per-app permission; without it this opens
     * the unknown-app-sources screen for this package with request code 55555, and
     * onActivityResult then calls installApk. Earlier versions install directly.
     */
    public void installUpdate() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!getPackageManager().canRequestPackageInstalls()) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                        .setData(Uri.parse(String.format("package:%s", getPackageName()))), 55555);
            } else {
                updateInstaller.installApk();
            }
        } else {
            updateInstaller.installApk();
        }
    }

    /**
     * Each call rebuilds the handler and installer for the given info. If the dialog is already
     * attached it is dismissed and true is returned; otherwise it is shown and false is returned.
     * Because the dialog is created once, setUpdateInfo runs only on first creation.
     */
    public boolean showUpdateDialog(UpdateInfo updateInfo) {
        messageHandler = new MessageHandler(this);
        updateInstaller = new UpdateInstaller(this, updateInfo, messageHandler);
        if (updateDialog != null && updateDialog.isAdded()) {
            updateDialog.dismissAllowingStateLoss();
            return true;
        }

        if(updateDialog == null) {
            updateDialog = UpdateDialog.newInstance();
            updateDialog.setUpdateInfo(updateInfo);
        }
        updateDialog.showSelf(getSupportFragmentManager(), "UpdateDialog");
        // Phone channels go to the app store; other channels download the update directly
        updateDialog.setOnUpdateDialogListener(new UpdateDialog.UpdateListener() {

            // onForceUpdate and onOptionalUpdate run identical code.
            @Override
            public void onForceUpdate() {
                if(ChannelUtils.isPhoneChannel()){
                    MarketUtil.openMarket(AboutActivity.this, getPackageName());
                }else{
                    requestStoragePermissions();
                }
            }

            @Override
            public void onOptionalUpdate() {
                if(ChannelUtils.isPhoneChannel()){
                    MarketUtil.openMarket(AboutActivity.this, getPackageName());
                }else{
                    requestStoragePermissions();
                }
            }

            // No cleanup here; the installer and handler stay until the next showUpdateDialog call
            // replaces them.
            @Override
            public void cancel() {

            }
        });
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the unknown-sources request is handled. installApk is attempted whatever resultCode
        // the settings screen returned, and the null check covers a result arriving when this
        // instance built no installer.
        if(requestCode == 55555) {
            if(updateInstaller != null) {
                updateInstaller.installApk();
            }
        }
    }

    @OnClick({R.id.back, R.id.rlUpdate, R.id.rlAgreement, R.id.rlPrivacy})
    public void onClick(View view) {
        // Clicks arrive through the view binding's debounced listeners for the four bound views.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rlUpdate:
                // hasUpdate is set in onSuccess at the same time as updateInfo, so this branch
                // passes the data from the last successful check.
                if (!hasUpdate) {
                    CommonToast.showToast(R.string.about_the_latest_cn);
                } else {
                    showUpdateDialog(updateInfo);
                }
                break;
            case R.id.rlAgreement:
                startActivity(new Intent(this, UserTermsActivity.class));
                break;
            case R.id.rlPrivacy:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        endTime = System.currentTimeMillis();
        // Any exception from building or sending the event is caught here so it does not escape
        // onPause.
        try {
            Map<String, Object> eventMap = new HashMap<>();
            eventMap.put("page_name","关于");
            // Elapsed milliseconds are divided as floats and rounded up, e.g. 2500 ms gives 2.5
            // and reports 3, while 0 ms reports 0.
            eventMap.put("duration",(int) Math.ceil((float) (endTime - startTime)/(float)1000));
            EventReporter.track("page_view", eventMap);
        }catch (Exception e){

        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode) {
            // Every result must be granted to start the download. An empty grantResults counts as
            // not granted.
            case permissionRequestCode:
                boolean readAccepted = grantResults.length > 0;
                for(int grantResult : grantResults) {
                    readAccepted &= grantResult == PackageManager.PERMISSION_GRANTED;
                }
                if (readAccepted) {
                    // updateInstaller was built in showUpdateDialog before the dialog could
                    // trigger this permission request.
                    updateInstaller.startDownload();
                } else {
                    CommonToast.showToast("权限被拒绝");
                }
                break;
        }
    }

    /**
     * Static nested class that holds only a weak reference, so a pending message does not keep a
     * finished activity reachable; messages that arrive after it is collected are dropped by the
     * null check.
     */
    private static class MessageHandler extends Handler {

        private final WeakReference<AboutActivity> activityRef;

        public MessageHandler(AboutActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(final Message msg) {
            AboutActivity activity = activityRef.get();
            if(activity != null) {

                switch (msg.what) {
                    case 1:
                        activity.getResources().getString(R.string.update_invalid_url);
                        break;
                    case 3:
                        // what 3 hands off to installUpdate, which may detour through the settings
                        // screen before installing.
                        activity.installUpdate();
                        break;
                    case 4:
                        activity.getResources().getString(R.string.update_error_permission);
                        break;
                    case 5:
                        activity.getResources().getString(R.string.update_install_fail);
                        break;
                    case 11:
                        activity.getResources().getString(R.string.update_error_occurred);
                        break;
                    case 20:
                        activity.getResources().getString(R.string.update_error_permission);
                        break;
                }
            }
        }
    }

}
