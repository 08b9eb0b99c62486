/*
 * Takes each incoming data chunk of a piece from a peer, checks it against the receiver's current
 * piece and writes it into the receiver. A chunk is dropped and only logged when its segment or
 * piece number does not match. An empty buffer or a failed write aborts the peer, and a chunk of
 * the wrong size reports a synthesizer error and resets the receiver. A successful write may then
 * hand the receiver over to HTTP.
 */
package com.alravo.core.p2p

import com.alravo.core.utils.ExceptionUtils
import logging.Logger
import java.nio.ByteBuffer

class PieceDataCallback(
    private val receiver: PieceReceiver,
    private val peer: DataChannel
) :
    (ByteBuffer, Int, PieceMessage) -> Unit {

    override operator fun invoke(data: ByteBuffer, i: Int, pieceMsg: PieceMessage) {
        if (receiver.bufArr.isEmpty()) {
            Logger.e(("bufArr is empty when receivePieceData sn " + receiver.sn
                    + " pieceMsg.SN " + pieceMsg.sn))
            receiver.abort(peer)
            return
        }
        // Unlike the empty-buffer case, a mismatched chunk does not abort the peer, so chunks for
        // an older piece are simply ignored.
        if (pieceMsg.sn != receiver.sn || pieceMsg.segSn != receiver.segSn) {
            Logger.e(
                "pieceDataCallback ${pieceMsg.segSn}-${pieceMsg.sn} not match ${receiver.segSn}-${receiver.sn} dataSn $i"
            )
            return
        }
        if (receiver.closed) return
        // every chunk except the last one must have the full chunk size
        if (i < pieceMsg.count && data.remaining() != 64000) {
            Logger.e("${pieceMsg.segSn}-${pieceMsg.sn} dataSn $i size is ${data.remaining()}")
            receiver.listener.onSynthesizerError(pieceMsg, receiver.errorInfo)
            receiver.reset()
            return
        }
        val isLast = pieceMsg.isLast
        try {
            // HTTP is tried only when writeData returns true and the receiver is neither paused
            // nor stopped and has a positive switch delay. The pending switch timer is cancelled
            // first.
            if (receiver.writeData(isLast, i, data, true) && !receiver.paused && !receiver.stopped
                && receiver.httpSwitchDelay > 0 && receiver.canSwitchToHttp()
            ) {
                Logger.d("should switch to http")
                receiver.switchTimer?.cancel()
                receiver.switchToHttp(isActive = false, pieceComplete = false)
            }
        } catch (e: Exception) {
            Logger.e(ExceptionUtils.getStackTrace(e))
            receiver.abort(peer)
        }
    }

}
