/*
 * Encodes booleans in a parcel as an int, 1 for true and 0 for false; reading treats any nonzero
 * int as true.
 */
package app.flags.ipc;

import android.os.Parcel;

public final class BooleanParcelUtil {
  private static final ClassLoader classLoader = BooleanParcelUtil.class.getClassLoader();

  private BooleanParcelUtil() {}

  public static void writeBoolean(Parcel parcel, boolean value) {
    parcel.writeInt(value ? 1 : 0);
  }

  public static boolean readBoolean(Parcel parcel) {
    return parcel.readInt() != 0;
  }
}
