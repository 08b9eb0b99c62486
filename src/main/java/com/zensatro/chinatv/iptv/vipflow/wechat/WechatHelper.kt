/*
 * Launches WeChat by its explicit component, either to its main screen or with an extra that opens
 * the scanner. Both launchers check that the package is installed and show a toast when it is not.
 * Also saves a payment QR bitmap to media storage.
 */
package com.zensatro.chinatv.iptv.vipflow.wechat

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.zensatro.chinatv.iptv.util.ApkInstaller
import com.zensatro.chinatv.iptv.util.MediaSaver
import com.zensatro.chinatv.iptv.widget.toast.CommonToast

/**
 * Wechat Operation
 */
class WechatHelper {
    companion object {
        /**
         * start Wechat in scan mode
         */
        fun openWechatScan(context: Context) {
            if (ApkInstaller.isAppInstalled(context, "com.tencent.mm")) {
                val uri = Intent(Intent.ACTION_VIEW)
                val comp =
                    ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                uri.component = comp
                // This extra is the only difference from openWechat, and it makes WeChat open the
                // scanner.
                uri.putExtra("LauncherUI.From.Scaner.Shortcut", true)
                // NEW_TASK is required when the context is not an Activity. CLEAR_TOP removes any
                // screens above an existing LauncherUI instance in its task.
                uri.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(uri)
            } else {
                CommonToast.showToast("未安装微信")
            }
        }

        /**
         * start Wechat
         */
        fun openWechat(context: Context) {
            if (ApkInstaller.isAppInstalled(context, "com.tencent.mm")) {
                val uri = Intent(Intent.ACTION_VIEW)
                val comp =
                    ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                uri.component = comp
                uri.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(uri)
            } else {
                CommonToast.showToast("未安装微信")
            }
        }

        /**
         * Save the bitmap as an image; returns 1 on success, 0 otherwise
         */
        suspend fun saveQrImage(context: Context?, bitmap: Bitmap?): Int {
            // Returns 1 when the image is saved and 0 otherwise, so a null bitmap returns 0 at
            // once.
            if (bitmap == null) {
                return 0
            }
            try {
                // The millisecond timestamp gives each save a distinct file name. A null result
                // from MediaSaver is treated as a failed save.
                MediaSaver.saveImage(
                    bitmap,
                    context,
                    "wechat_pay_img_" + System.currentTimeMillis() + ".jpg",
                    null
                )
                    ?: return 0
            } catch (e: Exception) {
                // Any exception is logged and reported to the caller only as 0.
                e.printStackTrace()
                return 0
            }
            return 1
        }
    }
}
