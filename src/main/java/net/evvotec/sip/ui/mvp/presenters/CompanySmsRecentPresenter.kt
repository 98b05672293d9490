/*
 * Keeps the company SMS chat list for the recent-chats screen in memory and pushes it to the view.
 * loadRecentChats reads the groups, turns every channel of every group into a UI chat, keeps newer
 * cached last-message data, and sorts the result. When that load completes it starts
 * subscribeForEvents, which merges many interactor streams. Each stream maps one event to a new
 * full list built from the current recentChats. Both pipelines and the typing callback replace
 * recentChats and share the groups set, and showRecentChats hides every chat while groups is
 * empty.
 */
package net.evvotec.sip.ui.mvp.presenters

import android.telephony.PhoneNumberUtils
import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Collections
import java.util.Locale
import javax.inject.Inject
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper
import net.evvotec.sip.domain.interactors.messaging.ICompanySmsRecentInteractor
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageStatus
import net.evvotec.sip.ui.mvp.model.chat.CompanySmsChatUi
import net.evvotec.sip.ui.mvp.model.chat.UiChatContact
import net.evvotec.sip.ui.mvp.model.chat.UiChatInteractionHolder
import net.evvotec.sip.ui.mvp.model.chat.mapper.CompanySmsMapper
import net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper
import net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper.Companion.toUiChatContact
import net.evvotec.sip.ui.mvp.presenters.subscribers.ChatInteractionsSubscriber
import net.evvotec.sip.ui.mvp.presenters.subscribers.ChatTypingListener
import net.evvotec.sip.ui.mvp.views.ICompanySmsRecentView
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.extensions.subscribeSafely
import net.evvotec.sip.utils.rx.DefaultCompletableObserver
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sip.utils.rx.RxSchedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.time.TimeUtils
import rx.Observable
import rx.Single
import rx.Subscription

