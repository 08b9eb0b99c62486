package com.telneria.playersdk.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A controller that answers touches: a single tap shows or hides the controls, a double tap
 * toggles playback when enabled. With gestures disabled touches pass through.
 */
public abstract class OnVideoTouchController extends BaseVideoController {
    private boolean gestureEnabled;
    private boolean doubleTapTogglePlayEnabled;
    private final GestureDetector gestureDetector;

    public OnVideoTouchController(@NonNull Context context) {
        this(context, null);
    }

    public OnVideoTouchController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnVideoTouchController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (isShowing()) {
                    hide();
                } else {
                    show();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapTogglePlayEnabled && controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
                return true;
            }
        });
    }

    public void setGestureEnabled(boolean gestureEnabled) {
        this.gestureEnabled = gestureEnabled;
    }

    public void setDoubleTapTogglePlayEnabled(boolean enabled) {
        this.doubleTapTogglePlayEnabled = enabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!gestureEnabled) {
            return super.onTouchEvent(event);
        }
        return gestureDetector.onTouchEvent(event);
    }
}
