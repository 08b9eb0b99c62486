/*
 * Runs the launch screen. It starts the player and engine SDKs, shows an optional ad with a
 * five-second countdown, and preloads the tab list and the first tab's page into
 * SelectedDataHolder. The app is entered through enterApp, which waits one second and then asks
 * the server whether use is blocked. The answer leads to HomeActivity, a not-supported dialog, or
 * a no-network dialog that can retry. Without an ad, a pool thread waits on launchLatch until the
 * tab request has answered; with an ad, the countdown or a tap on the ad or the timer triggers
 * entry instead.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansario.scloud.SceManager;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.base.BaseActivity;
import com.zensatro.chinatv.iptv.imagelib.ImageLoader;
import com.zensatro.chinatv.iptv.manager.NotNetWorkDialog;
import com.zensatro.chinatv.iptv.manager.NotSupportDialog;
import com.zensatro.chinatv.iptv.model.bean.TabData;
import com.zensatro.chinatv.iptv.model.bean.VodPageData;
import com.zensatro.chinatv.iptv.ui.fragment.data.SelectedDataHolder;
import com.zensatro.chinatv.iptv.util.ActivityNavigator;
import com.zensatro.chinatv.iptv.util.AdSettingsManager;
import com.zensatro.chinatv.iptv.util.ThreadUtils;
import com.zensatro.chinatv.iptv.util.LogUtils;
import com.zensatro.chinatv.iptv.extension.ViewExt;
import com.zensatro.chinatv.iptv.util.StatusBarUtils;
import com.tg.virtualbox.utils.NetworkDetector;
import com.zalmemex.engine.TvEngine;
import com.telneria.playersdk.api.SceController;
import com.telneria.playersdk.utils.ThreadPools;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity {


    private ImageView splashImage;
    private RelativeLayout adContainer;
    private TextView countdownText;
    /**
     * Seconds left on the ad timer; countdownRunnable takes off one per second and enters the app
     * when it reaches 0.
     */
    private int countdown = 5;
    private String adUrl;
    /**
     * Count of one, released when the tab request answers with either success or failure. Once
     * released it stays at zero, so any later await returns at once.
     */
    private CountDownLatch launchLatch;
    private NotSupportDialog notSupportDialog;
    private NotNetWorkDialog notNetworkDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setFullScreenFlag(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adContainer = findViewById(R.id.fl_ad);
        splashImage = findViewById(R.id.iv_ad);
        countdownText = findViewById(R.id.tv_time);
        launchLatch = new CountDownLatch(1);
        StatusBarUtils.setFullScreenFlag(this);

        // Only the host part of the URI is passed to SceManager; it goes out with the bind, so it
        // is set before init binds the service.
        SceManager.setHost(Uri.parse("https://cdn.player.example/").getHost());
        SceController.getInstance().init(getBaseContext());
        TvEngine.getInstance().startUp(getBaseContext());

        countdownText.setText(countdown + "s");
        // Tapping the timer cancels the countdown first, so the runnable cannot call enterApp a
        // second time.
        countdownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopCountdown();
                enterApp("splash");
            }
        });
        ViewExt.hideViews(adContainer);

        adUrl = AdSettingsManager.getInstance().getAdSplashUrl();
        // With an empty or missing ad URL, entry waits on the latch; with an ad, the countdown or
        // a tap decides when to enter, whether or not the tab request has answered.
        if (!TextUtils.isEmpty(adUrl)) {
            showAd();
        } else {
            retryLaunch();
        }
        adContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopCountdown();
                // The "ad" source is passed to HomeActivity under EXTRA_FROM_KEY in place of
                // "splash".
                enterApp("ad");
            }
        });

        loadTabData();

    }


    /**
     * countDown on a latch that is already at zero does nothing, so extra calls are harmless.
     */
    private synchronized void releaseLatch() {
        launchLatch.countDown();
    }

    /**
     * Stores the tab data, even when it is null. If there is at least one tab, it starts a request
     * for the first tab's page and does not wait for it. The latch is released as soon as the tab
     * answer arrives, so the page data may be stored after Home has opened.
     */
    private void loadTabData() {
        ApiRepository2.getInstance().getTabs(new RequestCallback<TabData>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                String tag = "errCode:" + errCode + ",errMsg:" + errMsg;
                releaseLatch();
            }

            @Override
            public void onSuccess(TabData tabData) {
                SelectedDataHolder.getInstance().setTabData(tabData);
                if (tabData != null && tabData.getTabs() != null && tabData.getTabs().size() > 0) {
                    ApiRepository2.getInstance().getVodPage(tabData.getTabs().get(0).getId(), new RequestCallback<VodPageData>() {
                        @Override
                        public void onFail(int errCode, String errMsg) {

                        }

                        @Override
                        public void onSuccess(VodPageData vodPageData) {
                            SelectedDataHolder.getInstance().setVodPageData(vodPageData);
                        }
                    });
                }
                releaseLatch();
            }
        });
    }

    /**
     * Schedules the server check one second later without blocking the calling thread.
     */
    private void enterApp(String from) {
        ThreadUtils.postDelayed(() -> checkServerTime(from), 1000L);
    }

    /**
     * Only a Boolean result leads anywhere: true shows the not-supported dialog and reports
     * launch_error, while false opens Home with the source and finishes. A null result or a
     * failure shows the no-network dialog; a non-Boolean result does nothing.
     */
    private void checkServerTime(String from) {
        ApiRepository2.getInstance().getDisableInfo(new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object result) {

                LogUtils.logWithTag("VBBaseActivity", "---" + result);


                if (result != null) {
                    if (result instanceof Boolean) {
                        if ((Boolean) result) {
                            showNotSupportDialog();

                            // IP限制 - 设备启动失败
                            String error_name="ip限制";
                            Map<String, Object> eventProperties = new HashMap<>();
                            eventProperties.put("error_name",error_name);
                            EventReporter.track("launch_error", eventProperties);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString(HomeActivity.EXTRA_FROM_KEY, from);
                            ActivityNavigator.launchActivity(activity, HomeActivity.class, true, bundle);
                            finish();
                        }
                    }
                } else {
                    showNoNetworkDialog();
                }
            }

            @Override
            public void onFail(int i, String s) {
                showNoNetworkDialog();
            }
        });
    }

    /**
     * Hides the ad and cancels the pending tick, so the countdown stops where it is.
     */
    private void stopCountdown() {
        ViewExt.hideViews(adContainer);
        ThreadUtils.removeCallbacks(countdownRunnable);
    }

    /**
     * Called at start and from the no-network dialog's retry. Once the tab request has answered,
     * the latch is at zero, so a retry goes straight on to enterApp.
     */
    private void retryLaunch() {
        awaitInBackground();
    }

    private void awaitInBackground() {
        // The wait runs on a pool thread, so the latch never blocks the main thread.
        ThreadPools.getExecutor().execute(this::awaitAndEnter);
    }

    private void awaitAndEnter() {
        try {
            launchLatch.await();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        enterApp("splash");
    }

    /**
     * The first tick is scheduled one second out, so the label shows 5s for a full second before
     * it drops to 4s.
     */
    private void showAd() {
        ThreadUtils.postDelayed(countdownRunnable, 1000L);
        ViewExt.showViews(adContainer);
        ImageLoader.with(this).load(adUrl).into(splashImage);
    }

    /**
     * Trace: countdown starts at 5 and ticks at 1 s, 2 s, 3 s, 4 s and 5 s. The fifth tick brings
     * it to 0 and calls enterApp, which adds its own one-second delay, so the server check starts
     * about six seconds after the ad appears.
     */
    Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {
            countdown--;
            if (countdown == 0) {
                enterApp("splash");
                ThreadUtils.removeCallbacks(this);
            } else {
                countdownText.setText(countdown + "s");
                ThreadUtils.postDelayed(this, 1000L);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Removing the tick keeps it from updating views or entering the app after the activity is
        // gone.
        ThreadUtils.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    /**
     * Uses the same toggle as showNotSupportDialog: a dialog that is already added is dismissed
     * and true is returned; otherwise the dialog is created once and shown, and false is returned.
     * Retry relaunches only when NetworkDetector reports a connection; otherwise the tap does
     * nothing.
     */
    public boolean showNoNetworkDialog() {
        if (notNetworkDialog != null && notNetworkDialog.isAdded()) {
            notNetworkDialog.dismissAllowingStateLoss();
            return true;
        }
        if (notNetworkDialog == null) {
            notNetworkDialog = NotNetWorkDialog.newInstance();
        }

        notNetworkDialog.setOnNetworkDialogListener(new NotNetWorkDialog.OnNetworkDialogListener() {
            @Override
            public void onRetry() {
                if (NetworkDetector.isConnected(SplashActivity.this)) {
                    retryLaunch();
                }
            }

            @Override
            public void onExit() {

            }

            @Override
            public void onDownload() {

            }
        });

        notNetworkDialog.showSelf(getSupportFragmentManager(), "NotSupportDialog");
        return false;
    }

    public boolean showNotSupportDialog() {
        if (notSupportDialog != null && notSupportDialog.isAdded()) {
            notSupportDialog.dismissAllowingStateLoss();
            return true;
        }
        if (notSupportDialog == null) {
            notSupportDialog = NotSupportDialog.newInstance();
        }

        notSupportDialog.showSelf(getSupportFragmentManager(), "NotSupportDialog");
        return false;
    }


}
