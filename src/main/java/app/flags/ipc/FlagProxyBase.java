package app.flags.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base for flag provider proxies; asBinder returns the wrapped remote binder.
 */
public class FlagProxyBase implements IInterface {

  private final IBinder remote;
  private final String descriptor;

  protected FlagProxyBase(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = "com.google.android.gms.flags.IFlagProvider";
  }

  @Override public final IBinder asBinder() {
    return this.remote;
  }

  /** A request parcel that starts with the interface token, as the remote side enforces. */
  protected final Parcel obtainData() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(this.descriptor);
    return data;
  }

  /**
   * Sends the request under code, recycles it, and returns the reply after its no-exception
   * header. The caller reads the result and recycles the reply.
   */
  protected final Parcel transact(int code, Parcel data) {
    Parcel reply = Parcel.obtain();
    try {
      this.remote.transact(code, data, reply, 0);
      reply.readException();
    } catch (RemoteException e) {
      reply.recycle();
      throw new RuntimeException(e);
    } finally {
      data.recycle();
    }
    return reply;
  }
}
