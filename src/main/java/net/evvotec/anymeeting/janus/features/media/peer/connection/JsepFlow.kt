/*
 * Turns a flow of Janus events into a flow of their JSEP payloads, using JsepCollector to do the
 * unwrapping and filtering.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEventJSEP
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP

internal class JsepFlow(
    private val upstream: Flow<JanusEventJSEP>
) : Flow<JSEP> {

    override suspend fun collect(collector: FlowCollector<JSEP>) {
        // Nothing is read until collect is called. Each call starts its own upstream collection.
        upstream.collect(JsepCollector(collector))
    }
}
