package com.zensatro.chinatv.iptv.util;

import android.graphics.Bitmap;

public class QrCodeUtils {

    /**
     * A 500-pixel QR code of the content, without a logo.
     */
    public static Bitmap createQrCode(String content) {
        return BitmapUtil.createQrCode(content, 500, null);
    }
}
