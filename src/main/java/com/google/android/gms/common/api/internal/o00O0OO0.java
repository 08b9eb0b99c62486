/*
 * Thread-local whose value on each thread starts as Boolean.FALSE until set.
 */
package com.google.android.gms.common.api.internal;

final class o00O0OO0 extends ThreadLocal {
  @Override
  protected final Object initialValue() {
    return Boolean.FALSE;
  }
}
