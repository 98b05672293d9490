/*
 * Declares the calls a presenter makes on the chat-history screen. These cover history loading,
 * error and warning states, paging indicators, action mode, per-chat unread, mention, presence and
 * interaction updates, and opening a chat. The state class in this package implements every
 * method, so calls can be queued and replayed.
 */
package net.evvotec.sip.ui.mvp.views.main

import com.arellomobile.mvp.MvpView
import net.evvotec.sip.ui.mvp.model.chat.CompanySmsItemUi
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus

interface IChatsHistoryView : MvpView {

    fun showHistorySkeletonLoading()

    fun updateActionModeTitle(count: Int)

    fun clearChatInteractionsFor(chatId: String)

    fun updateChatInteractions(chatId: String, interactions: Collection<*>?)

    fun hideHistoryLoadingProgress()

    fun showHistoryLoadingProgress()

    fun hideHistoryLoadingError()

    fun cancelActionMode()

    fun setCompanySmsItem(item: CompanySmsItemUi?)

    fun showHistoryLoadingError()

    fun showNextChatPageErrorLoading()

    fun startActionMode()

    fun clearChatInteractions()

    /**
     * unreadCount comes before chatId here, the reverse of the field order in
     * UpdateItemUnreadCountCommand.
     */
    fun updateItemUnreadCount(unreadCount: Int, chatId: String)

    fun updatePresence(jid: String, status: UiPresenceStatus)

    fun updateEmptyView(isActionModeEnabled: Boolean)

    fun setEmptyViewVisibility(isVisible: Boolean)

    fun showChatsHistory(chats: List<*>, isLastPage: Boolean)

    fun showNextChatPageLoading()

    fun openChat(chatId: String)

    fun showHistoryLoadingWarning()

    fun updateMentions(chatId: String, isHasMention: Boolean)

    fun hideNextChatPageLoading()
}
