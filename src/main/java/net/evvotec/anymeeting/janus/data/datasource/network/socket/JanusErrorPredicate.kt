/*
 * Accepts only events that carry an error with code 0; a missing error or any other code fails.
 */
package net.evvotec.anymeeting.janus.data.datasource.network.socket

import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEvent

internal class JanusErrorPredicate : (JanusEvent) -> Boolean {
    override fun invoke(event: JanusEvent): Boolean {
        return event.error?.code == 0
    }
}
