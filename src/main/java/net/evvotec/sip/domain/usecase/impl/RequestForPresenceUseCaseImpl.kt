/*
 * Sends presence requests for a jid once XMPP is authenticated, repeating on every later true
 * emission of the authentication stream and ignoring false ones. SMS groups always get a group
 * presence request, while other jids are asked only when their stored presence is offline. The
 * returned Completable emits nothing and ends when the authentication stream completes or fails.
 */
package net.evvotec.sip.domain.usecase.impl

import io.reactivex.Completable
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.repository.messaging.IPresenceRepository
import net.evvotec.sip.domain.usecase.ObserveXmppAuthenticationChangesUseCase
import net.evvotec.sip.domain.usecase.RequestForPresenceUseCase

@UserScope
class RequestForPresenceUseCaseImpl(
    private val messagingRepository: IMessagingRepository,
    private val presenceRepository: IPresenceRepository,
    private val observeXmppAuthenticationChangesUseCase: ObserveXmppAuthenticationChangesUseCase
) : RequestForPresenceUseCase {
    override fun requestPresence(jid: String, isSmsGroup: Boolean): Completable {
        return observeXmppAuthenticationChangesUseCase.observeXmppAuthentication(false)
            .filter { it }
            .doOnNext {
                if (isSmsGroup) {
                    messagingRepository.requestSmsGroupPresence(jid)
                } else if (presenceRepository.readPresence(jid).status == Presence.Status.OFFLINE) {
                    messagingRepository.requestPresence(jid)
                }
            }.ignoreElements()
    }
}
