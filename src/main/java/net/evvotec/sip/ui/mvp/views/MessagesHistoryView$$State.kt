/*
 * Each method wraps its arguments in a command, lets the Moxy queue record it through the
 * command's strategy, and only then calls the same method on every attached view. When a view
 * attaches, the queue is replayed from front to back, so the order of the latest calls decides the
 * order in which a new view receives them.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import net.evvotec.sip.ui.mvp.model.messages.ChatHistoryItem

/** List state reaches later views too (latest of each kind); the action mode's start and finish reach one view once. */
class `MessagesHistoryView$$State` : MvpViewState<MessagesHistoryView>(), MessagesHistoryView {

    /**
     * Every method follows the same order. First, beforeApply lets the strategy update the queue.
     * Then the early return leaves the queue as it is when no view is attached. Last, afterApply
     * runs only once all attached views have received the call.
     */
    override fun setSearchMenuVisible(visible: Boolean) {
        val command = SetSearchMenuVisibleCommand(visible)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.setSearchMenuVisible(visible)
        mViewCommands.afterApply(command)
    }

    override fun setEmptyViewVisible(show: Boolean) {
        val command = SetEmptyViewVisibleCommand(show)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.setEmptyViewVisible(show)
        mViewCommands.afterApply(command)
    }

    /**
     * This is a different command class from SetEmptyViewVisibleCommand, so the queue keeps both
     * side by side.
     */
    override fun setEmptyTextVisible(isMessagingEnabled: Boolean) {
        val command = SetEmptyTextVisibleCommand(isMessagingEnabled)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.setEmptyTextVisible(isMessagingEnabled)
        mViewCommands.afterApply(command)
    }

    /**
     * Each call replaces the queued SetRefreshingCommand, so setRefreshing(true) followed by
     * setRefreshing(false) leaves only false to replay.
     */
    override fun setRefreshing(refreshing: Boolean) {
        val command = SetRefreshingCommand(refreshing)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.setRefreshing(refreshing)
        mViewCommands.afterApply(command)
    }

    /**
     * The command keeps the list object it was given, and only the most recent one stays queued,
     * so a later view receives that same list.
     */
    override fun showMessages(messages: List<ChatHistoryItem>) {
        val command = ShowMessagesCommand(messages)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.showMessages(messages)
        mViewCommands.afterApply(command)
    }

    /**
     * Returning before afterApply matters here. OneExecutionStateStrategy removes the command only
     * in afterApply, so a start made with no view attached waits for the next view and runs there
     * once.
     */
    override fun startActionMode() {
        val command = StartActionModeCommand()
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.startActionMode()
        mViewCommands.afterApply(command)
    }

    /**
     * Unlike start and finish, the latest title stays queued after delivery and is replayed to
     * each view that attaches later.
     */
    override fun setActionModeTitle(title: String) {
        val command = SetActionModeTitleCommand(title)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.setActionModeTitle(title)
        mViewCommands.afterApply(command)
    }

    /**
     * If start and finish are both called while no view is attached, both wait in call order, and
     * the next view starts and then finishes the action mode.
     */
    override fun finishActionMode() {
        val command = FinishActionModeCommand()
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.finishActionMode()
        mViewCommands.afterApply(command)
    }

    inner class SetSearchMenuVisibleCommand(val visible: Boolean) :
        ViewCommand<MessagesHistoryView>("setSearchMenuVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MessagesHistoryView) = view.setSearchMenuVisible(visible)
    }

    inner class SetEmptyViewVisibleCommand(val show: Boolean) :
        ViewCommand<MessagesHistoryView>("setEmptyViewVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MessagesHistoryView) = view.setEmptyViewVisible(show)
    }

    inner class SetEmptyTextVisibleCommand(val isMessagingEnabled: Boolean) :
        ViewCommand<MessagesHistoryView>("setEmptyTextVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MessagesHistoryView) = view.setEmptyTextVisible(isMessagingEnabled)
    }

    inner class SetRefreshingCommand(val refreshing: Boolean) :
        ViewCommand<MessagesHistoryView>("setRefreshing", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MessagesHistoryView) = view.setRefreshing(refreshing)
    }

    inner class ShowMessagesCommand(val messages: List<ChatHistoryItem>) :
        ViewCommand<MessagesHistoryView>("showMessages", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MessagesHistoryView) = view.showMessages(messages)
    }

    inner class StartActionModeCommand() :
        ViewCommand<MessagesHistoryView>("startActionMode", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MessagesHistoryView) = view.startActionMode()
    }

    inner class SetActionModeTitleCommand(val title: String) :
        ViewCommand<MessagesHistoryView>("setActionModeTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MessagesHistoryView) = view.setActionModeTitle(title)
    }

    inner class FinishActionModeCommand() :
        ViewCommand<MessagesHistoryView>("finishActionMode", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MessagesHistoryView) = view.finishActionMode()
    }
}
