/*
 * Wraps one libdc peer connection and its single data channel, running signaling and send work as
 * tasks on a private single-thread executor. Local SDP and ICE candidates come from libdc
 * callbacks and become JSON signals. Each signal goes to the listener, or waits in pendingSignals
 * until a listener is set. Remote offers, answers and candidates arrive through public methods
 * that only queue tasks. The initiator creates the connection and data channel itself, while the
 * other side waits for onReceiveOffer and adopts the remote channel. The volatile connected,
 * destroyed and disposed flags gate messages, candidates and listener notifications across libdc
 * callback threads and the executor.
 */
package com.alravo.core.p2p

import com.galvilor.libdc.Configuration
import com.galvilor.libdc.DcEvent
import com.galvilor.libdc.DcMessageCallback
import com.galvilor.libdc.IceServer
import com.galvilor.libdc.IceServerRelayType
import com.galvilor.libdc.IceServerType
import com.galvilor.libdc.IceState
import com.galvilor.libdc.LibDC
import com.galvilor.libdc.PeerConnection
import com.galvilor.libdc.SignalingState
import com.galvilor.libdc.createDataChannel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.alravo.core.logger.Logger
import com.alravo.core.utils.ExceptionUtils
import com.alravo.core.utils.JsonUtils
import logging.core.impl.Logging
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * label names the channel the initiator creates and tags every log line; initiator decides at
 * construction whether this side builds the offer.
 */
