/*
 * Adjusts an activity window's system bars: colors, translucency, full-screen flags, light status
 * icons and content padding. Its two inset routines take over bar drawing. They strip the system's
 * top margin and padding from the decor's first child, and hide the system bar background views by
 * scaling them to zero width. They then place a placeholder view of bar size at the top or bottom
 * of the decor view. The navigation placeholder's height follows the system navigation background
 * through a LiveData stored as a decor-view tag. setNavigationBarColor and setStatusBarViewColor
 * find the placeholders by id and color them.
 */
package com.zensatro.chinatv.iptv.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.zensatro.chinatv.iptv.R;

public class StatusBarUtils {
    /**
     * Applies a color int straight to the window; Window.setStatusBarColor exists from API 21.
     */
    public static void setStatusBarColor2(Activity activity, int color) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
    }

    public static void setStatusBarColor(Activity activity, @ColorRes int colorRes) {
        // Resolves the color resource to an int, then defers to setStatusBarColor2.
        setStatusBarColor2(activity, ContextCompat.getColor(activity, colorRes));
    }

    /**
     * Sets the content frame's top padding to the status bar height, or to zero, while keeping its
     * bottom padding; left and right padding become zero either way. A null activity is ignored.
     */
    public static void setStatusBarPadding(Activity activity, boolean isShow) {
        if (activity != null) {
            ViewGroup contentView = activity.findViewById(android.R.id.content);
            if (isShow) {
                contentView.setPadding(0, getStatusBarHeight(activity), 0, contentView.getPaddingBottom());
            } else {
                contentView.setPadding(0, 0, 0, contentView.getPaddingBottom());
            }
        }
    }

    /**
     * 标题栏透明
     */
    public static void makeTranslucent(Activity activity) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is guarded to API 21 and up, while both
                // translucent flags are added on every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    /**
     * 设置隐藏标题栏
     */
    public static void setFullScreenFlag(Activity activity) {
        // setAttributes is what applies the changed flags to the window; OR-ing keeps all other
        // flags.
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(attrs);
    }

    /**
     * Reads the decor view's first child, so it must run after the activity's content view exists.
     * A placeholder already found by id is reused rather than added twice.
     */
    public static void applyNavigationBarInset(final Activity activity) {
        if (activity != null) {
            final Window window = activity.getWindow();
            View decorView = window.getDecorView();
            if (decorView instanceof ViewGroup) {
                final ViewGroup group = (ViewGroup) decorView;
                final View contentChild = group.getChildAt(0);
                // On every layout of the decor's first child, a positive top margin is reset to
                // zero. Any bottom padding is cleared, with left and right padding zeroed too. The
                // content frame is then asked to lay out again.
                contentChild.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        ViewGroup.LayoutParams layoutParams = contentChild.getLayoutParams();
                        if (layoutParams instanceof FrameLayout.LayoutParams) {
                            if (((FrameLayout.LayoutParams) layoutParams).topMargin > 0) {
                                ((FrameLayout.LayoutParams) layoutParams).topMargin = 0;
                                v.setLayoutParams(layoutParams);
                            }
                        }
                        if (contentChild.getPaddingBottom() > 0) {
                            contentChild.setPadding(0, contentChild.getPaddingTop(), 0, 0);
                            ViewGroup contentView = activity.findViewById(android.R.id.content);
                            contentView.requestLayout();
                        }
                    }
                });
                ViewGroup contentView = activity.findViewById(android.R.id.content);
                contentView.setPadding(0, contentView.getPaddingTop(), 0, -1);

                // Height starts at 0 and is stored on the decor view under nav_bar_height_live,
                // where it can be read back later.
                final MutableLiveData<Integer> heightLive = new MutableLiveData<>();
                heightLive.setValue(0);
                group.setTag(R.id.nav_bar_height_live, heightLive);

                View paddingView = group.findViewById(R.id.nav_bar_placeholder);
                if (paddingView == null) {
                    paddingView = new View(window.getContext());
                }
                paddingView.setId(R.id.nav_bar_placeholder);
                // The height is 0 at this point, so the placeholder stays invisible until the
                // navigation background reports its size.
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        heightLive.getValue() == null ? 0 : heightLive.getValue()
                );
                // Bottom gravity places the placeholder along the bottom edge of the decor view,
                // where the navigation bar sits.
                params.gravity = Gravity.BOTTOM;
                paddingView.setLayoutParams(params);
                // A placeholder found by id is already attached, so only a freshly created view is
                // added.
                if (paddingView.getParent() == null) {
                    group.addView(paddingView);
                }

                // The observer is registered only for a FragmentActivity; for other activities the
                // placeholder keeps height 0.
                if (activity instanceof FragmentActivity) {
                    final View finalPaddingView = paddingView;
                    // LiveData delivers changes while the activity is started or resumed. Each
                    // change resizes the shared params and reapplies them to the placeholder.
                    heightLive.observe((LifecycleOwner) activity, new Observer<Integer>() {
                        @Override
                        public void onChanged(Integer integer) {
                            params.height = heightLive.getValue() == null ? 0 : heightLive.getValue();
                            finalPaddingView.setLayoutParams(params);
                        }
                    });
                }

                final View frontView = paddingView;
                // A ViewGroup holds one hierarchy listener, so this replaces any earlier one. It
                // only sees bar backgrounds added after this call.
                group.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        // The system navigation background is squeezed to zero width instead of
                        // removed, so it still measures its height. A bar laid out from top 2154
                        // to bottom 2280 sets heightLive to 126. The placeholder is brought in
                        // front of the other decor children.
                        if (child != null && child.getId() == android.R.id.navigationBarBackground) {
                            child.setScaleX(0);
                            frontView.bringToFront();
                            child.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                @Override
                                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                    heightLive.setValue(bottom - top);
                                }
                            });
                        } else if (child != null && child.getId() == android.R.id.statusBarBackground) {
                            child.setScaleX(0);
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {

                    }
                });
                // Passing transparent here paints the placeholder semi-transparent black on API 23
                // and below.
                setNavigationBarColor(activity, Color.TRANSPARENT);
            }
        }
    }

    /**
     * Replaces every system UI visibility flag with LAYOUT_STABLE, plus dark status icons when
     * light is true. Earlier full-screen layout flags are therefore dropped. Below API 23 nothing
     * changes.
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decor = window.getDecorView();
                decor.setSystemUiVisibility(light
                        ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        : View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * Top-edge counterpart of applyNavigationBarInset: it strips the system's top margin and
     * padding and zeroes the content frame's top padding. It then adds a top placeholder whose
     * height is read once from the status_bar_height dimension rather than measured.
     */
    public static void setStatusBarInset(final Activity activity) {
        if (activity != null) {
            final Window window = activity.getWindow();
            View decorView = window.getDecorView();
            if (decorView instanceof ViewGroup) {
                final ViewGroup group = (ViewGroup) decorView;
                final View contentChild = group.getChildAt(0);
                contentChild.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        ViewGroup.LayoutParams layoutParams = contentChild.getLayoutParams();
                        if (layoutParams instanceof FrameLayout.LayoutParams) {
                            if (((FrameLayout.LayoutParams) layoutParams).topMargin > 0) {
                                ((FrameLayout.LayoutParams) layoutParams).topMargin = 0;
                                v.setLayoutParams(layoutParams);
                            }
                        }
                        // Top padding is cleared here while bottom padding is kept, the reverse of
                        // the navigation routine.
                        if (contentChild.getPaddingTop() > 0) {
                            contentChild.setPadding(0, 0, 0, contentChild.getPaddingBottom());
                            ViewGroup contentView = activity.findViewById(android.R.id.content);
                            contentView.requestLayout();
                        }
                    }
                });
                ViewGroup contentView = activity.findViewById(android.R.id.content);
                contentView.setPadding(0, 0, 0, contentView.getPaddingBottom());

                View paddingView = group.findViewById(R.id.status_bar_placeholder);
                if (paddingView == null) {
                    paddingView = new View(window.getContext());
                }
                paddingView.setId(R.id.status_bar_placeholder);
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        getStatusBarHeight(activity)
                );
                params.gravity = Gravity.TOP;
                paddingView.setLayoutParams(params);
                if (paddingView.getParent() == null) {
                    group.addView(paddingView);
                }
                // Replaces any hierarchy listener set by applyNavigationBarInset, so with both
                // routines the last call decides which bar backgrounds added afterwards are
                // hidden.
                group.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        if (child != null && child.getId() == android.R.id.statusBarBackground) {
                            child.setScaleX(0);
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {

                    }
                });
                setStatusBarViewColor(activity, Color.TRANSPARENT);
            }
        }
    }

    public static void setNavigationBarColor(Activity activity, @ColorInt int barColor) {
        View paddingView = activity.getWindow().getDecorView().findViewById(R.id.nav_bar_placeholder);
        if (paddingView != null) {
            // A transparent request on API 23 or lower paints semi-transparent black 0x7F000000
            // instead; any other color, or a newer API, is used as given. Nothing happens before
            // the placeholder exists.
            paddingView.setBackgroundColor(barColor == Color.TRANSPARENT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M ? 0x7F000000 : barColor);
        }
    }

    public static void setStatusBarViewColor(Activity activity, @ColorInt int barColor) {
        View paddingView = activity.getWindow().getDecorView().findViewById(R.id.status_bar_placeholder);
        if (paddingView != null) {
            // Same color rule as setNavigationBarColor, applied to the top placeholder.
            paddingView.setBackgroundColor(barColor == Color.TRANSPARENT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M ? 0x7F000000 : barColor);
        }
    }

    public static void clearFullScreenFlag(Activity activity) {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        // Clears only the full-screen bit and leaves every other window flag as it was.
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(attrs);
    }

    /**
     * 获得状态栏的高度
     */
    @SuppressLint("InternalInsetResource")
    public static int getStatusBarHeight(Activity activity) {
        int statusHeight = 0;
        if (activity != null) {
            // Looks up the platform status_bar_height dimension by name; a null activity or a
            // failed lookup gives 0.
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusHeight = activity.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return statusHeight;
    }


}
