/*
 * Implements the meeting view's navigation calls through one shared helper that queues each
 * one-shot command, runs it on every attached view, and then lets the strategy drop it.
 */
package net.evvotec.sip.ui.mvp.views.meeting

import android.os.Bundle
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `IMeetingView$$State` : MvpViewState<IMeetingView>(), IMeetingView {
    /**
     * Inside this class the private member apply takes precedence over Kotlin's apply scope
     * function, so each override delegates to the helper below and returns Unit.
     */
    override fun setPictureInPictureEnabled() = apply(SetPictureInPictureEnabledCommand())

    override fun closeMeetingScreen() = apply(CloseMeetingScreenCommand())

    override fun openMeetingScreen(args: Bundle?) = apply(OpenMeetingScreenCommand(args))

    private fun apply(viewCommand: ViewCommand<IMeetingView>) {
        mViewCommands.beforeApply(viewCommand)

        // Without an attached view the one-shot command stays queued for the next one.
        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            // This dispatches to the command's own apply, which calls the matching view method.
            viewCommand.apply(view)
        }

        // afterApply lets OneExecutionStateStrategy remove the command, so it is not replayed
        // again.
        mViewCommands.afterApply(viewCommand)
    }

    inner class SetPictureInPictureEnabledCommand :
        ViewCommand<IMeetingView>("setPictureInPictureEnabled", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IMeetingView) = view.setPictureInPictureEnabled()
    }

    inner class CloseMeetingScreenCommand :
        ViewCommand<IMeetingView>("closeMeetingScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IMeetingView) = view.closeMeetingScreen()
    }

    inner class OpenMeetingScreenCommand(val args: Bundle?) :
        ViewCommand<IMeetingView>("openMeetingScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IMeetingView) = view.openMeetingScreen(args)
    }
}
