package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

/**
 * Each call runs on the attached views now, if there are any. The command is then kept or dropped
 * according to its own strategy.
 */
class `ICallingNetworkView$$State` : MvpViewState<ICallingNetworkView>(), ICallingNetworkView {

    override fun notifyInvalidPhoneNumber() {
        val viewCommand = NotifyInvalidPhoneNumberCommand()
        // f gets the command first. f.a follows only when at least one view has run it.
        f.b(viewCommand)

        s?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.notifyInvalidPhoneNumber()
            }

            f.a(viewCommand)
        }
    }

    /**
     * SkipStrategy: an invalid-number notice raised while no view is attached is lost.
     */
    inner class NotifyInvalidPhoneNumberCommand : ViewCommand<ICallingNetworkView>(SkipStrategy::class.java) {

        override fun a(view: ICallingNetworkView) {
            view.notifyInvalidPhoneNumber()
        }
    }

    override fun updateCallingNetwork(enabled: Boolean) {
        val viewCommand = UpdateCallingNetworkCommand(enabled)
        f.b(viewCommand)

        s?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.updateCallingNetwork(enabled)
            }

            f.a(viewCommand)
        }
    }

    /**
     * Only the latest enabled value survives for replay. Earlier toggles are dropped.
     */
    inner class UpdateCallingNetworkCommand(val enabled: Boolean) :
        ViewCommand<ICallingNetworkView>(AddToEndSingleStrategy::class.java) {

        override fun a(view: ICallingNetworkView) {
            view.updateCallingNetwork(enabled)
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
     * Runs once on the first view available, then is removed, so the dialog is not reopened after
     * reattaching.
     */
    inner class ShowSavingProgressDialogCommand : ViewCommand<ICallingNetworkView>(OneExecutionStateStrategy::class.java) {

        override fun a(view: ICallingNetworkView) {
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

    inner class HideSavingProgressDialogCommand : ViewCommand<ICallingNetworkView>(OneExecutionStateStrategy::class.java) {

        override fun a(view: ICallingNetworkView) {
            view.hideSavingProgressDialog()
        }
    }

    override fun showNetworkError() {
        val viewCommand = ShowNetworkErrorCommand()
        f.b(viewCommand)

        s?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.showNetworkError()
            }

            f.a(viewCommand)
        }
    }

    /**
     * AddToEndSingleStrategy keeps the network error, so a view that reattaches shows it again
     * until a later call of the same kind replaces it.
     */
    inner class ShowNetworkErrorCommand : ViewCommand<ICallingNetworkView>(AddToEndSingleStrategy::class.java) {

        override fun a(view: ICallingNetworkView) {
            view.showNetworkError()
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
     * Not kept. A save failure reported while no view is attached is not shown later.
     */
    inner class NotifySettingsSavingFailedCommand : ViewCommand<ICallingNetworkView>(SkipStrategy::class.java) {

        override fun a(view: ICallingNetworkView) {
            view.notifySettingsSavingFailed()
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

    inner class UpdatePhoneNumberCommand(val phoneNumber: String?) :
        ViewCommand<ICallingNetworkView>(AddToEndSingleStrategy::class.java) {

        override fun a(view: ICallingNetworkView) {
            view.updatePhoneNumber(phoneNumber)
        }
    }
}
