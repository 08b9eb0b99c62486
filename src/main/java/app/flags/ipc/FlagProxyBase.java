package app.flags.ipc;

import android.os.IBinder;
import android.os.IInterface;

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
}
