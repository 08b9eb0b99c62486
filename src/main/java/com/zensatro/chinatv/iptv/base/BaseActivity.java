/*
 * Base activity that sets up each screen: it wraps the base context through LocaleHelper, sets the
 * layout from getLayoutId when it is positive, binds ButterKnife views and passes the bundle in
 * the KEY_PAGE_PARAMS extra to handlePageParams. Because setContentView triggers onContentChanged,
 * the initData and initListeners hooks run inside onCreate before binding and before page params
 * are handled. A new intent replaces the stored one and is handled the same way.
 */
package com.zensatro.chinatv.iptv.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.home.lock.HomeDialogController;
import locale.support.core.LocaleHelper;

import com.zenlerix.activity.VBBaseActivity;

public class BaseActivity extends VBBaseActivity {

    static {
        // Runs once when the class is first loaded, before any subclass instance exists; enabling
        // vector resources through AppCompatDelegate applies to the whole process.
        HomeDialogController.registerListener();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Assigned only after the layout is set, so it is still null while initData and initListeners
     * run from the first onContentChanged.
     */
    protected Context activity;
    private Unbinder unbinder;

    @Override
    public void attachBaseContext(Context context) {
        // Every subclass receives its base context through LocaleHelper.wrapContext.
        super.attachBaseContext(LocaleHelper.wrapContext(context));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Zero, the default, skips setContentView in onCreate; a subclass that later calls
     * setContentView itself still gets initData and initListeners through onContentChanged.
     */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Each setContentView call runs these hooks again, so a second layout change repeats
        // initData and initListeners.
        initData();
        initListeners();
    }

    protected void initData() {
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }

        activity = this;
        // Bound after the content view exists because ButterKnife looks views up in it; the
        // unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        handleIntentParams(getIntent());

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            // setNavigationBarColor exists only from API 21, hence the version check.
            getWindow().setNavigationBarColor(Color.parseColor("#1c1c1c"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected void handlePageParams(Bundle params) {
    }

    protected void initListeners() {}

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this one rather than the
        // one that created the activity.
        setIntent(intent);
        handleIntentParams(getIntent());
    }

    private void handleIntentParams(Intent intent) {
        // A null intent or a missing KEY_PAGE_PARAMS bundle means handlePageParams is not called
        // at all.
        if (intent != null) {
            Bundle pageParams = intent.getBundleExtra("KEY_PAGE_PARAMS");
            if (pageParams != null) {
                handlePageParams(pageParams);
            }
        }
    }

}
