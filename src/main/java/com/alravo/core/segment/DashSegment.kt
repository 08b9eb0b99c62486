/*
 * Models a DASH segment whose id comes from the configured generator applied to its URL and byte
 * range, with -1 passed as the base's first value.
 */
package com.alravo.core.segment

import com.alravo.core.p2p.P2pConfig

open class DashSegment(contentLength: Int, urlString: String, private val range: String?, config: P2pConfig) :
    SegmentBase(- 1L, config.dashSegmentIdGenerator.onSegmentId(urlString, range), contentLength, urlString) {

    override fun getContentType(): String? {
        return super.getContentType()
    }

    override fun setContentType(contentType: String) {
        super.setContentType(contentType)
    }

    override fun toString(): String {
        return "DashSegment{" + ", SN=" + sn + ", segId='" + segId + '\'' + '}'
    }

    companion object {
        /**
         * A shared, mutable default that Java code can reach as a static getter and setter.
         */
        @JvmStatic
        var defaultContentType: String = "video/mp4"
    }
}
