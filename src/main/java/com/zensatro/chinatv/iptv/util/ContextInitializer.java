package com.zensatro.chinatv.iptv.util;

import android.content.Context;

/**
 * Work done while the application attaches its base context.
 */
public class ContextInitializer {

    /**
     * Checks the application class and the signing certificate; a mismatch exits the process.
     */
    public static void onAttachBaseContext(Context base) {
        SignatureChecker.verifyAppSignature(base);
    }
}
