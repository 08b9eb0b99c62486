/*
 * Runs one peer-to-peer link over a PeerChannel, taken from a PeerPool when one is available and
 * built otherwise, and speaks a JSON event protocol on it: a METADATA handshake, HAVE
 * announcements, REQUEST/PIECE/PIECE_ACK transfers, choking and relayed peer signaling. A download
 * starts with sendRequest, which sets downloading and queues any further request while one is in
 * flight. A PIECE header then arms an attachment counter, binary messages are numbered and passed
 * to pieceCallback, and the last one triggers a PIECE_ACK and the next queued request. An upload
 * goes through sendPieceData, which sends a PIECE header and pushes 64,000-byte buffers into
 * sendQueue; sendDataSync drains that queue one write at a time, chaining on each write's
 * callback. Connection and signaling events go to dataChannelListener and piece traffic goes to
 * msgListener, while a 15-second connect timer runs until the channel opens or is released.
 */
package com.alravo.core.p2p

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.alravo.core.abs.PlaylistEntry
import com.alravo.core.geoip.GeoInfo
import com.alravo.core.logger.Logger
import com.alravo.core.tracking.PeerInfo
import com.alravo.core.utils.ExceptionUtils
import com.alravo.core.utils.JsonListUtils
import com.alravo.core.utils.JsonUtils
import logging.d
import logging.dump
import logging.e
import logging.i
import logging.w
import java.nio.ByteBuffer
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArraySet

/**
 * channelName must equal the "channel" field of the remote METADATA or the channel releases
 * itself; a non-null peerPool may supply a ready PeerChannel instead of a new one.
 */
