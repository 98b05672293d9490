/*
 * Turns a Boolean flow into a JSEP flow by emitting the fixed JSEP for every Boolean the source
 * yields, so an empty source emits nothing.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP

internal class RemoteDescriptionMappedFlow(
    private val flow: Flow<Boolean>,
    private val jsep: JSEP
) : Flow<JSEP> {
    override suspend fun collect(collector: FlowCollector<JSEP>) {
        flow.collect(RemoteDescriptionMapCollector(collector, jsep))
    }
}
