/*
 * Keeps the current user's chat list in a serialized BehaviorSubject that the history observers
 * read. reloadLocal queries the stored conversations, fills in contact names, can put unread chats
 * first, and publishes the result. Server data is saved first by storeRecent on one thread, and
 * reloadLocal then republishes it. reloadOnChatChanges merges the streams of chat updates,
 * additions, deletions and messages, debounces them by 100 ms and reloads, switching to the newest
 * reload. Delete, unarchive and hide reload after writing; archive, mark read, pin, mute and mark
 * unread do not reload here.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.internal.operators.observable.ObservableDefer
import io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable
import io.reactivex.internal.operators.observable.ObservableSingleSingle
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import net.evvotec.sip.domain.model.chatshistory.ChatsHistory
import net.evvotec.sip.domain.model.chatshistory.ChatsHistorySource
import net.evvotec.sip.domain.model.chatshistory.ModificationSource
import net.evvotec.sip.domain.model.chatshistory.RecentChat
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatInteraction
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.CompanySmsGroupsBar
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.domain.model.messaging.UpdateMessageEvent
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.features.IFeaturesRepository
import net.evvotec.sip.domain.repository.messaging.IChatPinStatusRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository
import net.evvotec.sip.domain.usecase.GetSingleContactByJidUseCase
import net.evvotec.sip.domain.usecase.ObservePresenceUseCase
import net.evvotec.sip.domain.usecase.ObserveXmppAuthenticationChangesUseCase
import net.evvotec.sip.domain.usecase.ProcessChatDeletedEventUseCase
import net.evvotec.sip.domain.usecase.SetMarkAsUnreadSignUseCase
import net.evvotec.sip.domain.usecase.SetMuteChatUseCase
import net.evvotec.sip.utils.extensions.toV2Observable
import net.evvotec.sip.utils.rx.Rx2Schedulers

/**
 * The chats list of the current user: the stored chats, refreshed from the server's recents and
 * reloaded when a chat changes, plus the list actions (delete, read, archive, pin, hide, mute, mark unread).
 */
