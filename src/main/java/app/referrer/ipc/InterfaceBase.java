package app.referrer.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Base for service-side stubs: the stub is its own binder.
 */
public abstract class InterfaceBase extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        return this;
    }
}
