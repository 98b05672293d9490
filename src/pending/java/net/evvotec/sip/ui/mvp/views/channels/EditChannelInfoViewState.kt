package net.evvotec.sip.ui.mvp.views.channels

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Records each command in the view state, then applies it to every attached view.
class EditChannelInfoViewState : MvpViewState<EditChannelInfoView?>(), EditChannelInfoView {
    override fun setupData(channelName: String?, channelDescription: String?) {
        val command = SetupDataCommand(channelName, channelDescription)
        // Keep this order: f.b runs before any view is called, and f.a runs only after every view
        // has been updated.
        f.b(command)
        // If s is null or empty, neither the loop nor f.a runs.
        if (!s.isNullOrEmpty()) {
            for (view in s) {
                // This throws if s holds a null entry; any later views are then not updated and
                // f.a is skipped.
                view!!.setupData(channelName, channelDescription)
            }
            f.a(command)
        }
    }

    override fun showError(messageId: Int) {
        val command = ShowErrorCommand(messageId)
        f.b(command)
        if (!s.isNullOrEmpty()) {
            for (view in s) {
                view!!.showError(messageId)
            }
            f.a(command)
        }
    }

    override fun showErrorWithArgs(messageId: Int, vararg args: Any?) {
        // The vararg array is stored as is, and the spread below hands each view its own copy.
        val command = ShowError1Command(messageId, args)
        f.b(command)
        if (!s.isNullOrEmpty()) {
            for (view in s) {
                view!!.showErrorWithArgs(messageId, *args)
            }
            f.a(command)
        }
    }

    override fun showProgressDialog(messageId: Int) {
        val command = ShowProgressDialogCommand(messageId)
        f.b(command)
        if (!s.isNullOrEmpty()) {
            for (view in s) {
                view!!.showProgressDialog(messageId)
            }
            f.a(command)
        }
    }

    override fun showToast(messageId: Int) {
        val command = ShowToastCommand(messageId)
        f.b(command)
        if (!s.isNullOrEmpty()) {
            for (view in s) {
                view!!.showToast(messageId)
            }
            f.a(command)
        }
    }

    override fun setDescriptionFieldTitle(channelDescription: String?) {
        val command = SetDescriptionFieldTitleCommand(channelDescription)
        f.b(command)
        if (!s.isNullOrEmpty()) {
            for (view in s) {
                view!!.setDescriptionFieldTitle(channelDescription)
            }
            f.a(command)
        }
    }

    override fun closeKeyboard() {
        // The command is one-shot, so a view that attaches later does not get a stale keyboard
        // close.
        val command = CloseKeyboardCommand()
        f.b(command)
        if (!s.isNullOrEmpty()) {
            for (view in s) {
                view!!.closeKeyboard()
            }
            f.a(command)
        }
    }

    override fun hideProgressDialog() {
        val command = HideProgressDialogCommand()
        f.b(command)
        if (!s.isNullOrEmpty()) {
            for (view in s) {
                view!!.hideProgressDialog()
            }
            f.a(command)
        }
    }

    override fun setNameFieldTitle(channelName: String?) {
        val command = SetNameFieldTitleCommand(channelName)
        f.b(command)
        if (!s.isNullOrEmpty()) {
            for (view in s) {
                view!!.setNameFieldTitle(channelName)
            }
            f.a(command)
        }
    }

    override fun setScreenTitle(title: String?) {
        val command = SetScreenTitleCommand(title)
        f.b(command)
        if (!s.isNullOrEmpty()) {
            for (view in s) {
                view!!.setScreenTitle(title)
            }
            f.a(command)
        }
    }

    override fun setSaveBtnEnabled(isEnabled: Boolean) {
        val command = SetSaveBtnEnabledCommand(isEnabled)
        f.b(command)
        if (!s.isNullOrEmpty()) {
            for (view in s) {
                view!!.setSaveBtnEnabled(isEnabled)
            }
            f.a(command)
        }
    }

    override fun showToastWithArgs(messageId: Int, vararg args: Any?) {
        val command = ShowToast1Command(messageId, args)
        f.b(command)
        if (!s.isNullOrEmpty()) {
            for (view in s) {
                view!!.showToastWithArgs(messageId, *args)
            }
            f.a(command)
        }
    }

