/*
 * Function object that returns the presence half of a string-and-presence pair.
 */
package net.evvotec.sip.data.repository.messaging

import androidx.core.util.Pair
import net.evvotec.sip.domain.model.messaging.Presence

private object PresenceExtractor : (Pair<String, Presence>) -> Presence {

    override fun invoke(pair: Pair<String, Presence>): Presence = pair.second
}
