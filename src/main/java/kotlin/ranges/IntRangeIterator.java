/*
 * Walks an inclusive integer progression from start toward end by step, yielding end itself as the
 * last value.
 */
package kotlin.ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {
  private final int step;
  private final int end;
  private boolean nextAvailable;
  private int next;

  public IntRangeIterator(int start, int end, int step) {
    this.step = step;
    this.end = end;
    boolean empty;
    if (this.step > 0) {
      empty = start > this.end;
    } else {
      empty = start < this.end;
    }

    this.nextAvailable = !empty;
    // An empty range parks next at end, so nextInt takes the end branch and throws; for example,
    // start 5, end 3, step 1.
    this.next = this.nextAvailable ? start : this.end;
  }

  @Override
  public boolean hasNext() {
    return this.nextAvailable;
  }

  @Override
  public int nextInt() {
    int value = this.next;
    // Stops only on exact equality with end: start 0, end 4, step 2 yields 0, 2, 4.
    if (value == this.end) {
      if (!this.nextAvailable) {
        throw new NoSuchElementException();
      }

      this.nextAvailable = false;
    } else {
      this.next += this.step;
    }

    return value;
  }
}
