/*
 * Bidirectional list iterator over indices 0 to size, with a cursor that subclasses turn into
 * elements through OooO00o. The cursor can also start in the middle, and removal is not offered
 * here.
 */
package com.google.android.gms.internal.cast;

import java.util.NoSuchElementException;

abstract class o0o0Oo extends o0O00o00 {
    private final int OooOO0O;
    private int OooOO0o;

    protected abstract Object OooO00o(int index);

    protected o0o0Oo(int size, int position) {
        // The start position is checked against size before it is stored; a position equal to size
        // starts at the end.
        o00OOO00.OooO0O0(position, size, "index");
        this.OooOO0O = size;
        this.OooOO0o = position;
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final boolean hasNext() {
        return this.OooOO0o < this.OooOO0O;
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.OooOO0o > 0;
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // next reads at the cursor and then advances, while previous steps back first, so next
        // followed by previous returns the same element.
        int i = this.OooOO0o;
        this.OooOO0o = i + 1;
        return OooO00o(i);
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.OooOO0o;
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // With size 3 and cursor 3, previous moves to 2 and returns element 2.
        int i = this.OooOO0o - 1;
        this.OooOO0o = i;
        return OooO00o(i);
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return this.OooOO0o - 1;
    }
}
