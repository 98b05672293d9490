package net.evvotec.sip.domain.interactors.messaging

import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.domain.model.messaging.PresenceUpdate
import net.evvotec.sip.domain.repository.messaging.IPresenceRepository

/**
 * Keeps a presence's start time while its states stay the same and moves only its expiry to the
 * latest update's time. An update with different states is not stored.
 */
class PresenceDurationUpdateConsumer(
    userJid: String,
    presenceRepository: IPresenceRepository
) : PresenceUpdateConsumerBase(userJid, presenceRepository) {

    override val logTag: String = "PresenceDurationUpdateConsumer"

    override fun processPresenceUpdate(
        receivedJid: String,
        presenceUpdate: PresenceUpdate,
        currentPresence: Presence
    ) {
        val currentTimeStamp = currentPresence.timestamp
        if (currentTimeStamp <= 0) {
            // presence is not initialized yet: take the received one,
            // with its timestamp as both start time and expiry
            val presence = with(presenceUpdate) {
                Presence(
                    status,
                    persistentState,
                    eventState,
                    text,
                    timestamp,
                    timestamp,
                    source
                )
            }

            // With the timestamp set, the next update with the same states keeps this start
            // time and only moves the expiry.
            presence.timestamp = presenceUpdate.timestamp
            storePresence(receivedJid, presence)
        } else if (currentPresence.status == presenceUpdate.status &&
            currentPresence.persistentState == presenceUpdate.persistentState &&
            currentPresence.state == presenceUpdate.eventState
        ) {
            val presence = with(currentPresence) {
                Presence(
                    status,
                    persistentState,
                    state,
                    text,
                    currentTimeStamp,
                    expiry,
                    hasTimestamp
                )
            }

            // For example, a stored timestamp of 1000 and an update timestamp of 1500 give
            // timestamp 1000 and expiry 1500.
            presence.expiry = presenceUpdate.timestamp
            storePresence(receivedJid, presence)
        }
    }

}
