package com.tg.virtualbox.fragment;

/**
 * Told when the computed visibility of a parent VBBaseFragment flips.
 */
public interface VisibilityListener {
    void onFragmentVisibilityChanged(boolean visible);
}
