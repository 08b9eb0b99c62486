/*
 * Tracks whether a fragment is effectively visible and relays its lifecycle callbacks to the
 * FragmentProxy objects held by its own FragmentProxyManager. Each lifecycle override runs the
 * androidx Fragment behaviour through super first, then dispatches to the manager, so proxies
 * observe the state after the base call. checkVisibility recomputes visibility on hints from
 * hide/show, setUserVisibleHint, resume/stop, view attach/detach, detach, and a parent's change. A
 * child attached under a VBBaseFragment parent joins that parent's mVisibilityListeners, so a flip
 * propagates down the tree before proxies hear of it.
 */
package com.tg.virtualbox.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.fragment.app.Fragment;

import java.util.LinkedList;

/**
 * fragment活动状态检测
 * 根据父fragment（或Activity）的可见性、hide状态及userVisibleHint计算fragment的可见性，
 * 并将生命周期回调分发给已注册的FragmentProxy
 */
@SuppressWarnings("deprecation")
public class VBBaseFragment extends Fragment implements View.OnAttachStateChangeListener, VisibilityListener {


    /**
     * Child fragments that attached under this one. A child adds itself in its onAttach and
     * removes itself in its onDetach.
     */
    public LinkedList<VisibilityListener> mVisibilityListeners = new LinkedList<>();
    /**
     * Last computed visibility. Only checkVisibility writes it, and children read it through
     * isFragmentVisible.
     */
    public boolean mFragmentVisible = false;
    /**
     * Set true in this fragment's own onResume and false in its onStop. It serves as the parent
     * condition only when there is no VBBaseFragment parent.
     */
    public boolean mParentActivityVisible = false;
    public VBBaseFragment mParentFragment = null;
    /**
     * One manager per fragment object, seeded from FragmentProxyManager.globalProxies when this
     * fragment is constructed.
     */
    public FragmentProxyManager mFragmentProxyManager = new FragmentProxyManager();
    public BaseInnerProxy mBaseInnerProxy;

    public VBBaseFragment() {
        super();

    }


    /**
     * Each method calls VBBaseFragment.super directly, which runs only the androidx Fragment
     * implementation and skips this class's overrides. Calling it therefore triggers no proxy
     * dispatch, no visibility check and no re-entry into the manager.
     */
    private final class BaseInnerProxy extends FragmentProxy {

        @Override
        public void onHiddenChanged(VBBaseFragment fragment, boolean hidden) {
            VBBaseFragment.super.onHiddenChanged(hidden);
        }

