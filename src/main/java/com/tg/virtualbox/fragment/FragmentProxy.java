package com.tg.virtualbox.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

/**
 * Receives the lifecycle and visibility calls of a VBBaseFragment. Every hook defaults to a no-op,
 * so subclasses override only what they need.
 */
public abstract class FragmentProxy {

    public void onHiddenChanged(VBBaseFragment fragment, boolean hidden) {
    }

    public void onActivityCreated(VBBaseFragment fragment, Bundle savedInstanceState) {
    }

    public void onActivityResult(VBBaseFragment fragment, int requestCode, int resultCode, Intent data) {
    }

    public void onAttach(VBBaseFragment fragment, Context context) {
    }

    public void onConfigurationChanged(VBBaseFragment fragment, Configuration newConfig) {
    }

    public void onDestroy(VBBaseFragment fragment) {
    }

    public void onCreate(VBBaseFragment fragment, Bundle savedInstanceState) {
    }

    public void onDestroyView(VBBaseFragment fragment) {
    }

    public void onDetach(VBBaseFragment fragment) {
    }

    public void onMultiWindowModeChanged(VBBaseFragment fragment, boolean isInMultiWindowMode) {
    }

    public void onPause(VBBaseFragment fragment) {
    }

    public void onPictureInPictureModeChanged(VBBaseFragment fragment, boolean isInPictureInPictureMode) {
    }

    public void onSaveInstanceState(VBBaseFragment fragment, Bundle outState) {
    }

    public void onResume(VBBaseFragment fragment) {
    }

    public void onStart(VBBaseFragment fragment) {
    }

    public void onViewCreated(VBBaseFragment fragment, View view, Bundle savedInstanceState) {
    }

    public void onStop(VBBaseFragment fragment) {
    }

    public void onViewStateRestored(VBBaseFragment fragment, Bundle savedInstanceState) {
    }

    public void onVisibleChanged(VBBaseFragment fragment, boolean visible) {
    }

    public void onUserVisibleHintChanged(VBBaseFragment fragment, boolean isVisibleToUser) {
    }
}
