/*
 * Forwards presenter calls to every IFoundContactsChannelsView in mViews after recording them in
 * mViewCommands. It covers the seven calls of IBaseChannelSearchView and has no setChannelJoined.
 * Each command names its strategy class explicitly, taken from the method annotations in the base
 * interface rather than from the AddToEndSingleStrategy on IFoundContactsChannelsView. Which
 * commands outlive a call therefore depends only on those per-method strategies.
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
 * Same recording order as the other search states: mViewCommands.beforeApply always runs, then views and mViewCommands.afterApply run only
 * when mViews is non-empty.
 */
class `IFoundContactsChannelsView$$State` : MvpViewState<IFoundContactsChannelsView>(),
    IFoundContactsChannelsView {
    /**
     * OneExecutionStateStrategy queues the update, and mViewCommands removes it once afterApply
     * runs after the views.
     */
    override fun updatePresence(item: UiFoundChannelItem.FoundChannel, status: UiPresenceStatus) {
        val command = UpdatePresenceCommand(item, status)
        mViewCommands.beforeApply(command)
        // With no attached view, mViewCommands.afterApply never runs for this command.
        if (!(mViews.isNullOrEmpty())) {
            mViews.forEach { view ->
                view.updatePresence(item, status)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Navigation is skipped: if it is called with no view attached, nothing opens, either now or
     * on a later attach.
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
     * Same skipped flow; chatId reaches only views present at call time.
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
     * An error raised while no view is attached waits in mViewCommands, is shown once to the next
     * view that attaches, and is then removed.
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
     * Not stored: if mViews is empty the dialog request is lost, and a view that attaches later
     * starts without a dialog.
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
     * Also skipped, so hiding affects only the views attached when it is called.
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
     * Every page is appended, so after a first page and one more page (isFirstPage true, then
     * false) a newly attached view receives both showResult calls in that order.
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
     * Command classes carry one call's arguments. The first ViewCommand argument is the tag, which
     * matches the method name that each apply calls.
     */
    inner class UpdatePresenceCommand(
        val channel: UiFoundChannelItem.FoundChannel,
        val status: UiPresenceStatus
    ) : ViewCommand<IFoundContactsChannelsView>("updatePresence", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IFoundContactsChannelsView) =
            view.updatePresence(channel, status)
    }

    inner class StartContactScreenCommand(
        val contactUri: Uri
    ) : ViewCommand<IFoundContactsChannelsView>("startContactScreen", SkipStrategy::class.java) {
        override fun apply(view: IFoundContactsChannelsView) =
            view.startContactScreen(contactUri)
    }

    inner class StartChatScreenCommand(
        val chatId: String
    ) : ViewCommand<IFoundContactsChannelsView>("startChatScreen", SkipStrategy::class.java) {
        override fun apply(view: IFoundContactsChannelsView) = view.startChatScreen(chatId)
    }

    /**
     * Its OneExecutionStateStrategy is what lets afterApply drop the error after it is shown.
     */
    inner class ShowErrorCommand(
        val errorMessageId: Int
    ) : ViewCommand<IFoundContactsChannelsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IFoundContactsChannelsView) = view.showError(errorMessageId)
    }

    inner class ShowProgressDialogCommand(
        val progressMessageId: Int
    ) : ViewCommand<IFoundContactsChannelsView>("showProgressDialog", SkipStrategy::class.java) {
        override fun apply(view: IFoundContactsChannelsView) =
            view.showProgressDialog(progressMessageId)
    }

    inner class HideProgressDialogCommand :
        ViewCommand<IFoundContactsChannelsView>("hideProgressDialog", SkipStrategy::class.java) {
        override fun apply(view: IFoundContactsChannelsView) = view.hideProgressDialog()
    }

    /**
     * AddToEndStrategy, not the interface default, keeps each page's command; apply hands the list
     * and flags back unchanged.
     */
    inner class ShowResultCommand(
        val items: List<UiFoundChannelItem>,
        val canLoadMore: Boolean,
        val isFirstPage: Boolean
    ) : ViewCommand<IFoundContactsChannelsView>("showResult", AddToEndStrategy::class.java) {
        override fun apply(view: IFoundContactsChannelsView) =
            view.showResult(items, canLoadMore, isFirstPage)
    }
}
