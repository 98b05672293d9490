/*
 * Declares the calls a presenter can make on a channel search view: presence updates, opening a
 * contact or chat, errors, a progress dialog and paged results. Each method's strategy annotation
 * sets whether its state class keeps the call for views that attach later or drops it.
 */
package net.evvotec.sip.ui.mvp.views.channels.search

import android.net.Uri
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import net.evvotec.sip.ui.mvp.model.chat.search.UiFoundChannelItem
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus

interface IBaseChannelSearchView : MvpView {

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun updatePresence(item: UiFoundChannelItem.FoundChannel, status: UiPresenceStatus)

    @StateStrategyType(value = SkipStrategy::class)
    fun startContactScreen(contactUri: Uri)

    @StateStrategyType(SkipStrategy::class)
    fun startChatScreen(chatId: String)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showError(errorMessageId: Int)

    @StateStrategyType(value = SkipStrategy::class)
    fun showProgressDialog(progressMessageId: Int)

    @StateStrategyType(value = SkipStrategy::class)
    fun hideProgressDialog()

    /**
     * AddToEndStrategy keeps every showResult call, so three loaded pages leave three queued
     * commands, replayed in order.
     */
    @StateStrategyType(value = AddToEndStrategy::class)
    fun showResult(
        items: List<UiFoundChannelItem>,
        canLoadMore: Boolean,
        isFirstPage: Boolean
    )

}
