package com.zensatro.chinatv.iptv.model.bean

/**
 * desc: vip权益信息类
 */
class VipRightsInfo(val img:Int=0,
                    var name:String=""
                    )
