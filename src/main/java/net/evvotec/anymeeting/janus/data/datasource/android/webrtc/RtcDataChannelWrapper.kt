/*
 * Wraps a WebRTC data channel as flows; the constructor registers the wrapper as the channel's
 * observer. Each incoming buffer is copied into a byte array and emitted on messages. Each state
 * change is mapped onto the three-state IRtcDataChannel.State and held in a state flow. Sending
 * wraps the bytes as a binary buffer and only logs when the channel refuses them.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.webrtc

import am.webrtc.DataChannel
import java.nio.ByteBuffer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcDataChannel
import net.evvotec.anymeeting.janus.util.createSharedFlow
import net.evvotec.logger.AppLogger

/** A data channel of a peer connection as flows: what arrives, and the channel's state. */
class RtcDataChannelWrapper(
    private val logger: AppLogger,
    private val channel: DataChannel,
) : IRtcDataChannel, DataChannel.Observer {

    private val received: MutableSharedFlow<ByteArray> = createSharedFlow()
    /**
     * Seeded from the channel's current state, because onStateChange only reports later changes.
     */
    private val channelState = MutableStateFlow(channel.state().toState())

    init {
        channel.registerObserver(this)
    }

    override val messages: SharedFlow<ByteArray> = received
    override val state: Flow<IRtcDataChannel.State> = channelState
    override val bufferedAmount: Long
        get() = channel.bufferedAmount()

    override fun send(data: ByteArray) {
        // The true flag sends the bytes as binary rather than text.
        if (!channel.send(DataChannel.Buffer(ByteBuffer.wrap(data), true))) {
            logger.w("data channel ${channel.label()} dropped ${data.size} bytes in state ${channel.state()}")
        }
    }

    override fun onBufferedAmountChange(previousAmount: Long) = Unit

    override fun onStateChange() {
        channelState.value = channel.state().toState()
    }

    override fun onMessage(buffer: DataChannel.Buffer) {
        val bytes = ByteArray(buffer.data.remaining())
        buffer.data.get(bytes)
        // tryEmit never suspends inside the observer callback; its result is ignored, so a message
        // the flow cannot take is lost.
        received.tryEmit(bytes)
    }

    private fun DataChannel.State.toState() = when (this) {
        DataChannel.State.CONNECTING -> IRtcDataChannel.State.CONNECTING
        DataChannel.State.OPEN -> IRtcDataChannel.State.OPEN
        // CLOSING and CLOSED both map to CLOSED, so collectors see no separate closing step.
        DataChannel.State.CLOSING, DataChannel.State.CLOSED -> IRtcDataChannel.State.CLOSED
    }
}
