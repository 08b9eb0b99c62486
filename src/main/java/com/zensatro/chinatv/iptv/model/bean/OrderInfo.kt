/*
 * Mutable serializable order record holding an id, a URL and a polling total.
 */
package com.zensatro.chinatv.iptv.model.bean

import java.io.Serializable

data class OrderInfo(
    var orderId:String?="",
    var url:String?="",
    var pollingTotal:Int=0
):Serializable