    /**
     * Only the latest setupData is kept, and it is replayed to a view that attaches later.
     */
    inner class SetupDataCommand(val channelName: String?, val channelDescription: String?) :
        ViewCommand<EditChannelInfoView?>(
            AddToEndSingleStrategy::class.java
        ) {
        override fun a(mvpView: EditChannelInfoView?) {
            mvpView!!.setupData(channelName, channelDescription)
        }
    }

    /**
     * The save button state is replayed with its newest value only.
     */
    inner class SetSaveBtnEnabledCommand(val isEnabled: Boolean) :
        ViewCommand<EditChannelInfoView?>(
            AddToEndSingleStrategy::class.java
        ) {
        override fun a(mvpView: EditChannelInfoView?) {
            mvpView!!.setSaveBtnEnabled(isEnabled)
        }
    }

    /**
     * OneExecutionStateStrategy means this is never replayed on re-attach.
     */
    inner class CloseKeyboardCommand :
        ViewCommand<EditChannelInfoView?>(
            OneExecutionStateStrategy::class.java
        ) {
        override fun a(mvpView: EditChannelInfoView?) {
            mvpView!!.closeKeyboard()
        }
    }

    /**
     * Show and hide are separate AddToEndSingle commands, so their relative order decides the
     * replay. Show, hide leaves [show, hide], which replays as hidden. A further show then drops
     * the old show and gives [hide, show], which replays as visible.
     */
    inner class ShowProgressDialogCommand(val messageId: Int) :
        ViewCommand<EditChannelInfoView?>(
            AddToEndSingleStrategy::class.java
        ) {
        override fun a(mvpView: EditChannelInfoView?) {
            mvpView!!.showProgressDialog(messageId)
        }
    }

    /**
     * See ShowProgressDialogCommand; hiding must stay a distinct class for that ordering to work.
     */
    inner class HideProgressDialogCommand :
        ViewCommand<EditChannelInfoView?>(
            AddToEndSingleStrategy::class.java
        ) {
        override fun a(mvpView: EditChannelInfoView?) {
            mvpView!!.hideProgressDialog()
        }
    }

    /**
     * Errors are one-shot, so a re-attached view does not show the same error again.
     */
    inner class ShowErrorCommand(val messageId: Int) :
        ViewCommand<EditChannelInfoView?>(
            OneExecutionStateStrategy::class.java
        ) {
        override fun a(mvpView: EditChannelInfoView?) {
            mvpView!!.showError(messageId)
        }
    }

    /**
     * The args array is kept by reference and spread again when applied.
     */
    inner class ShowError1Command(val messageId: Int, val args: Array<out Any?>) :
        ViewCommand<EditChannelInfoView?>(
            OneExecutionStateStrategy::class.java
        ) {
        override fun a(mvpView: EditChannelInfoView?) {
            mvpView!!.showErrorWithArgs(messageId, *args)
        }
    }

    /**
     * Toasts are one-shot, like errors.
     */
    inner class ShowToastCommand(val messageId: Int) :
        ViewCommand<EditChannelInfoView?>(
            OneExecutionStateStrategy::class.java
        ) {
        override fun a(mvpView: EditChannelInfoView?) {
            mvpView!!.showToast(messageId)
        }
    }

    inner class ShowToast1Command(val messageId: Int, val args: Array<out Any?>) :
        ViewCommand<EditChannelInfoView?>(
            OneExecutionStateStrategy::class.java
        ) {
        override fun a(mvpView: EditChannelInfoView?) {
            mvpView!!.showToastWithArgs(messageId, *args)
        }
    }

    /**
     * The name and description titles are separate commands, so each keeps its own latest value.
     */
    inner class SetNameFieldTitleCommand(val channelName: String?) :
        ViewCommand<EditChannelInfoView?>(
            AddToEndSingleStrategy::class.java
        ) {
        override fun a(mvpView: EditChannelInfoView?) {
            mvpView!!.setNameFieldTitle(channelName)
        }
    }

    inner class SetDescriptionFieldTitleCommand(val channelDescription: String?) :
        ViewCommand<EditChannelInfoView?>(
            AddToEndSingleStrategy::class.java
        ) {
        override fun a(mvpView: EditChannelInfoView?) {
            mvpView!!.setDescriptionFieldTitle(channelDescription)
        }
    }

    /**
     * Only the newest screen title survives for replay.
     */
    inner class SetScreenTitleCommand(val title: String?) :
        ViewCommand<EditChannelInfoView?>(
            AddToEndSingleStrategy::class.java
        ) {
        override fun a(mvpView: EditChannelInfoView?) {
            mvpView!!.setScreenTitle(title)
        }
    }
}
