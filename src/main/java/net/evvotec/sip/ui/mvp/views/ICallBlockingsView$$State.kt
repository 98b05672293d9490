/*
 * Queues ICallBlockingsView calls for Moxy and passes them on to attached views. Every override
 * follows one pattern: wrap the arguments in a command, pass it to mViewCommands.beforeApply,
 * return early when no view is attached, call the method on each view, then call afterApply.
 * AddToEndSingleStrategy commands hold lasting screen state, such as the list, action mode,
 * selection count, progress and enabled flags, and only the newest of each kind is replayed to a
 * newly attached view. SkipStrategy commands, such as toasts, dialogs, search navigation and undo
 * prompts, reach only views attached at the moment of the call.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `ICallBlockingsView$$State` : MvpViewState<ICallBlockingsView>(), ICallBlockingsView {

    /**
     * The list is passed through as is, nullable and untyped; the command keeps the same
     * reference, so a view attached later receives that list object rather than a snapshot of it.
     */
    override fun showList(list: List<*>?) {
        val viewCommand = ShowListCommand(list)
        mViewCommands.beforeApply(viewCommand)

        // Returning here skips both the view loop and afterApply; replayable commands are already
        // recorded by beforeApply, while Skip commands are simply dropped.
        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.showList(list)
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * Uses SkipStrategy, so a view attached after this call never learns this show or hide value
     * from the queue.
     */
    override fun showEmptyState(show: Boolean) {
        val viewCommand = ShowEmptyStateCommand(show)
        mViewCommands.beforeApply(viewCommand)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.showEmptyState(show)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun showSearchMenu(show: Boolean) {
        val viewCommand = ShowSearchMenuCommand(show)
        mViewCommands.beforeApply(viewCommand)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.showSearchMenu(show)
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * The dialog request reaches only the views attached right now; nothing is queued, so a call
     * made while detached has no effect.
     */
    override fun askPhoneNumberDialog() {
        val viewCommand = AskPhoneNumberDialogCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.askPhoneNumberDialog()
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * stringResId is passed on unchecked; a toast requested while no view is attached is discarded
     * rather than shown later.
     */
    override fun showToast(stringResId: Int) {
        val viewCommand = ShowToastCommand(stringResId)
        mViewCommands.beforeApply(viewCommand)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.showToast(stringResId)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun stopActionMode() {
        val viewCommand = StopActionModeCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.stopActionMode()
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * startActionMode and stopActionMode are separate command kinds, so both can sit in the queue
     * at once and replay follows their order: the calls start, stop, start leave the queue as stop
     * then start, so a reattached view ends in action mode.
     */
    override fun startActionMode() {
        val viewCommand = StartActionModeCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.startActionMode()
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * Only the latest count is kept for replay; calls with 2 then 5 leave one command, and a
     * reattached view sees 5.
     */
    override fun setSelectedCountText(selectedCount: Int) {
        val viewCommand = SetSelectedCountTextCommand(selectedCount)
        mViewCommands.beforeApply(viewCommand)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.setSelectedCountText(selectedCount)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun openSearchScreen() {
        val viewCommand = OpenSearchScreenCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.openSearchScreen()
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun showHeaderHint(show: Boolean) {
        val viewCommand = ShowHeaderHintCommand(show)
        mViewCommands.beforeApply(viewCommand)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.showHeaderHint(show)
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * Each attached view receives the same lambda instance; with SkipStrategy the command is not
     * kept, so the queue holds no reference to the callback after the call.
     */
    override fun showUndoAction(callback: () -> Unit) {
        val viewCommand = ShowUndoActionCommand(callback)
        mViewCommands.beforeApply(viewCommand)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.showUndoAction(callback)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun setActionsEnabled(enabled: Boolean) {
        val viewCommand = SetActionsEnabledCommand(enabled)
        mViewCommands.beforeApply(viewCommand)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.setActionsEnabled(enabled)
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * Progress, list-enabled, actions-enabled and refreshing flags each keep only their last
     * value, so showProgress(true) followed by showProgress(false) replays only false.
     */
    override fun showProgress(show: Boolean) {
        val viewCommand = ShowProgressCommand(show)
        mViewCommands.beforeApply(viewCommand)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.showProgress(show)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun setListEnabled(enable: Boolean) {
        val viewCommand = SetListEnabledCommand(enable)
        mViewCommands.beforeApply(viewCommand)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.setListEnabled(enable)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun updateRefreshingState(isRefreshing: Boolean) {
        val viewCommand = UpdateRefreshingStateCommand(isRefreshing)
        mViewCommands.beforeApply(viewCommand)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.updateRefreshingState(isRefreshing)
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * Each inner command copies the call's arguments into fields and replays the same method with
     * them; its tag string and strategy class decide how beforeApply and afterApply treat it.
     */
    inner class ShowListCommand(val list: List<*>?) : ViewCommand<ICallBlockingsView>("showList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ICallBlockingsView) {
            view.showList(list)
        }
    }

    inner class ShowEmptyStateCommand(val show: Boolean) : ViewCommand<ICallBlockingsView>("showEmptyState", SkipStrategy::class.java) {
        override fun apply(view: ICallBlockingsView) {
            view.showEmptyState(show)
        }
    }

    inner class ShowSearchMenuCommand(val show: Boolean) : ViewCommand<ICallBlockingsView>("showSearchMenu", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ICallBlockingsView) {
            view.showSearchMenu(show)
        }
    }

    inner class AskPhoneNumberDialogCommand : ViewCommand<ICallBlockingsView>("askPhoneNumberDialog", SkipStrategy::class.java) {
        override fun apply(view: ICallBlockingsView) {
            view.askPhoneNumberDialog()
        }
    }

    inner class ShowToastCommand(val stringResId: Int) : ViewCommand<ICallBlockingsView>("showToast", SkipStrategy::class.java) {
        override fun apply(view: ICallBlockingsView) {
            view.showToast(stringResId)
        }
    }

    inner class StopActionModeCommand : ViewCommand<ICallBlockingsView>("stopActionMode", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ICallBlockingsView) {
            view.stopActionMode()
        }
    }

    inner class StartActionModeCommand : ViewCommand<ICallBlockingsView>("startActionMode", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ICallBlockingsView) {
            view.startActionMode()
        }
    }

    inner class SetSelectedCountTextCommand(val selectedCount: Int) : ViewCommand<ICallBlockingsView>("setSelectedCountText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ICallBlockingsView) {
            view.setSelectedCountText(selectedCount)
        }
    }

    inner class OpenSearchScreenCommand : ViewCommand<ICallBlockingsView>("openSearchScreen", SkipStrategy::class.java) {
        override fun apply(view: ICallBlockingsView) {
            view.openSearchScreen()
        }
    }

    inner class ShowHeaderHintCommand(val show: Boolean) : ViewCommand<ICallBlockingsView>("showHeaderHint", SkipStrategy::class.java) {
        override fun apply(view: ICallBlockingsView) {
            view.showHeaderHint(show)
        }
    }

    inner class ShowUndoActionCommand(val callback: () -> Unit) : ViewCommand<ICallBlockingsView>("showUndoAction", SkipStrategy::class.java) {
        override fun apply(view: ICallBlockingsView) {
            view.showUndoAction(callback)
        }
    }

    inner class SetActionsEnabledCommand(val enabled: Boolean) : ViewCommand<ICallBlockingsView>("setActionsEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ICallBlockingsView) {
            view.setActionsEnabled(enabled)
        }
    }

    inner class ShowProgressCommand(val show: Boolean) : ViewCommand<ICallBlockingsView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ICallBlockingsView) {
            view.showProgress(show)
        }
    }

    inner class SetListEnabledCommand(val enable: Boolean) : ViewCommand<ICallBlockingsView>("setListEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ICallBlockingsView) {
            view.setListEnabled(enable)
        }
    }

    /**
     * A new refreshing state moves this command kind to the end of the queue, so it is replayed
     * after any kinds set earlier.
     */
    inner class UpdateRefreshingStateCommand(val isRefreshing: Boolean) : ViewCommand<ICallBlockingsView>("updateRefreshingState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ICallBlockingsView) {
            view.updateRefreshingState(isRefreshing)
        }
    }
}
