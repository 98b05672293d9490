package net.evvotec.anymeeting.janus.data.datasource.network.socket

import net.evvotec.anymeeting.janus.data.model.SocketEvent
import net.evvotec.anymeeting.janus.data.model.node.NodeEvent

/** Passes node events that the predicate accepts; events of other sockets never pass. */
open class NodeEventFilter(private val predicate: (NodeEvent) -> Boolean) : (SocketEvent) -> Boolean {
    final override fun invoke(event: SocketEvent): Boolean = event is NodeEvent && predicate(event)

    companion object {
        /** Viewers asking the sharer for an annotation connection. */
        val ANNOTATION_FILTER: NodeEventFilter = NodeMessageFilter("sa-request-connection")
    }
}
