/*
 * Exposes presence streams: one for a single jid and one for the presence list, which comes from
 * XMPP authentication changes. The only logic here compares the requested jid with the current
 * user's jid to choose the flag for the presence use case.
 */
package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.Observable
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.usecase.ObservePresenceUseCase
import net.evvotec.sip.domain.usecase.ObserveXmppAuthenticationChangesUseCase

@UserScope
class PresenceListInteractor(
    private val contactRepository: IContactRepository,
    private val observeXmppAuthenticationChangesUseCase: ObserveXmppAuthenticationChangesUseCase,
    private val observePresenceUseCase: ObservePresenceUseCase
) : IPresenceListInteractor {

    override fun observePresence(jid: String): Observable<Presence> {
        // the flag tells whether the jid is the current user's own one
        return when (jid) {
            // The current user's jid is read again on each call. If it comes back as an empty
            // string, an empty jid argument also takes this own-user branch.
            contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty() -> {
                observePresenceUseCase.observePresence(jid, true)
            }

            else -> {
                observePresenceUseCase.observePresence(jid, false)
            }
        }
    }

    /**
     * Always passes false. The return type is inferred from the authentication use case.
     */
    override fun observePresenceList() =
        observeXmppAuthenticationChangesUseCase.observeXmppAuthentication(false)
}
