package com.zensatro.chinatv.iptv.stats

import android.media.AudioManager
import android.media.ToneGenerator
import com.zensatro.chinatv.iptv.analytics2.EventReporter

class StatsReporter {

    /**
     * The points flow's success feedback: report notes where the user set off from, onSuccess and
     * onFinished report the outcome with that source, play sounds a short confirmation tone, and
     * release frees the tone and forgets the source.
     */
    object SuccessFeedback {
        private var source = ""
        private var tone: ToneGenerator? = null

        fun report(source: String) {
            this.source = source
            EventReporter.logEvent("points_task_start", hashMapOf("points_source" to source))
        }

        fun onSuccess() {
            EventReporter.logEvent("points_task_success", hashMapOf("points_source" to source))
        }

        fun onFinished() {
            EventReporter.logEvent("points_task_finish", hashMapOf("points_source" to source))
            source = ""
        }

        fun play() {
            val generator = tone ?: ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80).also { tone = it }
            generator.startTone(ToneGenerator.TONE_PROP_ACK, 150)
        }

        fun release() {
            tone?.release()
            tone = null
            source = ""
        }
    }
}
