/*
 * Answers a remote description only if its type matches the expected one: it clears the
 * publisher-connected flag and forwards each answer result as the incoming JSEP.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP

internal class RemoteDescriptionHandler(
    private val connection: PeerConnectionBase,
    private val expectedType: String
) {
    suspend operator fun invoke(collector: FlowCollector<JSEP>, jsep: JSEP?) {
        val flow = if (jsep != null && jsep.type == expectedType) {
            connection.publisherConnected.value = false
            connection
                .peer.value
                ?.createAnswer(jsep)
                ?.map { jsep }
                ?: error("RtcPeer not found")
        } else emptyFlow()
        flow.collect(collector)
    }
}
