/*
 * Holds the remote binder of the install referrer service and does the shared request work for its
 * proxy: it builds a parcel headed by the service token, then sends one transaction under code 1
 * and returns the checked reply to the caller.
 */
package app.referrer.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxyBase implements IInterface {

  private final IBinder remote;
  private final String descriptor;

  protected RemoteProxyBase(IBinder remote) {
    this.remote = remote;
    this.descriptor = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
  }

  protected final Parcel obtainRequestParcel() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(this.descriptor);
    return data;
  }

  protected final Parcel transactAndReadReply(Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      this.remote.transact(1, data, reply, 0);
      reply.readException();
      return reply;
    } catch (RuntimeException | RemoteException x) {
      reply.recycle();
      throw x;
    } finally {
      data.recycle();
    }
  }

  @Override public final IBinder asBinder() {
    return this.remote;
  }
}
