/*
 * Wraps a JSEP flow so that every value reaching the collector has been reordered by
 * SdpReorderCollector.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP

internal class SdpReorderFlow(
    private val upstream: Flow<JSEP>
) : Flow<JSEP> {

    override suspend fun collect(collector: FlowCollector<JSEP>) {
        // Each collect call starts a new upstream collection.
        upstream.collect(SdpReorderCollector(collector))
    }
}
