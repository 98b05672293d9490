package net.evvotec.sip.ui.mvp.presenters.main

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import net.evvotec.sip.domain.interactors.chatshistory.IChatsHistoryInteractor
import net.evvotec.sip.domain.model.chatshistory.ChatsHistory
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.ui.mvp.model.chat.CompanySmsItemUi
import net.evvotec.sip.ui.mvp.model.chat.UiChatContact
import net.evvotec.sip.ui.mvp.model.chat.UiChatInteractionHolder
import net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper.Companion.toUiChatContact
import net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.presenters.subscribers.ChatInteractionsSubscriber
import net.evvotec.sip.ui.mvp.presenters.subscribers.ChatTypingListener
import net.evvotec.sip.ui.mvp.views.main.IChatsHistoryView
import net.evvotec.sip.utils.extensions.isNullOrDisposed
import net.evvotec.sip.utils.extensions.toV2Observable
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * The chats history list: shows the interactor's chats, pinned ones first, filtered by read status and by type, with
 * who types in each and each one-to-one chat's contact's presence.
 */
@InjectViewState
class ChatsHistoryPresenter(val chatsInteractor: IChatsHistoryInteractor) : BasePresenter<IChatsHistoryView>(), ChatTypingListener {

    val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Messaging)

    /** The chat whose removal the snackbar offers to undo. */
    var removedChat: Chat? = null

    var isInitialLoading = false
    var isLoading = false
    private var allowPreloadMore = true
    private var showInitialLoading = true

    /** Unread-only filter, switched on the read status control and applied with the filters. */
    private var unreadOnly = false
    private var appliedUnreadOnly = false
    private var typeFilterApplied = false
    private var chats: List<Chat> = emptyList()
    /** The presence followed for each one-to-one chat's contact, by jid. */
    private val presenceObservers = HashMap<String, Disposable>()

    /** True while there are chats and every one of them is unread. */
    val isAllUnread: Boolean get() = chats.isNotEmpty() && chats.all { it.unreadCount > 0 || it.isMarkedAsUnread }

    /** True when some chat has nothing unread. */
    val isAnyRead: Boolean get() = chats.any { it.unreadCount == 0 && !it.isMarkedAsUnread }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The stored chats, again on each change of a chat.
        chatsInteractor.observeChatsHistoryDeferred()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ history ->
                chats = (history as ChatsHistory).chatList
                onLoaded()
            }, { error ->
                logger.error(error)
                isLoading = false
                isInitialLoading = false
                viewState.hideHistoryLoadingProgress()
                viewState.showHistoryLoadingError()
            })
            .disposeOnDestroy()
        // The company SMS item above the chats, while the user has company SMS groups.
        chatsInteractor.observeCompanySmsGroupsBar().toV2Observable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bar ->
                viewState.setCompanySmsItem(bar.takeIf { it.groupsCount > 0 }
                    ?.let { CompanySmsItemUi(it.name, it.phone, it.lastMessageTime, it.unreadCount) })
            }, { logger.error(it) })
            .disposeOnDestroy()
        // Who types in which chat.
        chatsInteractor.observeChatInteractions()
            .map { UiChatInteractionHolder(it.first, it.second.toUiChatContact()) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ChatInteractionsSubscriber(this))
        // The server's recent chats, with their unread counts, join the stored ones.
        doSearchChats(true)
    }

    override fun setTypingState(isEnabled: Boolean, chatJid: String?, contacts: Collection<UiChatContact>?) {
        when {
            chatJid == null -> viewState.clearChatInteractions()
            contacts.isNullOrEmpty() -> viewState.clearChatInteractionsFor(chatJid)
            else -> viewState.updateChatInteractions(chatJid, contacts)
        }
    }

    /** A one-to-one chat's row shows its contact's presence, followed once while the presenter lives. */
    fun onItemAttached(chat: Chat) {
        if (chat.mode != ChatMode.REGULAR || !presenceObservers[chat.jid].isNullOrDisposed()) return
        presenceObservers[chat.jid] = chatsInteractor.observePresence(chat.jid)
            .map { UiPresenceDataMapper.toUiPresence(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewState.updatePresence(chat.jid, it) }, { logger.error(it) })
            .also { addDisposable(it) }
    }

    fun setAllowPreloadMore(allow: Boolean) {
        allowPreloadMore = allow
    }

    fun setShowInitialLoading(show: Boolean) {
        showInitialLoading = show
    }

    /** Reloads the history; [refresh] asks the interactor to fetch it again from the server. */
    fun doSearchChats(refresh: Boolean) {
        isLoading = true
        if (showInitialLoading) {
            isInitialLoading = true
            viewState.showHistorySkeletonLoading()
        }
        viewState.hideHistoryLoadingError()
        if (refresh) chatsInteractor.refreshChatsHistory()
        show()
    }

    fun onReadStatusSwitched(unreadOnly: Boolean) {
        this.unreadOnly = unreadOnly
    }

    fun onReadStatusFilterApplied(apply: Boolean) {
        appliedUnreadOnly = apply && unreadOnly
        show()
    }

    fun onTypeFilterApplied(apply: Boolean) {
        typeFilterApplied = apply
        show()
    }

    private fun onLoaded() {
        isLoading = false
        isInitialLoading = false
        showInitialLoading = false
        viewState.hideHistoryLoadingProgress()
        show()
    }

    private fun show() {
        // Archived and hidden chats stay out of the history; the type filter keeps chats and
        // channels, the company SMS item stands apart. Pinned chats come first, as UiChat.compareTo puts them.
        val shown = chats.filter { !it.isArchived && !it.isHidden }
            .filter { !appliedUnreadOnly || it.unreadCount > 0 || it.isMarkedAsUnread }
            .filter { !typeFilterApplied || !it.isCompanySms }
            .sortedByDescending { it.isPinned }
        viewState.showChatsHistory(shown, !allowPreloadMore || !isLoading)
        viewState.setEmptyViewVisibility(shown.isEmpty() && !isLoading)
    }
}
