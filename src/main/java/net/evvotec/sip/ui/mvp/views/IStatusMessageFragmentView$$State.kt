/*
 * Keeps the presenter's calls to a status-message fragment, so that attached views receive them
 * now and views attached later get them replayed. Each override builds a command from its
 * arguments, passes it to mViewCommands.beforeApply, calls every view in mViews and then calls
 * mViewCommands.afterApply. All commands use AddToEndSingleStrategy except the toast, which uses
 * OneExecutionStateStrategy and so is delivered only once. As a result, a newly attached view gets
 * the latest value of each setter plus any toast that no view has received yet.
 */
package net.evvotec.sip.ui.mvp.views

import androidx.annotation.StringRes
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Records every command so it can be replayed to views attached later, then forwards it to the attached views.
class `IStatusMessageFragmentView$$State` : MvpViewState<IStatusMessageFragmentView>(), IStatusMessageFragmentView {

    /**
     * statusMessage may be null and is passed through as is; the queued command keeps the null
     * too.
     */
    override fun updateStatusMessage(statusMessage: String?) {
        val command = UpdateStatusMessageCommand(statusMessage)
        mViewCommands.beforeApply(command)

        // When mViews is null or empty, delivery is left to what the strategy keeps for later.
        if (mViews.isNullOrEmpty()) return

        for (view in mViews) view.updateStatusMessage(statusMessage)
        mViewCommands.afterApply(command)
    }

    /**
     * This command has no argument but stays queued, so every view attached later is also told to
     * start listening to text input.
     */
    override fun startListenTextInputChanges() {
        val command = StartListenTextInputChangesCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) view.startListenTextInputChanges()
        mViewCommands.afterApply(command)
    }

    /**
     * Clearing and updating are separate classes, so both can sit in the queue. Example:
     * update("a") then clear gives [Update(a), Clear]; a later update("b") removes Update(a) and
     * appends, giving [Clear, Update(b)]. That order is what a new view replays.
     */
    override fun clearStatusMessage() {
        val command = ClearStatusMessageCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) view.clearStatusMessage()
        mViewCommands.afterApply(command)
    }

    /**
     * The apply-ability and edit-ability flags are kept apart, each replaying only its latest
     * value.
     */
    override fun updateApplyAbility(enable: Boolean) {
        val command = UpdateApplyAbilityCommand(enable)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) view.updateApplyAbility(enable)
        mViewCommands.afterApply(command)
    }

    override fun updateEditStatusMessageAbility(enable: Boolean) {
        val command = UpdateEditStatusMessageAbilityCommand(enable)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) view.updateEditStatusMessageAbility(enable)
        mViewCommands.afterApply(command)
    }

    /**
     * If no view is attached, the toast waits in the queue and is shown once to the next view that
     * attaches. afterApply then removes it.
     */
    override fun showToast(stringResId: Int) {
        val command = ShowToastCommand(stringResId)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) view.showToast(stringResId)
        mViewCommands.afterApply(command)
    }

    inner class UpdateStatusMessageCommand(val statusMessage: String?) : ViewCommand<IStatusMessageFragmentView>("updateStatusMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IStatusMessageFragmentView) {
            view.updateStatusMessage(statusMessage)
        }
    }

    inner class StartListenTextInputChangesCommand : ViewCommand<IStatusMessageFragmentView>("startListenTextInputChanges", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IStatusMessageFragmentView) {
            view.startListenTextInputChanges()
        }
    }

    inner class ClearStatusMessageCommand : ViewCommand<IStatusMessageFragmentView>("clearStatusMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IStatusMessageFragmentView) {
            view.clearStatusMessage()
        }
    }

    inner class UpdateApplyAbilityCommand(val enable: Boolean) : ViewCommand<IStatusMessageFragmentView>("updateApplyAbility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IStatusMessageFragmentView) {
            view.updateApplyAbility(enable)
        }
    }

    inner class UpdateEditStatusMessageAbilityCommand(val enable: Boolean) : ViewCommand<IStatusMessageFragmentView>("updateEditStatusMessageAbility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IStatusMessageFragmentView) {
            view.updateEditStatusMessageAbility(enable)
        }
    }

    inner class ShowToastCommand(@StringRes val stringResId: Int) : ViewCommand<IStatusMessageFragmentView>("showToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IStatusMessageFragmentView) {
            view.showToast(stringResId)
        }
    }
}
