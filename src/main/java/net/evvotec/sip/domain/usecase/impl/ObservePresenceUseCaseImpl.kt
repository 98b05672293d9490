/*
 * Exposes presence updates for one JID as an RxJava 2 Observable, converting the presence
 * repository's stream with RxExtensions.toV2Observable. Subscribing and disposing also call the
 * messaging repository's presence methods, but only for user JIDs and only when fromSubscription
 * is false.
 */
package net.evvotec.sip.domain.usecase.impl

import io.reactivex.Observable
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.repository.messaging.IPresenceRepository
import net.evvotec.sip.domain.usecase.ObservePresenceUseCase
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.messaging.JidUtils

@UserScope
class ObservePresenceUseCaseImpl(
    val messagingRepository: IMessagingRepository,
    private val presenceRepository: IPresenceRepository
) : ObservePresenceUseCase {

    override fun observePresence(jid: String, fromSubscription: Boolean): Observable<Presence> {
        // The hooks run per subscriber, so two subscribers for the same JID each make both calls.
        return RxExtensions.toV2Observable(presenceRepository.observePresence(jid))
            .doOnSubscribe {
                if (JidUtils.isUserJid(jid) && !fromSubscription) {
                    messagingRepository.unsubscribePresence(jid)
                }
            }
            .doOnDispose {
                if (JidUtils.isUserJid(jid) && !fromSubscription) {
                    messagingRepository.subscribePresence(jid)
                }
            }
    }
}
