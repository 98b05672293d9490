/*
 * Links the messaging, chat and contact repositories, which use RxJava 2 types, to the company SMS
 * recent list. Most results are turned into RxJava 1 types through toV1Observable and toV1Single;
 * refreshChats and observeChatInteractions stay on RxJava 2. Group data from the server is stored
 * in chatRepository by refreshChats. The read methods take it back out of chatRepository, often
 * loading a group again by jid each time messagingRepository signals a group update. The current
 * user's jid is asked of contactRepository at each use, never kept.
 */
package net.evvotec.sip.domain.interactors.messaging

import java.util.Optional
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatInteraction
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import net.evvotec.sip.domain.model.messaging.IChatStanza
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdate
import net.evvotec.sip.domain.model.messaging.UnreadCounterUpdate
import net.evvotec.sip.domain.model.messaging.UpdateMessageEvent
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.ObserveXmppAuthenticationChangesUseCase
import net.evvotec.sip.utils.extensions.toV1Observable
import net.evvotec.sip.utils.extensions.toV1Single
import rx.Observable
import rx.Single

/**
 * Holds no state of its own besides the four collaborators.
 */
class CompanySmsRecentInteractor(
    val messagingRepository: IMessagingRepository,
    val chatRepository: IChatRepository,
    val contactRepository: IContactRepository,
    val observeXmppAuthenticationChangesUseCase: ObserveXmppAuthenticationChangesUseCase
) : ICompanySmsRecentInteractor {

    /**
     * Reads the current-user delegate on every call, so later calls see a change of user.
     */
    private fun ownJid(): String = contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()

    /**
     * Groups are stored only after the fetch emits them. An error from either the fetch or the
     * store ends the Completable with that error.
     */
    override fun refreshChats(): io.reactivex.Completable =
        messagingRepository.getCompanySmsGroups().flatMapCompletable { chatRepository.insertCompanySmsGroups(it) }

    override fun observeAuth(): Observable<Boolean> =
        observeXmppAuthenticationChangesUseCase.observeXmppAuthentication(false).toV1Observable()

    /**
     * Reads the stored groups once as a Single and turns that into an Observable. It emits one
     * list and completes; it does not follow later changes.
     */
    override fun observeCompanySmsGroups(): Observable<List<CompanySmsGroup>> =
        chatRepository.getCompanySmsGroups().toObservable().toV1Observable()

    override fun getCompanySmsGroups(): Single<List<CompanySmsGroup>> = chatRepository.getCompanySmsGroups().toV1Single()

    /**
     * Each pair from the repository is destructured in order into an UnreadCounterUpdate, so a
     * pair of a chat jid and 3 becomes an update carrying that jid and 3.
     */
    override fun observeUnreadCounterUpdates(): Observable<UnreadCounterUpdate> =
        messagingRepository.observeUnreadCounts().map { (jid, count) -> UnreadCounterUpdate(jid, count) }.toV1Observable()

    override fun observeNewChats(): Observable<Chat> =
        messagingRepository.getAddedChatsObservable().filter { it.isCompanySms }.toV1Observable()

    /**
     * Updates with a null memberJids are skipped. Each remaining update loads its group and emits
     * every channel of that group as a separate Chat. flatMapSingle lets these loads overlap, so
     * the chats of two quick updates may interleave. A failed load ends the whole stream.
     */
    override fun observeChatsNeedingGroup(): Observable<Chat> =
        messagingRepository.observeCompanySmsGroupUpdates()
            .filter { it.memberJids != null }
            .flatMapSingle { chatRepository.getCompanySmsGroup(it.jid) }
            .flatMapIterable { it.channels }
            .toV1Observable()

    override fun observeSubjectUpdates(): Observable<MessageSubjectUpdate> =
        messagingRepository.getSubjectUpdatesObservable().toV1Observable()

    /**
     * Reaction-only updates are ignored. Every other update loads the whole chat of its message
     * with the current own jid, and the chat is kept only if it is a company SMS chat.
     * concatMapSingle loads one chat at a time, in update order.
     */
    override fun observeChatUpdates(): Observable<Chat> =
        chatRepository.getMessageUpdatesObservable()
            .filter { it.updateType != UpdateMessageEvent.UpdateMessageType.REACTIONS }
            .concatMapSingle { chatRepository.getChat(it.message.chatJid, ownJid()) }
            .filter { it.isCompanySms }
            .toV1Observable()

    override fun observeRemovedChatIds(): Observable<String> = messagingRepository.observeChatDeletedEvents().toV1Observable()

    override fun observeGroupUpdates(): Observable<CompanySmsGroup> =
        messagingRepository.observeCompanySmsGroupAdded().toV1Observable()

    override fun observeDeletedGroupIds(): Observable<String> =
        messagingRepository.observeCompanySmsGroupRemoved().toV1Observable()

    /**
     * Unlike observeChatsNeedingGroup, no update is filtered out here: each one loads its group
     * again by jid.
     */
    override fun observeGroupUiUpdates(): Observable<CompanySmsGroup> =
        messagingRepository.observeCompanySmsGroupUpdates()
            .flatMapSingle { chatRepository.getCompanySmsGroup(it.jid) }
            .toV1Observable()

    override fun observeGroupCustomizations(): Observable<Pair<String, Boolean>> =
        messagingRepository.observeCompanySmsCustomizations().toV1Observable()

    override fun observeMarkedAsUnread(): Observable<Pair<String, Boolean>> =
        messagingRepository.getMarkedAsUnreadSignUpdatesObservable().toV1Observable()

    /**
     * Keeps only ChatInteraction.Value events and looks up each one's contact. If the lookup
     * fails, the event is dropped instead of ending the stream. Lookups may overlap, so output
     * order can differ from event order.
     */
    override fun observeChatInteractions(): io.reactivex.Observable<Pair<ChatInteraction.Value, Contact>> =
        messagingRepository.observeChatInteractions()
            .ofType(ChatInteraction.Value::class.java)
            .flatMapMaybe { value -> contactRepository.getContactByJid(value.contactJid).map { value to it }.toMaybe().onErrorComplete() }

    override fun getContactNameOptional(stanza: IChatStanza?): Single<Optional<String>> {
        // Only a Message carries a sender. A null stanza or any other stanza type gives an empty
        // Optional without asking the repository.
        val senderJid = (stanza as? Message)?.senderJid ?: return Single.just(Optional.empty())
        // onErrorReturnItem turns any error, from the lookup or from Optional.of, into an empty
        // Optional.
        return contactRepository.getContactByJid(senderJid)
            .map { Optional.of(it.displayName) }
            .onErrorReturnItem(Optional.empty())
            .toV1Single()
    }

    /**
     * Deferred: the jid is read at subscription, not when this method is called.
     */
    override fun getOwnJid(): Single<String> = Single.fromCallable { ownJid() }

    /**
     * The stored lookup gives a list. It is flattened and only its first group is kept, so an
     * empty list completes without emitting.
     */
    private fun companySmsGroupOf(chatJid: String): io.reactivex.Observable<CompanySmsGroup> =
        chatRepository.getCompanySmsGroupByChatJid(chatJid).flattenAsObservable { it }.take(1)

    override fun loadCompanySmsGroup(chatJid: String): Observable<CompanySmsGroup> = companySmsGroupOf(chatJid).toV1Observable()

    /**
     * startWith triggers one load at once, then every group update triggers another. The update's
     * jid only serves as a trigger; each load uses chatJid. concatMap runs the loads one after
     * another, so results come out in trigger order.
     */
    override fun observeCompanySmsGroup(chatJid: String): Observable<CompanySmsGroup> =
        messagingRepository.observeCompanySmsGroupUpdates().map { it.jid }
            .startWith(chatJid)
            .concatMap { companySmsGroupOf(chatJid) }
            .toV1Observable()
}
