/*
 * Server side of the flag provider: a subclass implements the FlagProvider methods, and each
 * incoming transaction reaches dispatchTransaction after FlagBinder's token check. There the
 * arguments are read in the order the proxy wrote them, the matching method is called, and a
 * no-exception header is written before the result. asInterface chooses between an in-process
 * implementation and a FlagProviderProxy.
 */
package app.flags.service;

import app.flags.ipc.BooleanParcelUtil;
import app.flags.ipc.FlagBinder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class FlagProviderStub extends FlagBinder implements FlagProvider {

  /**
   * Returns null for a null binder, the local object when this process owns the binder, and
   * otherwise a proxy that marshals each call.
   */
  public static FlagProvider asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface queried = binder.queryLocalInterface("com.google.android.gms.flags.IFlagProvider");
    if (queried instanceof FlagProvider) {
      return (FlagProvider) queried;
    }
    return new FlagProviderProxy(binder);
  }

  public FlagProviderStub() {
    super("com.google.android.gms.flags.IFlagProvider");
  }

  @Override protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
    String name;
    switch (code) {
      case 1:
        init(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        break;
      case 2:
        name = data.readString();
        boolean zValue = BooleanParcelUtil.readBoolean(data);
        int intFlag = data.readInt();
        boolean zResult = getBooleanFlagValue(name, zValue, intFlag);
        // The header has to come before the value, because the proxy calls readException before it
        // reads the result.
        reply.writeNoException();
        BooleanParcelUtil.writeBoolean(reply, zResult);
        break;
      case 3:
        name = data.readString();
        int iValue = data.readInt();
        int iFlag = data.readInt();
        int iResult = getIntFlagValue(name, iValue, iFlag);
        reply.writeNoException();
        reply.writeInt(iResult);
        break;
      case 4:
        name = data.readString();
        long lValue = data.readLong();
        int lFlag = data.readInt();
        long lResult = getLongFlagValue(name, lValue, lFlag);
        reply.writeNoException();
        reply.writeLong(lResult);
        break;
      case 5:
        name = data.readString();
        String sValue = data.readString();
        int sFlag = data.readInt();
        String sResult = getStringFlagValue(name, sValue, sFlag);
        reply.writeNoException();
        reply.writeString(sResult);
        break;
      default:
        // Unknown codes return false, so the transaction is reported as not handled.
        return false;
    }
    return true;
  }
}
