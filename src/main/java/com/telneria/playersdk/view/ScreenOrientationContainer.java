/*
 * A FrameLayout that follows screen orientation. It requests Activity orientations according to
 * the system auto-rotate setting and resizes itself on configuration changes: it fills the parent
 * with no margins in landscape and becomes a 16:9 box in portrait. init sets the defaults and
 * posts the first sync, and a ContentObserver on the auto-rotate setting re-runs the sync on the
 * UI thread whenever the setting changes. onConfigurationChanged posts onOrientationConfigChanged,
 * which updates currentOrientation and displayRotation and calls updateLayoutSize; that method
 * then notifies the OrientationChangeListener. Observer registration follows attach and detach.
 */
package com.telneria.playersdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telneria.playersdk.utils.DeviceHelper;
import com.telneria.playersdk.utils.ScreenUtils;

import java.lang.ref.WeakReference;

public class ScreenOrientationContainer extends FrameLayout {
    private static final String TAG = ScreenOrientationContainer.class.getSimpleName();
    /**
     * The callback acts only while orientationCheckPending is true, disables the listener after
     * acting once, and is also disabled on detach.
     */
    protected OrientationEventListener orientationListener;
    /**
     * Holds a Configuration.ORIENTATION_* value and starts as portrait. It is public, so callers
     * can read it and overwrite it directly.
     */
    public int currentOrientation;
    /**
     * Holds the last reading of getDisplayRotation in quarter turns, 0 to 3. A flip from one
     * landscape side to the other keeps the orientation but changes this value.
     */
    protected int displayRotation;
    /**
     * Static, so setting it freezes resizing and the listener callback for every instance in the
     * process at once.
     */
    public static boolean layoutLocked;
    private boolean fullscreenActive;
    private boolean orientationCheckPending;
    private boolean supportChangeOrientation;
    /**
     * While true, configuration changes are dropped and syncScreenOrientation requests nothing.
     */
    public boolean userLocked;
    private boolean needChangeScreenMode;
    private OrientationChangeListener orientationChangeListener;
    private RotationObserver rotationObserver;
    private boolean allowPortrait;
    private boolean rotationObserverRegistered;
    /**
     * True while the saved margins hold the values from before landscape; cleared when portrait
     * restores them.
     */
    private boolean landscapeMarginsApplied;
    /**
     * Captured on the first landscape pass and put back on the next portrait pass. They are zero
     * until landscape has been entered once, so a portrait pass before that zeroes the margins.
     */
    int savedLeftMargin;
    int savedTopMargin;
    int savedRightMargin;
    int savedBottomMargin;

    public interface OrientationChangeListener {
        void onOrientationChanged2(int currentOrientation);
    }

