/*
 * Turns AppBarLayout offset callbacks into three states: expanded at offset zero, collapsed once
 * the offset reaches the total scroll range, and idle in between. It reports every raw offset, and
 * each change of state, to subclasses.
 */
package com.zensatro.chinatv.iptv.listener;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so a first callback in the middle range reports no change.
     */
    private State currentState = State.IDLE;

    public abstract void onVerticalOffset(int verticalOffset);

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Called for every offset, before the state logic.
        onVerticalOffset(verticalOffset);

        State newState = currentState;
        if (verticalOffset == 0) {
            newState = State.EXPANDED;
            if (currentState != newState) {
                onStateChanged(appBarLayout, newState);
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            newState = State.COLLAPSED;
            if (currentState != newState) {
                onStateChanged(appBarLayout, newState);
            }
        } else {
            newState = State.IDLE;
            if (currentState != newState) {
                onStateChanged(appBarLayout, newState);
            }
        }
        currentState = newState;
    }
}
