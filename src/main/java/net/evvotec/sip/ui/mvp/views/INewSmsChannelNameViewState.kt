/*
 * Moxy view state for the new SMS channel name screen, built like the other state classes. Each
 * method wraps its arguments in a command, passes it to mViewCommands.beforeApply, calls every
 * attached view, then calls mViewCommands.afterApply. The name, create-button and progress
 * commands use AddToEndSingleStrategy, while the two error commands use OneExecutionStateStrategy.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Records each command and forwards it to the currently attached views.
class `INewSmsChannelNameView$$State` : MvpViewState<INewSmsChannelNameView>(),
    INewSmsChannelNameView {

    /**
     * Same flow as the other state classes: mViewCommands.beforeApply always, views and mViewCommands.afterApply only when t is non-empty.
     */
    override fun setChannelName(name: String?) {
        val command = SetChannelNameCommand(name)
        mViewCommands.beforeApply(command)
        var t = mViews
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.setChannelName(name)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * enabled is captured, so the create button's last state can be replayed to a view attached
     * later.
     */
    override fun setCreateEnabled(enabled: Boolean) {
        val command = SetCreateEnabledCommand(enabled)
        mViewCommands.beforeApply(command)
        var t = mViews
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.setCreateEnabled(enabled)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Errors are one-shot here: ShowErrorCommand uses OneExecutionStateStrategy, unlike the
     * setters.
     */
    override fun showError(errorMessageId: Int) {
        val command = ShowErrorCommand(errorMessageId)
        mViewCommands.beforeApply(command)
        var t = mViews
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.showError(errorMessageId)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * ShowError1Command holds the args array, and its apply spreads it back. So
     * showErrorWithArgs(id, "a", 2) reaches views as showErrorWithArgs(id, "a", 2), both now and
     * on replay.
     */
    override fun showErrorWithArgs(errorMessageId: Int, vararg args: Any?) {
        val command = ShowError1Command(errorMessageId, args)
        mViewCommands.beforeApply(command)
        var t = mViews
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                // The spread operator turns the array back into varargs. Passing args without *
                // would send one Array argument instead.
                v.showErrorWithArgs(errorMessageId, *args)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * showProgressDialog and hideProgressDialog are separate command classes, so
     * AddToEndSingleStrategy keeps one of each. For example, show, hide, show leaves the queue as
     * hide then show, and replay calls hideProgressDialog then showProgressDialog.
     */
    override fun showProgressDialog(messageId: Int) {
        val command = ShowProgressDialogCommand(messageId)
        mViewCommands.beforeApply(command)
        var t = mViews
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.showProgressDialog(messageId)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun hideProgressDialog() {
        val command = HideProgressDialogCommand()
        mViewCommands.beforeApply(command)
        var t = mViews
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.hideProgressDialog()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * name stays nullable and is replayed exactly as given.
     */
    inner class SetChannelNameCommand(
        val name: String?
    ) : ViewCommand<INewSmsChannelNameView>("setChannelName", AddToEndSingleStrategy::class.java) {
        override fun apply(p0: INewSmsChannelNameView) = p0
            .setChannelName(name)
    }

    inner class SetCreateEnabledCommand(
        val enabled: Boolean
    ) : ViewCommand<INewSmsChannelNameView>("setCreateEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(p0: INewSmsChannelNameView) = p0
            .setCreateEnabled(enabled)
    }

    inner class ShowProgressDialogCommand(
        val messageId: Int
    ) : ViewCommand<INewSmsChannelNameView>("showProgressDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(p0: INewSmsChannelNameView) = p0.showProgressDialog(messageId)
    }

    inner class HideProgressDialogCommand
        : ViewCommand<INewSmsChannelNameView>("hideProgressDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(p0: INewSmsChannelNameView) = p0.hideProgressDialog()
    }

    /**
     * The field errorId holds the errorMessageId passed to showError.
     */
    inner class ShowErrorCommand(
        val errorId: Int
    ) : ViewCommand<INewSmsChannelNameView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(p0: INewSmsChannelNameView) = p0.showError(errorId)
    }

    /**
     * Its tag is showErrorWithArgs, even though the class is named ShowError1Command.
     */
    inner class ShowError1Command(
        val errorId: Int,
        val args: Array<out Any?>
    ) : ViewCommand<INewSmsChannelNameView>("showErrorWithArgs", OneExecutionStateStrategy::class.java) {
        override fun apply(p0: INewSmsChannelNameView) = p0.showErrorWithArgs(errorId, *args)
    }
}
