/*
 * Declares a no-argument callback and a callback that receives a JSON object.
 */
package com.bytedance.applog;

import org.json.JSONObject;

public interface Oooo000 {
    void OooO00o();

    void OooO0O0(JSONObject json);
}
