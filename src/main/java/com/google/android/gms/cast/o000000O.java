/*
 * A stateless RemoteCall, shared through one static instance, that casts its arguments to the cast
 * client and a TaskCompletionSource, calls OooO0OO on the client's service interface and then
 * completes the task with null.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Remote call that invokes the service and completes the task with {@code null}.
 */
public final class o000000O implements RemoteCall
{
    public static final o000000O OooO00o = new o000000O();

    private o000000O()
    {
    }

    @Override
    public final void accept(Object obj, Object obj2)
    {
        com.google.android.gms.common.internal.OooO0o client = (com.google.android.gms.cast.internal.o000OO) obj;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
        int ignored = o0000OO0.OooOOO;
        ((com.google.android.gms.cast.internal.OooOO0O) client.OooOoo0()).OooO0OO();
        // Reached only if the service call above returns without throwing.
        taskCompletionSource.OooO0OO(null);
    }
}
