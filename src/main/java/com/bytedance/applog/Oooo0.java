/*
 * Declares a single no-argument method that returns a string.
 */
package com.bytedance.applog;

public interface Oooo0 {
    String OooO00o();
}
