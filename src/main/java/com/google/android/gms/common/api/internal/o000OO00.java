/*
 * Runnable that defers handing its stored zak response to o00.o0000o0O, with its resolver, until
 * it is run.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.signin.internal.zak;

final class o000OO00 implements Runnable {
  
  o000OO00(o00 resolver, zak response) {
    this.OooOO0o = resolver;
    this.OooOO0O = response;
  }
  
  @Override
  public final void run() {
    o00.o0000o0O(OooOO0o, OooOO0O);
  }
  
  final o00 OooOO0o;
  final zak OooOO0O;
}
