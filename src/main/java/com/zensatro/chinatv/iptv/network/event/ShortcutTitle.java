/*
 * Carries one label string, set at construction and read only through a getter.
 */
package com.zensatro.chinatv.iptv.network.event;

public class ShortcutTitle {
    private String label;

    public ShortcutTitle(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
