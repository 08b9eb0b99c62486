/*
 * Runs the settings screen: a back arrow, rows that open the decoder and about screens, and a
 * logout button that is shown only when the user is logged in. Views and the single onClick
 * handler are wired through ButterKnife bindings. Logout asks for confirmation in a dialog, then
 * calls the logout API. Only a successful call clears the stored token, posts a logged-out
 * SwitchState, resets VIP state and closes the screen. Time on the page is measured from the last
 * resume and reported on each pause.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.network.event.SwitchState;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.state.VipManager;
import com.zensatro.chinatv.iptv.update.LogoutDialog;
import com.zensatro.chinatv.iptv.util.EventBusUtils;
import com.zensatro.chinatv.iptv.util.StatusBarUtils;
import com.zensatro.chinatv.iptv.widget.MeRowView;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseNewActivity {

    /**
     * These fields are filled by SettingActivity_ViewBinding when the activity is bound, and set
     * back to null by its unbind.
     */
    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.top_view)
    RelativeLayout topView;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.mr_decode)
    MeRowView mrDecode;
    @BindView(R.id.mr_about_us)
    MeRowView mrAboutUs;

    /**
     * Created on first use and then reused, so a second tap while the dialog is shown dismisses it
     * instead of opening another.
     */
    private LogoutDialog logoutDialog;

    private long startTime;
    private long pauseTime;


    @Override
    protected void initData() {
        // Visibility is decided once, from the stored login state at the moment data is
        // initialised.
        btnLogout.setVisibility(SettingsPrefsManager.getInstance().isLoggedIn()?View.VISIBLE:View.GONE);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.iv_back, R.id.btn_logout, R.id.mr_decode, R.id.mr_about_us})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
            case R.id.mr_decode:
                startActivity(new Intent(this, DecoderActivity.class));
                break;
            case R.id.mr_about_us:
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }

    }

    /**
     * Works as a toggle: if the dialog is already added, it is dismissed and true is returned.
     * Otherwise the dialog is created if needed, given a fresh listener, shown under the tag
     * UpdateDialog, and false is returned.
     */
    private boolean showLogoutDialog() {
        if (logoutDialog != null && logoutDialog.isAdded()) {
            logoutDialog.dismissAllowingStateLoss();
            return true;
        }
        if (logoutDialog == null) {
            logoutDialog = LogoutDialog.newInstance();
        }

        logoutDialog.setOnLogoutListener(new LogoutDialog.LogoutListener() {
            @Override
            public void onConfirm() {
                // logout() only starts a request; the screen finishes once it succeeds.
                logout();
            }

            @Override
            public void cancel() {
            }
        });

        logoutDialog.showSelf(getSupportFragmentManager(), "UpdateDialog");
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        startTime=System.currentTimeMillis();

        StatusBarUtils.setStatusBarColor(this, R.color.color_141414);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#141414"));
        }


    }

    /**
     * On failure the server's message is shown as a toast, and the token and VIP state stay as
     * they were.
     */
    private void logout() {
        ApiRepository2.getInstance().logout(new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // 清除本地Token
                SettingsPrefsManager.getInstance().setToken("");
                // Tells event-bus subscribers that the login state has switched off. The VIP state
                // is reset before the screen closes.
                EventBusUtils.post(new SwitchState(false));
                VipManager.INSTANCE.reset();
                finish();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Toast.makeText(SettingActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Restarting the clock here keeps each page_view duration to a single visible stretch, not
        // the total time since creation.
        startTime=System.currentTimeMillis();
    }
    @Override
    protected void onPause() {
        super.onPause();
        pauseTime=System.currentTimeMillis();
        try {
            Map<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("page_name","设置");
            // Whole seconds, rounded up, measured from the last onResume. For example, 4100 ms gives 5.
            eventProperties.put("duration",(int)Math.ceil((pauseTime-startTime)/1000f));
            EventReporter.track("page_view", eventProperties);
        } catch (Exception e) {
            // Analytics failure should never crash the app
        }
    }
}
