/*
 * Relays the presenter's calls to the chats-history action-mode view and records them for views
 * that attach later. When no view is attached, each method returns right after beforeApply. The
 * visibility toggles and the progress commands use AddToEndSingleStrategy, so only the latest of
 * each kind is kept. The confirmation, error, finish and refresh commands use
 * OneExecutionStateStrategy and are removed once applied.
 */
package net.evvotec.sip.ui.mvp.views.main

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * Each method wraps its arguments in a command and passes it to mViewCommands.beforeApply. It then forwards
 * the call to every view in mViews.
 */
class `IChatsHistoryActionModeView$$State` : MvpViewState<IChatsHistoryActionModeView>(),
    IChatsHistoryActionModeView {

    /**
     * AddToEndSingleStrategy keeps only the newest delete-visibility value, so a view that
     * attaches later sees only the last toggle.
     */
    inner class SetDeleteVisibleCommand(val visible: Boolean) : ViewCommand<IChatsHistoryActionModeView>("setDeleteVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IChatsHistoryActionModeView) {
            view.setDeleteVisible(visible)
        }
    }

    override fun setDeleteVisible(visible: Boolean) {
        val command = SetDeleteVisibleCommand(visible)
        mViewCommands.beforeApply(command)

        // With no view in mViews the method returns before forwarding, so mViewCommands.afterApply is never
        // reached for this command.
        if (mViews == null || mViews.isEmpty())
            return

        mViews?.forEach {
            it.setDeleteVisible(visible)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Both flags travel in one command, so a newer call replaces the stored pair as a whole. For
     * example, (false, true) followed by (true, false) leaves only (true, false) to replay.
     */
    inner class SetMuteVisibleCommand(val visible: Boolean, val unreadVisible: Boolean) : ViewCommand<IChatsHistoryActionModeView>("setMuteVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IChatsHistoryActionModeView) {
            view.setMuteVisible(visible, unreadVisible)
        }
    }

    override fun setMuteVisible(visible: Boolean, unreadVisible: Boolean) {
        val command = SetMuteVisibleCommand(visible, unreadVisible)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
            return

        mViews?.forEach {
            it.setMuteVisible(visible, unreadVisible)
        }

        mViewCommands.afterApply(command)
    }

    inner class SetPinVisibleCommand(val visible: Boolean) : ViewCommand<IChatsHistoryActionModeView>("setPinVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IChatsHistoryActionModeView) {
            view.setPinVisible(visible)
        }
    }

    override fun setPinVisible(visible: Boolean) {
        val command = SetPinVisibleCommand(visible)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
            return

        mViews?.forEach {
            it.setPinVisible(visible)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * This command is a separate class from SetMuteVisibleCommand, so its latest value is stored
     * and replayed independently of the unreadVisible flag held there.
     */
    inner class SetMarkedAsUnreadVisibleCommand(val visible: Boolean) : ViewCommand<IChatsHistoryActionModeView>("setMarkedAsUnreadVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IChatsHistoryActionModeView) {
            view.setMarkedAsUnreadVisible(visible)
        }
    }

    override fun setMarkedAsUnreadVisible(visible: Boolean) {
        val command = SetMarkedAsUnreadVisibleCommand(visible)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
            return

        mViews?.forEach {
            it.setMarkedAsUnreadVisible(visible)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Show and hide progress are separate classes, each keeping its latest instance. Calling
     * showProgress(a), then hideProgress(), then showProgress(b) leaves [hide, show(b)] stored, so
     * replay ends with progress shown for b.
     */
    inner class ShowProgressCommand(val resId: Int) : ViewCommand<IChatsHistoryActionModeView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IChatsHistoryActionModeView) {
            view.showProgress(resId)
        }
    }

    override fun showProgress(resId: Int) {
        val command = ShowProgressCommand(resId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
            return

        mViews?.forEach {
            it.showProgress(resId)
        }

        mViewCommands.afterApply(command)
    }

    inner class HideProgressCommand : ViewCommand<IChatsHistoryActionModeView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IChatsHistoryActionModeView) {
            view.hideProgress()
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
            return

        mViews?.forEach {
            it.hideProgress()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The count is passed through unchanged. No range check is made here, so zero or a negative
     * value reaches the view as given.
     */
    inner class ShowDeleteConfirmationCommand(val selectedItemSize: Int) : ViewCommand<IChatsHistoryActionModeView>("showDeleteConfirmation", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IChatsHistoryActionModeView) {
            view.showDeleteConfirmation(selectedItemSize)
        }
    }

    override fun showDeleteConfirmation(selectedItemSize: Int) {
        val command = ShowDeleteConfirmationCommand(selectedItemSize)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
            return

        mViews?.forEach {
            it.showDeleteConfirmation(selectedItemSize)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The error is one-shot. Once applied, it is not shown again to views that attach later.
     */
    inner class ShowChatOperationErrorCommand(val resId: Int) : ViewCommand<IChatsHistoryActionModeView>("showChatOperationError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IChatsHistoryActionModeView) {
            view.showChatOperationError(resId)
        }
    }

    override fun showChatOperationError(resId: Int) {
        val command = ShowChatOperationErrorCommand(resId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
            return

        mViews?.forEach {
            it.showChatOperationError(resId)
        }

        mViewCommands.afterApply(command)
    }

    inner class FinishActionModeCommand : ViewCommand<IChatsHistoryActionModeView>("finishActionMode", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IChatsHistoryActionModeView) {
            view.finishActionMode()
        }
    }

    override fun finishActionMode() {
        val command = FinishActionModeCommand()
        mViewCommands.beforeApply(command)

        // For the OneExecutionStateStrategy commands, leaving here skips afterApply, so the
        // command stays queued and runs once on the next view that attaches.
        if (mViews == null || mViews.isEmpty())
            return

        mViews?.forEach {
            it.finishActionMode()
        }

        mViewCommands.afterApply(command)
    }

    inner class RefreshListCommand : ViewCommand<IChatsHistoryActionModeView>("refreshList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IChatsHistoryActionModeView) {
            view.refreshList()
        }
    }

    override fun refreshList() {
        val command = RefreshListCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
            return

        // Views are called in mViews' order. A view that throws stops the loop, so afterApply is
        // never reached for this command.
        mViews?.forEach {
            it.refreshList()
        }

        mViewCommands.afterApply(command)
    }
}
