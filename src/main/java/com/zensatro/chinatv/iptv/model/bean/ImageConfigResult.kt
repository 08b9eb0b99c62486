/*
 * Serializable holder of an integer type and an image string, both with defaults.
 */
package com.zensatro.chinatv.iptv.model.bean

import java.io.Serializable

class ImageConfigResult(val type: Int = 0,
                        val img: String? = ""
):Serializable
