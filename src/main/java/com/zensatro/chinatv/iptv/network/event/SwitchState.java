/*
 * Holds a switch's initial value, fixed at construction, alongside a selected value that starts
 * false and changes only through its setter.
 */
package com.zensatro.chinatv.iptv.network.event;

public class SwitchState {
    private boolean selected;

    public boolean getSelected() {
        return selected;
    }

    public boolean getInitial() {
        return initial;
    }

    private boolean initial;

    public SwitchState(boolean initial) {
        this.initial = initial;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
