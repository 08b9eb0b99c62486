package com.zensatro.chinatv.iptv.util

import android.app.Activity

/**
 * The install step of a promoted app's apk, from the activity result of a screen that started
 * its download (see DownloadHelper).
 */
fun installDownloadedApk(activity: Activity, requestCode: Int) {
    DownloadHelper.onActivityResult(activity, requestCode)
}
