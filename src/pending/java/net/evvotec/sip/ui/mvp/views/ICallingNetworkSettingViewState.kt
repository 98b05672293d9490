package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

/**
 * Stands in for all attached views. Each call becomes a command object, and its strategy decides
 * whether a view that attaches later receives it again.
 */
class `ICallingNetworkSettingView$$State` : MvpViewState<ICallingNetworkSettingView>(),
    ICallingNetworkSettingView {

    override fun goToCallingNetworkScreen() {
        val viewCommand = GoToCallingNetworkScreenCommand()
        // f is given the command before any view runs it. The second call on f below happens only
        // when at least one view is attached.
        f.b(viewCommand)

        // A null or empty view set means no view runs the command now and f.a is skipped.
        s?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.goToCallingNetworkScreen()
            }

            f.a(viewCommand)
        }
    }

    /**
     * AddToEndSingleStrategy drops an earlier command of this type, so a reattaching view
     * navigates once rather than once per call.
     */
    inner class GoToCallingNetworkScreenCommand : ViewCommand<ICallingNetworkSettingView>(AddToEndSingleStrategy::class.java) {

        override fun a(view: ICallingNetworkSettingView) {
            view.goToCallingNetworkScreen()
        }
    }

    override fun notifyInvalidPhoneNumber() {
        val viewCommand = NotifyInvalidPhoneNumberCommand()
        f.b(viewCommand)

        s?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.notifyInvalidPhoneNumber()
            }

            f.a(viewCommand)
        }
    }

    /**
     * SkipStrategy keeps nothing. With no view attached, the invalid-number notice is lost, not
     * shown later.
     */
    inner class NotifyInvalidPhoneNumberCommand : ViewCommand<ICallingNetworkSettingView>(SkipStrategy::class.java) {

        override fun a(view: ICallingNetworkSettingView) {
            view.notifyInvalidPhoneNumber()
        }
    }

    override fun notifyPhoneNumberChanges(firstTimePhoneNumber: Boolean, phoneNumberRemoved: Boolean) {
        val viewCommand = NotifyPhoneNumberChangesCommand(firstTimePhoneNumber, phoneNumberRemoved)
        f.b(viewCommand)

        s?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.notifyPhoneNumberChanges(firstTimePhoneNumber, phoneNumberRemoved)
            }

            f.a(viewCommand)
        }
    }

    /**
     * Both flags are stored in the command, so a replay passes the values from the latest call.
     */
    inner class NotifyPhoneNumberChangesCommand(val firstTimePhoneNumber: Boolean, val phoneNumberRemoved: Boolean) :
        ViewCommand<ICallingNetworkSettingView>(AddToEndSingleStrategy::class.java) {

        override fun a(view: ICallingNetworkSettingView) {
            view.notifyPhoneNumberChanges(firstTimePhoneNumber, phoneNumberRemoved)
        }
    }

    override fun showSavingProgressDialog() {
        val viewCommand = ShowSavingProgressDialogCommand()
        f.b(viewCommand)

        s?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.showSavingProgressDialog()
            }

            f.a(viewCommand)
        }
    }

    /**
     * OneExecutionStateStrategy holds the command until one view runs it, then drops it, so
     * reattaching does not reopen the dialog.
     */
    inner class ShowSavingProgressDialogCommand : ViewCommand<ICallingNetworkSettingView>(OneExecutionStateStrategy::class.java) {

        override fun a(view: ICallingNetworkSettingView) {
            view.showSavingProgressDialog()
        }
    }

    override fun hideSavingProgressDialog() {
        val viewCommand = HideSavingProgressDialogCommand()
        f.b(viewCommand)

        s?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.hideSavingProgressDialog()
            }

            f.a(viewCommand)
        }
    }

    /**
     * Uses the same one-shot strategy as the show command, so neither half of the pair is replayed
     * on reattach.
     */
    inner class HideSavingProgressDialogCommand : ViewCommand<ICallingNetworkSettingView>(OneExecutionStateStrategy::class.java) {

        override fun a(view: ICallingNetworkSettingView) {
            view.hideSavingProgressDialog()
        }
    }

    override fun notifySettingsSavingFailed() {
        val viewCommand = NotifySettingsSavingFailedCommand()
        f.b(viewCommand)

        s?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.notifySettingsSavingFailed()
            }

            f.a(viewCommand)
        }
    }

    /**
     * Skipped when no view is attached. A view that attaches later never hears of the failed save.
     */
    inner class NotifySettingsSavingFailedCommand : ViewCommand<ICallingNetworkSettingView>(SkipStrategy::class.java) {

        override fun a(view: ICallingNetworkSettingView) {
            view.notifySettingsSavingFailed()
        }
    }

    override fun clearCallingNetworkScreens() {
        val viewCommand = ClearCallingNetworkScreensCommand()
        f.b(viewCommand)

        s?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.clearCallingNetworkScreens()
            }

            f.a(viewCommand)
        }
    }

    inner class ClearCallingNetworkScreensCommand : ViewCommand<ICallingNetworkSettingView>(AddToEndSingleStrategy::class.java) {

        override fun a(view: ICallingNetworkSettingView) {
            view.clearCallingNetworkScreens()
        }
    }

    override fun updatePhoneNumber(phoneNumber: String?) {
        val viewCommand = UpdatePhoneNumberCommand(phoneNumber)
        f.b(viewCommand)

        s?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.updatePhoneNumber(phoneNumber)
            }

            f.a(viewCommand)
        }
    }

    /**
     * phoneNumber may be null. The command stores it as given and replays that same value.
     */
    inner class UpdatePhoneNumberCommand(val phoneNumber: String?) :
        ViewCommand<ICallingNetworkSettingView>(AddToEndSingleStrategy::class.java) {

        override fun a(view: ICallingNetworkSettingView) {
            view.updatePhoneNumber(phoneNumber)
        }
    }
}
