/*
 * Callback that completes a pending o0O0O00 result when its request ends. A replaced request
 * completes the result with status 2103. A finished request completes it with the given status
 * code and two fields from the data when the data is an o000oOoO, or with nulls otherwise. Setting
 * a result a second time throws IllegalStateException, which both methods catch and log, so a late
 * second callback has no further effect.
 */
package com.google.android.gms.cast.framework.media;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.common.api.Status;

final class o0OO00O implements com.google.android.gms.cast.internal.o00Ooo {
    final o0O0O00 OooO00o;

    o0OO00O(o0O0O00 pendingResult) {
        OooO00o = pendingResult;
    }

    @Override
    public final void OooO00o(long requestId) {
        try {
            o0O0O00 pendingResult = OooO00o;
            // The request was replaced by a newer one.
            Status status = new Status(2103);
            pendingResult.OooO00o(new oo0o0Oo(pendingResult, status));
            return;
        } catch (IllegalStateException e) {
            OooO.OoooOO0().OooO0Oo(e, "Result already set when calling onRequestReplaced");
            return;
        }
    }

    @Override
    public final void OooO0O0(long requestId, int statusCode, @Nullable Object data) {
        boolean hasErrorData = data instanceof com.google.android.gms.cast.internal.o000oOoO;
        MediaError mediaError = null;
        // Data of any other type, including null, is dropped so that the casts below cannot fail.
        if (true != hasErrorData) {
            data = null;
        }
        try {
            OooO00o.OooO00o(new o000OOo(new Status(statusCode),
                    data != null ? ((com.google.android.gms.cast.internal.o000oOoO) data).OooO00o : null,
                    data != null ? ((com.google.android.gms.cast.internal.o000oOoO) data).OooO0O0 : mediaError));
            return;
        } catch (IllegalStateException e) {
            OooO.OoooOO0().OooO0Oo(e, "Result already set when calling onRequestCompleted");
            return;
        }
    }
}
