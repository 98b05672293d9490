/*
 * Turns removal notifications for company SMS groups into CompanySmsGroup emissions. All three
 * public entry points end in observeRemovedForJid, which narrows the repository's stream of
 * removed group JIDs to one JID. The two chat-based entry points first take the group JID from the
 * chat's first companySmsGroupJids entry through JidUtils.getBareJid.
 */
package net.evvotec.sip.domain.usecase.impl

import io.reactivex.Observable
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import net.evvotec.sip.domain.model.messaging.exceptions.NoCompanyGroupException
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.GetOrCreateChatUseCase
import net.evvotec.sip.domain.usecase.ObserveCompanySmsGroupRemovedUseCase
import net.evvotec.sip.utils.messaging.JidUtils

class ObserveCompanySmsGroupRemovedUseCaseImpl(
    private val messagingRepository: IMessagingRepository,
    private val getOrCreateChatUseCase: GetOrCreateChatUseCase
) : ObserveCompanySmsGroupRemovedUseCase {

    /**
     * Completes without emitting for a chat that is not a company SMS chat. Errors with
     * NoCompanyGroupException when getBareJid gives null for its group JID.
     */
    override fun observeGroupRemovalByJid(chatJid: String): Observable<CompanySmsGroup> {
        // The chat is looked up or created before any removal check, and a failure of that lookup
        // reaches the subscriber as an error.
        return getOrCreateChatUseCase.getOrCreateChat(chatJid)
            .toObservable()
            .flatMap { chat ->
                if (!chat.isCompanySms) {
                    Observable.empty<CompanySmsGroup>()
                } else {
                    // Only the first entry of companySmsGroupJids is used; an empty list hands
                    // null to getBareJid.
                    val groupJid = JidUtils.getBareJid(chat.companySmsGroupJids.firstOrNull())
                        ?: return@flatMap Observable.error<CompanySmsGroup>(NoCompanyGroupException())
                    observeRemovedForJid(groupJid)
                }
            }
    }

    override fun observeGroupRemoval(chat: Chat): Observable<CompanySmsGroup> {
        // Wrapping the given chat in just and flatMap runs the same checks as the lookup path, but
        // at subscription time and with no chat lookup.
        return Observable.just(chat).flatMap { c ->
            if (!c.isCompanySms) return@flatMap Observable.empty<CompanySmsGroup>()
            val groupJid = JidUtils.getBareJid(c.companySmsGroupJids.firstOrNull())
                ?: return@flatMap Observable.error<CompanySmsGroup>(NoCompanyGroupException())
            observeRemovedForJid(groupJid)
        }
    }

    override fun observeGroupRemovalEvents(groupJid: String): Observable<CompanySmsGroup> {
        // The JID is matched as given, with no bare-JID conversion.
        return observeRemovedForJid(groupJid)
    }

    fun observeRemovedForJid(groupJid: String): Observable<CompanySmsGroup> {
        return messagingRepository.observeCompanySmsGroupRemoved()
            .filter { it == groupJid }
            .map { CompanySmsGroup(it, "", "", emptyList(), emptyList()) }
    }
}