internal class PeerChannel(
    val label: String,
    initiator: Boolean,
    private var listener: PeerChannelListener?,
    iceServers: ArrayList<IceServerConfig>,
) {
    /**
     * Tasks queued through runAsync run one at a time in submission order, so offer, answer and
     * candidate handling never overlap.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val rtcConfiguration: Configuration
    private var peerConnection: PeerConnection? = null
    private var dataChannel: com.galvilor.libdc.DataChannel? = null
    /**
     * Holds signals produced while no listener is set; setListener hands them over and the queue
     * is emptied when the data channel opens.
     */
    private val pendingSignals: ConcurrentLinkedQueue<JsonObject> = ConcurrentLinkedQueue()
    /**
     * Remote candidates that could not be applied yet; ReceiveAnswerTask replays them and then
     * clears the list.
     */
    private val pendingCandidates = CopyOnWriteArrayList<PendingCandidate>()

    /**
     * Turns true on ICE CONNECTED or when the data channel opens; while false, incoming messages
     * are dropped and local candidates are still signaled.
     */
    @Volatile
    private var connected = false
    /**
     * Set only at the end of the destroy task; from then on runAsync drops work and most callbacks
     * ignore events.
     */
    @Volatile
    private var destroyed = false
    /**
     * Set at once by destroy so close and fail events raised by the teardown itself do not reach a
     * listener.
     */
    @Volatile
    private var disposed = false

    // Back-pressure support
    var bufferDrainCallback: ((Boolean) -> Unit)? = null

    /**
     * A url entry is parsed by LibDC. A hostname entry becomes a TURN relay over UDP and needs
     * port, username and password to be non-null, or the !! throws. Entries with neither are
     * skipped.
     */
    init {
        val iceServerList = ArrayList<IceServer>()
        for (item in iceServers) {
            if (item.url != null) {
                iceServerList.add(LibDC.rtcIceServer(item.url))
            } else {
                if (item.hostname != null) {
                    iceServerList.add(
                        IceServer(
                            null,
                            item.hostname,
                            item.port!!,
                            IceServerType.TURN,
                            item.username!!,
                            item.password!!,
                            IceServerRelayType.TURNUDP
                        )
                    )
                }
            }
        }
        rtcConfiguration = LibDC.rtcConfiguration(iceServerList)
        // Only the initiator builds its connection now; the answering side has nothing to do until
        // onReceiveOffer supplies remote SDP.
        if (initiator) {
            runAsync { initializeConnection() }
        }
    }

    /**
     * Delivers every queued signal as one JSON array. The listener passed in must be a
     * DataChannel, because it is cast to that type for onSignalBatch. The queue is not emptied
     * here, only when the data channel opens.
     */
    fun setListener(_listener: PeerChannelListener) {
        listener = _listener
        val batch = JsonArray()
        for (obj in pendingSignals) {
            batch.add(obj)
        }
        (_listener as DataChannel).onSignalBatch(batch)
    }

    fun getPendingSignals(): ConcurrentLinkedQueue<JsonObject> {
        return pendingSignals
    }

    /**
     * True when more than 64 KiB waits in the send buffer; for example 70000 buffered bytes gives
     * true. With no data channel the amount counts as 0, so the result is false.
     */
    fun isBufferFull(): Boolean {
        return (dataChannel?.let { it.bufferedAmount() } ?: 0) > 65536 //64K
    }

    /**
     * The listener and flags are reset at once on the caller's thread so late callbacks stop
     * reporting. The native close runs on the executor after any tasks already queued.
     */
    fun destroy() {
        if (Logger.isDebug())
            Logging.debug("dispose simplechannel $label")
        listener = null
        connected = false
        disposed = true

        runAsync {
            dataChannel?.let {
                it.close()
                dataChannel = null
            }

            peerConnection?.let {
                it.close()
                peerConnection = null
            }
            // destroyed turns true only after both objects are closed, which makes runAsync refuse
            // new work; the executor is then shut down so its thread can end.
            destroyed = true
            disposed = false
            if (!executor.isShutdown) {
                executor.shutdown()
            }
        }
    }

    private fun initializeConnection() {
        if (Logger.isDebug())
            Logging.debug("createPeerConnection for $label")

        // On success libdc later produces the local offer through onLocalDescription; on failure
        // peerConnection stays null.
        peerConnection = createConnection(true, null)
    }

    /**
     * For an offer it creates the data channel itself; for an answer it applies the remote SDP and
     * waits for the offerer's channel via onDataChannel. It returns null when creation, the remote
     * description or the channel fails, and callers store that null as peerConnection.
     */
    private fun createConnection(isOffer: Boolean, remoteSdp: String?): PeerConnection? {
        val pc = PeerConnection.create(rtcConfiguration)
        if (pc == null) {
            Logging.error("$label peerConnection == null")
            return null
        }

        // isOffer is captured here so the later description is labelled offer or answer.
        pc.onLocalDescription { sdp -> onLocalDescription(this, isOffer, sdp) }
        setupConnectionCallbacks(pc)

        // When isOffer is false and remoteSdp is null, neither branch runs and a bare connection
        // is returned.
        if (!isOffer && remoteSdp != null) {
            try {
                pc.setRemoteDescription(remoteSdp)
            } catch (e: Exception) {
                Logging.error(ExceptionUtils.getStackTrace(e))
                return null
            }
            // The answering side adopts the channel the offerer opened instead of creating one.
            pc.onDataChannel { dc -> onDataChannelReady(this, dc) }
        } else if (isOffer) {
            var dc: com.galvilor.libdc.DataChannel? = null
            try {
                dc = pc.createDataChannel(label)
            } catch (e: Exception) {
                Logging.error(ExceptionUtils.getStackTrace(e))
            }
            if (dc == null) {
                Logging.error("$label datachannel == null")
                return null
            } else {
                dataChannel = dc
                setupDC(dc)
            }
        }
        return pc
    }

    private fun setupConnectionCallbacks(pc: PeerConnection) {
        pc.onStateChange { state -> onIceStateChanged(this, state) }
        pc.onLocalCandidate { candidate, mid -> onLocalCandidate(this, candidate, mid) }
    }

    private fun setupDC(dc: com.galvilor.libdc.DataChannel) {
        // The low threshold equals the 64 KiB limit in isBufferFull, so onBufferLow fires near the
        // level where sending may resume.
        dc.setBufferedAmountLowThreshold(64 * 1024)
        dc.onMessage(object : DcMessageCallback {
            override fun onText(msg: String) {
                // Messages that arrive before connected turns true are discarded, not queued.
                if (!connected) return
                runAsync {
                    // Parsing and delivery happen on the executor, so the listener sees messages
                    // in arrival order on one thread.
                    listener?.didReceiveJSONMessage(JsonUtils.parse(msg))
                }
            }

            override fun onBinary(msg: ByteArray) {
                if (!connected) return
                runAsync {
                    listener?.let {
                        // ByteBuffer.wrap shares the received array instead of copying it.
                        val buffer = ByteBuffer.wrap(msg)
                        it.didReceiveBinaryMessage(buffer)
                    }
                }
            }
        })
        dc.onBufferedAmountLow { event -> onBufferLow(this, event) }
        dc.onOpen { event -> onDataChannelOpened(this, event) }
        dc.onClosed { event -> onDataChannelClosed(this, event) }
        dc.onError { error -> onDataChannelError(this, error) }
    }

    /**
     * Once destroyed or shut down, the block is silently dropped. If execute still throws, the
     * exception is logged, not propagated.
     */
    private fun runAsync(block: () -> Unit) {
        if (!destroyed && !executor.isShutdown) {
            try {
                executor.execute(block)
            } catch (e: Exception) {
                Logging.error(ExceptionUtils.getStackTrace(e))
            }
        }
    }

    fun sendJsonMessage(msg: String) {
        // Each public entry point only queues a task object, so callers never block on libdc and
        // the work runs in call order.
        runAsync { SendJsonMessageTask(this, msg)() }
    }

    fun write(data: Any) {
        runAsync { WriteTask(this, data)() }
    }

    fun onReceiveOffer(sdpDescription: String) {
        runAsync { ReceiveOfferTask(this, sdpDescription)() }
    }

    fun onReceiveAnswer(sdpdescription: String?) {
        runAsync { ReceiveAnswerTask(this, sdpdescription)() }
    }

    fun onReceiveCandidate(
        candidateMessage: String, sdpMid: String, sdpMLineIndex: Int
    ) {
        // sdpMLineIndex travels with the candidate but is only kept if the candidate has to be
        // parked.
        runAsync { ReceiveCandidateTask(this, candidateMessage, sdpMid, sdpMLineIndex)() }
    }

    companion object {
        /**
         * Wraps the SDP as an object with type and sdp keys; for example, an offering side yields
         * type "offer". The result goes to the listener, or to pendingSignals when none is set.
         */
        fun onLocalDescription(channel: PeerChannel, isOffer: Boolean, sdp: String) {
            val type = if (isOffer) {
                "offer"
            } else {
                "answer"
            }
            if (!channel.destroyed) {
                val desc = mutableMapOf<String, String>()
                desc["type"] = type
                desc["sdp"] = sdp
                val signal = JsonUtils.toJson(desc)
                val listener = channel.listener
                if (listener == null) {
                    channel.pendingSignals.add(signal)
                } else {
                    listener.onSignal(signal)
                }
            }
        }

        /**
         * Candidates gathered after the connection is up are only logged. Otherwise each one is
         * signaled as type "candidate" with a nested object holding sdpMid, the candidate line and
         * sdpMLineIndex, which is fixed at 0 whatever the mid.
         */
        fun onLocalCandidate(channel: PeerChannel, candidate: String, mid: String) {
            if (!channel.destroyed) {
                if (channel.connected) {
                    if (Logger.isDebug())
                        Logging.debug("${channel.label} already connected")
                } else {
                    val dataMap: MutableMap<String, Any> = mutableMapOf()
                    val candidateObj: MutableMap<String, Any> = mutableMapOf()
                    candidateObj["sdpMLineIndex"] = 0
                    candidateObj["sdpMid"] = mid
                    candidateObj["candidate"] = candidate
                    dataMap["candidate"] = candidateObj
                    dataMap["type"] = "candidate"

                    val signal = JsonUtils.toJson(dataMap)
                    val listener = channel.listener
                    if (listener == null) {
                        channel.pendingSignals.add(signal)
                    } else {
                        listener.onSignal(signal)
                    }
                }
            }
        }

        /**
         * CLOSED and FAILED notify only while not disposed; DISCONNECTED always notifies once the
         * channel is not destroyed. CONNECTED only sets the flag, and other states are ignored.
         */
        fun onIceStateChanged(channel: PeerChannel, state: IceState) {
            if (!channel.destroyed) {
                when (state) {
                    IceState.CONNECTED -> channel.connected = true
                    IceState.CLOSED -> {
                        if (Logger.isDebug())
                            Logging.debug("${channel.label} CLOSED")
                        if (!channel.disposed) {
                            channel.connected = false
                            channel.listener?.peerChannelDidClose()
                        }
                    }
                    IceState.DISCONNECTED -> {
                        channel.connected = false
                        channel.listener?.peerChannelDidDisconnect()
                    }
                    IceState.FAILED -> {
                        channel.connected = false
                        if (!channel.disposed) {
                            channel.listener?.peerChannelDidFail()
                        }
                    }
                    else -> {}
                }
            }
        }

        /**
         * Opening marks the channel connected, which lets incoming messages through, and discards
         * any queued signals before telling the listener.
         */
        fun onDataChannelOpened(channel: PeerChannel, event: DcEvent) {
            channel.connected = true
            channel.pendingSignals.clear()
            channel.listener?.peerChannelDidOpen()
        }

        /**
         * Unlike onIceStateChanged this runs even after destroyed is set, and stays quiet only
         * while disposed.
         */
        fun onDataChannelClosed(channel: PeerChannel, event: DcEvent) {
            Logging.info("DataChannel closed ${channel.label}")
            if (channel.disposed) return
            channel.connected = false
            channel.listener?.peerChannelDidClose()
        }

        /**
         * The back-pressure callback fires at most once per registration: it is cleared before
         * being called, so a sender must set it again for the next drain. If the buffer is still
         * over 64 KiB, the callback is kept for a later low event.
         */
        fun onBufferLow(channel: PeerChannel, event: DcEvent) {
            if (channel.bufferDrainCallback != null && !channel.isBufferFull()) {
                val cb = channel.bufferDrainCallback
                channel.bufferDrainCallback = null
                cb?.let { it(true) }
            }
        }

        /**
         * Reached only on the answering side; a null channel is ignored and nothing is wired.
         */
        fun onDataChannelReady(channel: PeerChannel, dataChannel: com.galvilor.libdc.DataChannel?) {
            if (dataChannel == null) return
            channel.dataChannel = dataChannel
            channel.setupDC(dataChannel)
        }

        fun onDataChannelError(channel: PeerChannel, error: String) {
            Logging.error("datachannel ${channel.label} $error")
        }
    }

    /**
     * A String is sent as text and a ByteBuffer as binary via its whole backing array, regardless
     * of position or limit; other types are ignored. A send error counts as a close unless the
     * channel is being disposed.
     */
    private class WriteTask(private val channel: PeerChannel, private val data: Any) : () -> Unit {
        override fun invoke() {
            channel.dataChannel?.let { dc ->
                if (dc.isOpen()) {
                    try {
                        when (data) {
                            is String -> channel.dataChannel?.sendText(data) // JSON 字符串
                            is ByteBuffer -> channel.dataChannel?.sendBinary(data.array()) // 二进制数据
                        }
                    } catch (e: Exception) {
                        Logging.warn(ExceptionUtils.getStackTrace(e))
                        if (!channel.disposed) {
                            channel.connected = false
                            channel.listener?.peerChannelDidClose()
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces peerConnection with a fresh answering connection, which is null if setup failed.
     */
    private class ReceiveOfferTask(
        private val channel: PeerChannel,
        private val sdpDescription: String,
    ) :() -> Unit {
            override fun invoke() {
                channel.peerConnection = channel.createConnection(false, sdpDescription)
        }
    }

    /**
     * Applies the remote answer and, if not yet connected and signaling has left HAVELOCALOFFER,
     * replays parked candidates. The list is cleared after any successful setRemoteDescription,
     * whether or not the replay ran. A failed remote description returns early and keeps the
     * candidates.
     */
    private class ReceiveAnswerTask(private val channel: PeerChannel, private val remoteSdp: String?) :
        () -> Unit {
        override fun invoke() {
            if (channel.peerConnection != null && remoteSdp != null) {
                try {
                    channel.peerConnection!!.setRemoteDescription(remoteSdp)
                } catch (e: Exception) {
                    Logging.error(ExceptionUtils.getStackTrace(e))
                    return
                }
                if (!channel.connected && isSignalingStable(channel)) {
                    // add all pending candidates to connection
                    for (item in channel.pendingCandidates) {
                        item?.let {
                            try {
                                Logging.debug("${channel.label} addRemoteCandidate from pendingCandidates")
                                channel.peerConnection!!.addRemoteCandidate(it.candidate, it.sdpMid)
                            } catch (e: Exception) {
                                Logging.error(ExceptionUtils.getStackTrace(e))
                                // A candidate that fails on replay is only logged with the
                                // connection's states, then dropped with the rest at clear.
                                val signalingState = channel.peerConnection!!.signalingState().toString()
                                val gatheringState = channel.peerConnection!!.gatheringState().toString()
                                val iceState = channel.peerConnection!!.state().toString()
                                Logging.warn("signalingState $signalingState gatheringState $gatheringState iceState $iceState")
                            }
                        }
                    }
                }
                channel.pendingCandidates.clear()
            }
        }

        /**
         * Stable here means any signaling state except HAVELOCALOFFER; with no connection it
         * returns false.
         */
        private fun isSignalingStable(channel: PeerChannel): Boolean {
            if (channel.peerConnection != null) {
                val state: SignalingState =
                    channel.peerConnection!!.signalingState() //HAVE_LOCAL_OFFER
                return state != SignalingState.HAVELOCALOFFER
            }
            return false
        }
    }

    /**
     * Sends only while the channel reports open; otherwise the message is dropped without notice.
     * A send error counts as a close unless the channel is being disposed.
     */
    private class SendJsonMessageTask(private val channel: PeerChannel, private val msg: String) :
        () -> Unit {
        override fun invoke() {
            if (channel.dataChannel != null && channel.dataChannel!!.isOpen()) {
                try {
                    channel.dataChannel!!.sendText(msg)
                } catch (e: Exception) {
                    Logging.warn(ExceptionUtils.getStackTrace(e))
                    if (!channel.disposed) {
                        channel.connected = false
                        channel.listener?.peerChannelDidClose()
                    }
                }
            }
        }
    }

    /**
     * Ignored when there is no connection or once connected. A candidate is parked in
     * pendingCandidates for ReceiveAnswerTask if the offerer still waits in HAVELOCALOFFER or if
     * libdc rejects it.
     */
    private class ReceiveCandidateTask(
        private val channel: PeerChannel,
        private val candidateMessage: String,
        private val sdpMid: String,
        private val sdpMLineIndex: Int
    ) : () -> Unit {
        override fun invoke() {
            if (channel.peerConnection != null && !channel.connected) {
                if (isSignalingStable(channel)) {
                    try {
                        channel.peerConnection!!.addRemoteCandidate(candidateMessage, sdpMid)
                    } catch (e: Exception) {
                        Logging.error(ExceptionUtils.getStackTrace(e))
                        val signalingState =
                            channel.peerConnection!!.signalingState().toString()
                        val gatheringState =
                            channel.peerConnection!!.gatheringState().toString()
                        val iceState = channel.peerConnection!!.state().toString()
                        Logging.warn(
                            "${channel.label} addRemoteCandidate error: signalingState $signalingState " +
                                    "gatheringState $gatheringState iceState $iceState, store it"
                        )
                        channel.pendingCandidates.add(
                            PendingCandidate(
                                candidateMessage,
                                sdpMLineIndex,
                                sdpMid
                            )
                        )
                    }
                } else {
                    Logging.warn("${channel.label} addIceCandidate error: signalingState is " + channel.peerConnection!!.signalingState() + ", store it")
                    channel.pendingCandidates.add(
                        PendingCandidate(
                            candidateMessage,
                            sdpMLineIndex,
                            sdpMid
                        )
                    )
                }
            }
        }

        /**
         * Same check as in ReceiveAnswerTask: anything but HAVELOCALOFFER counts, and no
         * connection gives false.
         */
        private fun isSignalingStable(channel: PeerChannel): Boolean {
            if (channel.peerConnection != null) {
                val state: SignalingState =
                    channel.peerConnection!!.signalingState() //HAVE_LOCAL_OFFER
                return state != SignalingState.HAVELOCALOFFER
            }
            return false
        }
    }
}
