/*
 * Abstract binder stub that decodes session-listener transactions and calls the matching o000OOo
 * method. Codes 2 to 10 each rebuild the session wrapper from a strong binder, read any extra
 * argument, call o0000O0.OooO0O0 on the request and then run the handler. All of them share the
 * empty reply written after the if chain. Code 1 returns a value, code 11 returns a fixed int, and
 * any other code is unhandled.
 */
package com.google.android.gms.cast.framework;

import android.os.Parcel;

import com.google.android.gms.dynamic.OooO00o;
import com.google.android.gms.internal.cast.o0000O0;

public abstract class o0O0O00 extends com.google.android.gms.internal.cast.o00oO0o implements o000OOo {
    public o0O0O00() {
        super("com.google.android.gms.cast.framework.ISessionManagerListener");
    }

    @Override
    protected final boolean OooOOoo(int i, Parcel parcel, Parcel parcel2, int i2) {
        // The nested tests separate codes 2 to 11 from the inside out; code 1 alone skips the
        // whole block and is answered after it.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            if (i != 6) {
                                if (i != 7) {
                                    if (i != 8) {
                                        if (i != 9) {
                                            if (i != 10) {
                                                if (i != 11) {
                                                    // Any code outside 1 to 11 returns false, so the
                                                    // transaction counts as unhandled.
                                                    return false;
                                                }
                                                // Code 11 answers with the fixed int 12451000 and
                                                // returns directly, skipping the shared reply below.
                                                parcel2.writeNoException();
                                                parcel2.writeInt(12451000);
                                                return true;
                                            } else {
                                                // Codes 10 and 9 read the same shape, a wrapper
                                                // followed by an int, and differ only in the
                                                // handler: Oooo00O for 10 and OoooOo0 for 9.
                                                OooO00o sessionWrapper = OooO00o.OooO00o_2.OooOo0(parcel.readStrongBinder());
                                                int readInt = parcel.readInt();
                                                o0000O0.OooO0O0(parcel);
                                                Oooo00O(sessionWrapper, readInt);
                                            }
                                        } else {
                                            OooO00o sessionWrapper = OooO00o.OooO00o_2.OooOo0(parcel.readStrongBinder());
                                            int readInt2 = parcel.readInt();
                                            o0000O0.OooO0O0(parcel);
                                            OoooOo0(sessionWrapper, readInt2);
                                        }
                                    } else {
                                        OooO00o sessionWrapper = OooO00o.OooO00o_2.OooOo0(parcel.readStrongBinder());
                                        // Code 8 reads its flag through o0000O0.OooO0o after the
                                        // wrapper and passes it to o0OOO0o.
                                        boolean wasSuspended = o0000O0.OooO0o(parcel);
                                        o0000O0.OooO0O0(parcel);
                                        o0OOO0o(sessionWrapper, wasSuspended);
                                    }
                                } else {
                                    // Codes 7 and 3 both carry a wrapper followed by a String; 7
                                    // goes to ooOO and 3 goes to OoooO.
                                    OooO00o sessionWrapper = OooO00o.OooO00o_2.OooOo0(parcel.readStrongBinder());
                                    String readString = parcel.readString();
                                    o0000O0.OooO0O0(parcel);
                                    ooOO(sessionWrapper, readString);
                                }
                            } else {
                                // Codes 6 and 4 also carry a wrapper followed by an int, and reach
                                // OooOoo and o0000Ooo respectively.
                                OooO00o sessionWrapper = OooO00o.OooO00o_2.OooOo0(parcel.readStrongBinder());
                                int readInt3 = parcel.readInt();
                                o0000O0.OooO0O0(parcel);
                                OooOoo(sessionWrapper, readInt3);
                            }
                        } else {
                            // Codes 5 and 2 carry only the wrapper and reach o00000oO and
                            // o00000OO.
                            OooO00o sessionWrapper = OooO00o.OooO00o_2.OooOo0(parcel.readStrongBinder());
                            o0000O0.OooO0O0(parcel);
                            o00000oO(sessionWrapper);
                        }
                    } else {
                        OooO00o sessionWrapper = OooO00o.OooO00o_2.OooOo0(parcel.readStrongBinder());
                        int readInt4 = parcel.readInt();
                        o0000O0.OooO0O0(parcel);
                        o0000Ooo(sessionWrapper, readInt4);
                    }
                } else {
                    OooO00o sessionWrapper = OooO00o.OooO00o_2.OooOo0(parcel.readStrongBinder());
                    String readString2 = parcel.readString();
                    o0000O0.OooO0O0(parcel);
                    OoooO(sessionWrapper, readString2);
                }
            } else {
                OooO00o sessionWrapper = OooO00o.OooO00o_2.OooOo0(parcel.readStrongBinder());
                o0000O0.OooO0O0(parcel);
                o00000OO(sessionWrapper);
            }
            // This is the shared reply for codes 2 to 10: only the no-exception header, with no
            // payload.
            parcel2.writeNoException();
            return true;
        }
        // Code 1 reads nothing from the request; its reply is the header followed by the OooO0O0
        // result, written through o0000O0.OooO0o0.
        OooO00o wrappedObject = OooO0O0();
        parcel2.writeNoException();
        o0000O0.OooO0o0(parcel2, wrappedObject);
        return true;
    }
}
