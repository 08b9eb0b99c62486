/*
 * Computes the on-screen size of a video within a view's measure specs and stores it for the
 * caller to read back. Callers first pass in the video's pixel size, sample aspect ratio, rotation
 * and scaling mode through the setters. They then call measure with the parent's specs and read
 * getMeasuredWidth and getMeasuredHeight. The scaling mode sets whether the frame is fitted inside
 * the box, made to cover it, kept at native size or given a fixed 16:9 or 4:3 shape. The spec
 * modes decide which sizing path measure takes.
 */
package com.ralredor.player.ijkwidget;

import android.view.View;

import java.lang.ref.WeakReference;

public final class MeasureHelper {
    /**
     * Scaling modes for setAspectRatio. Any other int reaches the default branches of measure,
     * which use the video's own ratio and then size as in the wrap-content mode.
     */
    private static final int AR_ASPECT_FIT_PARENT = 0;
    private static final int AR_ASPECT_FILL_PARENT = 1;
    private static final int AR_ASPECT_WRAP_CONTENT = 2;
    private static final int AR_MATCH_PARENT = 3;
    private static final int AR_16_9_FIT_PARENT = 4;
    private static final int AR_4_3_FIT_PARENT = 5;

    /**
     * Held weakly, so the helper never keeps the view alive by itself.
     */
    private WeakReference<View> viewRef;
    /**
     * Outputs of the last measure call; both are zero until measure has run.
     */
    private int measuredHeight;
    private int measuredWidth;
    private int videoWidth;
    private int videoHeight;
    /**
     * Only 90 and 270 change the result; other values, including 180, leave the specs and ratios
     * untouched.
     */
    private int videoRotation;
    /**
     * Sample aspect ratio parts; measure applies them only when both are positive, and only on the
     * AT_MOST/AT_MOST path.
     */
    private int videoSarNum;
    private int videoSarDen;
    private int aspectRatio = AR_ASPECT_FIT_PARENT;

    public MeasureHelper(View view) {
        viewRef = new WeakReference<>(view);
    }

    // Measure
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        // For a quarter turn the width and height specs are swapped, so the rest of the method
        // works in the video's unrotated frame. The measured values come out along those swapped
        // axes.
        if (videoRotation == 90 || videoRotation == 270) {
            int tempSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempSpec;
        }

