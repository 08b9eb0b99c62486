/*
 * Abstract activity that sets the layout, binds ButterKnife views, handles the KEY_PAGE_PARAMS
 * bundle and then calls initViews and initData, so both hooks see bound views and any params. At
 * most one loading dialog is tracked, and it is dismissed when the activity is destroyed.
 */
package com.zensatro.chinatv.iptv.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zensatro.chinatv.iptv.widget.loading.XLoadingDialog;

public abstract class BaseNewActivity extends FragmentActivity {

    private XLoadingDialog loadingDialog;

    private Unbinder unbinder;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no zero check here, so each subclass must return a real layout id.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        handleIntentParams(getIntent());
        initViews();
        initData();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntentParams(getIntent());
    }

    private void handleIntentParams(Intent intent) {
        if(intent != null) {
            Bundle pageParams = intent.getBundleExtra("KEY_PAGE_PARAMS");
            if(pageParams != null) {
                handlePageParams(pageParams);
            }
        }
    }

    protected void handlePageParams(Bundle bundle) {}

    protected abstract void initViews();

    protected abstract void initData();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(unbinder != null) {
            unbinder.unbind();
        }
        // Dismissing here leaves no loading dialog attached to a destroyed activity.
        dismissLoading();
    }

    public void showLoading(String message) {
        // While a dialog is showing, further calls are ignored, including calls with a different
        // message.
        if(loadingDialog != null && loadingDialog.isShowing()){
            return;
        }
        loadingDialog = XLoadingDialog.with(this)
                .setOrientation(LinearLayout.VERTICAL)
                .setMessage(message);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field lets the next showLoading build a new dialog.
            loadingDialog = null;
        }
    }

    protected abstract int getLayoutId();
}
