/*
 * Janus event predicate that returns true for every event, so any JanusEvent passes a filter built
 * on it.
 */
package net.evvotec.anymeeting.janus.data.datasource.network.socket

import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEvent

internal object JanusAllEventsPredicate : (JanusEvent) -> Boolean {
    override fun invoke(event: JanusEvent): Boolean {
        return true
    }
}
