package com.zenlerix.activity;

/**
 * Lets an activity opt out of ActivityStack: isTrackable false keeps it off the stack, isStackable
 * false keeps it out of the foreground/background count.
 */
public interface TrackableActivity {

    boolean isTrackable();

    boolean isStackable();
}
