package com.zensatro.chinatv.iptv.model.bean

import java.io.Serializable

/**
 * The data of NewApi.getProduct: the VIP goods on sale.
 */
data class VipProductData(
    var products: List<VipGoodsData>? = null
) : Serializable
