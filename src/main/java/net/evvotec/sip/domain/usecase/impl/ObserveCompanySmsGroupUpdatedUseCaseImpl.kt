/*
 * Fills partial company SMS group updates in from the stored group and exposes them as an RxJava 1
 * stream. Each update triggers a lookup of the group by its JID, and non-null update fields
 * override stored ones. Channels always come from storage, and the result is converted and
 * buffered for backpressure.
 */
package net.evvotec.sip.domain.usecase.impl

import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.ObserveCompanySmsGroupUpdatedUseCase
import net.evvotec.sip.utils.extensions.RxExtensions
import rx.Observable

@UserScope
class ObserveCompanySmsGroupUpdatedUseCaseImpl(
    private val messagingRepository: IMessagingRepository,
    private val chatRepository: IChatRepository
) : ObserveCompanySmsGroupUpdatedUseCase {

    override operator fun invoke(): Observable<CompanySmsGroup> {
        return RxExtensions.toV1Observable(
            messagingRepository.observeCompanySmsGroupUpdates()
                .flatMapSingle { update ->
                    chatRepository.getCompanySmsGroup(update.jid).map { group ->
                        CompanySmsGroup(
                            jid = group.jid,
                            name = update.name ?: group.name,
                            phone = update.phone ?: group.phone,
                            memberJids = update.memberJids ?: group.memberJids,
                            channels = group.channels
                        )
                    }
                }
        ).onBackpressureBuffer()
    }
}
