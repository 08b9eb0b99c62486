/*
 * Holds a process-wide brightness level and applies it to an activity's window as a fraction from
 * 0 to 1; the default of -1 leaves windows untouched.
 */
package com.zenlerix.activity;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

public class ScreenBrightness {

    public static Context appContext;
    public static int brightnessLevel = -1;


    public static int getMaxBrightness() {
        return 255;
    }

    public static void setContext(Context context){
        appContext = context;
    }

    public static void applyBrightness(Activity activity) {
        if (activity != null && brightnessLevel >= 0) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Clamps the level to 1..255 before dividing by 255: 128 gives about 0.502, 0 gives
            // about 0.004 rather than 0, and 300 gives 1.0.
            layoutParams.screenBrightness = Math.min(getMaxBrightness(), Math.max(1, brightnessLevel)) / (float) getMaxBrightness();
            window.setAttributes(layoutParams);
        }
    }
}
