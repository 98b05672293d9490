/*
 * Queues every ICallingNetworkView call as a command so Moxy can run it on attached views and
 * replay it to views that attach later. Each method builds its inner command, hands it to
 * mViewCommands.beforeApply, calls the same method on every view in mViews and then calls
 * afterApply. The inner command's apply repeats the call on one view during replay. The strategy
 * class given to each command decides whether it is dropped, kept once, or kept only until it has
 * run.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `ICallingNetworkView$$State` : MvpViewState<ICallingNetworkView>(), ICallingNetworkView {

    override fun notifyInvalidPhoneNumber() {
        val viewCommand = NotifyInvalidPhoneNumberCommand()
        // mViewCommands gets the command first. mViewCommands.afterApply follows only when at least one view has run it.
        mViewCommands.beforeApply(viewCommand)

        mViews?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.notifyInvalidPhoneNumber()
            }

            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * SkipStrategy stores nothing, so this notice reaches only the views attached at call time and
     * is lost if there are none.
     */
    inner class NotifyInvalidPhoneNumberCommand : ViewCommand<ICallingNetworkView>("notifyInvalidPhoneNumber", SkipStrategy::class.java) {

        override fun apply(view: ICallingNetworkView) {
            view.notifyInvalidPhoneNumber()
        }
    }

    override fun updateCallingNetwork(enabled: Boolean) {
        val viewCommand = UpdateCallingNetworkCommand(enabled)
        mViewCommands.beforeApply(viewCommand)

        mViews?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.updateCallingNetwork(enabled)
            }

            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * AddToEndSingleStrategy keeps only the newest UpdateCallingNetworkCommand. For example,
     * enabled true and then false replays only false to a reattaching view.
     */
    inner class UpdateCallingNetworkCommand(val enabled: Boolean) :
        ViewCommand<ICallingNetworkView>("updateCallingNetwork", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ICallingNetworkView) {
            view.updateCallingNetwork(enabled)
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
     * OneExecutionStateStrategy keeps the command until afterApply removes it, so a call made with
     * no view attached runs once when a view next attaches.
     */
    inner class ShowSavingProgressDialogCommand : ViewCommand<ICallingNetworkView>("showSavingProgressDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ICallingNetworkView) {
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
     * Show and hide queued while no view is attached replay in call order, leaving the dialog
     * closed after a show followed by a hide.
     */
    inner class HideSavingProgressDialogCommand : ViewCommand<ICallingNetworkView>("hideSavingProgressDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ICallingNetworkView) {
            view.hideSavingProgressDialog()
        }
    }

    override fun showNetworkError() {
        val viewCommand = ShowNetworkErrorCommand()
        mViewCommands.beforeApply(viewCommand)

        mViews?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.showNetworkError()
            }

            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * Only one ShowNetworkErrorCommand is kept in the queue, and it is replayed to each view that
     * attaches later.
     */
    inner class ShowNetworkErrorCommand : ViewCommand<ICallingNetworkView>("showNetworkError", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ICallingNetworkView) {
            view.showNetworkError()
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
     * As with the invalid-number notice, this is not queued, so it is missed when no view is
     * attached.
     */
    inner class NotifySettingsSavingFailedCommand : ViewCommand<ICallingNetworkView>("notifySettingsSavingFailed", SkipStrategy::class.java) {

        override fun apply(view: ICallingNetworkView) {
            view.notifySettingsSavingFailed()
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
     * The nullable phoneNumber is stored as given, and only the newest value is replayed. After
     * "123" and then null, a reattaching view receives null.
     */
    inner class UpdatePhoneNumberCommand(val phoneNumber: String?) :
        ViewCommand<ICallingNetworkView>("updatePhoneNumber", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ICallingNetworkView) {
            view.updatePhoneNumber(phoneNumber)
        }
    }
}
