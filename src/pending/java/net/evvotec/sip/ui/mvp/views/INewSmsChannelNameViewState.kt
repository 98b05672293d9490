package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Records each command and forwards it to the currently attached views.
class `INewSmsChannelNameView$$State` : MvpViewState<INewSmsChannelNameView>(),
    INewSmsChannelNameView {

    /**
     * Same flow as the other state classes: f.b always, views and f.a only when t is non-empty.
     */
    override fun setChannelName(name: String?) {
        val command = SetChannelNameCommand(name)
        f.b(command)
        var t = s
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.setChannelName(name)
            }
            f.a(command)
        }
    }

    override fun setCreateEnabled(enabled: Boolean) {
        val command = SetCreateEnabledCommand(enabled)
        f.b(command)
        var t = s
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.setCreateEnabled(enabled)
            }
            f.a(command)
        }
    }

    override fun showError(errorMessageId: Int) {
        val command = ShowErrorCommand(errorMessageId)
        f.b(command)
        var t = s
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.showError(errorMessageId)
            }
            f.a(command)
        }
    }

    /**
     * args is spread back out so each view gets the separate elements, not one array argument.
     */
    override fun showErrorWithArgs(errorMessageId: Int, vararg args: Any?) {
        // The vararg array is stored in the command and spread again when replayed.
        val command = ShowError1Command(errorMessageId, args)
        f.b(command)
        var t = s
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.showErrorWithArgs(errorMessageId, *args)
            }
            f.a(command)
        }
    }

    override fun showProgressDialog(messageId: Int) {
        val command = ShowProgressDialogCommand(messageId)
        f.b(command)
        var t = s
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.showProgressDialog(messageId)
            }
            f.a(command)
        }
    }

    override fun hideProgressDialog() {
        val command = HideProgressDialogCommand()
        f.b(command)
        var t = s
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.hideProgressDialog()
            }
            f.a(command)
        }
    }

    inner class SetChannelNameCommand(
        val name: String?
    ) : ViewCommand<INewSmsChannelNameView>(AddToEndSingleStrategy::class.java) {
        override fun a(p0: INewSmsChannelNameView) = p0
            .setChannelName(name)
    }

    inner class SetCreateEnabledCommand(
        val enabled: Boolean
    ) : ViewCommand<INewSmsChannelNameView>(AddToEndSingleStrategy::class.java) {
        override fun a(p0: INewSmsChannelNameView) = p0
            .setCreateEnabled(enabled)
    }

    /**
     * Show and hide progress are separate AddToEndSingle command classes, so each keeps its own
     * latest instance for replay.
     */
    inner class ShowProgressDialogCommand(
        val messageId: Int
    ) : ViewCommand<INewSmsChannelNameView>(AddToEndSingleStrategy::class.java) {
        override fun a(p0: INewSmsChannelNameView) = p0.showProgressDialog(messageId)
    }

    inner class HideProgressDialogCommand
        : ViewCommand<INewSmsChannelNameView>(AddToEndSingleStrategy::class.java) {
        override fun a(p0: INewSmsChannelNameView) = p0.hideProgressDialog()
    }

    /**
     * Errors use OneExecutionStateStrategy and are not replayed to a view that attaches later.
     */
    inner class ShowErrorCommand(
        val errorId: Int
    ) : ViewCommand<INewSmsChannelNameView>(OneExecutionStateStrategy::class.java) {
        override fun a(p0: INewSmsChannelNameView) = p0.showError(errorId)
    }

    /**
     * Serves showErrorWithArgs; the 1 suffix keeps it apart from ShowErrorCommand.
     */
    inner class ShowError1Command(
        val errorId: Int,
        val args: Array<out Any?>
    ) : ViewCommand<INewSmsChannelNameView>(OneExecutionStateStrategy::class.java) {
        override fun a(p0: INewSmsChannelNameView) = p0.showErrorWithArgs(errorId, *args)
    }
}
