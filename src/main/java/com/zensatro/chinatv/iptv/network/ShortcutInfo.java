/*
 * Mutable holder for a shortcut's icon, name and target activity class; each field stays null
 * until its setter runs.
 */
package com.zensatro.chinatv.iptv.network;

import android.app.Activity;
import android.graphics.drawable.Drawable;

public class ShortcutInfo {
    public Drawable getIcon() {
        return icon;
    }

    private Drawable icon;

    public Class<? extends android.app.Activity> getActivity() {
        return activity;
    }

    /**
     * Only Activity subclasses are accepted as the launch target.
     */
    private Class<? extends android.app.Activity> activity;

    public String getName() {
        return name;
    }

    private String name;

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setActivity(Class<? extends Activity> activity) {
        this.activity = activity;
    }
}
