/*
 * True when the event's error code is listed in codes; events without an error never match.
 */
package net.evvotec.anymeeting.janus.data.datasource.network.socket

import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEvent

internal class JanusErrorsPredicate(val codes: List<Int>) : (JanusEvent) -> Boolean {
    override fun invoke(event: JanusEvent): Boolean {
        return codes.contains(event.error?.code)
    }
}
