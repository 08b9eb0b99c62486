/*
 * Pay option pairing an integer image and a name with a mutable selection flag.
 */
package com.zensatro.chinatv.iptv.model.bean

class VipPayTypeInfo(val img:Int=0,
                     val name:String="",
                     var isSelected:Boolean=false
)
