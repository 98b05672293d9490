/*
 * Lets a collector of JSEP values receive Janus events by unwrapping each event's JSEP and passing
 * it on.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEventJSEP
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP

internal class JsepCollector(
    private val collector: FlowCollector<JSEP>
) : FlowCollector<JanusEventJSEP> {

    override suspend fun emit(value: JanusEventJSEP) {
        // Events without a JSEP are dropped, so the downstream collector only ever gets non-null
        // values.
        value.jsep?.let { collector.emit(it) }
    }
}
