/*
 * Handles one result of a chat history load for a ChatPresenter, chosen by case as the constructor
 * comment lists. Loaded pages and cached items are merged into the presenter's chatItems and
 * handed to the view, and then messages are marked seen. Errors are logged and shown, and loading
 * is reset. On a refresh, case 0 also tracks the chat opening. For a known jid and an open chat,
 * it marks the chat read and sends a reaction with the page timestamp, and registers both
 * subscriptions with the presenter.
 */
package net.evvotec.sip.ui.mvp.presenters

import androidx.core.util.Pair

import io.reactivex.Completable
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.CallbackCompletableObserver

import net.evvotec.sip.analytics.Params
import net.evvotec.sip.domain.analytics.AnalyticsHelper
import net.evvotec.sip.domain.analytics.ChatAnalyticsHelper
import net.evvotec.sip.domain.analytics.Traces
import net.evvotec.sip.domain.interactors.messaging.reactions.IReactionsInteractor
import net.evvotec.sip.ui.mvp.model.chat.ChatItemsList
import net.evvotec.sip.ui.mvp.views.IChatView
import net.evvotec.sip.utils.rx.RxSchedulers

class ChatLoadConsumer(
    private val presenter: ChatPresenter,
    private val isRefresh: Boolean,
    private val isFirstLoad: Boolean,
    // 0: loaded page with timestamp, 1: load error, otherwise: cached items
    private val case: Int
) : Consumer<Any> {

    override fun accept(obj: Any) {
        when (case) {
            0 -> {
                // Case 0 receives an androidx Pair holding the loaded items and a timestamp, which
                // may be null.
                val pair = obj as Pair<*, *>
                val chatItemsList = pair.first as ChatItemsList
                val timestamp = pair.second as Long?
                if (isRefresh) {
                    presenter.isLoading.set(true)
                }
                // The page is merged into the existing items, and the whole merged list, not just
                // the new page, goes to the view.
                if (!chatItemsList.items.isEmpty()) {
                    val chatItems = presenter.chatItems
                    chatItems.merge(chatItemsList)
                    presenter.cancelTypingTimer()
                    (presenter.view as IChatView).prepareChatItems2(
                        chatItems.items,
                        isRefresh,
                        NoOpRunnable(2),
                        ChatRunnable(presenter, isFirstLoad, 1)
                    )
                } else {
                    // An empty page calls resetLoading directly and then tells the view the
                    // history is empty.
                    presenter.resetLoading(isFirstLoad)
                    (presenter.view as IChatView).onEmptyHistoryLoaded()
                }
                // This runs for both empty and non-empty pages.
                presenter.markMessagesSeen()
                if (isRefresh) {
                    val analyticsHelper: ChatAnalyticsHelper = presenter.analyticsHelper
                    // A null error records a successful open.
                    analyticsHelper.trackChatOpen(presenter.chat, null)
                    val jid = presenter.jid
                    if (jid != null) {
                        val chat = presenter.chat
                        if (chat != null && !chat.isClosed()) {
                            val completable: Completable = presenter.chatInteractor.markChatRead(jid)
                            val observer = CallbackCompletableObserver(
                                ChatPresenterAction(presenter, 9),
                                ChatPresenterConsumer(presenter, 8)
                            )
                            // The observer is subscribed first and then handed to addDisposable.
                            completable.subscribe(observer)
                            presenter.addDisposable(observer)
                        }
                    }
                    if (jid != null) {
                        val chat = presenter.chat
                        // The chat is read again and checked, so a chat that has closed since the
                        // check above skips the reaction.
                        if (chat != null && !chat.isClosed()) {
                            val reactionsInteractor: IReactionsInteractor = presenter.reactionsInteractor
                            val jid2 = presenter.jid
                            // The sendReaction result is observed on the main thread, and the
                            // subscription goes to trackDisposable.
                            presenter.trackDisposable(
                                reactionsInteractor.sendReaction(presenter.chat!!.id, timestamp, jid2)
                                    .observeOn(RxSchedulers.main())
                                    .subscribe(ReactionsResultCallback(2), ChatPresenterCallback(presenter, 26))
                            )
                        }
                    }
                }
            }
            1 -> {
                val th = obj as Throwable
                if (isRefresh) {
                    // A NotConnectedException is not tracked as a failed open, but it is still
                    // logged and shown below.
                    if (th !is ChatPresenter.NotConnectedException) {
                        presenter.analyticsHelper.trackChatOpen(presenter.chat, th)
                    }
                    presenter.isLoading.set(true)
                }
                presenter.logger.logError(th, null)
                (presenter.view as IChatView).showItemHistoryLoadingError(th)
                presenter.resetLoading(isFirstLoad)
            }
            else -> {
                val chatItemsList = obj as ChatItemsList
                if (!chatItemsList.items.isEmpty()) {
                    val chatItems = presenter.chatItems
                    chatItems.merge(chatItemsList)
                    presenter.cancelTypingTimer()
                    val items = chatItems.items
                    // On a refresh the view rebuilds through prepareChatItems1, and otherwise the
                    // items are set while keeping the position.
                    if (isRefresh) {
                        (presenter.view as IChatView).prepareChatItems1(
                            items,
                            NoOpRunnable(0),
                            ChatRunnable(presenter, isFirstLoad, 0)
                        )
                    } else {
                        (presenter.view as IChatView).prepareChatItemsAndKeepPosition(items)
                    }
                    presenter.markMessagesSeen()
                } else if (isFirstLoad) {
                    // An empty cache on the first load records the cached-history trace with
                    // false.
                    val analyticsHelper: AnalyticsHelper = presenter.analyticsHelper
                    analyticsHelper.trackTrace(Traces.UI_OPEN_CHAT_SHOW_CACHED_HISTORY, Params.EMPTY, false)
                }
                // This runs for both empty and non-empty cached lists.
                presenter.markChatRead()
            }
        }
    }
}
