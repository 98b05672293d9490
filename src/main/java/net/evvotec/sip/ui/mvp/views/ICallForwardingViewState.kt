/*
 * Turns each ICallForwardingView call into a Moxy command object and delivers it to every attached
 * view, with mViewCommands as the queue that replays calls to views attaching later. Each public
 * method pairs with one inner command class whose apply repeats the same view call with the
 * arguments it captured. All six commands use OneExecutionStateStrategy: a command waits in the
 * queue while no view can take it and is dropped once delivered, so a view attached afterwards
 * does not see it again.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import net.evvotec.sip.ui.mvp.model.callforwarding.CallForwardingFormRequestData

/**
 * View state for [ICallForwardingView]
 */
class `ICallForwardingView$$State` : MvpViewState<ICallForwardingView>(), ICallForwardingView {

    inner class ShowProgressCommand :
        ViewCommand<ICallForwardingView>("showProgress", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ICallForwardingView) {
            view.showProgress()
        }
    }

    /**
     * Holds the form data by reference, so if loadContent runs while no view is attached, the
     * queued command later hands that same object to the view that attaches.
     */
    inner class LoadContentCommand(val data: CallForwardingFormRequestData) :
        ViewCommand<ICallForwardingView>("loadContent", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ICallForwardingView) {
            view.loadContent(data)
        }
    }

    inner class ShowContentCommand :
        ViewCommand<ICallForwardingView>("showContent", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ICallForwardingView) {
            view.showContent()
        }
    }

    inner class ShowConnectionFailedErrorCommand :
        ViewCommand<ICallForwardingView>("showConnectionFailedError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ICallForwardingView) {
            view.showConnectionFailedError()
        }
    }

    inner class ShowSomethingWentWrongErrorCommand :
        ViewCommand<ICallForwardingView>("showSomethingWentWrongError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ICallForwardingView) {
            view.showSomethingWentWrongError()
        }
    }


    /**
     * The message text is kept in the command, so a portal message raised while detached is shown
     * once when a view attaches rather than being lost.
     */
    inner class ShowMessageFromPortalCommand(val message: String) :
        ViewCommand<ICallForwardingView>("showMessageFromPortal", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ICallForwardingView) {
            view.showMessageFromPortal(message)
        }
    }

    /**
     * All the methods below share one order: the command goes to mViewCommands.beforeApply first, then each view in mViews is
     * called directly, and mViewCommands.afterApply runs only after that loop.
     */
    override fun showProgress() {
        // A new command object is built on each call, and one-execution does not merge repeats, so
        // calling showProgress twice while detached leaves two commands queued and both run in
        // order on attach.
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        // When mViews is null or empty, no view is called and mViewCommands.afterApply is skipped, but mViewCommands.beforeApply has already
        // received the command.
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.showProgress()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Error commands share the queue with the others, so an error raised while detached is
     * replayed after any earlier queued progress or content command, keeping call order.
     */
    override fun showConnectionFailedError() {
        val command = ShowConnectionFailedErrorCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.showConnectionFailedError()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showSomethingWentWrongError() {
        val command = ShowSomethingWentWrongErrorCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.showSomethingWentWrongError()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showContent() {
        val command = ShowContentCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.showContent()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * If loadContent(x) and then showContent() are called before any view attaches, both commands
     * wait in that order and the attaching view gets loadContent(x) followed by showContent().
     */
    override fun loadContent(data: CallForwardingFormRequestData) {
        val command = LoadContentCommand(data)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.loadContent(data)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showMessageFromPortal(message: String) {
        val command = ShowMessageFromPortalCommand(message)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.showMessageFromPortal(message)
            }
            mViewCommands.afterApply(command)
        }
    }

}
