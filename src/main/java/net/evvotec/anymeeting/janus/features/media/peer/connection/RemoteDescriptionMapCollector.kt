/*
 * Discards each Boolean it receives and emits the stored JSEP downstream instead, once per value,
 * whether true or false.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP

internal class RemoteDescriptionMapCollector(
    private val collector: FlowCollector<JSEP>,
    private val jsep: JSEP
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        collector.emit(jsep)
    }
}
