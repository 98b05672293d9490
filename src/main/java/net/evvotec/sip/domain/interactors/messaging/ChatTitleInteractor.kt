/*
 * Supplies the data for a chat's title: presence updates for a jid, and the company SMS group for
 * a chat together with later group updates. Presence uses RxJava 2 types, while the group lookup
 * is converted to RxJava 1 and merged with the update stream.
 */
package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.Observable
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.usecase.ObserveCompanySmsGroupUpdatedUseCase
import net.evvotec.sip.domain.usecase.ObservePresenceUseCase
import net.evvotec.sip.domain.usecase.RequestForPresenceUseCase
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.rx.RxSchedulers
import rx.Single

@UserScope
class ChatTitleInteractor(
    private val observePresenceUseCase: ObservePresenceUseCase,
    private val requestForPresenceUseCase: RequestForPresenceUseCase,
    private val chatRepository: IChatRepository,
    private val observeCompanySmsGroupUpdatedUseCase: ObserveCompanySmsGroupUpdatedUseCase
) : IChatTitleInteractor {
    override fun observeChatPresence(jid: String): Observable<*> {
        // Merge subscribes to both sources at once, so the presence request runs alongside the
        // presence stream, and an error from either ends the result.
        return Observable.merge(
            requestForPresenceUseCase.requestPresence(jid, true).toObservable<Any>(),
            observePresenceUseCase.observePresence(jid, false)
        )
    }

    override fun getCompanySmsGroupByChatJid(chatJid: String): rx.Observable<*> {
        // The RxJava 2 lookup becomes an RxJava 1 Single running on the io scheduler. An empty
        // list becomes an error, and when there are several groups only the first is emitted.
        return RxExtensions.toV1Single(chatRepository.getCompanySmsGroupByChatJid(chatJid)).map { groups ->
            if (groups.isEmpty()) {
                throw RuntimeException("Not found any groups for chat $chatJid")
            } else {
                return@map groups.first()
            }
        }.subscribeOn(RxSchedulers.io()).toObservable()
    }

    override fun getChatTitle(chatJid: String): rx.Observable<*> {
        // The lookup's one result comes first, followed by updates. An error from the lookup, such
        // as an empty group list, ends the merged stream, updates included.
        return rx.Observable.merge(
            getCompanySmsGroupByChatJid(chatJid),
            observeCompanySmsGroupUpdatedUseCase()
        )
    }
}
