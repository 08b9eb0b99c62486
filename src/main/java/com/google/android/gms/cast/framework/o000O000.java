/*
 * Completion listener for a join request: once the Task finishes, it passes the holder's OooO00o,
 * the label "joinApplication" and the finished task to OooO0o.OooOoo0, the same call the launch
 * listener o000 makes.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class o000O000 implements OnCompleteListener {
    public final o000Oo0 OooO00o;

    public o000O000(o000Oo0 holder) {
        this.OooO00o = holder;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        OooO0o.OooOoo0(this.OooO00o.OooO00o, "joinApplication", task);
    }
}
