/*
 * Adapts a JanusEvent predicate into a SocketEvent filter. Non-Janus events are rejected before
 * the predicate runs. invoke is final, so subclasses only choose the predicate.
 */
package net.evvotec.anymeeting.janus.data.datasource.network.socket

import net.evvotec.anymeeting.janus.data.model.SocketEvent
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEvent

internal open class JanusEventFilter(private val predicate: (JanusEvent) -> Boolean) :
    (SocketEvent) -> Boolean {

    final override fun invoke(event: SocketEvent): Boolean {
        return event is JanusEvent && predicate.invoke(event)
    }
}
