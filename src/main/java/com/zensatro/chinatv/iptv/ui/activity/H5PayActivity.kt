/*
 * Shows a payment web page in a WebView and polls the server until the order is reported paid,
 * then closes the screen. start packs the URL and order id into the intent, and onCreate reads
 * them back, sets up and loads the WebView, and begins polling. Each poll waits three seconds,
 * asks for the pay result off the main thread, and then either finishes the activity or starts the
 * next poll. payRecyclerJob holds the running poll, and because polling runs in lifecycleScope it
 * is cancelled when the activity is destroyed.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import app.util.Md5Util
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.extension.lazyNone
import com.zensatro.chinatv.iptv.model.bean.PayRecyclerParam
import com.zensatro.chinatv.iptv.net.kt.newApi
import com.zensatro.chinatv.iptv.net.kt.toBody

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class H5PayActivity : AppCompatActivity() {

    private val webView by lazyNone<WebView>{findViewById<WebView>(R.id.web_view)}
    private val ivClose by lazyNone<ImageView>{findViewById<ImageView>(R.id.iv_close)}

    private var mUrl = ""
    private var orderId = ""
    /**
     * The current polling coroutine, kept so that starting a new poll first cancels the previous
     * one.
     */
    private var payRecyclerJob: Job? = null

    companion object {
        /**
         * The extra keys "url" and "orderId" must match the ones onCreate reads.
         */
        fun start(mContext: Context, url: String, orderId: String) {
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("orderId", orderId)
            val intent = Intent(mContext, H5PayActivity::class.java)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

    private fun initWebView() {
        webView.isHorizontalScrollBarEnabled = false //滚动条水平不显示
        webView.isVerticalScrollBarEnabled = false //滚动条垂直不显示
        webView.webChromeClient = WebChromeClient()
        val webSettings = webView.settings
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.setAppCacheEnabled(true) //设置缓存
        webSettings.setAllowFileAccess(true) //设置可以访问文件
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE //取消WebView缓存
        // 设置混合模式
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true //设置可以访问文件
        webSettings.useWideViewPort = true //设置网页自适应大小
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.loadWithOverviewMode = true
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        webSettings.setGeolocationEnabled(true) //支持定位
        val userAgentString = webSettings.userAgentString
        // Pages see the default user agent with " ulive" appended.
        webSettings.setUserAgentString("$userAgentString ulive")

        WebView.setWebContentsDebuggingEnabled(false)

        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // 支持缩放
        webSettings.setSupportZoom(true)
        // 启用内置的缩放装置
        webSettings.builtInZoomControls = true
        // 是否显示缩放按钮
        webSettings.displayZoomControls = false
        // 设置默认缩放比例
        webSettings.textZoom = 100
        // 设置默认字号大小
        webSettings.defaultFontSize = 16

        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Returning true here and below means the WebView never loads a navigation by
                // itself. Empty URLs are dropped, web URLs are reloaded through loadUrl, and any
                // other scheme is handed to the system.
                if (url == null || url.isEmpty()) return true

                // The "http" prefix check already matches https URLs.
                if (url.startsWith("http") || url.startsWith("https")) {
                    webView.loadUrl(url)
                    return true
                }

                // Other schemes go to whichever app handles ACTION_VIEW for them. If no app does,
                // startActivity throws and the error is only printed.
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return true
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }
        }
    }

    /**
     * Does nothing for a null or empty order id, so there is no polling without one.
     */
    private fun startPayRecycler(oid: String?) {
        if (oid.isNullOrEmpty()) return
        val coroutineException = CoroutineErrorHandler(CoroutineExceptionHandler)
        val sign = Md5Util.stringMd5(oid)
        payRecyclerJob?.cancel()
        // 3 秒后查询支付结果，未成功则继续轮询
        payRecyclerJob = lifecycleScope.launch(coroutineException) {
            delay(3 * 1000)
            // The request runs on the IO dispatcher, and its result is handled back on the main
            // thread.
            val resData = withContext(Dispatchers.IO) {
                newApi.getPayResult(
                    PayRecyclerParam(oid, sign).toBody()
                )
            }
            // Only a successful response whose result is exactly "success" closes the page. A
            // failed response, missing data or any other result starts another three-second wait.
            // If the request throws, CoroutineErrorHandler prints the exception and no further
            // poll is made.
            if (resData.isSuccess && resData.data != null) {
                if ("success" == resData.data!!.result) {
                    finish()
                } else {
                    startPayRecycler(oid)
                }
            } else {
                startPayRecycler(oid)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_h5_pay)
        // Missing extras fall back to empty strings, so an absent order id means no polling.
        mUrl = intent?.getStringExtra("url") ?: ""
        orderId = intent?.getStringExtra("orderId") ?: ""
        ivClose.setOnClickListener {
            finish()
        }
        initWebView()
        webView.loadUrl(mUrl)

        startPayRecycler(orderId)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Child views are removed before destroy, and after destroy the WebView must not be used.
        webView.removeAllViews()
        webView.destroy()
    }

}
