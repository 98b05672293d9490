/*
 * Reads the user's own stored presence and asks the messaging repository to change its persistent
 * state. The update is built from the old state and the requested new one.
 */
package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.Single
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.repository.messaging.IPresenceRepository

@UserScope
class PresenceStatusSelectionInteractor(
    private val messagingRepository: IMessagingRepository,
    private val presenceRepository: IPresenceRepository
) : IPresenceStatusSelectionInteractor {

    override fun getCurrentPresence(): Presence {
        return presenceRepository.readOwnPresence()
    }

    /**
     * Nothing is read until subscription. The stored state is taken at that moment, and an
     * exception from reading arrives through onError.
     */
    override fun updatePresenceState(state: Presence.PersistentState): Single<Presence> =
        Single.fromCallable { getCurrentPresence() }
            .flatMap { userPresence ->
                messagingRepository.updatePersistentState(userPresence.persistentState, state)
            }
}
