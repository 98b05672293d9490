package net.evvotec.sip.domain.usecase.impl

import io.reactivex.Single
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.RequestAndSaveCompanySmsGroupUseCase
import net.evvotec.sip.utils.rx.Rx2Schedulers

/**
 * Implementation of [RequestAndSaveCompanySmsGroupUseCase] that fetches a company SMS group, saves it
 * and stores the jids of the chats that belong to it.
 */
@UserScope
class RequestAndSaveCompanySmsGroupUseCaseImpl(
    private val messagingRepository: IMessagingRepository,
    private val chatRepository: IChatRepository,
    private val contactRepository: IContactRepository
) : RequestAndSaveCompanySmsGroupUseCase {
    /**
     * Function will fetch given group by [jid], save it together with the jids of its chats and then emit it.
     */
    override fun requestAndSaveCompanySmsGroup(jid: String): Single<CompanySmsGroup> {
        // Save the group first, then its chat jids, then emit the group. If any step fails, the
        // later steps don't run and the error reaches the caller.
        return messagingRepository.getCompanySmsGroup(jid)
            .flatMap { group ->
                chatRepository.saveCompanySmsGroup(group)
                    .andThen(
                        chatRepository.getAllChats(contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()).subscribeOn(Rx2Schedulers.io())
                            .flatMapCompletable { allChats ->
                                chatRepository.insertCompanySmsGroupChatJids(
                                    group.jid,
                                    allChats.filter { chat ->
                                        chat.companySmsGroupJids.contains(group.jid)
                                    }.map {
                                        // Only chats whose companySmsGroupJids contain this
                                        // group's jid are linked to it. If none match, an empty
                                        // list is passed.
                                        it.jid
                                    }
                                )
                            }
                    ).andThen(
                        Single.just(group)
                    )
            }
    }
}
