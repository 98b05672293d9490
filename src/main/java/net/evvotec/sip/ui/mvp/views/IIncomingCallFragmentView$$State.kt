/*
 * Wraps closeIncomingCall in a one-execution command, records it in mViewCommands and forwards it
 * to each attached fragment view.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * View state of [IIncomingCallFragmentView]
 */
class `IIncomingCallFragmentView$$State` : MvpViewState<IIncomingCallFragmentView>(), IIncomingCallFragmentView {

    /**
     * One-execution: a screen that attaches later is not closed again by an old call.
     */
    inner class CloseIncomingCallCommand :
        ViewCommand<IIncomingCallFragmentView>("closeIncomingCall", OneExecutionStateStrategy::class.java) {

        override fun apply(view: IIncomingCallFragmentView) {
            view.closeIncomingCall()
        }
    }

    override fun closeIncomingCall() {
        val command = CloseIncomingCallCommand()
        mViewCommands.beforeApply(command)
        // The takeIf/let chain skips both the loop and afterApply when mViews is null or empty.
        // The recorded command therefore stays queued, and the next view to attach is closed once.
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.closeIncomingCall()
            }
            mViewCommands.afterApply(command)
        }
    }
}
