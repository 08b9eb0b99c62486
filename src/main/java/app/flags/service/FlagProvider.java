/*
 * Declares the flag lookups served over Binder; each getter takes a flag name, a value of the
 * flag's type and an int type.
 */
package app.flags.service;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface FlagProvider extends IInterface {
  void init(IObjectWrapper iObjectWrapper);

  int getIntFlagValue(String name, int def, int type);

  long getLongFlagValue(String name, long def, int type);

  String getStringFlagValue(String name, String def, int type);

  boolean getBooleanFlagValue(String name, boolean def, int type);
}
