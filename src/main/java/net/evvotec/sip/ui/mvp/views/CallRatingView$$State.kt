/*
 * Records and forwards CallRatingView calls for Moxy: the call is wrapped in a command, shown to
 * the command queue, then run on every attached view. Because SkipStrategy keeps nothing in the
 * queue, a call made while no view is attached is lost.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `CallRatingView$$State` : MvpViewState<CallRatingView>(), CallRatingView {
    override fun showSent() {
        val viewCommand = ShowSentCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.showSent()
        }

        mViewCommands.afterApply(viewCommand)
    }

    inner class ShowSentCommand : ViewCommand<CallRatingView>("showSent", SkipStrategy::class.java) {
        override fun apply(view: CallRatingView) {
            view.showSent()
        }
    }
}
