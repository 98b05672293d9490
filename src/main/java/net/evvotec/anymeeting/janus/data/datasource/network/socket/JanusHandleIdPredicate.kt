/*
 * Matches slowlink events from one Janus handle: the sender must equal handleId and the event name
 * must be "slowlink".
 */
package net.evvotec.anymeeting.janus.data.datasource.network.socket

import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEvent

internal class JanusHandleIdPredicate(val handleId: Long) : (JanusEvent) -> Boolean {

    val eventType: String = "slowlink"

    override fun invoke(event: JanusEvent): Boolean {
        return event.sender == handleId && event.janus == eventType
    }
}
