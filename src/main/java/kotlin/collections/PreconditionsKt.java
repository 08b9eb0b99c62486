/*
 * Rejects an end index above the size; toIndex equal to size passes.
 */
package kotlin.collections;

class PreconditionsKt {
  public static final void checkToIndex(int toIndex, int size) {
    if (toIndex > size) {
      throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
    }
  }
}
