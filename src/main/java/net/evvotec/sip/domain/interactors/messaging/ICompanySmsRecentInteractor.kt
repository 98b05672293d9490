package net.evvotec.sip.domain.interactors.messaging

import java.util.Optional
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatInteraction
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import net.evvotec.sip.domain.model.messaging.IChatStanza
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdate
import net.evvotec.sip.domain.model.messaging.UnreadCounterUpdate
import rx.Observable
import rx.Single

/** The recent company SMS chats, grouped by company SMS group, and the events that change them. */
interface ICompanySmsRecentInteractor {
    /** Requests the company SMS groups from the server and stores them. */
    fun refreshChats(): io.reactivex.Completable

    fun observeAuth(): Observable<Boolean>

    fun observeCompanySmsGroups(): Observable<List<CompanySmsGroup>>

    fun getCompanySmsGroups(): Single<List<CompanySmsGroup>>

    fun observeUnreadCounterUpdates(): Observable<UnreadCounterUpdate>

    /** Company SMS chats added to the account. */
    fun observeNewChats(): Observable<Chat>

    /** The chats of groups whose members changed, to be shown with their group again. */
    fun observeChatsNeedingGroup(): Observable<Chat>

    fun observeSubjectUpdates(): Observable<MessageSubjectUpdate>

    /** Company SMS chats with a new or changed message. */
    fun observeChatUpdates(): Observable<Chat>

    fun observeRemovedChatIds(): Observable<String>

    /** Groups added to the account. */
    fun observeGroupUpdates(): Observable<CompanySmsGroup>

    fun observeDeletedGroupIds(): Observable<String>

    /** Groups whose name, phone or members changed. */
    fun observeGroupUiUpdates(): Observable<CompanySmsGroup>

    /** Chat jid and whether its company SMS chat is customized. */
    fun observeGroupCustomizations(): Observable<Pair<String, Boolean>>

    /** Chat jid and whether it is marked as unread. */
    fun observeMarkedAsUnread(): Observable<Pair<String, Boolean>>

    /** Who is typing (or else interacting) in which chat, with that contact. */
    fun observeChatInteractions(): io.reactivex.Observable<Pair<ChatInteraction.Value, Contact>>

    /** The display name of the stanza's sender, empty when it has none or it can't be found. */
    fun getContactNameOptional(stanza: IChatStanza?): Single<Optional<String>>

    fun getOwnJid(): Single<String>

    /** The company SMS group of a chat, once. */
    fun loadCompanySmsGroup(chatJid: String): Observable<CompanySmsGroup>

    /** The company SMS group of a chat, and again each time a group changes. */
    fun observeCompanySmsGroup(chatJid: String): Observable<CompanySmsGroup>
}
