/*
 * Completion listener for a launch request: once the Task finishes, it passes the holder's
 * OooO00o, the label "launchApplication" and the finished task to OooO0o.OooOoo0.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class o000 implements OnCompleteListener {
    public final o000Oo0 OooO00o;

    public o000(o000Oo0 holder) {
        this.OooO00o = holder;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        OooO0o.OooOoo0(this.OooO00o.OooO00o, "launchApplication", task);
    }
}
