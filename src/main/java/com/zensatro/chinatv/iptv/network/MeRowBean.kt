package com.zensatro.chinatv.iptv.network

import android.app.Activity

/**
 * One menu row: its title and the screen it opens.
 */
class MeRowBean {
    var name: String = ""
    var activity: Class<out Activity>? = null
}
