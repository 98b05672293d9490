/*
 * Answers presence queries for one chat by delegating to the contact repository, the messaging
 * repository and three presence use cases, and holds no state beyond these injected collaborators.
 * The availability check resolves user JIDs to a contact and tests isPresenceAllowed. Observing
 * presence either watches with a delay alone or, without the delay, joins a presence request and
 * the watch into one merged stream.
 */
package net.evvotec.sip.domain.interactors.messaging.presence

import io.reactivex.Observable
import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.newcontact.isPresenceAllowed
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.IsCurrentUserJidUseCase
import net.evvotec.sip.domain.usecase.ObservePresenceUseCase
import net.evvotec.sip.domain.usecase.RequestForPresenceUseCase
import net.evvotec.sip.utils.messaging.JidUtils

class PresenceInteractor(
    private val contactRepository: IContactRepository,
    private val observePresenceUseCase: ObservePresenceUseCase,
    private val messagingRepository: IMessagingRepository,
    private val requestForPresenceUseCase: RequestForPresenceUseCase,
    private val isCurrentUserJidUseCase: IsCurrentUserJidUseCase
) : IPresenceInteractor {

    override fun isChatPresenceAvailable(receiverJid: String): Single<*> {
        // Only JIDs that JidUtils accepts as user JIDs get a contact lookup; any other JID emits
        // false at once.
        return if (JidUtils.isUserJid(receiverJid)) {
            // onErrorReturn turns any failure in the lookup or the mapping into false, so
            // subscribers get a value instead of an error.
            contactRepository.getAdContactDelegate().getContactByJid(receiverJid).map(::isPresenceAllowed).onErrorReturn { false }
        } else {
            Single.just(false)
        }
    }

    override fun isCurrentUserJid(receiverJid: String): Single<*> =
        isCurrentUserJidUseCase.isCurrentUserJid(receiverJid)

    override fun observePresence(receiverJid: String, withDelay: Boolean, forceRequest: Boolean): Observable<*> =
        if (withDelay) {
            observePresenceUseCase.observePresence(receiverJid, true)
        } else {
            // merge subscribes to both sources together, so the request goes out as the watch
            // starts; an error from either source ends the merged stream.
            Observable.merge(
                requestForPresenceUseCase.requestPresence(receiverJid, forceRequest).toObservable(),
                observePresenceUseCase.observePresence(receiverJid, false)
            )
        }

    override fun getContactNote(receiverJid: String): Single<*> {
        return messagingRepository.getContactNote(receiverJid)
    }
}
