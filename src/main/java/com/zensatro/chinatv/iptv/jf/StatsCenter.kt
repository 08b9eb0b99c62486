package com.zensatro.chinatv.iptv.jf

import com.zensatro.chinatv.iptv.analytics2.EventReporter

/**
 * Analytics for the points tasks: which task type (JfTaskDetail.mobileRedirectType, e.g. 2 share
 * a film, 3 share a live channel) the user just did, and from where.
 */
object StatsCenter {
    fun report(taskType: Int) {
        track(taskType, "")
    }

    fun track(taskType: Int, from: String) {
        EventReporter.logEvent("points_task", hashMapOf("task_type" to taskType.toString(), "task_from" to from))
    }
}
