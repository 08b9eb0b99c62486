/*
 * Base binder for the flag provider: it checks the interface token on app-level calls and passes
 * every call it does not consume to dispatchTransaction, which subclasses override.
 */
package app.flags.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class FlagBinder extends Binder implements IInterface {

  protected FlagBinder(String descriptor) {
    // Registers this object under the provider descriptor, so queryLocalInterface in the same
    // process returns it.
    this.attachInterface(this, "com.google.android.gms.flags.IFlagProvider");
  }

  @Override public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // Codes above IBinder.LAST_CALL_TRANSACTION are system transactions that Binder may handle
    // itself; the rest must start with the token the proxy writes.
    if (code > 16777215) {
      if (super.onTransact(code, data, reply, flags)) {
        return true;
      }
    } else {
      data.enforceInterface(this.getInterfaceDescriptor());
    }
    return this.dispatchTransaction(code, data, reply, flags);
  }

  // Subclasses handle the transaction codes.
  protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
    throw null;
  }
}
