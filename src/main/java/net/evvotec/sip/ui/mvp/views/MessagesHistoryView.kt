package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView
import net.evvotec.sip.ui.mvp.model.messages.ChatHistoryItem

/** The messages history list, its refresh spinner, empty state, search item and selection mode. */
interface MessagesHistoryView : MvpView {
    fun setSearchMenuVisible(visible: Boolean)
    fun setEmptyViewVisible(show: Boolean)
    fun setEmptyTextVisible(isMessagingEnabled: Boolean)
    fun setRefreshing(refreshing: Boolean)
    fun showMessages(messages: List<ChatHistoryItem>)
    fun startActionMode()
    fun setActionModeTitle(title: String)
    fun finishActionMode()
}
