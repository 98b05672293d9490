package net.evvotec.sip.ui.mvp.views

import androidx.annotation.StringRes
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Records every command so it can be replayed to views attached later, then forwards it to the attached views.
class `IStatusMessageFragmentView$$State` : MvpViewState<IStatusMessageFragmentView>(), IStatusMessageFragmentView {

    /**
     * A null statusMessage is stored in the command as is and replayed as null.
     */
    override fun updateStatusMessage(statusMessage: String?) {
        val command = UpdateStatusMessageCommand(statusMessage)
        // Runs before the attachment check, so the command is seen even with no view attached.
        f.b(command)

        // When s is null or empty, delivery is left to what the strategy keeps for later.
        if (s.isNullOrEmpty()) return

        for (view in s) view.updateStatusMessage(statusMessage)
        // Reached only after every attached view got the call; an exception from a view skips it.
        f.a(command)
    }

    override fun startListenTextInputChanges() {
        val command = StartListenTextInputChangesCommand()
        f.b(command)

        if (s.isNullOrEmpty()) return

        for (view in s) view.startListenTextInputChanges()
        f.a(command)
    }

    override fun clearStatusMessage() {
        val command = ClearStatusMessageCommand()
        f.b(command)

        if (s.isNullOrEmpty()) return

        for (view in s) view.clearStatusMessage()
        f.a(command)
    }

    override fun updateApplyAbility(enable: Boolean) {
        val command = UpdateApplyAbilityCommand(enable)
        f.b(command)

        if (s.isNullOrEmpty()) return

        for (view in s) view.updateApplyAbility(enable)
        f.a(command)
    }

    override fun updateEditStatusMessageAbility(enable: Boolean) {
        val command = UpdateEditStatusMessageAbilityCommand(enable)
        f.b(command)

        if (s.isNullOrEmpty()) return

        for (view in s) view.updateEditStatusMessageAbility(enable)
        f.a(command)
    }

    override fun showToast(stringResId: Int) {
        val command = ShowToastCommand(stringResId)
        f.b(command)

        if (s.isNullOrEmpty()) return

        for (view in s) view.showToast(stringResId)
        f.a(command)
    }

    inner class UpdateStatusMessageCommand(val statusMessage: String?) : ViewCommand<IStatusMessageFragmentView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: IStatusMessageFragmentView) {
            view.updateStatusMessage(statusMessage)
        }
    }

    /**
     * AddToEndSingle means a newly attached view also receives this, so each recreated view starts
     * listening again.
     */
    inner class StartListenTextInputChangesCommand : ViewCommand<IStatusMessageFragmentView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: IStatusMessageFragmentView) {
            view.startListenTextInputChanges()
        }
    }

    inner class ClearStatusMessageCommand : ViewCommand<IStatusMessageFragmentView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: IStatusMessageFragmentView) {
            view.clearStatusMessage()
        }
    }

    inner class UpdateApplyAbilityCommand(val enable: Boolean) : ViewCommand<IStatusMessageFragmentView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: IStatusMessageFragmentView) {
            view.updateApplyAbility(enable)
        }
    }

    inner class UpdateEditStatusMessageAbilityCommand(val enable: Boolean) : ViewCommand<IStatusMessageFragmentView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: IStatusMessageFragmentView) {
            view.updateEditStatusMessageAbility(enable)
        }
    }

    /**
     * One-shot, matching the interface, so the toast is not replayed to a later view.
     */
    inner class ShowToastCommand(@StringRes val stringResId: Int) : ViewCommand<IStatusMessageFragmentView>(OneExecutionStateStrategy::class.java) {
        override fun a(view: IStatusMessageFragmentView) {
            view.showToast(stringResId)
        }
    }
}
