/*
 * Keeps E911PortalView calls for Moxy so they reach views attached now or later. Each override
 * builds a command, hands it to mViewCommands.beforeApply, calls the method on every attached view
 * and then calls afterApply. Each inner command replays one method with its stored argument. The
 * progress, content, error and success commands use OneExecutionStateStrategy, so each waits in
 * the queue until a view has run it once. loadContent uses AddToEndSingleStrategy and keeps only
 * its latest form data for replay.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import net.evvotec.sip.ui.mvp.model.e911.E911FormRequestData

class `E911PortalView$$State` : MvpViewState<E911PortalView>(), E911PortalView {
    override fun showProgress() {
        val viewCommand = ShowProgressCommand()
        mViewCommands.beforeApply(viewCommand)

        // With no view attached the method stops before afterApply, so a one-execution command
        // stays queued and runs once on the next attached view; for example, showProgress followed
        // by showContent while detached are both replayed in that order and then dropped.
        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.showProgress()
        }

        // afterApply removes one-execution commands now that the attached views have run them,
        // while a queued loadContent command survives it.
        mViewCommands.afterApply(viewCommand)
    }

    override fun showContent() {
        val viewCommand = ShowContentCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.showContent()
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun showConnectionFailedError() {
        val viewCommand = ShowConnectionFailedErrorCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.showConnectionFailedError()
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun showSomethingWentWrongError() {
        val viewCommand = ShowSomethingWentWrongErrorCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.showSomethingWentWrongError()
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun showSuccess() {
        val viewCommand = SuccessCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.showSuccess()
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun loadContent(e911FormRequestData: E911FormRequestData) {
        val viewCommand = LoadContentCommand(e911FormRequestData)
        mViewCommands.beforeApply(viewCommand)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.loadContent(e911FormRequestData)
        }

        mViewCommands.afterApply(viewCommand)
    }

    inner class ShowProgressCommand : ViewCommand<E911PortalView>("showProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: E911PortalView) {
            view.showProgress()
        }
    }

    inner class ShowContentCommand : ViewCommand<E911PortalView>("showContent", OneExecutionStateStrategy::class.java) {
        override fun apply(view: E911PortalView) {
            view.showContent()
        }
    }

    /**
     * Holds the form data so that a view attached later gets the most recent value; a second
     * loadContent call replaces this command rather than adding another.
     */
    inner class LoadContentCommand(val data: E911FormRequestData) :
        ViewCommand<E911PortalView>("loadContent", AddToEndSingleStrategy::class.java) {
        override fun apply(view: E911PortalView) {
            view.loadContent(data)
        }
    }

    inner class ShowConnectionFailedErrorCommand :
        ViewCommand<E911PortalView>("showConnectionFailedError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: E911PortalView) {
            view.showConnectionFailedError()
        }
    }

    inner class ShowSomethingWentWrongErrorCommand :
        ViewCommand<E911PortalView>("showSomethingWentWrongError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: E911PortalView) {
            view.showSomethingWentWrongError()
        }
    }

    inner class SuccessCommand :
        ViewCommand<E911PortalView>("showSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: E911PortalView) {
            view.showSuccess()
        }
    }
}
