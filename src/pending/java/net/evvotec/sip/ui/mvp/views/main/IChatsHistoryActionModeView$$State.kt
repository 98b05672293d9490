package net.evvotec.sip.ui.mvp.views.main

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * Each method wraps its arguments in a command and passes it to mViewCommands.b. It then forwards
 * the call to every view in s.
 */
class `IChatsHistoryActionModeView$$State` : MvpViewState<IChatsHistoryActionModeView>(),
    IChatsHistoryActionModeView {

    /**
     * For replay, only the latest value is kept for each visibility command type.
     */
    inner class SetDeleteVisibleCommand(val visible: Boolean) : ViewCommand<IChatsHistoryActionModeView>(AddToEndSingleStrategy::class.java) {
        override fun apply(view: IChatsHistoryActionModeView) {
            view.setDeleteVisible(visible)
        }
    }

    override fun setDeleteVisible(visible: Boolean) {
        val command = SetDeleteVisibleCommand(visible)
        mViewCommands.b(command)

        // With no view in s the method returns before forwarding, so mViewCommands.a is never
        // reached for this command.
        if (s == null || s.isEmpty())
            return

        s?.forEach {
            it.setDeleteVisible(visible)
        }

        mViewCommands.a(command)
    }

    /**
     * Both flags travel in one command, so a replay restores mute and unread visibility together.
     */
    inner class SetMuteVisibleCommand(val visible: Boolean, val unreadVisible: Boolean) : ViewCommand<IChatsHistoryActionModeView>(AddToEndSingleStrategy::class.java) {
        override fun apply(view: IChatsHistoryActionModeView) {
            view.setMuteVisible(visible, unreadVisible)
        }
    }

    override fun setMuteVisible(visible: Boolean, unreadVisible: Boolean) {
        val command = SetMuteVisibleCommand(visible, unreadVisible)
        mViewCommands.b(command)

        if (s == null || s.isEmpty())
            return

        s?.forEach {
            it.setMuteVisible(visible, unreadVisible)
        }

        mViewCommands.a(command)
    }

    inner class SetPinVisibleCommand(val visible: Boolean) : ViewCommand<IChatsHistoryActionModeView>(AddToEndSingleStrategy::class.java) {
        override fun apply(view: IChatsHistoryActionModeView) {
            view.setPinVisible(visible)
        }
    }

    override fun setPinVisible(visible: Boolean) {
        val command = SetPinVisibleCommand(visible)
        mViewCommands.b(command)

        if (s == null || s.isEmpty())
            return

        s?.forEach {
            it.setPinVisible(visible)
        }

        mViewCommands.a(command)
    }

    inner class SetMarkedAsUnreadVisibleCommand(val visible: Boolean) : ViewCommand<IChatsHistoryActionModeView>(AddToEndSingleStrategy::class.java) {
        override fun apply(view: IChatsHistoryActionModeView) {
            view.setMarkedAsUnreadVisible(visible)
        }
    }

    override fun setMarkedAsUnreadVisible(visible: Boolean) {
        val command = SetMarkedAsUnreadVisibleCommand(visible)
        mViewCommands.b(command)

        if (s == null || s.isEmpty())
            return

        s?.forEach {
            it.setMarkedAsUnreadVisible(visible)
        }

        mViewCommands.a(command)
    }

    /**
     * Show and hide progress are kept for replay, so a view that attaches later gets the progress
     * state back. They are separate types, so both may be kept and they replay in call order.
     */
    inner class ShowProgressCommand(val resId: Int) : ViewCommand<IChatsHistoryActionModeView>(AddToEndSingleStrategy::class.java) {
        override fun apply(view: IChatsHistoryActionModeView) {
            view.showProgress(resId)
        }
    }

    override fun showProgress(resId: Int) {
        val command = ShowProgressCommand(resId)
        mViewCommands.b(command)

        if (s == null || s.isEmpty())
            return

        s?.forEach {
            it.showProgress(resId)
        }

        mViewCommands.a(command)
    }

    inner class HideProgressCommand : ViewCommand<IChatsHistoryActionModeView>(AddToEndSingleStrategy::class.java) {
        override fun apply(view: IChatsHistoryActionModeView) {
            view.hideProgress()
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.b(command)

        if (s == null || s.isEmpty())
            return

        s?.forEach {
            it.hideProgress()
        }

        mViewCommands.a(command)
    }

    /**
     * Confirmations and errors run once and are not replayed, so a view that attaches later does
     * not show the same dialog or error again.
     */
    inner class ShowDeleteConfirmationCommand(val selectedItemSize: Int) : ViewCommand<IChatsHistoryActionModeView>(OneExecutionStateStrategy::class.java) {
        override fun apply(view: IChatsHistoryActionModeView) {
            view.showDeleteConfirmation(selectedItemSize)
        }
    }

    override fun showDeleteConfirmation(selectedItemSize: Int) {
        val command = ShowDeleteConfirmationCommand(selectedItemSize)
        mViewCommands.b(command)

        if (s == null || s.isEmpty())
            return

        s?.forEach {
            it.showDeleteConfirmation(selectedItemSize)
        }

        mViewCommands.a(command)
    }

    inner class ShowChatOperationErrorCommand(val resId: Int) : ViewCommand<IChatsHistoryActionModeView>(OneExecutionStateStrategy::class.java) {
        override fun apply(view: IChatsHistoryActionModeView) {
            view.showChatOperationError(resId)
        }
    }

    override fun showChatOperationError(resId: Int) {
        val command = ShowChatOperationErrorCommand(resId)
        mViewCommands.b(command)

        if (s == null || s.isEmpty())
            return

        s?.forEach {
            it.showChatOperationError(resId)
        }

        mViewCommands.a(command)
    }

    /**
     * finishActionMode and refreshList run once. A view attached later is not told again to close
     * action mode or refresh.
     */
    inner class FinishActionModeCommand : ViewCommand<IChatsHistoryActionModeView>(OneExecutionStateStrategy::class.java) {
        override fun apply(view: IChatsHistoryActionModeView) {
            view.finishActionMode()
        }
    }

    override fun finishActionMode() {
        val command = FinishActionModeCommand()
        mViewCommands.b(command)

        if (s == null || s.isEmpty())
            return

        s?.forEach {
            it.finishActionMode()
        }

        mViewCommands.a(command)
    }

    inner class RefreshListCommand : ViewCommand<IChatsHistoryActionModeView>(OneExecutionStateStrategy::class.java) {
        override fun apply(view: IChatsHistoryActionModeView) {
            view.refreshList()
        }
    }

    override fun refreshList() {
        val command = RefreshListCommand()
        mViewCommands.b(command)

        if (s == null || s.isEmpty())
            return

        s?.forEach {
            it.refreshList()
        }

        mViewCommands.a(command)
    }
}
