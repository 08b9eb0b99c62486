/*
 * Exposes map helpers through one static entry point; each method only forwards to a same-named
 * method in MapsKt__MapsKt or MapsKt__MapsJVMKt, so the behaviour lives there and callers need not
 * know which holder provides it.
 */
package kotlin.collections;

import java.util.Map;

import kotlin.Pair;

public final class MapsKt extends MapsKt___MapsKt {
  /**
   * The pair-based toMap and the map-copy toMap route to different holders.
   */
  public static <K, V> Map<K, V> toMap(Iterable<? extends Pair<? extends K, ? extends V>> pairs) {
    return MapsKt__MapsKt.toMap(pairs);
  }

  public static <K, V> Map<K, V> toMap(Map<K, V> map) {
    return MapsKt__MapsJVMKt.toMap(map);
  }

  public static <K, V> Map<K, V> createMapOfCapacity(int capacity) {
    return MapsKt__MapsJVMKt.createMapOfCapacity(capacity);
  }

  public static int mapCapacity(int expectedSize) {
    return MapsKt__MapsJVMKt.mapCapacity(expectedSize);
  }

  public static <K, V> Map<K, V> emptyMap() {
    return MapsKt__MapsKt.emptyMap();
  }

  public static <K, V> Map<K, V> toMutableMap(Map<? extends K, ? extends V> map) {
    return MapsKt__MapsKt.toMutableMap(map);
  }

  public static <K, V> Map<K, V> optimizeReadOnlyMap(Map<? extends K, ? extends V> map) {
    return MapsKt__MapsKt.optimizeReadOnlyMap(map);
  }
}
