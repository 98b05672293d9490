/*
 * Turns a data channel into a flow that emits that channel whenever its state flow reports OPEN
 * and emits nothing for other states, so downstream code only receives channels that are usable.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcDataChannel

internal object FilterOpenedChannel : (IRtcDataChannel) -> Flow<IRtcDataChannel> {

    override fun invoke(channel: IRtcDataChannel): Flow<IRtcDataChannel> =
        channel.state.flatMapLatest { state ->
            if (state == IRtcDataChannel.State.OPEN) {
                flowOf(channel)
            } else {
                emptyFlow()
            }
        }
}
