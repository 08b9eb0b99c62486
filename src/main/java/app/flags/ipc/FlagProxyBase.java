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

  /** A request parcel headed by the interface token, as the remote side enforces. */
  protected final Parcel obtainRequestParcel() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(this.descriptor);
    return data;
  }

  /**
   * Sends data under code, as RemoteProxyBase does under code 1. The data parcel is always
   * recycled here; the returned reply, read past its no-exception header, belongs to the caller,
   * who must recycle it. FlagProvider declares no RemoteException, so one is rethrown unchecked.
   */
  protected final Parcel transactAndReadReply(int code, Parcel data) {
    Parcel reply = Parcel.obtain();
    try {
      this.remote.transact(code, data, reply, 0);
      reply.readException();
      return reply;
    } catch (RuntimeException x) {
      reply.recycle();
      throw x;
    } catch (RemoteException x) {
      reply.recycle();
      throw new RuntimeException(x);
    } finally {
      data.recycle();
    }
  }
}
