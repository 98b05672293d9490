/*
 * Passes each JSEP downstream after running its SDP through reorderH264Payloads.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP

internal class SdpReorderCollector(
    private val collector: FlowCollector<JSEP>
) : FlowCollector<JSEP> {

    override suspend fun emit(value: JSEP) {
        val reordered = value.sdp.reorderH264Payloads()
        // A new JSEP is built from the original type and the reordered SDP.
        collector.emit(JSEP(value.type, reordered))
    }
}
