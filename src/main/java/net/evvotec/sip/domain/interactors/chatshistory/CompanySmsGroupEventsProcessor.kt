/*
 * Keeps locally stored company SMS groups in step with messaging events by merging four event
 * streams into one stream of Unit ticks. Added groups get their recent chats fetched, then the
 * group, its chat JID links and its chats are saved. Updated groups are saved again. Removed
 * groups have their chats unmuted and deleted before the group record is deleted. Simple message
 * updates pass through only as ticks.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import androidx.compose.runtime.internal.StabilityInferred
import net.evvotec.sip.domain.extensions.isSimpleEvent
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.messaging.IChatMuteStatusRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.ObserveCompanySmsGroupUpdatedUseCase
import net.evvotec.sip.utils.extensions.toV1Completable
import net.evvotec.sip.utils.extensions.toV2Completable
import net.evvotec.sip.utils.extensions.toV3Observable
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger
import rx.Emitter
import rx.Observable

@StabilityInferred(parameters = 0)
class CompanySmsGroupEventsProcessor(
    private val messagingRepository: IMessagingRepository,
    private val chatRepository: IChatRepository,
    private val chatMuteStatusRepository: IChatMuteStatusRepository,
    private val contactRepository: IContactRepository,
    private val observeCompanySmsGroupUpdatedUseCase: ObserveCompanySmsGroupUpdatedUseCase
) : ICompanySmsGroupEventsProcessor {

    @Suppress("UNUSED")
    private val logger by lazyLogger(AppSoftwareLevel.Domain, AppFeature.User.Messaging)

    /**
     * Nothing is processed until the returned stream is subscribed. An error from any inner chain
     * ends the whole merged stream, so later events are not handled.
     */
    override fun observeEvents(): Observable<Unit> {
        // Because the add and remove streams use concatMap, each save or delete chain finishes
        // before the chain for the next event starts.
        return Observable.merge(
            // 1. Observe newly added company SMS groups
            messagingRepository.observeCompanySmsGroupAdded().flatMapSingle { companySmsGroup ->
                messagingRepository.getRecentHistory(listOf(companySmsGroup.jid)).map { messagesRecentHistoryResult ->
                    companySmsGroup.channels = messagesRecentHistoryResult.recentChats
                    // The group is changed in place so the save chain below gets its chat JIDs and
                    // chats from the recent history. History lookups run through flatMapSingle, so
                    // lookups for several added groups can overlap and finish out of order; only
                    // the save chains that follow are serialized.
                    return@map companySmsGroup
                }
            }.concatMap { companySmsGroup ->
                chatRepository.saveCompanySmsGroup(companySmsGroup)
                    .andThen(chatRepository.insertCompanySmsGroupChatJids(companySmsGroup.jid,
                        companySmsGroup.channels.map { it.jid }))
                    .andThen(chatRepository.saveChats(contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty(),
                        companySmsGroup.channels))
                    .andThen(io.reactivex.Observable.just(companySmsGroup))
            }.toV3Observable(Emitter.BackpressureMode.BUFFER).map { },
            observeCompanySmsGroupUpdatedUseCase().flatMapSingle { group ->
                chatRepository.saveCompanySmsGroup(group).toV1Completable().toSingleDefault(group)
            }.map { },
            messagingRepository.observeCompanySmsGroupRemoved().concatMap { companySmsGroupId ->
                chatRepository.getCompanySmsGroupChatJids(companySmsGroupId).flatMapCompletable {
                    // Every chat JID the lookup emits is unmuted before any deletion starts. If
                    // the lookup emits none, the chain goes straight to deleting the group's chats
                    // and then the group itself.
                    chatMuteStatusRepository.unmuteAll(it).toV2Completable()
                }.andThen(chatRepository.deleteCompanySmsGroupChats(companySmsGroupId))
                    .andThen(chatRepository.deleteCompanySmsGroup(companySmsGroupId))
                    .andThen(io.reactivex.Observable.just(companySmsGroupId))
            }.toV3Observable(Emitter.BackpressureMode.BUFFER).map { },
            chatRepository.getMessageUpdatesObservable()
                .filter(::isSimpleEvent)
                .toV3Observable(Emitter.BackpressureMode.BUFFER)
                .map { }
        )
    }
}
