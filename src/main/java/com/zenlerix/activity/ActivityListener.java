/*
 * Defines empty hooks for an activity's lifecycle, configuration, window and input events, each
 * taking the VBBaseActivity that raised it, so a subclass overrides only the events it needs. Void
 * hooks do nothing, and the five input hooks (touch, key down, key multiple, key up and generic
 * motion) return false. ActivityListenerDispatcher extends this class and forwards every hook to a
 * list of listeners.
 */
package com.zenlerix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

/**
 * Declared abstract although no method is abstract, so an empty subclass compiles and simply
 * ignores every event.
 */
public abstract class ActivityListener {

    public void onInit(VBBaseActivity activity) {
    }

    public void onActivityResult(VBBaseActivity activity, int requestCode, int resultCode, Intent data) {

    }

    public void onAttachBaseContext(VBBaseActivity activity, Context newBase) {

    }

    public void onStart(VBBaseActivity activity) {

    }

    public void onConfigChanged(VBBaseActivity activity, Configuration newConfig) {

    }

    public void onCreate(VBBaseActivity activity, @Nullable Bundle savedInstanceState) {
    }

    public void onDestroy(VBBaseActivity activity) {

    }

    public void onResume(VBBaseActivity activity) {

    }

    /**
     * Returns false unless overridden; ActivityListenerDispatcher sends this and the other boolean
     * hooks through notifyUntilHandled rather than notifyEach.
     */
    public boolean onTouchEvent(VBBaseActivity activity, MotionEvent ev) {
        return false;
    }

    public boolean onKeyDown(VBBaseActivity activity, int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyMultiple(VBBaseActivity activity, int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(VBBaseActivity activity, int keyCode, KeyEvent event) {
        return false;
    }

    public void onNewIntent(VBBaseActivity activity, Intent intent) {

    }

    public void onWindowFocusChanged(VBBaseActivity activity, boolean hasFocus) {

    }

    public void onRestart(VBBaseActivity activity) {

    }

    public void onMultiWindowChanged(VBBaseActivity activity, boolean isInMultiWindowMode, Configuration newConfig) {

    }

    public void onPause(VBBaseActivity activity) {
    }

    public void onStop(VBBaseActivity activity) {
    }

    public void onSaveState(VBBaseActivity activity, Bundle outState) {
    }

    public void onPostCreate(VBBaseActivity activity) {
    }

    public void onPostResume(VBBaseActivity activity) {
    }


    public boolean onGenericMotion(VBBaseActivity activity, MotionEvent event) {
        return false;
    }

    public void onPictureInPictureChanged(VBBaseActivity activity, boolean isInPictureInPictureMode) {
    }
}