        @Override
        public void onActivityCreated(VBBaseFragment fragment, Bundle savedInstanceState) {
            VBBaseFragment.super.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onActivityResult(VBBaseFragment fragment, int requestCode, int resultCode, Intent data) {
            VBBaseFragment.super.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onAttach(VBBaseFragment fragment, Context context) {
            VBBaseFragment.super.onAttach(context);
        }

        @Override
        public void onConfigurationChanged(VBBaseFragment fragment, Configuration newConfig) {
            VBBaseFragment.super.onConfigurationChanged(newConfig);
        }

        @Override
        public void onDestroy(VBBaseFragment fragment) {
            VBBaseFragment.super.onDestroy();
        }

        @Override
        public void onCreate(VBBaseFragment fragment, @Nullable Bundle savedInstanceState) {
            VBBaseFragment.super.onCreate(savedInstanceState);
        }

        @Override
        public void onDestroyView(VBBaseFragment fragment) {
            VBBaseFragment.super.onDestroyView();
        }

        @Override
        public void onDetach(VBBaseFragment fragment) {
            VBBaseFragment.super.onDetach();
        }

        @Override
        public void onMultiWindowModeChanged(VBBaseFragment fragment, boolean isInMultiWindowMode) {
            VBBaseFragment.super.onMultiWindowModeChanged(isInMultiWindowMode);
        }

        @Override
        public void onPause(VBBaseFragment fragment) {
            VBBaseFragment.super.onPause();
        }

        @Override
        public void onPictureInPictureModeChanged(VBBaseFragment fragment, boolean isInPictureInPictureMode) {
            VBBaseFragment.super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        }

        @Override
        public void onSaveInstanceState(VBBaseFragment fragment, Bundle outState) {
            VBBaseFragment.super.onSaveInstanceState(outState);
        }

        @Override
        public void onResume(VBBaseFragment fragment) {
            VBBaseFragment.super.onResume();
        }

        @Override
        public void onStart(VBBaseFragment fragment) {
            VBBaseFragment.super.onStart();
        }

        @Override
        public void onViewCreated(VBBaseFragment fragment, View view, Bundle savedInstanceState) {
            VBBaseFragment.super.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onStop(VBBaseFragment fragment) {
            VBBaseFragment.super.onStop();
        }

        @Override
        public void onViewStateRestored(VBBaseFragment fragment, Bundle savedInstanceState) {
            VBBaseFragment.super.onViewStateRestored(savedInstanceState);
        }
    }

    @NonNull
    public final FragmentProxy getBaseInnerProxy() {
        if (mBaseInnerProxy == null) {
            mBaseInnerProxy = new BaseInnerProxy();
        }
        return mBaseInnerProxy;
    }

    private void addOnVisibilityChange(VisibilityListener listener) {
        mVisibilityListeners.add(listener);
    }

    private void removeOnVisibilityChange(VisibilityListener listener) {
        mVisibilityListeners.remove(listener);
    }

    /**
     * The argument is only a hint of the new state. If it matches the cached value, nothing is
     * recomputed; otherwise the real state is derived from the parent's visibility, isVisible()
     * and the user-visible hint.
     */
    private void checkVisibility(boolean preConditionVisible) {
        if (preConditionVisible == mFragmentVisible) {
            return;
        }
        // Example: with no VBBaseFragment parent, onResume sets mParentActivityVisible to true. If
        // the fragment is added and not hidden, its view is attached and shown, and the hint is
        // true, the condition holds and a previously false mFragmentVisible flips to true.
        if ((mParentFragment == null ? mParentActivityVisible : mParentFragment.isFragmentVisible()) && super.isVisible() && getUserVisibleHint()) {
            preConditionVisible = true;
        } else {
            preConditionVisible = false;
        }
        // A hint that disagrees with the cache can still compute to the cached value, for example
        // onResume while hidden; in that case no event is fired.
        if (preConditionVisible == mFragmentVisible) {
            return;
        }
        // Assigned before notifying so that children rechecking in onFragmentVisibilityChanged
        // already read the new value through isFragmentVisible.
        mFragmentVisible = preConditionVisible;
        onVisibleChanged(mFragmentVisible);
    }

    public LinkedList<FragmentProxy> getProxies() {
        return mFragmentProxyManager.getProxies();
    }

    public boolean isFragmentVisible() {
        return mFragmentVisible;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFragmentProxyManager.onActivityCreated(this, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mFragmentProxyManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a VBBaseFragment parent can be listened to. Under a plain Fragment or directly
        // under an activity, visibility falls back to mParentActivityVisible.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof VBBaseFragment) {
            mParentFragment = (VBBaseFragment) parentFragment;
            mParentFragment.addOnVisibilityChange(this);
        }
        mFragmentProxyManager.onAttach(this, context);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mFragmentProxyManager.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentProxyManager.onCreate(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFragmentProxyManager.onDestroy(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mFragmentProxyManager.onDestroyView(this);
    }

    @Override
    public void onDetach() {
        if (mParentFragment != null) {
            // Unhooks from the parent first so the parent's later visibility flips stop reaching
            // this fragment.
            mParentFragment.removeOnVisibilityChange(this);
        }
        super.onDetach();
        // When the cache says visible, the false hint forces a recompute. Since the fragment is
        // now detached, isVisible() is false, so children and proxies are told it is hidden.
        // mParentFragment is still set here and is cleared only afterwards.
        checkVisibility(false);
        mParentFragment = null;
        mFragmentProxyManager.onDetach(this);
    }

    /**
     * 父fragment的监听通道
     * 当parent fragment的可见性发生变化时，需要检测child fragment的可见性，
     * 如果child fragment的可见性发生变化，需要通知到后续listener
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Override
    public final void onFragmentVisibilityChanged(boolean visibility) {
        // The parent passes its own new state as the hint. The child's result still depends on its
        // own hidden state, hint and view.
        checkVisibility(visibility);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisibility(!hidden);
        mFragmentProxyManager.onHiddenChanged(this, hidden);
    }

    private void onActivityVisibilityChanged(boolean visibility) {
        mParentActivityVisible = visibility;
        checkVisibility(visibility);
    }

    @RequiresApi(api = 26)
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        mFragmentProxyManager.onMultiWindowModeChanged(this, isInMultiWindowMode);

    }

    @Override
    public void onPause() {
        super.onPause();
        mFragmentProxyManager.onPause(this);
    }

    @RequiresApi(api = 26)
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        mFragmentProxyManager.onPictureInPictureModeChanged(this, isInPictureInPictureMode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume but before proxies receive onResume, so proxies see the
        // updated visibility.
        onActivityVisibilityChanged(true);
        mFragmentProxyManager.onResume(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mFragmentProxyManager.onSaveInstanceState(this, outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mFragmentProxyManager.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the parent condition makes the fragment report invisible even though it is
        // neither hidden nor detached.
        onActivityVisibilityChanged(false);
        mFragmentProxyManager.onStop(this);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        checkVisibility(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.addOnAttachStateChangeListener(this);
        mFragmentProxyManager.onViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // The listener goes away on the first detach, so reattaching the same view no longer
        // triggers checkVisibility. A newly created view registers again in onViewCreated.
        v.removeOnAttachStateChangeListener(this);
        checkVisibility(false);

    }

    @RequiresApi(api = 17)
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        mFragmentProxyManager.onViewStateRestored(this, savedInstanceState);
    }

    public void onVisibleChanged(boolean visibility) {
        // Children are rechecked before this fragment's proxies are notified, so a parent going
        // invisible updates its whole subtree first.
        for (VisibilityListener listener : mVisibilityListeners) {
            listener.onFragmentVisibilityChanged(visibility);
        }
        mFragmentProxyManager.onVisibleChanged(this, visibility);
    }

    public void registerProxy(@Nullable FragmentProxy proxy) {
        mFragmentProxyManager.registerProxy(proxy);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Called after super so that getUserVisibleHint inside checkVisibility already returns the
        // new value.
        checkVisibility(isVisibleToUser);
        mFragmentProxyManager.onUserVisibleHintChanged(this, isVisibleToUser);
    }

    public void unregisterProxy(@Nullable FragmentProxy proxy) {
        mFragmentProxyManager.unregisterProxy(proxy);
    }
}
