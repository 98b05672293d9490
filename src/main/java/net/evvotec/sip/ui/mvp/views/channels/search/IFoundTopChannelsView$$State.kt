/*
 * Relays presenter calls to every IFoundTopChannelsView in mViews, first passing each call as a
 * ViewCommand to mViewCommands so its strategy can decide whether it is kept. It covers the shared
 * search calls plus setChannelJoined, with one command class per method that stores the call's
 * arguments and repeats them through apply. SkipStrategy commands are never kept,
 * OneExecutionStateStrategy commands are kept until applied, and AddToEndStrategy commands
 * accumulate.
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
 * Records each view call as a command via mViewCommands.beforeApply. Then, only while mViews holds views, it calls each one
 * and runs mViewCommands.afterApply.
 */
class `IFoundTopChannelsView$$State` : MvpViewState<IFoundTopChannelsView>(), IFoundTopChannelsView {
    /**
     * beforeApply queues this OneExecution command and afterApply dequeues it, so a presence
     * update the views have already shown is not left in the queue.
     */
    override fun updatePresence(item: UiFoundChannelItem.FoundChannel, status: UiPresenceStatus) {
        val command = UpdatePresenceCommand(item, status)
        mViewCommands.beforeApply(command)
        // If mViews is null or empty, views are not called and mViewCommands.afterApply does not run.
        if (!(mViews.isNullOrEmpty())) {
            mViews.forEach { view ->
                view.updatePresence(item, status)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Skipped command: with an empty mViews the contact Uri is dropped and never opened later.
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
     * Declared on IFoundTopChannelsView; because of its SkipStrategy, a joined change sent while
     * no view is attached is lost, not replayed.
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
     * As with startContactScreen, chatId reaches current views only.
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
     * Kept until applied: an errorMessageId sent with no view attached waits in mViewCommands for
     * the next attach.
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
     * Not stored, so a view that attaches after this call never sees the dialog request.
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

    /**
     * Hide goes only to current views and is not replayed.
     */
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
     * Appends rather than replaces: sending pages one, two and three queues three
     * ShowResultCommands, and a view that attaches afterwards receives all three in order.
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
     * Each command captures one call's arguments. Its tag string and strategy class go to
     * ViewCommand, and apply repeats the call on a given view.
     */
    inner class UpdatePresenceCommand(
        val channel: UiFoundChannelItem.FoundChannel,
        val status: UiPresenceStatus
    ) : ViewCommand<IFoundTopChannelsView>("updatePresence", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IFoundTopChannelsView) = view.updatePresence(channel, status)
    }

    inner class StartContactScreenCommand(
        val contactUri: Uri
    ) : ViewCommand<IFoundTopChannelsView>("startContactScreen", SkipStrategy::class.java) {
        override fun apply(view: IFoundTopChannelsView) = view.startContactScreen(contactUri)
    }

    /**
     * Mirrors SetChannelJoinedCommand in the IFoundChannelsView state, but targets
     * IFoundTopChannelsView.
     */
    inner class SetChannelJoinedCommand(
        val channelId: String,
        val joined: Boolean
    ) : ViewCommand<IFoundTopChannelsView>("setChannelJoined", SkipStrategy::class.java) {
        override fun apply(view: IFoundTopChannelsView) = view.setChannelJoined(channelId, joined)
    }

    inner class StartChatScreenCommand(
        val chatId: String
    ) : ViewCommand<IFoundTopChannelsView>("startChatScreen", SkipStrategy::class.java) {
        override fun apply(view: IFoundTopChannelsView) = view.startChatScreen(chatId)
    }

    inner class ShowErrorCommand(
        val errorMessageId: Int
    ) : ViewCommand<IFoundTopChannelsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IFoundTopChannelsView) = view.showError(errorMessageId)
    }

    inner class ShowProgressDialogCommand(
        val progressMessageId: Int
    ) : ViewCommand<IFoundTopChannelsView>("showProgressDialog", SkipStrategy::class.java) {
        override fun apply(view: IFoundTopChannelsView) =
            view.showProgressDialog(progressMessageId)
    }

    /**
     * Has no fields, so apply always issues the same hideProgressDialog call.
     */
    inner class HideProgressDialogCommand :
        ViewCommand<IFoundTopChannelsView>("hideProgressDialog", SkipStrategy::class.java) {
        override fun apply(view: IFoundTopChannelsView) = view.hideProgressDialog()
    }

    /**
     * AddToEndStrategy keeps every instance; apply hands items and both flags back to showResult
     * untouched.
     */
    inner class ShowResultCommand(
        val items: List<UiFoundChannelItem>,
        val canLoadMore: Boolean,
        val isFirstPage: Boolean
    ) : ViewCommand<IFoundTopChannelsView>("showResult", AddToEndStrategy::class.java) {
        override fun apply(view: IFoundTopChannelsView) =
            view.showResult(items, canLoadMore, isFirstPage)
    }
}
