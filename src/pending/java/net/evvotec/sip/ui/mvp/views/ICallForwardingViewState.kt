package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import net.evvotec.sip.ui.mvp.model.callforwarding.CallForwardingFormRequestData

/**
 * View state for [ICallForwardingView]
 */
class `ICallForwardingView$$State` : MvpViewState<ICallForwardingView>(), ICallForwardingView {

    /**
     * Each command stores the arguments of one view call, and a calls the matching method on the
     * given view under the one-execution strategy.
     */
    inner class ShowProgressCommand :
        ViewCommand<ICallForwardingView>(OneExecutionStateStrategy::class.java) {

        override fun a(view: ICallForwardingView) {
            view.showProgress()
        }
    }

    inner class LoadContentCommand(val data: CallForwardingFormRequestData) :
        ViewCommand<ICallForwardingView>(OneExecutionStateStrategy::class.java) {

        override fun a(view: ICallForwardingView) {
            view.loadContent(data)
        }
    }

    inner class ShowContentCommand :
        ViewCommand<ICallForwardingView>(OneExecutionStateStrategy::class.java) {

        override fun a(view: ICallForwardingView) {
            view.showContent()
        }
    }

    inner class ShowConnectionFailedErrorCommand :
        ViewCommand<ICallForwardingView>(OneExecutionStateStrategy::class.java) {

        override fun a(view: ICallForwardingView) {
            view.showConnectionFailedError()
        }
    }

    inner class ShowSomethingWentWrongErrorCommand :
        ViewCommand<ICallForwardingView>(OneExecutionStateStrategy::class.java) {

        override fun a(view: ICallForwardingView) {
            view.showSomethingWentWrongError()
        }
    }


    inner class ShowMessageFromPortalCommand(val message: String) :
        ViewCommand<ICallForwardingView>(OneExecutionStateStrategy::class.java) {

        override fun a(view: ICallForwardingView) {
            view.showMessageFromPortal(message)
        }
    }

    /**
     * All the methods below share one order: the command goes to f.b first, then each view in s is
     * called directly, and f.a runs only after that loop.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        f.b(command)
        // When s is null or empty, no view is called and f.a is skipped, but f.b has already
        // received the command.
        s?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.showProgress()
            }
            f.a(command)
        }
    }

    override fun showConnectionFailedError() {
        val command = ShowConnectionFailedErrorCommand()
        f.b(command)
        s?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.showConnectionFailedError()
            }
            f.a(command)
        }
    }

    override fun showSomethingWentWrongError() {
        val command = ShowSomethingWentWrongErrorCommand()
        f.b(command)
        s?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.showSomethingWentWrongError()
            }
            f.a(command)
        }
    }

    override fun showContent() {
        val command = ShowContentCommand()
        f.b(command)
        s?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.showContent()
            }
            f.a(command)
        }
    }

    /**
     * The views and the command share the same data object; nothing is copied here.
     */
    override fun loadContent(data: CallForwardingFormRequestData) {
        val command = LoadContentCommand(data)
        f.b(command)
        s?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.loadContent(data)
            }
            f.a(command)
        }
    }

    /**
     * message goes to each view as given, with no empty or blank check.
     */
    override fun showMessageFromPortal(message: String) {
        val command = ShowMessageFromPortalCommand(message)
        f.b(command)
        s?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.showMessageFromPortal(message)
            }
            f.a(command)
        }
    }

}
