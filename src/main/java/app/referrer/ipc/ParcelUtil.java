package app.referrer.ipc;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtil {

  static {
    ClassLoader classLoader = ParcelUtil.class.getClassLoader();
  }

  private ParcelUtil() {}

  /**
   * Reads a {@link Parcelable} written by {@link #writeParcelable}, or {@code null} if none was written.
   */
  public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
    // An int marker precedes the value: 0 means null, any other value means a Parcelable follows.
    if (parcel.readInt() == 0) {
      return null;
    }
    return creator.createFromParcel(parcel);
  }

  public static void writeParcelable(Parcel out, Parcelable value) {
    // Always writes marker 1, so value must be non-null.
    out.writeInt(1);
    value.writeToParcel(out, 0);
  }
}
