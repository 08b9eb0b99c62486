/*
 * Builds a Pair from two values, key first and value second.
 */
package kotlin;

public final class TuplesKt {
  public static final <A, B> Pair<A, B> to(A key, B value) {
    return new Pair<>(key, value);
  }
}
