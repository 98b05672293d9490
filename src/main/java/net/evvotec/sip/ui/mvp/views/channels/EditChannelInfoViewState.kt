/*
 * Wraps each EditChannelInfoView call in an inner command object, registers it with mViewCommands
 * and then invokes the same method on every view in mViews. mViewCommands decides what to keep for
 * views that attach later, based on the strategy class each command passes to ViewCommand. A kept
 * command is replayed through its apply method, which calls the matching view method with the
 * arguments the command captured. All overrides follow the same four steps, so a new method only
 * needs a new command class and the matching override.
 */
package net.evvotec.sip.ui.mvp.views.channels

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Records each command in the view state, then applies it to every attached view.
class `EditChannelInfoView$$State` : MvpViewState<EditChannelInfoView?>(), EditChannelInfoView {
    override fun setupData(channelName: String?, channelDescription: String?) {
        val command = SetupDataCommand(channelName, channelDescription)
        // Keep this order: mViewCommands.beforeApply runs before any view is called, and mViewCommands.afterApply runs only after every view
        // has been updated.
        mViewCommands.beforeApply(command)
        // If mViews is null or empty, neither the loop nor mViewCommands.afterApply runs.
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) {
                // This throws if mViews holds a null entry; any later views are then not updated and
                // mViewCommands.afterApply is skipped.
                view!!.setupData(channelName, channelDescription)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * If no view is attached, afterApply is not reached. Under OneExecutionStateStrategy the error
     * then stays queued, is shown once when the next view attaches, and is dropped after that
     * replay.
     */
    override fun showError(messageId: Int) {
        val command = ShowErrorCommand(messageId)
        mViewCommands.beforeApply(command)
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) {
                view!!.showError(messageId)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The args array is stored in ShowError1Command and spread back out with * for each view.
     * Every view, and any later replay, gets the same arguments in the same order, and an empty
     * args still makes a valid call.
     */
    override fun showErrorWithArgs(messageId: Int, vararg args: Any?) {
        val command = ShowError1Command(messageId, args)
        mViewCommands.beforeApply(command)
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) {
                view!!.showErrorWithArgs(messageId, *args)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * ShowProgressDialogCommand and HideProgressDialogCommand are separate classes under
     * AddToEndSingleStrategy, so both can sit in the queue. Example: showProgressDialog(a),
     * hideProgressDialog(), showProgressDialog(b) leaves [hide, show(b)], and a view that attaches
     * later ends with the dialog showing message b.
     */
    override fun showProgressDialog(messageId: Int) {
        val command = ShowProgressDialogCommand(messageId)
        mViewCommands.beforeApply(command)
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) {
                view!!.showProgressDialog(messageId)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * As with showError, a toast issued while no view is attached waits in mViewCommands and is
     * shown only once, on the next attach.
     */
    override fun showToast(messageId: Int) {
        val command = ShowToastCommand(messageId)
        mViewCommands.beforeApply(command)
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) {
                view!!.showToast(messageId)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun setDescriptionFieldTitle(channelDescription: String?) {
        val command = SetDescriptionFieldTitleCommand(channelDescription)
        mViewCommands.beforeApply(command)
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) {
                view!!.setDescriptionFieldTitle(channelDescription)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Each call builds a fresh CloseKeyboardCommand. Because the command is one-shot, a queued
     * close runs on the next attach and is not repeated on later attaches.
     */
    override fun closeKeyboard() {
        val command = CloseKeyboardCommand()
        mViewCommands.beforeApply(command)
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) {
                view!!.closeKeyboard()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Each call replaces any earlier HideProgressDialogCommand, so the queue holds at most one
     * hide. That hide sits after every command queued before it, which decides whether a replay
     * ends with the dialog shown or hidden.
     */
    override fun hideProgressDialog() {
        val command = HideProgressDialogCommand()
        mViewCommands.beforeApply(command)
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) {
                view!!.hideProgressDialog()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun setNameFieldTitle(channelName: String?) {
        val command = SetNameFieldTitleCommand(channelName)
        mViewCommands.beforeApply(command)
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) {
                view!!.setNameFieldTitle(channelName)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun setScreenTitle(title: String?) {
        val command = SetScreenTitleCommand(title)
        mViewCommands.beforeApply(command)
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) {
                view!!.setScreenTitle(title)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Example: setSaveBtnEnabled(true) followed by setSaveBtnEnabled(false) leaves only the false
     * command in mViewCommands, because AddToEndSingleStrategy removes the earlier command of the
     * same class. A view that re-attaches therefore gets a disabled button.
     */
    override fun setSaveBtnEnabled(isEnabled: Boolean) {
        val command = SetSaveBtnEnabledCommand(isEnabled)
        mViewCommands.beforeApply(command)
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) {
                view!!.setSaveBtnEnabled(isEnabled)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * ShowToast1Command is a different class from ShowToastCommand, so a plain toast and a toast
     * with arguments are queued independently. Both are one-shot.
     */
    override fun showToastWithArgs(messageId: Int, vararg args: Any?) {
        val command = ShowToast1Command(messageId, args)
        mViewCommands.beforeApply(command)
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) {
                view!!.showToastWithArgs(messageId, *args)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * On replay, the view state passes a view to apply, and the !! throws if that view is null.
     * Only the newest name and description pair survives in the queue.
     */
    inner class SetupDataCommand(val channelName: String?, val channelDescription: String?) :
        ViewCommand<EditChannelInfoView?>(
            "setupData",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: EditChannelInfoView?) {
            mvpView!!.setupData(channelName, channelDescription)
        }
    }

    /**
     * Holds the last requested enabled flag. Replaying it sets the button to match, whatever state
     * the new view started in.
     */
    inner class SetSaveBtnEnabledCommand(val isEnabled: Boolean) :
        ViewCommand<EditChannelInfoView?>(
            "setSaveBtnEnabled",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: EditChannelInfoView?) {
            mvpView!!.setSaveBtnEnabled(isEnabled)
        }
    }

    /**
     * OneExecutionStateStrategy is what stops a replayed closeKeyboard from firing again on every
     * later attach.
     */
    inner class CloseKeyboardCommand :
        ViewCommand<EditChannelInfoView?>(
            "closeKeyboard",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: EditChannelInfoView?) {
            mvpView!!.closeKeyboard()
        }
    }

    inner class ShowProgressDialogCommand(val messageId: Int) :
        ViewCommand<EditChannelInfoView?>(
            "showProgressDialog",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: EditChannelInfoView?) {
            mvpView!!.showProgressDialog(messageId)
        }
    }

    /**
     * Carries no data. Its place in the queue relative to ShowProgressDialogCommand is all that
     * matters on replay.
     */
    inner class HideProgressDialogCommand :
        ViewCommand<EditChannelInfoView?>(
            "hideProgressDialog",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: EditChannelInfoView?) {
            mvpView!!.hideProgressDialog()
        }
    }

    /**
     * ShowErrorCommand and ShowError1Command are different classes, so an error with arguments
     * does not displace a plain error still waiting in the queue.
     */
    inner class ShowErrorCommand(val messageId: Int) :
        ViewCommand<EditChannelInfoView?>(
            "showError",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: EditChannelInfoView?) {
            mvpView!!.showError(messageId)
        }
    }

    /**
     * args holds the vararg array as received. apply spreads it back, so the view sees the same
     * argument list as the original call.
     */
    inner class ShowError1Command(val messageId: Int, val args: Array<out Any?>) :
        ViewCommand<EditChannelInfoView?>(
            "showErrorWithArgs",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: EditChannelInfoView?) {
            mvpView!!.showErrorWithArgs(messageId, *args)
        }
    }

    inner class ShowToastCommand(val messageId: Int) :
        ViewCommand<EditChannelInfoView?>(
            "showToast",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: EditChannelInfoView?) {
            mvpView!!.showToast(messageId)
        }
    }

    inner class ShowToast1Command(val messageId: Int, val args: Array<out Any?>) :
        ViewCommand<EditChannelInfoView?>(
            "showToastWithArgs",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: EditChannelInfoView?) {
            mvpView!!.showToastWithArgs(messageId, *args)
        }
    }

    /**
     * The name, description and title commands are separate classes, so each keeps its own latest
     * value. Setting the name twice leaves one SetNameFieldTitleCommand and does not touch the
     * description or screen title commands.
     */
    inner class SetNameFieldTitleCommand(val channelName: String?) :
        ViewCommand<EditChannelInfoView?>(
            "setNameFieldTitle",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: EditChannelInfoView?) {
            mvpView!!.setNameFieldTitle(channelName)
        }
    }

    inner class SetDescriptionFieldTitleCommand(val channelDescription: String?) :
        ViewCommand<EditChannelInfoView?>(
            "setDescriptionFieldTitle",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: EditChannelInfoView?) {
            mvpView!!.setDescriptionFieldTitle(channelDescription)
        }
    }

    inner class SetScreenTitleCommand(val title: String?) :
        ViewCommand<EditChannelInfoView?>(
            "setScreenTitle",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: EditChannelInfoView?) {
            mvpView!!.setScreenTitle(title)
        }
    }
}
