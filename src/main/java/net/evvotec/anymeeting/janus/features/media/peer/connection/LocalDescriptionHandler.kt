/*
 * Creates an offer on the connection's current peer from the given JSEP and sends each result to
 * the collector as that same input JSEP; if no peer is set it fails with "RtcPeer not found".
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP

internal class LocalDescriptionHandler(
    private val connection: PeerConnectionBase,
) {
    suspend operator fun invoke(collector: FlowCollector<JSEP>, jsep: JSEP) {
        connection
            .peer.value
            ?.createOffer(jsep)
            ?.map { jsep }
            ?.collect(collector)
            ?: error("RtcPeer not found")
    }
}