    public ScreenOrientationContainer(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ScreenOrientationContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScreenOrientationContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void applyOrientation() {
        // Landscape uses SENSOR_LANDSCAPE, so either landscape side is allowed, while portrait is
        // fixed to normal PORTRAIT.
        if (isLandscape()) {
            setActivityOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setActivityOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private boolean isSupportChangeOrientation() {
        return supportChangeOrientation;
    }


    private boolean containsChild(View child) {
        return indexOfChild(child) >= 0;
    }

    private void init(Context context) {
        // With a null handler, ContentObserver calls onChange on a binder thread, which is why the
        // observer goes through refreshOrientation's post.
        rotationObserver = new RotationObserver(this, null);
        currentOrientation = Configuration.ORIENTATION_PORTRAIT;
        displayRotation = 0;
        supportChangeOrientation = true;
        needChangeScreenMode = true;
        // In the layout editor the defaults are kept and no Activity, display, observer or sensor
        // is touched.
        if (isInEditMode()) {
            return;
        }
        if (context instanceof Activity) {
            // Only an exact SCREEN_ORIENTATION_LANDSCAPE request counts. Sensor or reverse
            // landscape requests leave the portrait default.
            if (((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                currentOrientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }
        displayRotation = getDisplayRotation();
        // Posted, so the sync and registration run once the view is attached and the constructor
        // has returned.
        post(new Runnable() {
            @Override
            public void run() {
                syncScreenOrientation();
                registerRotationObserver();
            }
        });
        orientationListener = new OrientationEventListener(getContext()) {
            @Override
            public void onOrientationChanged(int i) {
                if (orientationCheckPending) {
                    // i is the device angle in degrees. An angle within 45 of 90 or 270, for
                    // example 100 or 250, counts as landscape; anything else, including -1 for an
                    // unknown angle, takes the other branch.
                    if (Math.abs(i - 90) < 45 || Math.abs(i - 270) < 45) {
                        if (!allowPortrait) {
                            if (DeviceHelper.isPad(getContext()) && DeviceHelper.isHuawei() && DeviceHelper.isMagicWindow(getContext())) {//华为大屏手机不能更改旋转方向
                            } else {
                                // After one second the Activity is handed back to the full sensor,
                                // so it can rotate freely again.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setActivityOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                                    }
                                }, 1000);
                            }
                        } else {
                            // Returning here leaves orientationCheckPending set, so the listener
                            // keeps watching.
                            return;
                        }
                    } else {
                        // Only angles below 45 or above 315 continue, and only when allowPortrait
                        // is true. For example 20 continues, while 180 returns and keeps waiting.
                        if ((i >= 45 && i <= 315) || !allowPortrait) {
                            return;
                        }
                        if (DeviceHelper.isPad(getContext()) && DeviceHelper.isHuawei() && DeviceHelper.isMagicWindow(getContext())) {
                        } else {
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setActivityOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                                }
                            }, 1000);
                        }

                    }
                    // Reached by every branch that did not return, including the Huawei skip, so
                    // the check fires only once.
                    orientationCheckPending = false;
                    orientationListener.disable();
                }
            }
        };
    }

    private void registerRotationObserver() {
        if (!rotationObserverRegistered) {
            // Because notifyForDescendants is true, every change to the setting, including one
            // made by this app, triggers a refresh.
            getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, rotationObserver);
            rotationObserverRegistered = true;
        }
    }

    private void notifyOrientationChanged() {
        String message = "onConfigurationChanged 33 " + displayRotation + " " + currentOrientation;
        //横竖屏configchange时回调
        if (orientationChangeListener != null) {
            // Called from updateLayoutSize after each completed resize, with the new Configuration
            // orientation.
            orientationChangeListener.onOrientationChanged2(currentOrientation);
        }

    }


    private void setActivityOrientation(Context context, int orientation) {
        // On KitKat, unwrap to the underlying Activity and restore system UI when going portrait
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() != null) {
            // Only a wrapper whose direct base is an Activity is unwrapped; an Activity passed in
            // directly is used as is. On KitKat a portrait request also resets the decor's system
            // UI flags to visible first.
            if (((ContextWrapper) context).getBaseContext() instanceof Activity) {
                context = ((ContextWrapper) context).getBaseContext();
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        }
        // Nothing is requested when the context is not an Activity or when
        // setSupportChangeOrientation turned changes off.
        if (context instanceof Activity && isSupportChangeOrientation()) {
            ((Activity) context).setRequestedOrientation(orientation);
        }
    }

    // Re-syncs the requested orientation on the next frame
    public void refreshOrientation() {
        // Posting moves the work onto the UI thread, so callers on other threads, such as
        // RotationObserver, use this entry point.
        post(new Runnable() {
            @Override
            public void run() {
                syncScreenOrientation();
            }
        });
    }

    public boolean isLandscape() {
        return this.currentOrientation == Configuration.ORIENTATION_LANDSCAPE;
    }


