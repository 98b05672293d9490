/*
 * Predicate that keeps pairs whose first element equals the given jid by exact, case-sensitive
 * string equality.
 */
package net.evvotec.sip.data.repository.messaging

import androidx.core.util.Pair
import net.evvotec.sip.domain.model.messaging.Presence

private class PresenceJidFilter(private val jid: String) : (Pair<String, Presence>) -> Boolean {

    override fun invoke(pair: Pair<String, Presence>) = jid == pair.first
}
