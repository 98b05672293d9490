/*
 * Forwards ICallThroughView calls to attached views as Moxy commands kept in mViewCommands. Every
 * command here is one-execution, so it is queued while no view can receive it and removed once
 * delivered. Showing and dismissing the progress bar are separate commands, so both can be pending
 * at the same time.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * View state of [ICallThroughView]
 */
class `ICallThroughView$$State` : MvpViewState<ICallThroughView>(), ICallThroughView {

    inner class ShowCallThroughProgressBarCommand :
        ViewCommand<ICallThroughView>("showCallThroughProgressBar", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ICallThroughView) {
            view.showCallThroughProgressBar()
        }
    }

    /**
     * Because show and dismiss are both one-execution, calling showCallThroughProgressBar and then
     * dismissCallThroughProgressBar while detached queues both, and an attaching view runs show
     * and then dismiss, ending with the bar hidden.
     */
    inner class DismissCallThroughProgressBarCommand :
        ViewCommand<ICallThroughView>("dismissCallThroughProgressBar", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ICallThroughView) {
            view.dismissCallThroughProgressBar()
        }
    }

    inner class OnRequestSuccessCommand : ViewCommand<ICallThroughView>("onRequestSuccess", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ICallThroughView) {
            view.onRequestSuccess()
        }
    }

    /**
     * Each retry keeps its own requestId; retries for "r1" and then "r2" made while detached are
     * both queued and delivered in that order.
     */
    inner class OnRetryRequestCommand(val requestId: String) :
        ViewCommand<ICallThroughView>("onRetryRequest", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ICallThroughView) {
            view.onRetryRequest(requestId)
        }
    }

    /**
     * With no views in mViews, only mViewCommands.beforeApply sees the command and mViewCommands.afterApply is not reached.
     */
    override fun showCallThroughProgressBar() {
        val command = ShowCallThroughProgressBarCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.showCallThroughProgressBar()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun dismissCallThroughProgressBar() {
        val command = DismissCallThroughProgressBarCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.dismissCallThroughProgressBar()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * onRequestSuccess carries no data; once a view has received it, afterApply drops it, so a
     * view attached later is not told of that success.
     */
    override fun onRequestSuccess() {
        val command = OnRequestSuccessCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.onRequestSuccess()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun onRetryRequest(requestId: String) {
        val command = OnRetryRequestCommand(requestId)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.onRetryRequest(requestId)
            }
            mViewCommands.afterApply(command)
        }
    }
}