@InjectViewState
class CompanySmsRecentPresenter(component: MainComponent?) :
    BasePresenter<ICompanySmsRecentView>(), ChatTypingListener {

    @Inject
    lateinit var interactor: ICompanySmsRecentInteractor

    @Inject
    lateinit var mapper: CompanySmsMapper

    @Inject
    lateinit var contactsDataMapper: UiContactsDataMapper

    @Inject
    lateinit var analyticsParametersStorageHelper: AnalyticsParametersStorageHelper

    /**
     * Set while a load is running; loadRecentChats starts nothing new until this is null or
     * unsubscribed, and the completion handler clears it.
     */
    var loadSubscription: Subscription? = null
    /**
     * Guards subscribeForEvents the same way, so the merged event chain is subscribed once; its
     * error handler drops it and builds the chain again.
     */
    var eventsSubscription: Subscription? = null
    /**
     * Filled by onChatInteractionsSubscribed with the disposable of the chat-interactions stream,
     * which is also registered through addDisposable.
     */
    var chatInteractionsDisposable: Disposable? = null
    private var authSubscription: Subscription? = null

    val logger: Logger = LoggerFactory.createLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Messaging)

    /**
     * Every change copies this list into a new list and assigns a fresh synchronized wrapper; no
     * path edits it in place. It starts empty, so events that only edit existing entries change
     * nothing until a load fills it.
     */
    var recentChats: List<CompanySmsChatUi> = Collections.synchronizedList(emptyList())

    /**
     * Insertion-ordered groups: a load replaces all contents, a group update swaps the entry with
     * the same jid, and a deleted group id removes it.
     */
    val groups: MutableSet<CompanySmsGroup> = Collections.synchronizedSet(LinkedHashSet())

    init {
        logger.info("[CompanySmsRecentPresenter]")
        // With no component the lateinit fields stay unset and injected stays false, so any
        // later interactor or mapper access fails.
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    fun subscribeForEvents() {
        if (RxExtensions.isNullOrUnsubscribed(eventsSubscription)) {
            // Counter updates without a chat jid are dropped; for example update (jidA, 3) sets
            // chat jidA's unreadCount to 3 and leaves the others unchanged.
            val unreadCounterUpdates = interactor.observeUnreadCounterUpdates()
                .filter { it.chatJid != null }
                .map { update ->
                    recentChats.map { chat ->
                        if (chat.jid == update.chatJid) chat.copy(unreadCount = update.count) else chat
                    }
                }

            // A known chat is moved to the top with its new content but keeps its previous unread
            // count and group. An unknown chat emits the unchanged list and triggers
            // loadRecentChats.
            val newChats = interactor.observeNewChats()
                .flatMap(::convertToUiChat)
                .map { uiChat ->
                    val index = recentChats.indexOfFirst { it.jid == uiChat.jid }
                    if (index < 0) {
                        // Unknown chat: keep the list and reload everything
                        Pair(recentChats, true)
                    } else {
                        val chats = recentChats.toMutableList()
                        val oldChat = chats.removeAt(index)
                        chats.add(0, uiChat.copy(unreadCount = oldChat.unreadCount, group = oldChat.group))
                        Pair(chats, false)
                    }
                }
                .doOnNext { if (it.second) loadRecentChats() }
                .map { it.first }
            // Each merge adds one more event stream; every branch emits a complete list, so
            // whichever event comes last defines recentChats.
            val withNewChats = Observable.merge(unreadCounterUpdates, newChats)

            // Unlike new chats, an unknown chat here is inserted at the top directly rather than
            // causing a reload. A known chat takes its fresh group but keeps its old details,
            // unread count and last-message time.
            val chatsNeedingGroup = interactor.observeChatsNeedingGroup()
                .flatMapSingle(::attachGroupAndConvertToUiChat)
                .map { uiChat ->
                    val chats = recentChats.toMutableList()
                    val index = chats.indexOfFirst { it.jid == uiChat.jid }
                    if (index < 0) {
                        chats.add(0, uiChat)
                    } else {
                        val oldChat = chats.removeAt(index)
                        chats.add(
                            0,
                            uiChat.copy(
                                details = oldChat.details,
                                unreadCount = oldChat.unreadCount,
                                lastMessageTime = oldChat.lastMessageTime,
                                lastMessageTimeStamp = oldChat.lastMessageTimeStamp
                            )
                        )
                    }
                    chats
                }
            val withChatsNeedingGroup = Observable.merge(withNewChats, chatsNeedingGroup)

            val subjectUpdates = interactor.observeSubjectUpdates()
                .map { update ->
                    recentChats.map { chat ->
                        if (update.chatJid == chat.jid) {
                            // A null subject leaves the chat's name as it was.
                            val subject = update.toSubject
                            if (subject != null) chat.copy(name = subject) else chat
                        } else {
                            chat
                        }
                    }
                }
            val withSubjectUpdates = Observable.merge(withChatsNeedingGroup, subjectUpdates)

            // Only details and last-message time are copied into the existing entry; unread count,
            // group and mute state stay, and chats not in the list are ignored.
            val chatUpdates = interactor.observeChatUpdates()
                .flatMapSingle { chat -> getCompanySmsChatUi(chat) }
                .map { update ->
                    recentChats.map { chat ->
                        if (chat.jid == update.jid) {
                            chat.copy(
                                details = update.details,
                                lastMessageTime = update.lastMessageTime,
                                lastMessageTimeStamp = update.lastMessageTimeStamp
                            )
                        } else {
                            chat
                        }
                    }
                }
            val withChatUpdates = Observable.merge(withSubjectUpdates, chatUpdates)

            // Removes every entry with the removed jid, including copies listed under different
            // groups.
            val removedChats = interactor.observeRemovedChatIds()
                .map { jid -> recentChats.filter { it.jid != jid } }
            val withRemovedChats = Observable.merge(withChatUpdates, removedChats)

            // The groups set is updated before conversion, so showRecentChats already counts this
            // group when the new list arrives.
            val groupUpdates = interactor.observeGroupUpdates()
                .doOnNext { group ->
                    groups.removeIf { it.jid == group.jid }
                    groups.add(group)
                }
                .flatMapSingle(::convertToUiChats)
                .map { chats -> chats + recentChats.filter { old -> chats.none { it.jid == old.jid && it.group?.id == old.group?.id } } }
            val withGroupUpdates = Observable.merge(withRemovedChats, groupUpdates)

            // Drops the group from the set and drops every chat whose group id equals the deleted
            // id.
            val deletedGroups = interactor.observeDeletedGroupIds()
                .doOnNext { groupId -> groups.removeIf { it.jid == groupId } }
                .map { groupId -> recentChats.filter { it.group?.id != groupId } }
            val withDeletedGroups = Observable.merge(withGroupUpdates, deletedGroups)

            // Swaps in the updated group object on each chat whose group id matches; membership is
            // unchanged.
            val groupUiUpdates = interactor.observeGroupUiUpdates()
                .map { group -> CompanySmsMapper.toCompanySmsGroupUi(group) }
                .map { groupUi ->
                    recentChats.map { chat ->
                        if (chat.group?.id == groupUi.id) chat.copy(group = groupUi) else chat
                    }
                }
            val withGroupUiUpdates = Observable.merge(withDeletedGroups, groupUiUpdates)

            // Each (jid, value) pair sets the muted flag of the chat with that jid.
            val customizations = interactor.observeGroupCustomizations()
                .map { (jid, value) ->
                    recentChats.map { chat ->
                        if (chat.jid == jid) chat.copy(muted = value) else chat
                    }
                }
            val withCustomizations = Observable.merge(withGroupUiUpdates, customizations)

            // Each (jid, value) pair sets the markedAsUnread flag of the matching chat.
            val markedAsUnread = interactor.observeMarkedAsUnread()
                .map { (jid, value) ->
                    recentChats.map { chat ->
                        if (chat.jid == jid) chat.copy(markedAsUnread = value) else chat
                    }
                }
            val withMarkedAsUnread = Observable.merge(withCustomizations, markedAsUnread)

            // Each merged list is sorted and stored on the io thread, then stored again and shown
            // on the main thread. On error it logs, unsubscribes and calls subscribeForEvents
            // again, which rebuilds every stream from the interactor.
            eventsSubscription = withMarkedAsUnread
                .map { sortByLastMessageTime(it) }
                .doOnNext { recentChats = Collections.synchronizedList(it) }
                .subscribeOn(RxSchedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeSafely(
                    onError = {
                        logger.error(it, null)
                        RxExtensions.unsubscribe(eventsSubscription)
                        subscribeForEvents()
                    },
                    onNext = {
                        recentChats = Collections.synchronizedList(it)
                        showRecentChats()
                    }
                )
        }
    }

    /**
     * Every call stops the refresh indicator. While groups is empty the view gets an empty list
     * even when recentChats holds entries.
     */
    fun showRecentChats() {
        viewState?.stopLayoutRefresh()
        if (groups.isEmpty()) {
            viewState.setRecentChats(emptyList<CompanySmsChatUi>())
        } else {
            viewState?.setRecentChats(recentChats)
        }
    }

    /**
     * Called from attach, auth, refresh and unknown new chats; a call made while a load is running
     * does nothing.
     */
    fun loadRecentChats() {
        if (RxExtensions.isNullOrUnsubscribed(loadSubscription)) {
            // Each emission of groups replaces the set's contents before its channels are
            // converted.
            val observable = interactor.observeCompanySmsGroups()
                .doOnNext { loadedGroups ->
                    groups.clear()
                    groups.addAll(loadedGroups)
                }
                .flatMapSingle(::convertToSortedUiChats)
                .map { chats ->
                    val cachedChats = recentChats
                    val result = chats.toMutableList()
                    // Keep cached last-message data when it is newer than the loaded one
                    for (cachedChat in cachedChats) {
                        // Example: cached A has timestamp 200 and loaded A has 150, so the cached
                        // details, unread count and times are copied onto the loaded entry. A null
                        // timestamp counts as 0, so a cached entry without time never wins. The
                        // entry is moved to the end; the following sort puts it back in order.
                        val index = result.indexOfFirst { it.jid == cachedChat.jid }
                        if (index >= 0) {
                            val loadedChat = result[index]
                            val cachedTime = cachedChat.lastMessageTimeStamp ?: 0L
                            val loadedTime = loadedChat.lastMessageTimeStamp ?: 0L
                            if (cachedTime > loadedTime) {
                                result.removeAt(index)
                                result.add(
                                    loadedChat.copy(
                                        details = cachedChat.details,
                                        unreadCount = cachedChat.unreadCount,
                                        lastMessageTime = cachedChat.lastMessageTime,
                                        lastMessageTimeStamp = cachedChat.lastMessageTimeStamp
                                    )
                                )
                            }
                        }
                    }
                    result
                }
                .map { sortByLastMessageTime(it) }
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnEach { viewState?.stopLayoutRefresh() }
            // Events are subscribed only after a load completes, and completion also clears
            // loadSubscription so later loads can run. An error is only logged.
            loadSubscription = observable.subscribeSafely(
                onCompleted = {
                    loadSubscription = null
                    subscribeForEvents()
                    viewState?.stopLayoutRefresh()
                },
                onError = { logger.error(it, null) },
                onNext = {
                    recentChats = Collections.synchronizedList(it)
                    showRecentChats()
                }
            )
        }
    }

    /**
     * Stores the disposable of the chat-interactions subscription so the presenter keeps a handle
     * to it.
     */
    fun onChatInteractionsSubscribed(disposable: Disposable) {
        addDisposable(disposable)
        chatInteractionsDisposable = disposable
    }

    /**
     * Updates the entry in place without reordering the list; an unknown jid is ignored. Null
     * contacts clear the typing users, and contacts without a name are skipped.
     */
    override fun setTypingState(isTyping: Boolean, jid: String?, contacts: Collection<UiChatContact>?) {
        val index = recentChats.indexOfFirst { it.jid == jid }.takeIf { it >= 0 }
        if (index != null) {
            val chat = recentChats[index]
            val typingUsers = contacts?.mapNotNull { it.name }
            val updatedChat = chat.copy(typingUsers = typingUsers ?: emptyList())
            val chats = recentChats.toMutableList()
            chats.removeAt(index)
            chats.add(index, updatedChat)
            recentChats = Collections.synchronizedList(chats)
            showRecentChats()
        }
    }

    /**
     * Every attach starts a load, which is skipped if one is running, and asks the interactor to
     * refresh chats on the io scheduler; errors go to the logging observer.
     */
    override fun attachView(view: ICompanySmsRecentView) {
        super.attachView(view)
        loadRecentChats()
        interactor.refreshChats()
            .subscribeOn(Rx2Schedulers.io())
            .subscribe(DefaultCompletableObserver(logger))
    }

    /**
     * Only true auth values trigger a reload, for example after signing in again.
     */
    override fun onFirstViewAttach() {
        getChatInteractions()
        authSubscription = interactor.observeAuth()
            .filter { it }
            .subscribeSafely(onNext = { loadRecentChats() })
    }

    /**
     * Stops the auth, event and load streams before the base presenter tears down.
     */
    override fun onDestroy() {
        RxExtensions.unsubscribe(authSubscription)
        RxExtensions.unsubscribe(eventsSubscription)
        RxExtensions.unsubscribe(loadSubscription)
        super.onDestroy()
    }

    /**
     * Each interaction pair is turned into a UiChatInteractionHolder with a UI contact and
     * delivered on the main thread to a ChatInteractionsSubscriber bound to this presenter.
     */
    fun getChatInteractions() {
        interactor.observeChatInteractions()
            .map { interaction ->
                UiChatInteractionHolder(interaction.first, interaction.second.toUiChatContact())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ChatInteractionsSubscriber(this))
    }

    /**
     * Zips the contact name for the last stanza with the user's own jid, then builds the preview
     * text, time and formatted number. The typing users start as an empty list; callers set the
     * group afterwards.
     */
    private fun getCompanySmsChatUi(chat: Chat): Single<CompanySmsChatUi> =
        Single.zip(interactor.getContactNameOptional(chat.lastStanza), interactor.getOwnJid()) { myNameOptional, ownJid ->
            val mapper = mapper
            val myName = myNameOptional.orElse(null)
            val item = mapper.chatItemMapper.toChatItem(ownJid, chat)
            // Only a last stanza that is a Message with SEND_ERROR status marks the preview as
            // failed.
            val isSendError = (chat.lastStanza as? Message)?.status == MessageStatus.SEND_ERROR
            val context = mapper.context
            val lastMessage: CharSequence = if (item != null) {
                val senderJid = item.firstContact?.jid
                // A message with no sender jid counts as outgoing; it is then shown under the user's own name.
                if (senderJid?.equals(ownJid) ?: true) item.debugLabel = myName
                item.getDecoratedText(context, isSendError, null)
            } else {
                ""
            }
            val stanza = chat.lastStanza
            // A chat without a last stanza gets an empty time string.
            val time = if (stanza != null) {
                val timestamp = stanza.timestamp
                TimeUtils.formatTimeOrDate(context, timestamp)
            } else {
                null
            }
            // Formats the number for the device's country; if formatting returns null the raw
            // number is used, and no number gives an empty string.
            val phoneNumber = chat.numbers?.let {
                PhoneNumberUtils.formatNumber(it, Locale.getDefault().country)
            } ?: chat.numbers ?: ""
            CompanySmsChatUi(
                chat.jid,
                phoneNumber,
                lastMessage,
                chat.isMuted,
                chat.unreadCount,
                time ?: "",
                emptyList(),
                item?.timestamp,
                null,
                chat.isMarkedAsUnread
            )
        }

    private fun convertToUiChat(chat: Chat): Observable<CompanySmsChatUi> =
        getCompanySmsChatUi(chat).toObservable()

    /**
     * Takes the first group, in the order getCompanySmsGroups returns them, whose jid is in the
     * chat's group jids; with no match the group stays null.
     */
    private fun attachGroupAndConvertToUiChat(chat: Chat): Single<CompanySmsChatUi> =
        Single.zip(interactor.getCompanySmsGroups(), getCompanySmsChatUi(chat)) { companySmsGroups, uiChat ->
            val group = companySmsGroups.firstOrNull { chat.companySmsGroupJids.contains(it.jid) }
            uiChat.group = group?.let { CompanySmsMapper.toCompanySmsGroupUi(it) }
            uiChat
        }

    /**
     * Keeps group order, then channel order, because concat subscribes to each conversion in turn;
     * sorting happens later in loadRecentChats. A chat found in two groups appears once per group.
     */
    private fun convertToSortedUiChats(companySmsGroups: Collection<CompanySmsGroup>): Single<List<CompanySmsChatUi>> {
        val observables = companySmsGroups.map { group ->
            group.channels.map { chat ->
                getCompanySmsChatUi(chat).map { uiChat ->
                    uiChat.group = CompanySmsMapper.toCompanySmsGroupUi(group)
                    uiChat
                }.toObservable()
            }
        }.flatten()
        return Observable.concat(Observable.from(observables)).toList().toSingle()
    }

    /**
     * Every converted chat of the group shares the one mapped group object built above.
     */
    private fun convertToUiChats(group: CompanySmsGroup): Single<List<CompanySmsChatUi>> {
        val groupUi = CompanySmsMapper.toCompanySmsGroupUi(group)
        val observables = group.channels.map { chat ->
            getCompanySmsChatUi(chat).map { uiChat ->
                uiChat.group = groupUi
                uiChat
            }.toObservable()
        }
        return Observable.concat(Observable.from(observables)).toList().toSingle()
    }

    // Newest first; chats without a last message go to the end
    private fun sortByLastMessageTime(chats: Collection<CompanySmsChatUi>): List<CompanySmsChatUi> =
        chats.sortedWith { first, second ->
            val firstTime = first.lastMessageTimeStamp
            val secondTime = second.lastMessageTimeStamp
            // Example: timestamps 100, null and 300 sort as 300, 100, null.
            when {
                firstTime == null && secondTime == null -> 0
                firstTime == null -> 1
                secondTime == null -> -1
                else -> secondTime.compareTo(firstTime)
            }
        }

    /** Pull to refresh: asks the server for the chats again and reloads the list. */
    fun refresh() {
        // The server refresh and the local reload start together; the indicator stops when the
        // refresh finishes with either success or error, and the reload is skipped if a load is
        // already running.
        interactor.refreshChats()
            .subscribeOn(Rx2Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { viewState.stopLayoutRefresh() }
            .subscribe(DefaultCompletableObserver(logger))
        loadRecentChats()
    }

    /**
     * Forwards the click straight to the view, which opens chat creation.
     */
    fun onCreateChatClick() = viewState.openCreateChat()

    /**
     * Forwards the click straight to the view, which opens search.
     */
    fun onSearchClick() = viewState.openSearch()
}
