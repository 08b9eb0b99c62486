package com.alravo.core.segment

import kotlin.text.Regex

/**
 * Builds the segment id from the segment URL without its query string and
 * http/https scheme, appending the optional suffix after a "|".
 */
class StrictHlsSegmentIdGenerator : HlsSegmentIdGenerator {
    override fun onSegmentId(
        streamId: String,
        sequence: Long,
        segmentUrl: String,
        suffix: String?
    ): String {
        var segId = segmentUrl
        if (segId.contains("?")) {
            segId = segId.substring(0, segId.indexOf("?"))
        }
        if (segId.startsWith("http")) {
            // Stripping the scheme gives "a.com/s1.ts", so http and https URLs share one id.
            segId = Regex("(http|https):\\/\\/").replaceFirst(segId, "")
        }
        return if (suffix != null) {
            "${segId}|${suffix}"
        } else {
            segId
        }
    }
}
