package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * View state of [ICallThroughView]
 */
class `ICallThroughView$$State` : MvpViewState<ICallThroughView>(), ICallThroughView {

    /**
     * All four commands are one-execution, so progress show and dismiss calls are not repeated to
     * a view that attaches later.
     */
    inner class ShowCallThroughProgressBarCommand :
        ViewCommand<ICallThroughView>(OneExecutionStateStrategy::class.java) {

        override fun a(view: ICallThroughView) {
            view.showCallThroughProgressBar()
        }
    }

    inner class DismissCallThroughProgressBarCommand :
        ViewCommand<ICallThroughView>(OneExecutionStateStrategy::class.java) {

        override fun a(view: ICallThroughView) {
            view.dismissCallThroughProgressBar()
        }
    }

    inner class OnRequestSuccessCommand : ViewCommand<ICallThroughView>(OneExecutionStateStrategy::class.java) {

        override fun a(view: ICallThroughView) {
            view.onRequestSuccess()
        }
    }

    inner class OnRetryRequestCommand(val requestId: String) :
        ViewCommand<ICallThroughView>(OneExecutionStateStrategy::class.java) {

        override fun a(view: ICallThroughView) {
            view.onRetryRequest(requestId)
        }
    }

    /**
     * With no views in s, only f.b sees the command and f.a is not reached.
     */
    override fun showCallThroughProgressBar() {
        val command = ShowCallThroughProgressBarCommand()
        f.b(command)
        s?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.showCallThroughProgressBar()
            }
            f.a(command)
        }
    }

    override fun dismissCallThroughProgressBar() {
        val command = DismissCallThroughProgressBarCommand()
        f.b(command)
        s?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.dismissCallThroughProgressBar()
            }
            f.a(command)
        }
    }

    override fun onRequestSuccess() {
        val command = OnRequestSuccessCommand()
        f.b(command)
        s?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.onRequestSuccess()
            }
            f.a(command)
        }
    }

    /**
     * requestId is stored in the command and given to each view as is; an empty value is not
     * rejected here.
     */
    override fun onRetryRequest(requestId: String) {
        val command = OnRetryRequestCommand(requestId)
        f.b(command)
        s?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.onRetryRequest(requestId)
            }
            f.a(command)
        }
    }
}
