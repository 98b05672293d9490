/*
 * Queues every ICallingNetworkSettingView call as a command so Moxy can run it on the views
 * attached now and replay it to views that attach later. Each method wraps its arguments in the
 * matching inner command, passes it to mViewCommands.beforeApply, calls the same method on every
 * view in mViews and then calls afterApply. During replay, the inner command's apply repeats that
 * call on one view. Four commands use AddToEndSingleStrategy, two use SkipStrategy and two use
 * OneExecutionStateStrategy, and that choice decides what the queue keeps.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `ICallingNetworkSettingView$$State` : MvpViewState<ICallingNetworkSettingView>(),
    ICallingNetworkSettingView {

    override fun goToCallingNetworkScreen() {
        val viewCommand = GoToCallingNetworkScreenCommand()
        // mViewCommands is given the command before any view runs it. The second call on mViewCommands below happens only
        // when at least one view is attached.
        mViewCommands.beforeApply(viewCommand)

        // A null or empty view set means no view runs the command now and mViewCommands.afterApply is skipped.
        mViews?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.goToCallingNetworkScreen()
            }

            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * AddToEndSingleStrategy removes any earlier GoToCallingNetworkScreenCommand from the queue
     * and appends this one. A view that attaches later is therefore sent to the screen exactly
     * once, however often the presenter called it.
     */
    inner class GoToCallingNetworkScreenCommand : ViewCommand<ICallingNetworkSettingView>("goToCallingNetworkScreen", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ICallingNetworkSettingView) {
            view.goToCallingNetworkScreen()
        }
    }

    override fun notifyInvalidPhoneNumber() {
        val viewCommand = NotifyInvalidPhoneNumberCommand()
        mViewCommands.beforeApply(viewCommand)

        mViews?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.notifyInvalidPhoneNumber()
            }

            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * SkipStrategy keeps nothing in the queue, so a notice sent while no view is attached is lost
     * and a view that reattaches never sees it.
     */
    inner class NotifyInvalidPhoneNumberCommand : ViewCommand<ICallingNetworkSettingView>("notifyInvalidPhoneNumber", SkipStrategy::class.java) {

        override fun apply(view: ICallingNetworkSettingView) {
            view.notifyInvalidPhoneNumber()
        }
    }

    override fun notifyPhoneNumberChanges(firstTimePhoneNumber: Boolean, phoneNumberRemoved: Boolean) {
        val viewCommand = NotifyPhoneNumberChangesCommand(firstTimePhoneNumber, phoneNumberRemoved)
        mViewCommands.beforeApply(viewCommand)

        mViews?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.notifyPhoneNumberChanges(firstTimePhoneNumber, phoneNumberRemoved)
            }

            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * Both flags are captured when the call is made, and only the newest pair survives in the
     * queue. For example, (true, false) followed by (false, true) replays only (false, true).
     */
    inner class NotifyPhoneNumberChangesCommand(val firstTimePhoneNumber: Boolean, val phoneNumberRemoved: Boolean) :
        ViewCommand<ICallingNetworkSettingView>("notifyPhoneNumberChanges", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ICallingNetworkSettingView) {
            view.notifyPhoneNumberChanges(firstTimePhoneNumber, phoneNumberRemoved)
        }
    }

    override fun showSavingProgressDialog() {
        val viewCommand = ShowSavingProgressDialogCommand()
        mViewCommands.beforeApply(viewCommand)

        mViews?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.showSavingProgressDialog()
            }

            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * OneExecutionStateStrategy keeps the command only until afterApply removes it. When no view
     * is attached, the command waits in the queue and runs once on the next attach.
     */
    inner class ShowSavingProgressDialogCommand : ViewCommand<ICallingNetworkSettingView>("showSavingProgressDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ICallingNetworkSettingView) {
            view.showSavingProgressDialog()
        }
    }

    override fun hideSavingProgressDialog() {
        val viewCommand = HideSavingProgressDialogCommand()
        mViewCommands.beforeApply(viewCommand)

        mViews?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.hideSavingProgressDialog()
            }

            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * If show and hide both arrive while no view is attached, both stay queued and replay in call
     * order, so the dialog opens and then closes.
     */
    inner class HideSavingProgressDialogCommand : ViewCommand<ICallingNetworkSettingView>("hideSavingProgressDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ICallingNetworkSettingView) {
            view.hideSavingProgressDialog()
        }
    }

    override fun notifySettingsSavingFailed() {
        val viewCommand = NotifySettingsSavingFailedCommand()
        mViewCommands.beforeApply(viewCommand)

        mViews?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.notifySettingsSavingFailed()
            }

            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * Like the invalid-number notice, this failure notice is not queued and is dropped when no
     * view is attached.
     */
    inner class NotifySettingsSavingFailedCommand : ViewCommand<ICallingNetworkSettingView>("notifySettingsSavingFailed", SkipStrategy::class.java) {

        override fun apply(view: ICallingNetworkSettingView) {
            view.notifySettingsSavingFailed()
        }
    }

    override fun clearCallingNetworkScreens() {
        val viewCommand = ClearCallingNetworkScreensCommand()
        mViewCommands.beforeApply(viewCommand)

        mViews?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.clearCallingNetworkScreens()
            }

            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * Only the newest instance is kept, and it is replayed to every view that attaches afterwards.
     */
    inner class ClearCallingNetworkScreensCommand : ViewCommand<ICallingNetworkSettingView>("clearCallingNetworkScreens", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ICallingNetworkSettingView) {
            view.clearCallingNetworkScreens()
        }
    }

    override fun updatePhoneNumber(phoneNumber: String?) {
        val viewCommand = UpdatePhoneNumberCommand(phoneNumber)
        mViewCommands.beforeApply(viewCommand)

        mViews?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.updatePhoneNumber(phoneNumber)
            }

            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * phoneNumber may be null and is passed on unchanged. After updatePhoneNumber("123") and then
     * updatePhoneNumber(null), a reattaching view receives only null.
     */
    inner class UpdatePhoneNumberCommand(val phoneNumber: String?) :
        ViewCommand<ICallingNetworkSettingView>("updatePhoneNumber", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ICallingNetworkSettingView) {
            view.updatePhoneNumber(phoneNumber)
        }
    }
}
