/*
 * Shows a QR code built from the URL passed in the intent, and offers two ways to pay: copy the
 * URL and open WeChat, or save the QR image and open WeChat's scanner. initViews checks the URL,
 * draws the bitmap into qrBitmap and wires the buttons. The save path first checks storage
 * permission on some API levels, and onRequestPermissionsResult resumes the save once it is
 * granted. Saving runs off the main thread, and the screen closes after a successful handoff.
 */
package com.zensatro.chinatv.iptv.vip.ui

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.extension.lazyNone
import com.zensatro.chinatv.iptv.util.PermissionUtils
import com.zensatro.chinatv.iptv.util.QrCodeUtils
import com.zensatro.chinatv.iptv.util.StatusBarUtils
import com.zensatro.chinatv.iptv.vipflow.wechat.WechatHelper
import com.zensatro.chinatv.iptv.widget.toast.CommonToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WechatPayActivity:BaseNewActivity() {

    private val closeImageView:ImageView by lazyNone { findViewById(R.id.ivClose) }
    private val qrImageView:ImageView by lazyNone { findViewById(R.id.ivQr) }
    private val saveTextView:TextView by lazyNone { findViewById(R.id.tvSave) }
    private val copyTextView:TextView by lazyNone { findViewById(R.id.tvCopy) }

    /**
     * Empty when the intent or its extra is missing; initViews treats empty as an order failure
     * and closes.
     */
    private val url:String by lazyNone {
        intent?.getStringExtra(EXTRA_URL)?:""
    }

    /**
     * Set in initViews and read by saveQrImage; stays null if initViews returned early.
     */
    private var qrBitmap:Bitmap?=null

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wechat_pay
    }

    override fun initViews() {
        // Checked first so no QR is built from an empty URL; the return skips wiring the listeners
        // after finish.
        if(url.isEmpty()){
            CommonToast.showToast("下单失败,请重试")
            finish()
            return
        }
        StatusBarUtils.setStatusBarInset(this)
        StatusBarUtils.setLightStatusBar(this,false)
        qrBitmap = QrCodeUtils.createQrCode(url)
        qrImageView.setImageBitmap(qrBitmap)
        closeImageView.setOnClickListener {  finish() }
        saveTextView.setOnClickListener {
            checkPermissionAndSave()
        }
        copyTextView.setOnClickListener {
            copyToClipboard()
        }
    }

    /**
     * On success it copies, opens WeChat and closes; any exception keeps the screen open with a
     * toast so the user can save the QR instead.
     */
    private fun copyToClipboard(){
        try {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // 创建一个新的 ClipData 对象
            val clip = ClipData.newPlainText("text", url)

            clipboard.setPrimaryClip(clip)
            CommonToast.showToast("复制成功！")
            WechatHelper.openWechat(this)
            finish()
        }catch (e:Exception){
            e.printStackTrace()
            CommonToast.showToast("复制失败，请重试或保存二维码方式支付")
        }
    }

    private fun saveQrImage(){
        showLoading("保存中...")
        lifecycleScope.launch {
            // The file write runs on the IO dispatcher, and its result comes back to the main
            // thread for the UI updates.
            val ret = withContext(Dispatchers.IO){
                WechatHelper.saveQrImage(this@WechatPayActivity,qrBitmap)
            }
            // Keeps the loading dialog up at least one second after the write returns.
            delay(1000L)
            dismissLoading()
            // A result of 0 counts as failure; any other value opens the scanner and closes the
            // screen.
            if(ret==0){
                CommonToast.showToast("保存失败，请检查是否允许了存储权限。")
            }else{
                WechatHelper.openWechatScan(this@WechatPayActivity)
                finish()
            }
        }
    }

    /**
     * The result handler reads only the first grant, which matches this single entry.
     */
    private val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    private fun checkPermissionAndSave() {
        val sdkInt = android.os.Build.VERSION.SDK_INT
        // Storage permission is asked for only on API 23 through 29. Below 23, and at 30
        // and above, the save starts straight away without a check.
        if(sdkInt>= android.os.Build.VERSION_CODES.M && sdkInt < android.os.Build.VERSION_CODES.R){
            if(PermissionUtils.hasPermissions(this,permissions)){
                saveQrImage()
            }else{
                // 545 must match the check in onRequestPermissionsResult, or a grant never
                // triggers the save.
                ActivityCompat.requestPermissions(this,permissions,545)
            }
        }else{
            saveQrImage()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if(requestCode==545){
            // Empty grantResults, as from an interrupted request, counts as denial.
            if (grantResults.isNotEmpty() && grantResults[0].equals(PackageManager.PERMISSION_GRANTED)) {
                saveQrImage()
            } else {
                CommonToast.showToast("权限被拒绝,无法保存")
            }
        }
    }



    companion object{
        const val EXTRA_URL = "url"
    }
}
