/*
 * Shows a share screen for the link passed in the "link" extra: a QR code of that link built with
 * the app logo, a header naming the user, and buttons to share either a poster image or the link
 * text. The poster path renders parentView into a bitmap, saves it as a JPEG, and sends its Uri
 * through the system chooser. The link path sends plain text instead. Both buttons log which kind
 * of share was chosen.
 */
package com.zensatro.chinatv.iptv.share

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.analytics2.EventReporter
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager
import com.zensatro.chinatv.iptv.util.BitmapUtil
import com.zensatro.chinatv.iptv.util.ImageSaver

class H5ActiveShareActivity : BaseNewActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_h5_active_share
    }

    private val shareUrl by lazy {
        intent?.getStringExtra("link") ?: ""
    }

    private val parentView by lazy {
        findViewById<ConstraintLayout>(R.id.parentView)
    }
    private val parentText by lazy {
        findViewById<TextView>(R.id.parentText)
    }
    private val avatarImg by lazy {
        findViewById<ImageView>(R.id.avatarImg)
    }
    private val shareHbBtn by lazy {
        findViewById<TextView>(R.id.shareHbBtn)
    }
    private val shareLinkBtn by lazy {
        findViewById<TextView>(R.id.shareLinkBtn)
    }
    private val cancelBtn by lazy {
        findViewById<TextView>(R.id.cancelBtn)
    }


    override fun initViews() {
        // Uses a fixed friend label when no name is stored.
        parentText.text = (if (SettingsPrefsManager.getInstance().name.isEmpty()) "您的朋友" else SettingsPrefsManager.getInstance().name) + "  推荐"

        val logo = BitmapFactory.decodeResource(resources, R.drawable.logo)
        // Posted so the view has been laid out and its width is known; the QR code is sized to
        // that width.
        avatarImg.post {
            avatarImg.setImageBitmap(BitmapUtil.createQrCode(shareUrl, avatarImg.width, logo))
        }

        shareHbBtn.setOnClickListener {
            //保存图片并调起系统分享
            val uri = saveShareImage()
            // Saving returns null on failure; then no chooser opens, but the share is still
            // logged.
            if (uri != null) {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "image/jpeg"
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                startActivity(Intent.createChooser(intent, "分享"))
            }
            trackShare(false)
        }

        shareLinkBtn.setOnClickListener {
            //调起系统分享
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, "送你星视界会员，免费看全网影视，点链接领： $shareUrl")
            startActivity(Intent.createChooser(intent, "分享"))
            trackShare(true)
        }

        cancelBtn.setOnClickListener {
            finish()
        }
    }

    private fun saveShareImage() :Uri?{
        // parentView must already be laid out, because a zero width or height makes createBitmap
        // throw. RGB_565 keeps no alpha and uses two bytes per pixel.
        val bitmap = Bitmap.createBitmap(parentView.width, parentView.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        parentView.draw(canvas)
        try {
            // The millisecond timestamp gives each saved poster its own file name.
            val filename = "histar_share_${System.currentTimeMillis()}.jpg"
            val uri = ImageSaver.save(bitmap, this, filename, null, 100)
            return uri
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    private fun trackShare(isLink: Boolean) {
        // isLink is true for the text-link button and false for the poster button.
        EventReporter.logEvent("h5_register_active", hashMapOf(
            "share_status" to if (isLink) "链接" else "海报"
        ))
    }

    override fun initData() {

    }
}