        // getDefaultSize gives the video size for an UNSPECIFIED spec and the spec size otherwise.
        // These values are kept when the video size is still zero, so an UNSPECIFIED spec then
        // yields 0.
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);

        if (aspectRatio == AR_MATCH_PARENT) {
            width = widthMeasureSpec;
            height = heightMeasureSpec;
        } else if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);

            // Both sides are bounded, so the wanted display ratio is compared with the box's ratio
            // to choose which side to pin.
            if (widthSpecMode == View.MeasureSpec.AT_MOST && heightSpecMode == View.MeasureSpec.AT_MOST) {
                float specAspectRatio = (float) widthSpecSize / (float) heightSpecSize;
                float displayAspectRatio = 0;
                switch (aspectRatio) {
                    case AR_16_9_FIT_PARENT:
                        // The fixed ratios are inverted for quarter turns to match the swapped
                        // specs; for example 16:9 becomes 9/16 = 0.5625.
                        displayAspectRatio = (videoRotation == 90 || videoRotation == 270) ? 9.0f / 16.0f : 16.0f / 9.0f;
                        break;
                    case AR_4_3_FIT_PARENT:
                        displayAspectRatio = (videoRotation == 90 || videoRotation == 270) ? 3.0f / 4.0f : 4.0f / 3.0f;
                        break;
                    case AR_ASPECT_FIT_PARENT:
                    case AR_ASPECT_FILL_PARENT:
                    case AR_ASPECT_WRAP_CONTENT:
                    default:
                        // Example: a 720x576 frame gives 1.25, and a 16:15 sample ratio turns that
                        // into 1.25*16/15 = 1.333.
                        displayAspectRatio = (float) videoWidth / (float) videoHeight;
                        if (videoSarNum > 0 && videoSarDen > 0) {
                            displayAspectRatio = displayAspectRatio * videoSarNum / videoSarDen;
                        }
                        break;
                }

                // True when the video is relatively wider than the box; for example 1920x1080
                // video (1.778) in an AT_MOST 1080x1920 box (0.5625).
                boolean shouldBeWider = displayAspectRatio > specAspectRatio;
                switch (aspectRatio) {
                    case AR_ASPECT_FIT_PARENT:
                    case AR_16_9_FIT_PARENT:
                    case AR_4_3_FIT_PARENT: {
                        // Fit keeps the whole frame inside the box. In the example, width pins to
                        // 1080 and height becomes (int)(1080/1.778) = 607.
                        if (shouldBeWider) { // too wide, fix width
                            width = widthSpecSize;
                            height = (int) (width / displayAspectRatio);
                        } else { // too high, fix height
                            height = heightSpecSize;
                            width = (int) (height * displayAspectRatio);
                        }
                        break;
                    }
                    case AR_ASPECT_FILL_PARENT: {
                        // Fill covers the whole box and may overflow one side. In the example,
                        // height pins to 1920 and width becomes 3413.
                        if (shouldBeWider) { // not high enough, fix height
                            height = heightSpecSize;
                            width = (int) (height * displayAspectRatio);
                        } else { // not wide enough, fix width
                            width = widthSpecSize;
                            height = (int) (width / displayAspectRatio);
                        }
                        break;
                    }
                    case AR_ASPECT_WRAP_CONTENT:
                    default: {
                        // Wrap never grows past the video's own size, so the pinned side is the
                        // smaller of video and spec size. In the example, width = min(1920, 1080)
                        // = 1080 and height = 607.
                        if (shouldBeWider) { // too wide, fix width
                            width = Math.min(videoWidth, widthSpecSize);
                            height = (int) (width / displayAspectRatio);
                        } else { // too high, fix height
                            height = Math.min(videoHeight, heightSpecSize);
                            width = (int) (height * displayAspectRatio);
                        }
                        break;
                    }
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                // the size is fixed
                width = widthSpecSize;
                height = heightSpecSize;

                // for compatibility, we adjust size based on aspect ratio
                if (videoWidth * height < width * videoHeight) {
                    // Cross-multiplying compares ratios without division. A narrower video shrinks
                    // the width: 1080x1920 video in an exact 1000x1000 box gives width
                    // 1000*1080/1920 = 562.
                    width = height * videoWidth / videoHeight;
                } else if (videoWidth * height > width * videoHeight) {
                    // A wider video shrinks the height instead; 1920x1080 in 1000x1000 gives 562.
                    // Equal ratios keep both spec sizes.
                    height = width * videoHeight / videoWidth;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                // only the width is fixed, adjust the height to match aspect ratio if possible
                width = widthSpecSize;
                // Integer division truncates; width 1000 with 1920x1080 video gives height 562.
                height = width * videoHeight / videoWidth;
                // Only an AT_MOST height caps the result, and capping gives up the ratio. Under
                // UNSPECIFIED the computed height stands however large it is.
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                // only the height is fixed, adjust the width to match aspect ratio if possible
                height = heightSpecSize;
                // Mirror of the width-only case: height 1000 with 1920x1080 video gives width
                // 1777.
                width = height * videoWidth / videoHeight;
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    width = widthSpecSize;
                }
            } else {
                // neither the width nor the height are fixed, try to use actual video size
                width = videoWidth;
                height = videoHeight;
                // Height is checked first and width second, so a video too big both ways can be
                // scaled twice. Example: 3840x2160 in AT_MOST 1000x1000 becomes 1777x1000, then
                // 1000x562.
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // too tall, decrease both width and height
                    height = heightSpecSize;
                    width = height * videoWidth / videoHeight;
                }
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // too wide, decrease both width and height
                    width = widthSpecSize;
                    height = width * videoHeight / videoWidth;
                }
            }
        } else {
            // no size yet, just adopt the given spec sizes
        }

        // Results are stored, not returned; callers read them through the getters after this call.
        measuredWidth = width;
        measuredHeight = height;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    /**
     * Takes effect on the next measure call; nothing is remeasured here.
     */
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        this.videoSarNum = videoSarNum;
        this.videoSarDen = videoSarDen;
    }

    public void setVideoRotation(int videoRotation) {
        this.videoRotation = videoRotation;
    }

    /**
     * A zero in either dimension makes measure skip all ratio logic.
     */
    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }
}
