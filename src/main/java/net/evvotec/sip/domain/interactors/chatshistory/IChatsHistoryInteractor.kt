package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.internal.operators.observable.ObservableDefer
import io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable
import io.reactivex.internal.operators.observable.ObservableSingleSingle
import java.util.ArrayList
import net.evvotec.sip.domain.model.chatshistory.ChatsHistory
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatInteraction
import net.evvotec.sip.domain.model.messaging.CompanySmsGroupsBar
import net.evvotec.sip.domain.model.messaging.Presence

interface IChatsHistoryInteractor {
    /**
     * Emitted histories may be null.
     */
    fun observeChatsHistory(): Observable<ChatsHistory?>
    fun getChatsHistoryDeferred(): ObservableDefer<ChatsHistory?>
    fun loadChatsHistory(currentUserJid: String, withUnreadFirst: Boolean): Observable<*>
    fun observeChatsHistoryDeferred(): ObservableDefer<*>
    val chatsHistorySingle: ObservableSingleSingle<ChatsHistory>
    fun observeChatsForJid(chatJid: String): Observable<Chat?>
    /**
     * Both the list and its entries may be null.
     */
    fun requestChatsHistory(chatJids: ArrayList<String?>?): Single<*>
    fun observeChatsHistoryUpdates(): Observable<*>
    /**
     * Callers must handle a null Completable.
     */
    fun deleteChats(chatJids: ArrayList<String>): Completable?
    fun markChatsAsRead(chatJids: ArrayList<String>): ObservableFlatMapCompletableCompletable<*>?
    fun clearChatsHistory(): CompletableFromSingle<*>
    fun refreshChatsHistory()
    /**
     * Unlike the other chat-list methods here, this one accepts null entries.
     */
    fun archiveChats(chatJids: ArrayList<String?>): Completable
    fun unarchiveChats(chatJids: ArrayList<String>): Completable
    fun pinChats(chatJids: ArrayList<String>): Completable
    fun unpinChats(chatJids: ArrayList<String>): Completable
    /**
     * Emits the unread chat count, which may be null.
     */
    fun observeUnreadChats(): Observable<Int?>
    fun hideChats(chatJids: ArrayList<String>): Completable?
    /** The removed-chat snackbar is gone: the removal of [chat] stands. */
    fun onChatRemovedSnackbarDismissed(chat: Chat?)
    /** The chat feature tree, whose flags decide what the messaging tab offers. */
    fun observeChatFeature(): Observable<Feature>
    /** The company SMS groups' bar above the chats: the stored one, again after the server's groups and each group event. */
    fun observeCompanySmsGroupsBar(): rx.Observable<CompanySmsGroupsBar>
    /** Mutes or unmutes the chats. */
    fun setChatsMuted(chats: Collection<Chat>, isMute: Boolean): Completable
    /** Marks the chats unread. */
    fun markChatsAsUnread(chats: Collection<Chat>): Completable
    /** Each chat state that a contact sends (typing, paused...), with the contact. */
    fun observeChatInteractions(): Observable<Pair<ChatInteraction.Value, Contact>>
    /** A contact's presence, followed while subscribed. */
    fun observePresence(jid: String): Observable<Presence>
}
