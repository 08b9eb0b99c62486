/*
 * Accessibility delegate that makes a CastSeekBar report itself to assistive services as a
 * standard SeekBar and lets them step its progress. Events carry the bar's item count and current
 * progress. Node info gains two actions when a platform check passes and the view is enabled.
 * Performing either action changes progress by a twentieth of the count, between a call to
 * CastSeekBar.OooO0O0 before the change and CastSeekBar.OooO0OO after it.
 */
package com.google.android.gms.cast.framework.media.widget;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

final class OooOO0O extends View.AccessibilityDelegate {
    final CastSeekBar OooO00o;

    OooOO0O(CastSeekBar bar, OooOO0 ignored) {
        OooO00o = bar;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(view, event);
        event.setClassName(SeekBar.class.getName());
        event.setItemCount(OooO00o.OooOO0O.OooO0O0);
        event.setCurrentItemIndex(OooO00o.getProgress());
    }

    @TargetApi(16)
    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.setClassName(SeekBar.class.getName());
        // Both actions are added only when the helper check holds and the view is enabled, which
        // are the same guards performAccessibilityAction uses before acting.
        if (com.google.android.gms.common.util.OooOOO.OooO00o() && view.isEnabled()) {
            info.addAction(4096);
            info.addAction(8192);
        }
    }

    @TargetApi(16)
    @Override
    public final boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        if (!view.isEnabled()) {
            return false;
        }
        if (super.performAccessibilityAction(view, action, bundle)) {
            return true;
        }
        if (com.google.android.gms.common.util.OooOOO.OooO00o() && (action == 4096 || action == 8192)) {
            CastSeekBar.OooO0O0(OooO00o);
            CastSeekBar bar = OooO00o;
            // Each scroll step moves the progress by a twentieth of the item count.
            int increment = bar.OooOO0O.OooO0O0 / 20;
            // 8192 subtracts the step and 4096 adds it: with a count of 100 the increment is 5, so
            // progress 40 becomes 35 or 45, while any count under 20 gives an increment of 0 and
            // leaves progress unchanged.
            int offset = action == 8192 ? -increment : increment;
            CastSeekBar.OooO00o(bar, bar.getProgress() + offset);
            CastSeekBar.OooO0OO(OooO00o);
        }
        return false;
    }
}
