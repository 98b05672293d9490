/*
 * Stands between the presenter and the chat selection views. Each ChatsSelectionView call is
 * wrapped in a command and recorded in mViewCommands by that command's strategy. It is then
 * forwarded to every attached view. Every method follows the same order: build the command,
 * beforeApply, forward, afterApply. When no view is attached, the method returns after
 * beforeApply, so the command waits in mViewCommands for the next view to attach. Each inner
 * command class carries a call's arguments and replays the call through apply.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/** Item visibility reaches later views too (latest of each kind); messages, dialogs and dismissal reach one view once. */
class `ChatsSelectionView$$State` : MvpViewState<ChatsSelectionView>(), ChatsSelectionView {

    /**
     * Every override below keeps this order: build the command, let beforeApply record it by its
     * strategy, forward the call to each attached view, then afterApply. Reading mViews into a
     * local lets one null-or-empty check cover the loop.
     */
    override fun resetSelection() {
        val command = ResetSelectionCommand()
        mViewCommands.beforeApply(command)
        val views = mViews
        // With no view attached the method stops after recording, so the command waits in
        // mViewCommands. A one-execution command such as this one is handed once to the next view
        // and is not kept after that.
        if (views.isNullOrEmpty()) return
        for (view in views) view.resetSelection()
        mViewCommands.afterApply(command)
    }

    /**
     * Example: setMarkAsReadVisible(true), then setMarkAsReadVisible(false), both before any view
     * attaches. The second command replaces the first, so the attaching view gets only
     * setMarkAsReadVisible(false).
     */
    override fun setMarkAsReadVisible(visible: Boolean) {
        val command = SetMarkAsReadVisibleCommand(visible)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.setMarkAsReadVisible(visible)
        mViewCommands.afterApply(command)
    }

    /**
     * Both mute flags share one command, so a newer call replaces both values together.
     */
    override fun setMuteState(isMuted: Boolean, isMuteEnabled: Boolean) {
        val command = SetMuteStateCommand(isMuted, isMuteEnabled)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.setMuteState(isMuted, isMuteEnabled)
        mViewCommands.afterApply(command)
    }

    override fun setPinState(isUnpinned: Boolean) {
        val command = SetPinStateCommand(isUnpinned)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.setPinState(isUnpinned)
        mViewCommands.afterApply(command)
    }

    override fun setLeaveItemVisible(visible: Boolean) {
        val command = SetLeaveItemVisibleCommand(visible)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.setLeaveItemVisible(visible)
        mViewCommands.afterApply(command)
    }

    /**
     * Example: showToast(a), then showToast(b), while no view is attached. Both one-execution
     * commands stay queued in order, the next view shows a then b, and neither is shown again
     * afterwards.
     */
    override fun showToast(messageId: Int) {
        val command = ShowToastCommand(messageId)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.showToast(messageId)
        mViewCommands.afterApply(command)
    }

    override fun showConfirmationDialog(messageId: Int) {
        val command = ShowConfirmationDialogCommand(messageId)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.showConfirmationDialog(messageId)
        mViewCommands.afterApply(command)
    }

    override fun showMessageDialog(messageId: Int) {
        val command = ShowMessageDialogCommand(messageId)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.showMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    override fun showDeleteDialog() {
        val command = ShowDeleteDialogCommand()
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.showDeleteDialog()
        mViewCommands.afterApply(command)
    }

    override fun dismissSelection() {
        val command = DismissSelectionCommand()
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.dismissSelection()
        mViewCommands.afterApply(command)
    }

    /**
     * Each command class stores the call's arguments and replays the call in apply. The tag is the
     * method name, and the strategy class decides how the command is queued.
     */
    inner class ResetSelectionCommand() :
        ViewCommand<ChatsSelectionView>("resetSelection", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChatsSelectionView) = view.resetSelection()
    }

    /**
     * AddToEndSingleStrategy matches earlier commands by class, so each visibility or state
     * command keeps only its own latest value without touching the others.
     */
    inner class SetMarkAsReadVisibleCommand(val visible: Boolean) :
        ViewCommand<ChatsSelectionView>("setMarkAsReadVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChatsSelectionView) = view.setMarkAsReadVisible(visible)
    }

    inner class SetMuteStateCommand(val isMuted: Boolean, val isMuteEnabled: Boolean) :
        ViewCommand<ChatsSelectionView>("setMuteState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChatsSelectionView) = view.setMuteState(isMuted, isMuteEnabled)
    }

    inner class SetPinStateCommand(val isUnpinned: Boolean) :
        ViewCommand<ChatsSelectionView>("setPinState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChatsSelectionView) = view.setPinState(isUnpinned)
    }

    inner class SetLeaveItemVisibleCommand(val visible: Boolean) :
        ViewCommand<ChatsSelectionView>("setLeaveItemVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChatsSelectionView) = view.setLeaveItemVisible(visible)
    }

    inner class ShowToastCommand(val messageId: Int) :
        ViewCommand<ChatsSelectionView>("showToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChatsSelectionView) = view.showToast(messageId)
    }

    inner class ShowConfirmationDialogCommand(val messageId: Int) :
        ViewCommand<ChatsSelectionView>("showConfirmationDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChatsSelectionView) = view.showConfirmationDialog(messageId)
    }

    inner class ShowMessageDialogCommand(val messageId: Int) :
        ViewCommand<ChatsSelectionView>("showMessageDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChatsSelectionView) = view.showMessageDialog(messageId)
    }

    inner class ShowDeleteDialogCommand() :
        ViewCommand<ChatsSelectionView>("showDeleteDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChatsSelectionView) = view.showDeleteDialog()
    }

    inner class DismissSelectionCommand() :
        ViewCommand<ChatsSelectionView>("dismissSelection", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChatsSelectionView) = view.dismissSelection()
    }
}
