/*
 * Runs a paid VIP purchase screen. Three adapters hold the goods, pay types and rights, and goods
 * come from VipGoodsCache or are fetched once. The pay button needs a login, then creates an order
 * through newApi off the main thread and opens a payment page whose URL gets pay_way and token
 * appended. When the screen resumes after the first time, it reloads user info, and a later VIP
 * expire time than the one captured in initViews counts as a successful payment. The fields
 * selectedGoods, orderCreated, orderId and paySuccess carry state across these steps into the
 * vip_quit event sent from onDestroy.
 */
package com.zensatro.chinatv.iptv.vip.ui

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.analytics2.EventReporter
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.extension.lazyNone
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager
import com.zensatro.chinatv.iptv.model.bean.UserInfo
import com.zensatro.chinatv.iptv.model.bean.VipGoodsData
import com.zensatro.chinatv.iptv.model.bean.VipQrCodeParam
import com.zensatro.chinatv.iptv.net.kt.newApi
import com.zensatro.chinatv.iptv.net.kt.toBody
import com.zensatro.chinatv.iptv.network.api.ApiRepository2
import com.zensatro.chinatv.iptv.network.api.RequestCallback
import com.zensatro.chinatv.iptv.state.VipGoodsCache
import com.zensatro.chinatv.iptv.state.VipManager
import com.zensatro.chinatv.iptv.ui.activity.H5PayActivity
import com.zensatro.chinatv.iptv.util.InputEmailNavigator
import com.zensatro.chinatv.iptv.util.StatusBarUtils
import com.zensatro.chinatv.iptv.widget.toast.CommonToast
import app.util.Md5Util
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VipActivity : BaseNewActivity() {
    /**
     * Read from the intent, empty when the extra is absent, and used only as sources_name in the
     * quit event.
     */
    private val resourceName by lazyNone {
        intent?.getStringExtra("resource_name") ?: ""
    }

    /**
     * Same pattern as resourceName; it is reported as sources_id.
     */
    private val resourceId by lazyNone {
        intent?.getStringExtra("resource_id") ?: ""
    }

    private val closeButton by lazyNone { findViewById<ImageView>(R.id.iv_close) }

    private val goodsList by lazyNone { findViewById<RecyclerView>(R.id.rvGoodsList) }

    private val payTypeList by lazyNone { findViewById<RecyclerView>(R.id.rvPayTypeList) }

    private val rightsList by lazyNone { findViewById<RecyclerView>(R.id.rvRights) }

    private val payButton by lazyNone { findViewById<TextView>(R.id.tvPay) }

    private val goodsAdapter = VipGoodsAdapter()
    private val payTypeAdapter = VipPayTypeAdapter()
    private val rightsAdapter = VipRightsAdapter()

    /**
     * The first onResume follows creation, so it is skipped; refreshUserInfo then runs only on
     * returns from login or payment screens.
     */
    private var firstResume = true

    private var selectedGoods: VipGoodsData? = null

    /**
     * Becomes true only when the order response carries data, and is reported as order_status.
     */
    private var orderCreated = false

    /**
     * Cleared back to "" when the order response has no data; reported as order_id, with null
     * mapped to "".
     */
    private var orderId: String? = ""

    /**
     * Set when pay is tapped while logged out, so the refresh after returning from the email
     * screen is not taken as a completed payment.
     */
    private var loginRequested = false

    private var paySuccess = false

    /**
     * Holds a timestamped message when an order response succeeds but has no data.
     */
    private var lastError = ""

    /**
     * Readable outside, writable only here; true for pay type codes above 3 (for example 4, 5 or
     * 6), which sends the order to createCoolsOrder instead of createQrCode.
     */
    var isSubscription = false
        private set

    /**
     * Starts at -1 until initViews copies VipManager.expireTime, and stays the baseline for
     * detecting payment.
     */
    private var vipExpireTime = -1L

    override fun getLayoutId(): Int {
        return R.layout.activity_vip
    }

    override fun initData() {
        loadGoods()
        payTypeAdapter.loadPayTypes()
        rightsAdapter.loadRights()
    }

    override fun initViews() {
        StatusBarUtils.setStatusBarInset(this)
        StatusBarUtils.setLightStatusBar(this, false)
        closeButton.setOnClickListener {
            finish()
        }

        goodsList.adapter = goodsAdapter
        payTypeList.adapter = payTypeAdapter
        rightsList.adapter = rightsAdapter

        payButton.setOnClickListener {
            // While logged out, no order is created; the login flow starts and loginRequested
            // marks the next refresh.
            if (!SettingsPrefsManager.getInstance().isLoggedIn){
                loginRequested = true
                InputEmailNavigator.startInputEmail("VIP", "开通按钮", this)
                return@setOnClickListener
            }
            val goods = goodsAdapter.getSelectedItem()
            // Stored before the null check so trackQuit can report pDesc, or its fallback text
            // when nothing is selected.
            selectedGoods = goods
            if (goods == null) {
                CommonToast.showToast("订单异常")
                return@setOnClickListener
            }
            val payType = payTypeAdapter.getPayTypeCode()
            isSubscription = payType > 3
            createOrder(goods.pCode)
        }
        vipExpireTime = VipManager.expireTime
    }

    private fun createOrder(pCode: String?) {
        // A null or empty product code returns with no loading dialog and no toast.
        if (pCode.isNullOrEmpty()) {
            return
        }
        showLoading("创建订单中")
        // Any exception thrown in the coroutine below is printed, and the failure toast is shown
        // on Main, which also dismisses the loading dialog.
        val handler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            lifecycleScope.launch(Dispatchers.Main) {
                showCreateOrderFailed()
            }
        }
        lifecycleScope.launch(handler) {
            delay(1000)
            // The body holds the product code, its MD5 and the pay type code, which is read again
            // from the adapter here.
            val result = withContext(Dispatchers.Default) {
                val payType = payTypeAdapter.getPayTypeCode()
                val md5 = Md5Util.stringMd5(pCode)
                if (isSubscription) {
                    newApi.createCoolsOrder(VipQrCodeParam(pCode, md5, payType).toBody())
                } else {
                    newApi.createQrCode(VipQrCodeParam(pCode, md5, payType).toBody())
                }
            }
            // Success with data opens payment, success without data resets the order fields, and a
            // failed result only shows the failure toast.
            if (result.isSuccess) {
                result.data?.let {
                    orderCreated = true
                    orderId = it.orderId
                    dismissLoading()
                    startPayment(it.url, it.orderId)
                } ?: {
                    lastError = "orderInfo is null time=${System.currentTimeMillis()}"
                    orderCreated = false
                    orderId = ""
                    showCreateOrderFailed()
                }.invoke()
            } else {
                showCreateOrderFailed()
            }
        }
    }

    /**
     * The coroutine uses lifecycleScope, so it is cancelled if the activity is destroyed within
     * the 1.5 seconds.
     */
    private fun delayFinish() {
        lifecycleScope.launch {
            delay(1500)
            finish()
        }
    }

    private fun showCreateOrderFailed() {
        dismissLoading()
        CommonToast.showToast("创建订单失败，请重试")
    }

    private fun loadGoods() {
        // A non-empty cache skips the network; an empty one triggers a fetch on IO.
        if (VipGoodsCache.getGoods().isNotEmpty()) {
            goodsAdapter.setNewData(VipGoodsCache.getGoods())
            return
        }
        lifecycleScope.launch {
            try {
                val goodsData = withContext(Dispatchers.IO) {
                    newApi.getProduct()
                }
                if (goodsData.isSuccess) {
                    goodsData.responseData?.let {
                        val products = it.products
                        // A response with no products closes the screen, because nothing could be
                        // bought.
                        if (products.isNullOrEmpty()) {
                            CommonToast.showToast("goods null")
                            finish()
                            return@launch
                        }
                        // Products are appended to the list getGoods returns, and the adapter gets
                        // getGoods again, so a later open of this screen can use the cache.
                        VipGoodsCache.getGoods().addAll(products)
                        goodsAdapter.setNewData(VipGoodsCache.getGoods())
                    } ?: {
                        CommonToast.showToast("data is null")
                    }.invoke()
                } else {
                    CommonToast.showToast(goodsData.responseMsg)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                CommonToast.showToast(e.message)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        trackQuit()
        // Sends the current VIP flag, which refreshUserInfo may have updated during this visit.
        VipManager.dispatchVipState(VipManager.isVipUser())
    }

    override fun onResume() {
        super.onResume()
        if (firstResume){
            firstResume = false
            return
        }
        refreshUserInfo()
    }

    /**
     * Collects the visit's outcome into a vip_quit event; errorMsg defaults to "" and null becomes
     * "".
     */
    private fun trackQuit(errorMsg: String? = "") {
        val payType = payTypeAdapter.getPayTypeCode()
        // Codes 1, 2, 4, 5 and 6 have their own labels; every other code, 3 included, is reported
        // as PayPal.
        val payText = when (payType) {
            1 -> "微信"
            2 -> "支付宝"
            4 -> "boost"
            5 -> "touchNGo"
            6 -> "grabPay"
            else -> "PayPal"
        }

        val map = HashMap<String, String>()
        map.put("package_type", selectedGoods?.pDesc ?: "未选择套餐下单")
        map.put("payment_type", payText)
        map.put("order_status", if (orderCreated) "成功" else "失败")
        map.put("pay_status", if (paySuccess) "成功" else "失败")
        map.put("sources_id", resourceId)
        map.put("sources_name", resourceName)
        map.put("order_id", orderId ?: "")
        map.put("error_msg", errorMsg ?: "")
        map.put("user_type", VipManager.isVipUser().toString())
        EventReporter.logEvent("vip_quit", map)
    }

    private fun refreshUserInfo() {
        // Nothing runs while logged out, and onFail ignores errors, so VIP state stays unchanged.
        if (!SettingsPrefsManager.getInstance().isLoggedIn) {
            return
        }
        ApiRepository2.getInstance().getUserInfo(object : RequestCallback<UserInfo> {
            override fun onSuccess(data: UserInfo?) {
                if (data == null) return
                val expireTime = data.expireTime
                val currTime = data.currTime
                VipManager.expireTime = data.expireTime
                VipManager.currTime = data.currTime
                // VIP holds only when the server's expire time is after its own current time, so
                // device clock skew plays no part.
                VipManager.setVip(expireTime > currTime)
                // The first refresh after a login request only updates VipManager and clears the
                // flag.
                if (loginRequested) {
                    loginRequested = false
                    return
                }
                // With a baseline of 1000 and a new expire time of 2000, payment succeeds; a
                // baseline of -1 never matches.
                if (vipExpireTime != -1L && vipExpireTime < VipManager.expireTime) {
                    paySuccess = true
                    CommonToast.showToast("支付成功")
                    delayFinish()
                }
            }

            override fun onFail(code: Int, errMsg: String) {
            }

        })
    }

    private fun startPayment(url: String?, orderId: String?) {
        // Both checks end the flow with a toast only; the order fields set before this call stay
        // as they are.
        if (url.isNullOrEmpty()){
            CommonToast.showToast("订单链接为空")
            return
        }
        if (orderId.isNullOrEmpty()) {
            CommonToast.showToast("orderId为空")
            return
        }
        val payType = payTypeAdapter.getPayTypeCode()
        val extraParam = "pay_way=${payType}&token=${SettingsPrefsManager.getInstance().token}"
        // A URL like a?b=1 becomes a?b=1&pay_way=2&token=…, and a URL without a query gets ?
        // before the extra parameters.
        val fullUrl = if (url.contains("?")) {
            "$url&${extraParam}"
        } else {
            "$url?${extraParam}"
        }
        // Code 1 opens WechatPayActivity with only the URL; every other code goes to
        // H5PayActivity, which also gets the order id.
        if (payType == 1) {
            startActivity(Intent(this@VipActivity, WechatPayActivity::class.java).apply {
                putExtra("url", fullUrl)
            })
        } else {
            H5PayActivity.start(this@VipActivity, fullUrl, orderId)
        }
    }

    companion object {
    }

}