open class DataChannel(
    peerId: String,
    private val remotePeerId: String,
    private val initiator: Boolean,
    private val config: P2pConfig,
    
    @Volatile
    private var dataChannelListener: DataChannelListener?,
    private val shared: Boolean,
    private val channelName: String,
    var userId: String?,
    peerPool: PeerPool?
) : PeerChannelListener, Comparable<Any> {
    
    /**
     * True from the moment a REQUEST is sent until a PIECE_ACK goes out with no queued request
     * left, a PIECE_NOT_FOUND arrives, or a PIECE_ABORT arrives; while true, binary data is
     * accepted and new requests wait in requestQueue.
     */
    @Volatile
    var downloading: Boolean = false
    /**
     * Set by a remote CHOKE or UNCHOKE, or by chokeIfSlow on the fifth miss; a choked channel is
     * not available for requests.
     */
    @Volatile
    var choked: Boolean = false
    /**
     * Set when a REQUEST is accepted and cleared by onUploadComplete; a REQUEST arriving while it
     * is set is answered with PIECE_NOT_FOUND, so at most one upload runs at a time.
     */
    @Volatile
    var uploading: Boolean = false
    /**
     * Set on the first peerChannelDidOpen and cleared by release; it makes onDataChannelOpen fire
     * once and gates disconnect reports.
     */
    @Volatile
    private var opened = false
    
    // 是否完成信令
    @Volatile
    private var signalingDone = false
    
    // 当前正在接收的piece
    @Volatile
    private var currentPiece: PieceMessage = PieceMessage(-1, "", 0, 0, 0, false)
    
    // 当前正在上传的piece的发送状态
    @Volatile
    private var sendState: SendState = SendState(null, -1, 0, false)
    
    /**
     * Receives piece traffic (request, have, piece, ack, not found, cancel, abort, lost), while
     * dataChannelListener receives lifecycle, metadata and signaling events.
     */
    @Volatile
    var msgListener: DataChannelMsgListener? = null
    
    // 收到二进制数据时的回调
    var pieceCallback: ((ByteBuffer, Int, PieceMessage) -> Unit)? = null
    
    // 是否正在发送数据
    @Volatile
    private var sending = false
    // 当前piece剩余的二进制数据数量
    @Volatile
    private var remainingAttachments = 0
    // 已接收字节数
    @Volatile
    private var receivedBytes = 0
    // 已发送字节数
    private var sentBytes = 0
    
    /**
     * Filled from the "region" object of the remote METADATA.
     */
    var region: Region? = null
    /**
     * Incremented by chokeIfSlow and sent as "miss" in each PIECE_ACK while positive.
     */
    var missCount = 0
    /**
     * Time the last REQUEST, or the initiator's METADATA, went out; it is the base for weight and
     * chokeIfSlow and is reset to 0 once a piece completes.
     */
    private var requestTimeMillis = 0L
    /**
     * Segment id from the last PIECE_CANCEL; sendPiece and sendDataSync compare the outgoing
     * segment against it.
     */
    @Volatile
    private var canceledSegId: String? = null
    /**
     * Set when an upload's buffers have all been queued; updateSpeed reads it and resets it to 0.
     */
    private var uploadFinishTime = 0L
    /**
     * Time of the last PIECE header; downloadRate returns 0 while it is 0.
     */
    private var lastPieceTime = 0L
    /**
     * Download speed estimate in bytes per millisecond, seeded from the METADATA round trip and
     * smoothed after each piece; compareTo orders channels by it.
     */
    var weight = 0
    /**
     * Computed by updateSpeed and reported with each onDataChannelPieceAck.
     */
    var uploadSpeed = 0
    /**
     * Starts at 1 for the remote peer itself; METADATA adds the reported "peers" to it and STATS
     * replaces it with "total_conns".
     */
    var peerCount = 1
    var lastActiveTime = 0L
    /**
     * Set by a non-fatal sendClose so that a later failure is not reported as unexpected.
     */
    private var closeRequested = false
    
    var label: String? = null
    /**
     * Stays "unknown" unless METADATA names ANDROID, IOS or WEB.
     */
    var platform: String = "unknown"
    var superPeer = false
    var token: String? = null
    /**
     * mobile and mobileNet come from the remote METADATA; mobileWeb holds only when mobile is set
     * and the platform is WEB.
     */
    var mobile = false
    var mobileNet = false
    var mobileWeb = false
    
    // 共享playlists
    val playlists = hashMapOf<String, PlaylistEntry>()
    
    // peers
    val peerIds = CopyOnWriteArraySet<String>()
    // 待发送的请求消息
    private val requestQueue = ConcurrentLinkedQueue<Map<String, Any>>()
    // 数据发送队列
    private val sendQueue: Queue<Any> = ConcurrentLinkedQueue()
    // 待发送的signal
    private val pendingSignals = mutableListOf<JsonObject>()
    
    // 最大传输单位
    private val maxChunkSize: Int = 64_000
    
    val createdTime: Long = System.currentTimeMillis()
    /**
     * Updated on each incoming REQUEST and PIECE; updateSpeed uses it as the end of the gap after
     * an upload.
     */
    private var lastRequestTime: Long = createdTime
    /**
     * Updated on each STATS message.
     */
    var lastStatsTime: Long = createdTime
    
    /**
     * The initiator's id always comes first, so both ends derive the same id: local "A" dialing
     * "B" gives "A-B", and at "B" as non-initiator it is also "A-B".
     */
    private val channelId = if (initiator) {
        "${peerId}-${remotePeerId}"
    } else {
        "${remotePeerId}-${peerId}"
    }
    
    // peerConnection超时计时器
    private val timeoutTask: Runnable = Runnable { onConnectTimeout(this) }
    
    /**
     * Either a pooled channel rebound to this listener or a new one built with channelId and the
     * configured ICE servers.
     */
    private val peerChannel: PeerChannel
    
    init {
        // The 15-second connect timer starts before a channel is obtained; peerChannelDidOpen and
        // release remove timeoutTask from mainHandler.
        handler().postDelayed(timeoutTask, 15000)
        val p = peerPool?.takePeerChannel()
        if (p != null) {
            i("get peer from pool, signal size ${p.pendingSignals.size}")
            // A pooled channel was created with some other listener, so its callbacks are pointed
            // at this instance before use.
            p.setListener(listener = this)
        }
        peerChannel = p ?: PeerChannel(
            id = channelId,
            initiator = initiator,
            listener = this,
            iceServers = config.getIceServers()
        )
    }
    
    /**
     * Disposes the channel, cancels the connect timer and drops both listeners so that no later
     * callback reaches them.
     */
    fun release() {
        peerChannel.dispose()
        opened = false
        mainHandler.removeCallbacks(timeoutTask)
        dataChannelListener = null
        msgListener = null
    }
    
    override fun toString(): String {
        return "peerId $remotePeerId weight $weight platform $platform"
    }
    
    /**
     * Zero-weight (unmeasured) channels sort first, then higher weight before lower; weights 30, 0
     * and 50 sort as 0, 50, 30. The cast throws if other is not a DataChannel.
     */
    override fun compareTo(other: Any): Int {
        val obj = other as DataChannel
        val ow = obj.weight
        return when {
            ow == 0 -> 1
            weight == 0 -> -1
            else -> ow - weight
        }
    }
    
    /**
     * Synchronized like the blocks that change downloading, so the three flags are read together.
     */
    @Synchronized
    fun isAvailable(): Boolean {
        return opened && !downloading && !choked
    }
    
    /**
     * Signals are kept, at most 10, until the channel opens and clears them; each one is still
     * forwarded at once, wrapped in a one-element array, so the listener always receives a
     * JsonArray.
     */
    override fun onSignal(json: JsonObject) {
        if (!signalingDone && pendingSignals.size < 10) {
            pendingSignals.add(json)
        }
        dataChannelListener?.onDataChannelSignal(this, JsonArray().apply {
            add(json)
        })
    }
    
    /**
     * The limit of 10 is checked once per batch, so with 9 stored a batch of 5 brings the list to
     * 14.
     */
    override fun onSignalBatch(json: JsonArray) {
        if (!signalingDone && pendingSignals.size < 10) {
            for (element in json) {
                pendingSignals.add(element.asJsonObject)
            }
        }
        dataChannelListener?.onDataChannelSignal(this, json)
    }
    
    /**
     * Only an opened channel reports a disconnect to msgListener.
     */
    override fun peerChannelDidDisconnect() {
        if (Logger.isEnabled()) d("peerchannel disconnected $channelId")
        if (opened) {
            msgListener?.onDataChannelDisconnect(this)
        }
    }
    
    /**
     * Listener exceptions are logged and swallowed so they do not propagate into the PeerChannel
     * callback.
     */
    override fun peerChannelDidClose() {
        if (Logger.isEnabled()) d("peerchannel closed $channelId")
        try {
            dataChannelListener?.onDataChannelClose(this, false)
        } catch (e: Exception) {
            w(ExceptionUtils.stackTraceOf(e))
        }
    }
    
    override fun peerChannelDidFail() {
        if (Logger.isEnabled()) d("peerchannel failed $channelId")
        try {
            // The failure is unexpected when the channel never opened and no non-fatal close was
            // sent.
            val unexpected = !opened && !closeRequested
            dataChannelListener?.onDataChannelFail(this, unexpected)
        } catch (e: Exception) {
            w(ExceptionUtils.stackTraceOf(e))
        }
    }
    
    /**
     * Opening ends signaling and the connect timer; onDataChannelOpen fires only on the first
     * open.
     */
    override fun peerChannelDidOpen() {
        if (Logger.isEnabled()) d("peerchannel opened $channelId")
        pendingSignals.clear()
        mainHandler.removeCallbacks(timeoutTask)
        if (!opened) {
            dataChannelListener?.onDataChannelOpen(this)
            opened = true
        }
    }
    
    /**
     * Binary messages belong to the piece announced by the last PIECE header and are ignored
     * unless a download is in progress.
     */
    override fun didReceiveBinaryMessage(data: ByteBuffer) {
        if (!downloading) {
            w("peer $remotePeerId is not downloading, data ignored")
            return
        }
        val bytes = data
        // The initial placeholder piece has 0 attachments, so data arriving before any PIECE
        // header is dropped.
        if (currentPiece.attachments == 0) {
            w("peer pieceMsg is not init, data ignored")
            return
        }
        // Numbering comes from the countdown: with 3 attachments in forward order the buffers get
        // 1, 2, 3, and in reverse order they get 3, 2, 1, matching a sender that sends its chunks
        // reversed.
        remainingAttachments--
        
        val dataSn = if (currentPiece.reverse) {
            remainingAttachments + 1
        } else {
            currentPiece.attachments - remainingAttachments
        }
        // In reverse order a buffer beyond the announced count drives remainingAttachments below
        // zero and yields 0 or less here.
        if (dataSn <= 0) {
            w("peer dataSn $dataSn, data ignored")
            return
        }
        
        val isLast = remainingAttachments == 0
        
        synchronized(this) {
            receivedBytes += bytes.remaining()
        }
        
        // 把pieceMsg返回给上层
        pieceCallback?.invoke(ByteBuffer.wrap(bytes.array()), dataSn, currentPiece)
        
        if (isLast) {
            // 统计网速
            if (requestTimeMillis > 0) {
                // Weight is bytes per millisecond from request to last buffer, blended 60/40 with
                // the old value: 600000 bytes in 200 ms gives 3000, and with an old weight of 2000
                // the result is 1200 + 1200 = 2400. A super peer always gets weight 1.
                val duration = (System.currentTimeMillis() - requestTimeMillis).toInt()
                if (duration > 0) {
                    var w = 1
                    if (!superPeer) {
                        w = currentPiece.size / duration
                        if (weight > 0) {
                            w = (0.6 * weight + 0.4 * w).toInt()
                        }
                    }
                    weight = w
                }
            }
            
            // last data
            val json = mutableMapOf<String, Any>().apply {
                put("event", "PIECE_ACK")
                put("sn", currentPiece.sn)
                put("seg_id", currentPiece.segId)
                // level is sent only for a non-negative sn, the same rule used by REQUEST, PIECE,
                // HAVE and LOST.
                if (currentPiece.sn >= 0) {
                    put("level", currentPiece.level)
                }
                put("size", currentPiece.size)
                if (missCount > 0) {
                    put("miss", missCount)
                }
            }
            sendJson(json)
            
            // Clearing lastPieceTime makes downloadRate report 0 until the next PIECE header.
            requestTimeMillis = 0
            lastPieceTime = 0
            receivedBytes = 0
            
            // A queued request goes out at once and keeps downloading true; only an empty queue
            // ends the download state.
            if (!sendQueuedRequest()) {
                synchronized(this) {
                    downloading = false
                }
            }
        }
    }
    
    /**
     * Dispatches on the "event" field; unknown events are logged and otherwise ignored.
     */
    override fun didReceiveJSONMessage(json: JsonObject) {
        val event = JsonUtils.getString(json, "event")
        when (event) {
            "UNCHOKE" -> {
                i("unchoke peer $remotePeerId")
                choked = false
            }
            "CHOKE" -> {
                i("choke peer $remotePeerId")
                choked = true
            }
            "METADATA" -> {
                if (initiator) {
                    // 响应时间
                    val duration = (System.currentTimeMillis() - requestTimeMillis).toInt()
                    if (duration > 0) {
                        weight = 100000 / duration
                        i("handle Metadata from $remotePeerId initial weight $weight")
                    }
                    requestTimeMillis = 0
                }
                
                // 判断channel是否与本地channel匹配
                val peerChannel = JsonUtils.getString(json, "channel")
                // A peer on another channel is released immediately and no listener hears about
                // its metadata.
                if (peerChannel != channelName) {
                    w("peer channel $peerChannel not matched!")
                    release()
                    return
                }
                
                json.getAsJsonObject("region")?.let {
                    region = Region(JsonUtils.getString(it, "asn"), JsonUtils.getString(it, "country"))
                }
                
                when (JsonUtils.getString(json, "platform")) {
                    "ANDROID" -> platform = "ANDROID"
                    "IOS" -> platform = "IOS"
                    "WEB" -> platform = "WEB"
                }
                mobile = JsonUtils.getBoolean(json, "mobile")
                mobileNet = JsonUtils.getBoolean(json, "mobile_net")
                mobileWeb = mobile && platform == "WEB"
                
                if (JsonUtils.getBoolean(json, "super")) {
                    i("got super peer $remotePeerId")
                    superPeer = true
                    token = JsonUtils.getString(json, "token")
                }
                val version = JsonUtils.getString(json, "version")
                val peerCount = JsonUtils.getInt(json, "peers")
                // Reported peers are added to the current count, which starts at 1.
                if (peerCount > 0) {
                    this.peerCount += peerCount
                    i("$remotePeerId now has ${this.peerCount} peers")
                }
                
                i("$remotePeerId platform $platform version $version")
                
                // 通知收到metadata
                try {
                    dataChannelListener?.onDataChannelMetaData(this, json)
                } catch (e: Exception) {
                    w(ExceptionUtils.stackTraceOf(e))
                }
            }
            "REQUEST" -> {
                // 连接成功后发来分片请求
                lastRequestTime = System.currentTimeMillis()
                val urgent = JsonUtils.getBoolean(json, "urgent")
                val segId = JsonUtils.getString(json, "seg_id")
                val sn = JsonUtils.getLong(json, "sn")
                val level = JsonUtils.getInt(json, "level")
                val reverse = JsonUtils.getBoolean(json, "reverse")
                // 检查当前是否正在上传
                if (uploading) {
                    w("$remotePeerId is uploading when receive request")
                    sendPieceNotFound(segId, sn, level)
                    return
                }
                uploading = true
                msgListener?.onDataChannelRequest(this, segId, sn, level, urgent, reverse)
            }
            "HAVE_REVERSE", "HAVE" -> {
                // 对方告知拥有该分片数据
                val sn = JsonUtils.getLong(json, "sn")
                val segId = JsonUtils.getString(json, "seg_id")
                val level = JsonUtils.getInt(json, "level")
                val complete = JsonUtils.getBoolean(json, "complete")
                val reverse = event == "HAVE_REVERSE"
                // A HAVE without seg_id is logged and dropped; with no msgListener it is dropped
                // silently.
                if (msgListener != null && segId != null) {
                    msgListener?.onDataChannelHave(this, sn, segId, level, reverse, complete)
                } else if (segId == null) {
                    w("$event segId is null")
                }
            }
            "PIECE" -> {
                // 开始发送分片数据
                lastPieceTime = System.currentTimeMillis()
                lastRequestTime = lastPieceTime
                // 回复piece_ack才修改downloading为false
                val segId = JsonUtils.getString(json, "seg_id")
                if (segId == null) {
                    w("DC_PIECE segId == null")
                    return
                }
                val sn = JsonUtils.getLong(json, "sn")
                val level = JsonUtils.getInt(json, "level")
                val size = JsonUtils.getInt(json, "size")
                val reverse = JsonUtils.getBoolean(json, "reverse")
                val attachments = JsonUtils.getInt(json, "attachments")
                remainingAttachments = attachments
                currentPiece = PieceMessage(sn, segId, level, size, attachments, reverse)
                synchronized(this) {
                    receivedBytes = 0
                }
                msgListener?.onDataChannelPiece(this, currentPiece)
            }
            "PIECE_ACK" -> {
                // An ack for an upload that was aborted by a cancel is ignored, so speed and
                // listener see it only once.
                if (sendState.aborted) {
                    return
                }
                // 分片数据收到回复
                val size = JsonUtils.getInt(json, "size")
                val miss = JsonUtils.getInt(json, "miss")
                updateSpeed(size, miss)
                val segId = JsonUtils.getString(json, "seg_id")
                if (segId == null) {
                    w("DC_PIECE_ACK segId == null")
                    return
                }
                val sn = JsonUtils.getLong(json, "sn")
                val level = JsonUtils.getInt(json, "level")
                if (Logger.isEnabled()) d("Receive DC_PIECE_ACK SN $sn segId $segId from $remotePeerId")
                msgListener?.onDataChannelPieceAck(this, segId, sn, level, size, uploadSpeed)
            }
            "PIECE_NOT_FOUND" -> {
                // peer未找到该分片
                if (Logger.isEnabled()) d("Receive DC_PIECE_NOT_FOUND")
                // A miss moves straight on to the next queued request, if there is one.
                if (!sendQueuedRequest()) {
                    synchronized(this) {
                        downloading = false
                    }
                }
                val segId = JsonUtils.getString(json, "seg_id")
                val sn = JsonUtils.getLong(json, "sn")
                val level = JsonUtils.getInt(json, "level")
                msgListener?.onDataChannelPieceNotFound(this, segId, sn, level)
            }
            
            "PIECE_CANCEL" -> {
                // The id is stored before the callback, so any upload of this segment is dropped
                // by sendPiece or sendDataSync.
                canceledSegId = JsonUtils.getString(json, "seg_id")
                if (Logger.isEnabled()) d("DC_PIECE_CANCEL segId $canceledSegId from $remotePeerId")
                canceledSegId?.let {
                    msgListener?.onDataChannelPieceCancel(
                        this,
                        it,
                        JsonUtils.getLong(json, "sn"),
                        JsonUtils.getInt(json, "level")
                    )
                }
            }
            "PIECE_ABORT" -> {
                // Only an active download reacts; it reports the ids of the piece being received.
                if (downloading) {
                    downloading = false
                    val reason = JsonUtils.getString(json, "reason")
                    msgListener?.onDataChannelPieceAbort(
                        this,
                        currentPiece.sn,
                        currentPiece.segId,
                        currentPiece.level,
                        reason
                    )
                }
            }
            "STATS" -> {
                lastStatsTime = System.currentTimeMillis()
                val peers = JsonUtils.getInt(json, "total_conns")
                // total_conns replaces the count only when positive and different.
                if (peers > 0 && peerCount != peers) {
                    peerCount = peers
                    i("$remotePeerId now has $peerCount peers")
                }
                
                JsonUtils.getInt(json, "level")
            }
            "CLOSE" -> {
                if (Logger.isEnabled()) d("Receive DC_CLOSE")
                val fatal = JsonUtils.getBoolean(json, "fatal")
                // A remote CLOSE is forwarded only while the peer channel is still connected.
                if (peerChannel.connected) {
                    dataChannelListener?.onDataChannelClose(this, fatal)
                }
            }
            "GET_PEERS" -> {
                if (Logger.isEnabled()) d("Receive DC_GET_PEERS")
                dataChannelListener?.onDataChannelGetPeers(this)
            }
            "PEERS" -> {
                if (Logger.isEnabled()) d("Receive DC_PEERS")
                val array = JsonUtils.getJsonArray(json, "peers")
                val list = JsonListUtils.parseList(array, PeerInfo::class.java)
                // An empty or unparsable peer list is not forwarded.
                if (list.isNotEmpty()) {
                    dataChannelListener?.onDataChannelPeers(this, list)
                }
            }
            "LOST" -> {
                val sn = JsonUtils.getLong(json, "sn")
                val segId = JsonUtils.getString(json, "seg_id")
                val level = JsonUtils.getInt(json, "level")
                msgListener?.onDataChannelLost(this, sn, segId, level)
            }
            "PLAYLIST" -> {
                // Playlists are kept only when sharing is enabled; a later message for the same
                // url overwrites the earlier entry.
                if (config.isSharePlaylist) {
                    val url = JsonUtils.getString(json, "url")
                    val data = JsonUtils.getString(json, "data")
                    val seq = JsonUtils.getLong(json, "seq")
                    if (url != null && data != null) {
                        playlists[url] = PlaylistEntry(seq, data)
                    }
                }
            }
            "PEER_SIGNAL" -> {
                val action = JsonUtils.getString(json, "action")
                val toPeerId = JsonUtils.getString(json, "to_peer_id")
                val fromPeerId = JsonUtils.getString(json, "from_peer_id")
                val data = json.getAsJsonObject("data")
                val reason = JsonUtils.getString(json, "reason")
                val fatal = JsonUtils.getBoolean(json, "fatal")
                // A relayed signal needs action, target and source ids; data and reason may be
                // absent.
                if (toPeerId != null && fromPeerId != null && action != null) {
                    dataChannelListener?.onDataChannelPeerSignal(
                        dataChannel = this,
                        action = action,
                        toPeerId = toPeerId,
                        fromPeerId = fromPeerId,
                        data = data,
                        reason = reason,
                        fatal = fatal
                    )
                }
                
            }
            else -> {
                e("unknown dc event")
                if (Logger.isEnabled()) dump(json)
            }
        }
    }
    
    // 最终发送分片数据
    private fun sendDataSync() {
        // Drains sendQueue one item per call, starting the next write from the previous write's
        // callback, while the sending flag stops sendData from starting a second loop alongside
        // it.
        val dcProps = sendState
        
        val segId = dcProps.segId
        val sn = dcProps.sn
        val level = dcProps.level
        var aborted = dcProps.aborted
        
        if (!aborted) {
            // When the remote has cancelled this segment, the queued buffers are discarded, the
            // upload is marked aborted, and the bytes sent so far are reported as a partial ack.
            if (canceledSegId != null && segId != null && canceledSegId == segId) {
                // 取消发送本地缓冲区的数据
                i("cancel send data")
                sendQueue.clear()
                aborted = true
                sendState.aborted = true
                sendPieceAbort("$segId transfer canceled", false)
                updateSpeed(sentBytes, 0)
                msgListener?.onDataChannelPieceAck(this, segId, sn, level, sentBytes, uploadSpeed)
            }
        }
        
        // Clearing sending here lets the next sendData restart the loop.
        if (aborted || !peerChannel.connected || sendQueue.isEmpty()) {
            sending = false
            return
        }
        
        sending = true
        
        val data = sendQueue.poll() ?: return
        if (data is ByteBuffer) {
            // Only ByteBuffers count, not queued JSON strings, and they are counted when taken
            // from the queue rather than when the write completes.
            sentBytes += data.remaining()
        }
        
        // A failed write stops the loop and leaves the remaining items queued; a successful one
        // continues with the next item.
        peerChannel.write(data) {
            if (!it) {
                sending = false
                w("datachannel send buffer error!")
            } else {
                sendDataSync()
            }
        }
    }
    
    // 发送请求队列中的下一条消息
    private fun sendQueuedRequest(): Boolean {
        // Returns true when a queued request was sent, and sendMessage then sets downloading
        // again.
        if (requestQueue.isNotEmpty()) {
            val msg: Map<String, Any> = requestQueue.poll()
            i("get msg from sendReqQueue $msg")
            sendMessage(msg)
            return true
        }
        return false
    }
    
    // MARK: - Messages
    
    // metadata信息 第一条消息
    fun <T : Any> sendMetadata(
        field: T, sequential: Boolean, peers: Int, geo: GeoInfo?, mobileNet: Boolean
    ): Boolean {
        // Only the initiator times the handshake; the remote METADATA reply closes the timing
        // window.
        if (initiator) {
            requestTimeMillis = System.currentTimeMillis()
        }
        
        // 是否是STB设备
        val mobile = !config.isSetTopBox
        // 添加region信息
        val json = mutableMapOf<String, Any>().apply {
            put("event", "METADATA")
            put("field", field)
            put("platform", "ANDROID")
            put("channel", channelName)
            put("version", "3.7.1")
            put("sequential", sequential)
            put("peers", peers)
            put("mobile", mobile)
            put("mobile_net", mobileNet)
            geo?.let {
                // geo, when present, is sent as a Region built from its asn and country.
                put("region", Region(it.asn, it.country))
            }
        }
        return sendJson(json)
    }
    
    /**
     * Bytes received so far divided by milliseconds since the PIECE header: 128000 bytes after 400
     * ms gives 320. It returns 0 when no piece is in progress or no time has passed.
     */
    val downloadRate: Int
        get() {
            if (lastPieceTime == 0L) return 0
            val duration = (System.currentTimeMillis() - lastPieceTime).toInt()
            if (duration == 0) return 0
            return receivedBytes / duration
        }
    
    /**
     * Only a non-fatal close sets closeRequested; a fatal one leaves failure reporting unchanged.
     */
    fun sendClose(fatal: Boolean): Boolean {
        if (!fatal) {
            closeRequested = true
        }
        return sendJson(mutableMapOf<String, Any>().apply {
            put("event", "CLOSE")
            put("fatal", fatal)
        })
    }
    
    /**
     * Returns false and drops the message when the channel is not connected; nothing is queued for
     * later.
     */
    fun sendJson(json: Map<String, Any>): Boolean {
        if (peerChannel.connected) {
            if (Logger.isEnabled() && json["event"] != "PLAYLIST" && json["event"] != "PEER_SIGNAL") {
                d("dc bufferSize ${peerChannel.dataChannel?.bufferedAmount() ?: 0} sendJSON $json to $remotePeerId")
            }
            peerChannel.sendJsonMessage(json)
            return true
        } else {
            e("peerChannel $channelId not connected")
            return false
        }
    }
    
    /**
     * The receiving side forwards a PEER_SIGNAL only when action, to_peer_id and from_peer_id are
     * all present.
     */
    fun sendPeerSignal(toPeerId: String, fromPeerId: String, data: JsonObject?): Boolean {
        return sendJson(mutableMapOf<String, Any>().apply {
            put("event", "PEER_SIGNAL")
            put("action", "signal")
            put("to_peer_id", toPeerId)
            put("from_peer_id", fromPeerId)
            data?.let { put("data", it) }
        })
    }
    
    fun sendPeerReject(
        toPeerId: String,
        fromPeerId: String,
        reason: String?,
        fatal: Boolean
    ): Boolean {
        return sendJson(mutableMapOf<String, Any>().apply {
            put("event", "PEER_SIGNAL")
            put("action", "reject")
            put("to_peer_id", toPeerId)
            put("from_peer_id", fromPeerId)
            put("fatal", fatal)
            reason?.let { put("reason", it) }
        })
    }
    
    // 发送分片数据
    fun sendPiece(pieceMsg: PieceMessage): Boolean {
        // A segment the remote has cancelled is refused: the queue is cleared, the upload is
        // marked aborted, and false stops sendPieceData from queueing its buffers.
        if (canceledSegId != null && canceledSegId == pieceMsg.segId) {
            i("cancel send piece msg")
            sendQueue.clear()
            sendState.aborted = true
            sendPieceAbort("$canceledSegId piece canceled", false)
            return false
        }
        // A fresh SendState resets the aborted flag from any earlier upload, and clearing the
        // queue drops that upload's leftovers before sentBytes restarts at 0.
        sendState = SendState(pieceMsg.segId, pieceMsg.sn, pieceMsg.level, false)
        sendQueue.clear()
        sentBytes = 0
        val json = mutableMapOf<String, Any>().apply {
            put("event", "PIECE")
            put("attachments", pieceMsg.attachments)
            put("seg_id", pieceMsg.segId)
            put("sn", pieceMsg.sn)
            if (pieceMsg.sn >= 0) {
                put("level", pieceMsg.level)
            }
            put("size", pieceMsg.size)
            put("reverse", pieceMsg.reverse)
        }
        return sendJson(json)
    }
    
    // 发送分片数据 data buffers
    fun sendPieces(bufArray: List<ByteBuffer>): Int {
        // Returns the number of buffers handed to sendData, whether or not each was accepted.
        for (buf in bufArray) {
            sendData(buf)
        }
        return bufArray.size
    }
    
    // 上传完成
    private fun onUploadComplete() {
        i("$remotePeerId upload complete")
        uploading = false
    }
    
    // 发送数据
    fun sendPieceData(
        bytes: ByteArray,
        segId: String,
        sn: Long,
        level: Int,
        sequential: Boolean
    ) {
        val len = bytes.size
        // The attachment count is the ceiling of len / 64000: 128000 bytes gives 2 and 150000
        // gives 3, while an empty array gives 0.
        val attachments = len.let {
            if (it % maxChunkSize == 0) {
                it / maxChunkSize
            } else {
                it / maxChunkSize + 1
            }
        }
        
        if (sendPiece(PieceMessage(sn, segId, level, len, attachments, sequential))) {
            // 将二进制数据切割成指定大小的buffers
            val bufArray = bytes.splitBuffer()
            // 发送二进制数据
            for (buf in if (sequential) bufArray.asReversed() else bufArray) {
                sendData(buf)
            }
            // uploading is cleared once the buffers are queued, not when they are written;
            // uploadFinishTime marks the start of the gap that updateSpeed measures.
            onUploadComplete()
            uploadFinishTime = System.currentTimeMillis()
        }
    }
    
    // 发送分片请求
    fun sendRequest(
        segId: String?,
        sn: Long,
        level: Int,
        urgent: Boolean,
        reverse: Boolean
    ): Boolean {
        // Only one request is outstanding at a time: while downloading, the request is queued and
        // true is returned without sending.
        val json = mutableMapOf<String, Any>().apply {
            put("event", "REQUEST")
            put("sn", sn)
            segId?.let { put("seg_id", it) }
            if (sn >= 0) {
                put("level", level)
            }
            put("urgent", urgent)
            put("reverse", reverse)
        }
        return if (this.downloading) {
            i("$remotePeerId add req $segId in queue")
            this.requestQueue.offer(json)
            true
        } else {
            sendMessage(json)
        }
    }
    
    // 发送请求
    private fun sendMessage(json: Map<String, Any>): Boolean {
        // Sets downloading under the lock used by isAvailable before the request goes out.
        synchronized(this) {
            this.downloading = true
        }
        requestTimeMillis = System.currentTimeMillis()
        return sendJson(json)
    }
    
    // 根据请求分片的的时间判断远程节点的速度
    fun chokeIfSlow(force: Boolean) {
        // A request younger than 1500 ms does not count as a miss unless forced; the choke fires
        // only when the count reaches exactly 5, so later misses after an UNCHOKE do not choke
        // again.
        val requestDuration = System.currentTimeMillis() - requestTimeMillis
        if (!force && requestDuration < 1500) {
            i("duration $requestDuration no need choke")
            return
        }
        missCount++
        if (missCount == 5) {
            e("Choke peer $remotePeerId")
            choked = true
        }
    }
    
    // 发送二进制数据，数据放入发送队列
    private fun sendData(data: Any): Boolean {
        // Items are only queued while connected; the drain loop starts only when none is running.
        return if (peerChannel.connected) {
            // 放入发送队列
            sendQueue.offer(data)
            if (!sending) {
                sendDataSync()
            }
            true
        } else {
            e("peerChannel $channelId not connected")
            false
        }
    }
    
    // 根据上传的时间和大小计算上传网速
    private fun updateSpeed(size: Int, miss: Int) {
        if (uploadFinishTime != 0L) {
            // Upload speed is size over twice the gap between the finished upload and the next
            // request or piece, or the ack if none came yet. E.g. 300000 bytes with a 500 ms gap
            // gives 300000 / 1000 = 300.
            // Resetting uploadFinishTime makes each upload count only once.
            val endTime = if (lastRequestTime > uploadFinishTime) lastRequestTime else System.currentTimeMillis()
            val duration = (endTime - uploadFinishTime).toInt() * 2
            if (duration != 0) {
                uploadSpeed = size / duration
            }
            uploadFinishTime = 0
        }
        if (miss > 0) {
            e("peer $remotePeerId miss $miss")
        }
    }
    
    fun sendHave(
        sn: Long,
        segId: String,
        level: Int,
        reverse: Boolean,
        complete: Boolean
    ): Boolean {
        if (sn >= 0) {
            if (Logger.isEnabled()) d("sendMsgHave $sn to $remotePeerId reverse $reverse complete $complete")
        } else {
            if (Logger.isEnabled()) d("sendMsgHave $segId to $remotePeerId reverse $reverse complete $complete")
        }
        val json = mutableMapOf<String, Any>().apply {
            // HAVE carries "complete", while HAVE_REVERSE leaves it out.
            if (reverse) {
                put("event", "HAVE_REVERSE")
            } else {
                put("event", "HAVE")
                put("complete", complete)
            }
            put("sn", sn)
            if (sn >= 0) {
                put("level", level)
            }
            put("seg_id", segId)
        }
        return sendJson(json)
    }
    
    fun sendLost(sn: Long, segId: String, level: Int): Boolean {
        val json = mutableMapOf<String, Any>().apply {
            put("event", "LOST")
            put("sn", sn)
            put("seg_id", segId)
            if (sn >= 0) {
                put("level", level)
            }
        }
        return sendJson(json)
    }
    
    // 发送找不到数据回复
    fun sendPieceNotFound(segId: String?, sn: Long, level: Int): Boolean {
        // Clearing uploading first lets the remote's next REQUEST be accepted.
        onUploadComplete()
        if (Logger.isEnabled()) d("sendPieceNotFound $sn to $remotePeerId")
        val json = mutableMapOf<String, Any>().apply {
            put("event", "PIECE_NOT_FOUND")
            put("sn", sn)
            if (sn >= 0) {
                put("level", level)
            }
            segId?.let { put("seg_id", it) }
        }
        return sendJson(json)
    }
    
    fun sendPieceAbort(reason: String, queued: Boolean = true): Boolean {
        // Nothing is sent, and false is returned, when no upload is active and nothing is queued.
        if (!uploading && sendQueue.isEmpty()) {
            return false
        }
        onUploadComplete()
        val json = mutableMapOf<String, Any>().apply {
            put("event", "PIECE_ABORT")
            put("reason", reason)
        }
        
        // 放入待发送队列尾发送
        return if (queued) {
            // When queued, the abort is sent as a JSON string behind the buffers already waiting,
            // so it arrives after them; the !! throws if toJson returns null.
            sendData(JsonUtils.toJson(json)!!)
        } else {
            sendJson(json)
        }
    }
    
    companion object {
        // peer连接超时处理
        private fun onConnectTimeout(dc: DataChannel) {
            e("dc ${dc.channelId} connection timeout")
            dc.dataChannelListener?.onDataChannelTimeout(dc)
        }
    }
}