    protected void updateLayoutSize() {
        // While the static lock is set nothing resizes and the listener is not notified.
        if (layoutLocked) {
            return;
        }
        try {
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                ViewGroup.LayoutParams lp = getLayoutParams();
                if (lp instanceof MarginLayoutParams) {
                    MarginLayoutParams marginLayoutParams = ((MarginLayoutParams) lp);
                    if (!landscapeMarginsApplied) {
                        savedLeftMargin = marginLayoutParams.leftMargin;
                        savedTopMargin = marginLayoutParams.topMargin;
                        savedRightMargin = marginLayoutParams.rightMargin;
                        savedBottomMargin = marginLayoutParams.bottomMargin;
                        landscapeMarginsApplied = true;
                    }
                    // Saved values are kept across repeated landscape passes, so they hold the
                    // margins seen before landscape was entered.
                    marginLayoutParams.leftMargin = marginLayoutParams.topMargin = marginLayoutParams.rightMargin = marginLayoutParams.bottomMargin = 0;
                }
                // Landscape fills the parent and, when needChangeScreenMode is true and the
                // context is an Activity, switches the window to fullscreen.
                if (lp != null) {
                    lp.height = LayoutParams.MATCH_PARENT;
                    lp.width = LayoutParams.MATCH_PARENT;
                    setLayoutParams(lp);
                    if (needChangeScreenMode && getContext() instanceof Activity) {
                        ScreenUtils.setFullscreen((Activity) getContext(), true);
                    }
                }
            } else {
                ViewGroup.LayoutParams lp = getLayoutParams();
                if (lp instanceof MarginLayoutParams) {
                    MarginLayoutParams marginLayoutParams = ((MarginLayoutParams) lp);
                    marginLayoutParams.leftMargin = savedLeftMargin;
                    marginLayoutParams.topMargin = savedTopMargin;
                    marginLayoutParams.rightMargin = savedRightMargin;
                    marginLayoutParams.bottomMargin = savedBottomMargin;
                    // Clearing the flag lets the next landscape pass save the margins again,
                    // picking up any change made in portrait.
                    landscapeMarginsApplied = false;
                }
                if (lp != null) {
                    int maxWidth = ScreenUtils.getScreenWidth(getContext());
                    // On Huawei pads the width limit is the parent's width instead of the screen
                    // width.
                    if (DeviceHelper.isPad(getContext()) && DeviceHelper.isHuawei()) {
                        maxWidth = ((View) getParent()).getWidth();
                    }
                    int parentWidth = -1;
                    int parentHeight = -1;
                    if (getParent() instanceof View) {
                        parentWidth = ((View) getParent()).getWidth();
                        parentHeight = ((View) getParent()).getHeight();
                    }
                    // With no parent size, the smaller screen dimension sets the width.
                    if (parentWidth > 0 && parentHeight > 0) {
                        // For example, with a 1080 by 2000 parent and a screen width of 1080, the
                        // width is 1080 and the height is 9*1080/16 = 607 after integer division.
                        lp.width = Math.min(parentWidth, maxWidth);
                        lp.height = 9 * lp.width / 16;
                    } else {
                        lp.width = Math.min(ScreenUtils.getScreenHeight(getContext()), ScreenUtils.getScreenWidth(getContext()));
                        lp.height = 9 * lp.width / 16;
                    }

                    setLayoutParams(lp);
                    // Portrait leaves fullscreen, under the same conditions as entering it.
                    if (needChangeScreenMode && getContext() instanceof Activity) {
                        ScreenUtils.setFullscreen((Activity) getContext(), false);
                    }
                }
            }
            // Because the notification sits inside the try, an exception during resizing skips the
            // callback and the error is only printed.
            notifyOrientationChanged();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    protected void onOrientationConfigChanged(Configuration newConfig) {
        boolean vivo = false;
        // Vivo devices with large or normal screens always take the update path, even when neither
        // orientation nor rotation changed.
        if (DeviceHelper.isVivo() && (DeviceHelper.isLargeScreen(getContext()) || DeviceHelper.isNormalScreen(getContext()))) {
            vivo = true;
        }
        int displayRotation = getDisplayRotation();
        // Otherwise an update needs a changed orientation or rotation. For example, turning from
        // 90 to 270 degrees keeps landscape but changes the rotation from 1 to 3, so the layout is
        // still refreshed.
        if (vivo || (newConfig.orientation != currentOrientation) || (this.displayRotation != displayRotation)) {
            currentOrientation = newConfig.orientation;
            this.displayRotation = displayRotation;

            String message = "onConfigurationChanged 22 " + newConfig.orientation + " " + currentOrientation;
            // On Huawei pads the resize is posted and runs after this call returns.
            if (DeviceHelper.isPad(getContext()) && DeviceHelper.isHuawei()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        updateLayoutSize();
                    }
                });
            } else {
                updateLayoutSize();
            }
        }
    }

    public static class RotationObserver extends ContentObserver {
        /**
         * The weak reference keeps a registered observer from holding a detached container in
         * memory.
         */
        private final WeakReference<ScreenOrientationContainer> container;

        RotationObserver(ScreenOrientationContainer container, Handler h) {
            super(h);
            this.container = new WeakReference<>(container);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            ScreenOrientationContainer screenOrientationContainer = this.container.get();
            if (screenOrientationContainer != null) {
                // The change may arrive on any thread; refreshOrientation posts the sync onto the
                // UI thread.
                screenOrientationContainer.refreshOrientation();
            }
        }
    }

    public void syncScreenOrientation() {
        // With auto-rotate off, request the current orientation; otherwise follow the sensor
        if (getContext() instanceof Activity && !userLocked && isSupportChangeOrientation()) {
            // fullscreenActive stores whether auto-rotate is off. If the setting is missing it is
            // false, and the sensor path is taken.
            fullscreenActive = ScreenUtils.isAutoRotateDisabled(getContext());
            if (fullscreenActive) {
                applyOrientation();
            } else {
                setActivityOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
    }

    @SuppressLint("SwitchIntDef")
    protected int getDisplayRotation() {
        Context context = getContext();
        // Uses the same KitKat unwrapping as setActivityOrientation, so a wrapped context still
        // reaches the Activity's window manager.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() != null) {
            if (((ContextWrapper) context).getBaseContext() instanceof Activity) {
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        if (context instanceof Activity) {
            int result = 0;
            try {
                result = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
            // Maps the Surface constants to quarter turns: 90 gives 1, 180 gives 2 and 270 gives
            // 3. Rotation 0, any other value, a non-Activity context and any error all give 0.
            switch (result) {
                case Surface.ROTATION_90:
                    return 1;
                case Surface.ROTATION_180:
                    return 2;
                case Surface.ROTATION_270:
                    return 3;
                default:
                    return 0;
            }
        }
        return 0;
    }

    @Override
    protected void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Changes that arrive while userLocked is set are dropped rather than queued, so
        // currentOrientation can lag until the next change.
        if (userLocked) {
            return;
        }
        String message = "onConfigurationChanged " + newConfig.orientation;
        // Handled on a later loop pass, after this dispatch finishes, using the same Configuration
        // object.
        post(new Runnable() {
            @Override
            public void run() {
                String message = "onConfigurationChanged 11 " + newConfig.orientation;
                onOrientationConfigChanged(newConfig);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            // The flag inside registerRotationObserver makes this a no-op if the posted init task
            // has already registered.
            registerRotationObserver();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the sensor and unregisters the observer. Resetting the flag lets a later attach
        // register again.
        orientationListener.disable();
        if (rotationObserverRegistered) {
            getContext().getContentResolver().unregisterContentObserver(rotationObserver);
            rotationObserverRegistered = false;
        }
    }

    @Override
    public void removeView(View child) {
        // A view that is not a direct child is ignored and never reaches ViewGroup.
        if (containsChild(child)) {
            super.removeView(child);
        }
    }

    public void setNeedChangeScreenMode(boolean needChangeScreenMode) {
        // Read at each resize. When false, the size still changes but the window's fullscreen
        // flags are left alone.
        this.needChangeScreenMode = needChangeScreenMode;
    }

    public void setOrientationChangeListener(OrientationChangeListener orientationChangeListener) {
        this.orientationChangeListener = orientationChangeListener;
    }

    public void setSupportChangeOrientation(boolean supportChangeOrientation) {
        // When false, every orientation request is blocked: both setActivityOrientation and
        // syncScreenOrientation do nothing.
        this.supportChangeOrientation = supportChangeOrientation;
    }
}
