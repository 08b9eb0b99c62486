/*
 * Builds a share card for either a video or a live channel taken from ShareData, adds a QR code of
 * the "link" intent extra, and lets the user share the card as a JPEG snapshot or as a text
 * message. initData fills the card first from vodInfo and then from card, so if both are set the
 * channel overwrites the title, the poster and isChannel. The QR code is drawn in a posted
 * callback so that it can use the view's laid-out width. Both share buttons report an event whose
 * name depends on isChannel, and onDestroy clears ShareData once the screen is gone.
 */
package com.zensatro.chinatv.iptv.share

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.ext.ConditionalText
import com.zensatro.chinatv.iptv.extension.applyVisibility
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.analytics2.EventReporter
import com.zensatro.chinatv.iptv.imagelib.ImageLoader
import com.zensatro.chinatv.iptv.jf.StatsCenter
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager
import com.zensatro.chinatv.iptv.util.BitmapUtil
import com.zensatro.chinatv.iptv.util.ImageSaver

class ShareActivity : BaseNewActivity() {
    override fun getLayoutId(): Int {
        return R.layout.ac_share
    }
    /**
     * Falls back to an empty string when the intent has no "link" extra.
     */
    private val link: String by lazy {
        intent?.getStringExtra("link") ?: ""
    }
    private val layoutShare: ConstraintLayout by lazy {
        findViewById(R.id.layout_share)
    }
    private val ivPoster: ImageView by lazy {
        findViewById(R.id.iv_poster)
    }
    private val tvTitle: TextView by lazy {
        findViewById(R.id.tv_title)
    }
    private val tvTmdb: TextView by lazy {
        findViewById(R.id.tv_tmdb)
    }
    private val tvLiving: TextView by lazy {
        findViewById(R.id.tv_living)
    }
    private val tvDban: TextView by lazy {
        findViewById(R.id.tv_dban)
    }
    private val tvRecommend: TextView by lazy {
        findViewById(R.id.tv_recommend)
    }
    private val ivLiveIcon: ImageView by lazy {
        findViewById(R.id.iv_live_icon)
    }
    private val ivQrCode: ImageView by lazy {
        findViewById(R.id.iv_switch_screen)
    }
    private val btnShareImage: TextView by lazy {
        findViewById(R.id.btn_share_image)
    }
    private val btnShareLink: TextView by lazy {
        findViewById(R.id.btn_share_link)
    }
    private val btnClose: TextView by lazy {
        findViewById(R.id.btn_close)
    }
    private var title: String = ""
    private var isChannel = false

    override fun initViews() {
    }

    override fun initData() {

        // Uses the fixed phrase when the saved name is empty and the saved name otherwise, then
        // appends the suffix.
        tvRecommend.text = ConditionalText.choose(SettingsPrefsManager.getInstance().name.isEmpty(),"您的朋友", SettingsPrefsManager.getInstance().name) + "  推荐"
        val logoBitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        // Deferred with post so it runs after layout; before layout the view's width is 0 and the
        // QR code would have no size.
        ivQrCode.post {
            setLogoBitmap(logoBitmap)
        }

        val vod = ShareData.vodInfo
        vod?.let {
            isChannel = false
            title = it.getName()
            tvTitle!!.text = it.name
            ImageLoader.load(ivPoster, it.picurl)
            // Both ratings are hidden first and shown again only for a positive score, so a
            // missing or zero score leaves no stale label; a score of 8.46 is shown as "8.5".
            tvTmdb.applyVisibility(false)
            tvDban.applyVisibility(false)
            if (it.tmdbScore > 0) {
                tvTmdb.applyVisibility(true)
                tvTmdb.text = String.format("%.1f", it.tmdbScore)
            }
            if (it.doubanScore > 0) {
                tvDban.applyVisibility(true)
                tvDban.text = String.format("%.1f", it.doubanScore)
            }
            StatsCenter.report(2)
        }

        val card = ShareData.card
        card?.let {
            // Runs after the video branch, so a channel takes precedence whenever both are set.
            isChannel = true
            title = it.getName()
            tvTitle!!.text = it.name
            // Channels have no poster, so a fixed drawable fills the poster slot and the channel
            // image goes into the live icon instead.
            ImageLoader.load(ivPoster, R.drawable.bg_shape_cccc)
            ivLiveIcon.applyVisibility(true)
            ImageLoader.load(ivLiveIcon, it.img)
            tvLiving.applyVisibility(true)
            StatsCenter.track(3, "")
        }

        btnShareImage.setOnClickListener { onShareImageClick(it) }
        btnShareLink.setOnClickListener { onShareLinkClick(it) }
        btnClose.setOnClickListener { onCloseClick(it) }


    }

    // Shows the QR code for the share link, sized to the view's width
    private fun setLogoBitmap(logoBitmap: Bitmap) {
        ivQrCode!!.setImageBitmap(BitmapUtil.createQrCode(link, ivQrCode!!.width, logoBitmap))
    }


    private fun onShareImageClick(view: View?) {
        // When the snapshot cannot be saved, no chooser opens, but the share event is still
        // reported below.
        val uri = captureShareImage()
        if (uri != null) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/jpeg"
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            startActivity(Intent.createChooser(shareIntent, "分享"))
        }
        trackShare(false)
    }

    private fun onShareLinkClick(view: View?) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.setType("text/plain")
        // The message carries both the title and the link, so the title must already be set by
        // initData.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "点链接来云帆影院，和我一起免费看《$title》:$link")
        startActivity(Intent.createChooser(shareIntent, "分享"))
        trackShare(true)
    }

    private fun onCloseClick(view: View?) {
        finish()
    }



    /**
     * Needs layoutShare to be laid out, because createBitmap rejects a zero width or height.
     * RGB_565 has no alpha channel and uses half the memory of ARGB_8888.
     */
    private fun captureShareImage(): Uri? {
        val shareViewBitmap = Bitmap.createBitmap(
            layoutShare!!.width,
            layoutShare!!.height, Bitmap.Config.RGB_565
        )
        val canvas = Canvas(shareViewBitmap)
        layoutShare!!.draw(canvas)
        // The timestamp in the file name keeps each save distinct, and 100 is passed as the
        // quality. Any failure while saving is printed and turned into null, which makes the
        // caller skip sharing.
        return try {
            ImageSaver.save(shareViewBitmap,
                this,
                "yunfan_share_"+System.currentTimeMillis()+".jpg",
                null,
                100
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun trackShare(isLink: Boolean) {
        val params = HashMap<String, String>()
        // share_status records link or poster, and the event name separates channel shares from
        // video shares.
        params["share_status"] = ConditionalText.select(isLink, "链接", "海报")
        EventReporter.logEvent(ConditionalText.choose(isChannel,"channelshare_click_new","vodshare_click_new"), params)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clear the pending share data
        ShareData.vodInfo = null
        // Clearing both fields keeps a later share screen from showing this item again.
        ShareData.card = null
    }
}
