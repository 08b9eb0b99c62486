package com.zenlerix.activity;

import android.app.Activity;

/**
 * Told by ActivityStack when an activity comes to the top of the stack or leaves it.
 */
public interface ActivityListener2 {

    void onActivityAdded(Activity activity);

    void onActivityRemoved(Activity activity);
}
