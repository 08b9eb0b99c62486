package com.zenlerix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every activity: hands each lifecycle and input call to its ActivityListenerDispatcher,
 * which holds the listeners registered globally before this activity was built, and applies the
 * chosen screen brightness when resumed.
 */
public class VBBaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected final ActivityListenerDispatcher listenerDispatcher = new ActivityListenerDispatcher();

    public VBBaseActivity() {
        listenerDispatcher.onInit(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        listenerDispatcher.onAttachBaseContext(this, newBase);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        listenerDispatcher.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        listenerDispatcher.onPostCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        listenerDispatcher.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        listenerDispatcher.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenBrightness.applyBrightness(this);
        listenerDispatcher.onResume(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        listenerDispatcher.onPostResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        listenerDispatcher.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        listenerDispatcher.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listenerDispatcher.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        listenerDispatcher.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        listenerDispatcher.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        listenerDispatcher.onSaveState(this, outState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        listenerDispatcher.onConfigChanged(this, newConfig);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, @NonNull Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        listenerDispatcher.onMultiWindowChanged(this, isInMultiWindowMode, newConfig);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, @NonNull Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        listenerDispatcher.onPictureInPictureChanged(this, isInPictureInPictureMode);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        listenerDispatcher.onWindowFocusChanged(this, hasFocus);
    }

    /**
     * Input events go to the listeners first; the activity sees only those no listener handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return listenerDispatcher.onTouchEvent(this, event) || super.onTouchEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return listenerDispatcher.onGenericMotion(this, event) || super.onGenericMotionEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return listenerDispatcher.onKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return listenerDispatcher.onKeyUp(this, keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return listenerDispatcher.onKeyMultiple(this, keyCode, repeatCount, event) || super.onKeyMultiple(keyCode, repeatCount, event);
    }
}
