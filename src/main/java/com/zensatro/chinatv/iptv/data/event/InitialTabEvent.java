package com.zensatro.chinatv.iptv.data.event;

/**
 * Sticky event: when initial is true, HomeActivity goes back to its first tab.
 */
public class InitialTabEvent {
    private final boolean initial;

    public InitialTabEvent(boolean initial) {
        this.initial = initial;
    }

    public boolean getInitial() {
        return initial;
    }
}
