/*
 * Stores each accepted presence update in full, after the base class has dropped updates older
 * than the stored presence. When an update for the own jid comes from another sender, it keeps the
 * current status unless that status is offline. The expiry is carried over from the stored
 * presence rather than taken from the update.
 */
package net.evvotec.sip.domain.interactors.messaging

import kotlin.math.max
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.domain.model.messaging.PresenceUpdate
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.repository.messaging.IPresenceRepository

class PresenceUpdateConsumer(
    userJid: String,
    presenceRepository: IPresenceRepository,
    private val messagingRepository: IMessagingRepository
) : PresenceUpdateConsumerBase(userJid, presenceRepository) {

    override val logTag: String = "PresenceUpdateConsumer"

    override fun processPresenceUpdate(
        receivedJid: String,
        presenceUpdate: PresenceUpdate,
        currentPresence: Presence
    ) {
        // The update's timestamp fills both time arguments. The expiry is replaced further down.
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

        if (userJid == receivedJid &&
            messagingRepository.currentSender() != presenceUpdate.sender &&
            currentPresence.status != Presence.Status.OFFLINE
        ) {
            // An update of the own presence sent by someone else keeps the current status
            presence.status = currentPresence.status
        }
        // Keeps the stored expiry and clamps a negative value to zero, so -1 gives 0 while 5000
        // stays 5000.
        presence.expiry = max(currentPresence.expiry, 0L)

        logger.trace("$logTag.processPresenceUpdate() [receivedJid:$receivedJid, receivedPresence:${logger.resolveHiddenLog(presence)}]", null)
        storePresence(receivedJid, presence)
    }
}
