/*
 * Sits between a presenter and the IFoundChannelsView views in mViews, turning each call into a
 * ViewCommand subclass that holds the call's arguments and a strategy class. mViewCommands keeps
 * or drops each command according to that strategy, which mirrors the method's annotation in
 * IBaseChannelSearchView or IFoundChannelsView. Kept commands are what a view that attaches later
 * can receive, so with no view present only the OneExecution and AddToEnd calls survive.
 */
package net.evvotec.sip.ui.mvp.views.channels.search

import android.net.Uri
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import net.evvotec.sip.ui.mvp.model.chat.search.UiFoundChannelItem
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus

/**
 * Each view call becomes a command passed to mViewCommands.beforeApply first. Views receive the call directly, then mViewCommands.afterApply
 * runs, but only when mViews has entries.
 */
class `IFoundChannelsView$$State` : MvpViewState<IFoundChannelsView>(), IFoundChannelsView {
    /**
     * OneExecutionStateStrategy queues the command in beforeApply and removes it in afterApply, so
     * once views have applied a presence update it is not replayed.
     */
    override fun updatePresence(item: UiFoundChannelItem.FoundChannel, status: UiPresenceStatus) {
        val command = UpdatePresenceCommand(item, status)
        mViewCommands.beforeApply(command)
        // When mViews is null or empty, no view runs and mViewCommands.afterApply is skipped, leaving the command with mViewCommands.beforeApply
        // alone.
        if (!(mViews.isNullOrEmpty())) {
            mViews.forEach { view ->
                view.updatePresence(item, status)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * SkipStrategy stores nothing: a startContactScreen call made while mViews is empty reaches no
     * view, and a later attach will not open the contact screen.
     */
    override fun startContactScreen(contactUri: Uri) {
        val command = StartContactScreenCommand(contactUri)
        mViewCommands.beforeApply(command)
        if (!(mViews.isNullOrEmpty())) {
            mViews.forEach { view ->
                view.startContactScreen(contactUri)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Skipped like the navigation calls, so a joined flag sent while no view is attached is never
     * delivered.
     */
    override fun setChannelJoined(channelId: String, joined: Boolean) {
        val command = SetChannelJoinedCommand(channelId, joined)
        mViewCommands.beforeApply(command)
        if (!(mViews.isNullOrEmpty())) {
            mViews.forEach { view ->
                view.setChannelJoined(channelId, joined)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * chatId goes only to views attached at call time; the command is not kept.
     */
    override fun startChatScreen(chatId: String) {
        val command = StartChatScreenCommand(chatId)
        mViewCommands.beforeApply(command)
        if (!(mViews.isNullOrEmpty())) {
            mViews.forEach { view ->
                view.startChatScreen(chatId)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * With no view attached, the command stays queued after beforeApply, so a view that attaches
     * later still gets the errorMessageId once.
     */
    override fun showError(errorMessageId: Int) {
        val command = ShowErrorCommand(errorMessageId)
        mViewCommands.beforeApply(command)
        if (!(mViews.isNullOrEmpty())) {
            mViews.forEach { view ->
                view.showError(errorMessageId)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Show and hide are both skipped, so a view that attaches between them receives neither call
     * and starts without the dialog.
     */
    override fun showProgressDialog(progressMessageId: Int) {
        val command = ShowProgressDialogCommand(progressMessageId)
        mViewCommands.beforeApply(command)
        if (!(mViews.isNullOrEmpty())) {
            mViews.forEach { view ->
                view.showProgressDialog(progressMessageId)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun hideProgressDialog() {
        val command = HideProgressDialogCommand()
        mViewCommands.beforeApply(command)
        if (!(mViews.isNullOrEmpty())) {
            mViews.forEach { view ->
                view.hideProgressDialog()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * AddToEndStrategy never replaces earlier results: three pages sent with isFirstPage true,
     * false, false leave three commands, which a view that attaches later receives in that order.
     */
    override fun showResult(
        items: List<UiFoundChannelItem>,
        canLoadMore: Boolean,
        isFirstPage: Boolean
    ) {
        val command = ShowResultCommand(items, canLoadMore, isFirstPage)
        mViewCommands.beforeApply(command)
        if (!(mViews.isNullOrEmpty())) {
            mViews.forEach { view ->
                view.showResult(items, canLoadMore, isFirstPage)
            }
            mViewCommands.afterApply(command)
        }
    }


    /**
     * Each inner command holds the arguments of one call, and apply repeats that call on a given
     * view. The string passed to ViewCommand is the command's tag.
     */
    inner class UpdatePresenceCommand(
        val channel: UiFoundChannelItem.FoundChannel,
        val status: UiPresenceStatus
    ) : ViewCommand<IFoundChannelsView>("updatePresence", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IFoundChannelsView) = view.updatePresence(channel, status)
    }

    inner class StartContactScreenCommand(
        val contactUri: Uri
    ) : ViewCommand<IFoundChannelsView>("startContactScreen", SkipStrategy::class.java) {
        override fun apply(view: IFoundChannelsView) = view.startContactScreen(contactUri)
    }

    inner class SetChannelJoinedCommand(
        val channelId: String,
        val joined: Boolean
    ) : ViewCommand<IFoundChannelsView>("setChannelJoined", SkipStrategy::class.java) {
        override fun apply(view: IFoundChannelsView) =
            view.setChannelJoined(channelId, joined)
    }

    inner class StartChatScreenCommand(
        val chatId: String
    ) : ViewCommand<IFoundChannelsView>("startChatScreen", SkipStrategy::class.java) {
        override fun apply(view: IFoundChannelsView) = view.startChatScreen(chatId)
    }

    /**
     * Its OneExecutionStateStrategy matches showError in IBaseChannelSearchView, which keeps an
     * undelivered error until it is applied.
     */
    inner class ShowErrorCommand(
        val errorMessageId: Int
    ) : ViewCommand<IFoundChannelsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IFoundChannelsView) = view.showError(errorMessageId)
    }

    inner class ShowProgressDialogCommand(
        val progressMessageId: Int
    ) : ViewCommand<IFoundChannelsView>("showProgressDialog", SkipStrategy::class.java) {
        override fun apply(view: IFoundChannelsView) = view.showProgressDialog(progressMessageId)
    }

    /**
     * Takes no arguments, so every instance applies the identical hideProgressDialog call.
     */
    inner class HideProgressDialogCommand :
        ViewCommand<IFoundChannelsView>("hideProgressDialog", SkipStrategy::class.java) {
        override fun apply(view: IFoundChannelsView) = view.hideProgressDialog()
    }

    /**
     * Uses AddToEndStrategy, like the showResult annotation; apply replays the stored list and
     * both flags as given.
     */
    inner class ShowResultCommand(
        val items: List<UiFoundChannelItem>,
        val canLoadMore: Boolean,
        val isFirstPage: Boolean
    ) : ViewCommand<IFoundChannelsView>("showResult", AddToEndStrategy::class.java) {
        override fun apply(view: IFoundChannelsView) =
            view.showResult(items, canLoadMore, isFirstPage)
    }
}
