/*
 * Abstracts a WebRTC data channel: received bytes as a shared flow, a CONNECTING, OPEN or CLOSED
 * state, buffered amount and send.
 */
package net.evvotec.anymeeting.janus.data.datasource.webrtc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface IRtcDataChannel {
    val messages: SharedFlow<ByteArray>
    val state: Flow<State>
    val bufferedAmount: Long

    fun send(data: ByteArray)

    enum class State {
        CONNECTING,
        OPEN,
        CLOSED
    }
}