class ChatsHistoryInteractor(
    val chatRepository: IChatRepository,
    val contactRepository: IContactRepository,
    val observePresenceUseCase: ObservePresenceUseCase,
    val messagingRepository: IMessagingRepository,
    val featuresRepository: IFeaturesRepository,
    val notificationsRepository: INotificationsRepository,
    val observeXmppAuthenticationChangesUseCase: ObserveXmppAuthenticationChangesUseCase,
    val companySmsGroupProvider: ICompanySmsGroupProvider,
    val companySmsGroupEventsProcessor: ICompanySmsGroupEventsProcessor,
    val chatPinStatusRepository: IChatPinStatusRepository,
    val getSingleContactByJidUseCase: GetSingleContactByJidUseCase,
    val setMuteChatUseCase: SetMuteChatUseCase,
    val setMarkAsUnreadSignUseCase: SetMarkAsUnreadSignUseCase,
    val processChatDeletedEventUseCase: ProcessChatDeletedEventUseCase
) : IChatsHistoryInteractor {

    /**
     * storeRecent and updateStoredChats both store chats through this one persister.
     */
    private val persister = ChatsHistoryPersister(chatRepository, contactRepository)
    /**
     * Serialized so that onNext calls from the reload, clear and storing threads cannot overlap.
     * As a BehaviorSubject it replays the latest list to each new observer, and it emits nothing
     * before the first reload or clear.
     */
    private val history = BehaviorSubject.create<ChatsHistory>().toSerialized()

    /**
     * Read on each call rather than cached. Methods that need it for several steps capture it once
     * at the start, so every step uses the same user.
     */
    private fun currentUserJid() = contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()

    /** The stored chats, emitted to the observers of the history. */
    private fun reloadLocal(currentUserJid: String, withUnreadFirst: Boolean): Single<ChatsHistory> =
        chatRepository.queryConversationsList(currentUserJid)
            .flatMap(::withContactNames)
            .map { if (withUnreadFirst) unreadFirst(it) else it }
            .doOnSuccess { history.onNext(it) }

    /**
     * A one-to-one chat with no name of its own is named after its contact, and a group chat's last message
     * after its sender's contact, when the contact is known.
     */
    private fun withContactNames(chatsHistory: ChatsHistory): Single<ChatsHistory> =
        Observable.fromIterable(chatsHistory.chatList.filter { it.mode == ChatMode.REGULAR && it.name.isNullOrEmpty() })
            .flatMapCompletable { chat ->
                getSingleContactByJidUseCase.getContactByJid(chat.jid).doOnSuccess { chat.name = it.displayName }.ignoreElement().onErrorComplete()
            }
            .andThen(Observable.fromIterable(chatsHistory.chatList.filter { it.isGroup && it.lastStanza is Message }).flatMapCompletable { chat ->
                getSingleContactByJidUseCase.getContactByJid((chat.lastStanza as Message).senderJid)
                    .doOnSuccess { chat.lastChatItemOwnerName = it.displayName }.ignoreElement().onErrorComplete()
            })
            .toSingleDefault(chatsHistory)

    /** One store at a time, in the order the server's answers came: an older answer never lands over a newer one. */
    private val storing = Rx2Schedulers.newSingleThreadExecutor()

    /** Stores the chats of the server's recent data (their last message and unread count) as changed by a request. */
    private fun storeRecent(recentChats: Single<List<RecentChat>>): Completable =
        recentChats.observeOn(storing).flatMapCompletable { chats ->
            persister.persistChatsHistory(ChatsHistory(chats.map { RecentChat(it.chat, ModificationSource.BY_REQUEST) }, ChatsHistorySource.RECENTS))
        }.onErrorComplete()

    /**
     * The sort is stable, so unread chats move to the front in their old order and read chats keep
     * theirs. For example, chats 1 to 4 with unread flags no, yes, no, yes come out as 2, 4, 1, 3.
     */
    private fun unreadFirst(chatsHistory: ChatsHistory) =
        chatsHistory.copy(recentChats = chatsHistory.recentChats.sortedByDescending { isUnread(it.chat) })

    /**
     * A chat counts as unread if its count is above zero or it carries the manual mark, so a
     * marked chat with zero unread messages still counts. observeUnreadChats uses the same rule.
     */
    private fun isUnread(chat: Chat) = chat.unreadCount > 0 || chat.isMarkedAsUnread

    /**
     * The identity map hands out a plain Observable, so callers cannot push into the subject, and
     * it widens the type to nullable.
     */
    override fun observeChatsHistory(): Observable<ChatsHistory?> = history.map { it }

    /**
     * Builds the observable only at subscription. Because it only wraps observeChatsHistory, each
     * subscriber still gets the subject's latest list first.
     */
    override fun getChatsHistoryDeferred(): ObservableDefer<ChatsHistory?> =
        ObservableDefer(Callable { observeChatsHistory() })

    /**
     * Emits the reloaded list once and also publishes it to the history observers. A query error
     * reaches only this caller and leaves the subject untouched.
     */
    override fun loadChatsHistory(currentUserJid: String, withUnreadFirst: Boolean): Observable<*> =
        reloadLocal(currentUserJid, withUnreadFirst).toObservable()

    /**
     * On each subscription, publishes the stored list and then keeps reloading on chat changes.
     * concatWith starts the change listener only after the first reload succeeds, and a failed
     * first load ends the stream with that error.
     */
    override fun observeChatsHistoryDeferred(): ObservableDefer<*> =
        ObservableDefer(Callable { reloadLocal(currentUserJid(), false).toObservable().concatWith(reloadOnChatChanges()) })

    /**
     * Takes the subject's current list if there is one; otherwise it waits for the first publish.
     */
    override val chatsHistorySingle: ObservableSingleSingle<ChatsHistory>
        get() = ObservableSingleSingle(history.take(1), null)

    /**
     * Emits the first chat with that jid from each published list. A list without it emits
     * nothing, so a deleted chat stops emissions rather than giving null.
     */
    override fun observeChatsForJid(chatJid: String): Observable<Chat?> =
        history.flatMapIterable { it.chatList.filter { chat -> chat.jid == chatJid }.take(1) }

    /** The unread count of each chat, keyed by its jid. */
    override fun requestChatsHistory(chatJids: ArrayList<String?>?): Single<*> =
        Observable.fromIterable(chatJids.orEmpty().filterNotNull())
            .flatMapSingle { jid -> chatRepository.queryUnreadCount(jid).map { jid to it } }
            .toMap({ it.first }, { it.second })

    /** Reloads the stored chats whenever a chat is added, changed or deleted. */
    override fun observeChatsHistoryUpdates(): Observable<*> = reloadOnChatChanges()

    /** A received message's chat is stored again as the server's recent data gives it, with its unread count. */
    private fun reloadOnChatChanges(): Observable<ChatsHistory> =
        Observable.merge(listOf(
            messagingRepository.observeChatUpdates().map { it.jid },
            messagingRepository.getAddedChatsObservable().map { it.jid },
            messagingRepository.observeChatDeletedEvents(),
            chatRepository.getChatJidSubject(),
            chatRepository.getMessageUpdatesObservable()
                .filter { it.updateType == UpdateMessageEvent.UpdateMessageType.SIMPLE && !it.message.isOutgoing }
                .concatMapSingle { storeRecent(messagingRepository.loadChats(listOf(it.message.chatJid))).toSingleDefault(it.message.chatJid) }
        )).debounce(100, TimeUnit.MILLISECONDS).switchMapSingle { reloadLocal(currentUserJid(), false) }

    /**
     * For each chat, deletes it on the server, runs the local deletion handling and cancels its
     * notification, in that order. Chats do not wait for each other, and the list is reloaded
     * once, after all of them finish. Any failure fails the whole Completable and skips the
     * reload.
     */
    override fun deleteChats(chatJids: ArrayList<String>): Completable? =
        Observable.fromIterable(chatJids).flatMapCompletable { jid ->
            messagingRepository.deleteChat(jid)
                .andThen(processChatDeletedEventUseCase.processChatDeleted(jid))
                .andThen(Completable.fromAction { notificationsRepository.cancelChatNotification(jid) })
        }.andThen(reloadLocal(currentUserJid(), false).ignoreElement())

    /**
     * Marks each chat read and cancels its notification, with no reload. The false delayErrors
     * flag makes the first failure end the whole operation at once.
     */
    override fun markChatsAsRead(chatJids: ArrayList<String>): ObservableFlatMapCompletableCompletable<*>? =
        ObservableFlatMapCompletableCompletable(Observable.fromIterable(chatJids), Function { jid: String ->
            chatRepository.markChatAsRead(jid)
                .andThen(Completable.fromAction { notificationsRepository.cancelChatNotification(jid) })
        }, false)

    /**
     * Nothing runs until the returned Completable is subscribed, because Single.fromCallable is
     * lazy.
     */
    override fun clearChatsHistory(): CompletableFromSingle<*> =
        CompletableFromSingle(Single.fromCallable {
            // If clearing the store throws, the empty list is not published and the error goes to
            // the subscriber.
            chatRepository.clearChats()
            // Publishes an empty LOCAL list directly instead of querying, so observers empty their
            // list without waiting for a reload.
            history.onNext(ChatsHistory(emptyList(), ChatsHistorySource.LOCAL))
        })

    /** Asks the server for the recent chats, stores them and reloads the list; on failure the stored list stays. */
    override fun refreshChatsHistory() {
        // Captured before the request, so the reload uses the user who asked even if the request
        // is slow.
        val currentUserJid = currentUserJid()
        // storeRecent swallows request and storage errors, so the reload still runs on the stored
        // data. The empty handlers drop any error from the reload.
        storeRecent(messagingRepository.loadRecentChats())
            .andThen(reloadLocal(currentUserJid, false))
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
    }

    /**
     * For each chat, archives it on the server first and only then in the local store. Null jids
     * are skipped, and nothing is reloaded here.
     */
    override fun archiveChats(chatJids: ArrayList<String?>): Completable {
        // Captured once, so every chat is archived for the same user.
        val currentUserJid = currentUserJid()
        return Observable.fromIterable(chatJids.filterNotNull()).flatMapCompletable { jid ->
            messagingRepository.archive(jid).andThen(chatRepository.archiveChat(jid, currentUserJid))
        }
    }

    /**
     * Changes only the stored chats and makes no server call, unlike archiveChats.
     */
    override fun unarchiveChats(chatJids: ArrayList<String>): Completable =
        updateStoredChats(chatJids) { it.isArchived = false }

    /**
     * Pinning and unpinning are left wholly to the pin status repository, with no reload here.
     */
    override fun pinChats(chatJids: ArrayList<String>): Completable = chatPinStatusRepository.pinChats(chatJids)

    override fun unpinChats(chatJids: ArrayList<String>): Completable = chatPinStatusRepository.unpinChats(chatJids)

    /**
     * Recounted on every published list, so the number follows each reload and clear. An empty
     * list gives 0.
     */
    override fun observeUnreadChats(): Observable<Int?> = history.map { it.chatList.count(::isUnread) }

    /**
     * Hiding makes no server call. The chats are rewritten locally and the list is reloaded.
     */
    override fun hideChats(chatJids: ArrayList<String>): Completable? = updateStoredChats(chatJids) { it.isHidden = true }

    /**
     * The chat is deleted only once its snackbar is dismissed. The deletion runs on the io
     * scheduler and its errors are dropped.
     */
    override fun onChatRemovedSnackbarDismissed(chat: Chat?) {
        if (chat == null) return
        deleteChats(arrayListOf(chat.jid))?.subscribeOn(Schedulers.io())?.subscribe({}, {})
    }

    /**
     * The repository's feature stream is converted to RxJava 2 with toV2Observable.
     */
    override fun observeChatFeature(): Observable<Feature> = featuresRepository.getFeature("features.chat").toV2Observable()

    override fun observeCompanySmsGroupsBar(): rx.Observable<CompanySmsGroupsBar> {
        // Set on every call, before observing, so the provider has the processor when the first
        // groups arrive. The returned stream stays RxJava 1.
        companySmsGroupProvider.setEventsProcessor(companySmsGroupEventsProcessor)
        return companySmsGroupProvider.observeCompanySmsGroups()
    }

    /**
     * All chats go to the use case in one call. Mark unread below does the same, always passing
     * true.
     */
    override fun setChatsMuted(chats: Collection<Chat>, isMute: Boolean): Completable = setMuteChatUseCase.setMuteChat(chats, isMute)

    override fun markChatsAsUnread(chats: Collection<Chat>): Completable = setMarkAsUnreadSignUseCase.setMarkAsUnread(chats, true)

    /**
     * Keeps only Value interactions and pairs each one with its contact. An interaction whose
     * contact lookup fails is dropped instead of ending the stream.
     */
    override fun observeChatInteractions(): Observable<Pair<ChatInteraction.Value, Contact>> =
        messagingRepository.observeChatInteractions()
            .ofType(ChatInteraction.Value::class.java)
            .flatMapMaybe { value -> getSingleContactByJidUseCase.getContactByJid(value.contactJid).map { value to it }.toMaybe().onErrorComplete() }

    override fun observePresence(jid: String): Observable<Presence> = observePresenceUseCase.observePresence(jid, false)

    /** Changes the stored chats and saves them as changed by the user's request. */
    private fun updateStoredChats(chatJids: List<String>, change: (Chat) -> Unit): Completable {
        // Captured once, so the reads and the final reload use the same user.
        val currentUserJid = currentUserJid()
        // Chats are fetched without waiting for each other, so the saved batch may not follow the
        // order of chatJids. If one chat is missing, the whole update fails and nothing is saved.
        // For example, hideChats(a, b) saves one LOCAL batch of two BY_REQUEST chats, both hidden,
        // and then reloads.
        return Observable.fromIterable(chatJids)
            .flatMapSingle { chatRepository.getChat(it, currentUserJid) }
            .map { change(it); RecentChat(it, ModificationSource.BY_REQUEST) }
            .toList()
            .flatMapCompletable { persister.persistChatsHistory(ChatsHistory(it, ChatsHistorySource.LOCAL)) }
            .andThen(reloadLocal(currentUserJid, false).ignoreElement())
    }
}
