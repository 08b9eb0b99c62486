/*
 * A static information page: it colours the status and navigation bars and wires the back icon to
 * finish. It loads no data. It registers with the event bus in onStart and unregisters in onStop.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.util.EventBusUtils
import com.zensatro.chinatv.iptv.util.StatusBarUtils

class SelfBuildChannelMeanActivity : BaseNewActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_self_build_channel_mean
    }

    override fun handlePageParams(bundle: Bundle) {
        super.handlePageParams(bundle)

    }

    override fun initViews() {
        StatusBarUtils.setStatusBarColor(this, R.color.appColor)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = Color.parseColor("#141414") // 自定义的颜色值
        }

        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
    }

    /**
     * Left empty, so this page never fetches anything.
     */
    override fun initData() {
    }


    /**
     * Paired with the unregister in onStop, so the page is only subscribed while started.
     */
    override fun onStart() {
        super.onStart()
        EventBusUtils.registerIfNotRegistered(this)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        EventBusUtils.unregister(this)
    }

}
