package net.evvotec.sip.ui.mvp.views.call

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

// Records each command in the view state, then applies it to every attached view.
class `IConversationsView$$State` : MvpViewState<IConversationsView?>(), IConversationsView {
    override fun updateCalls(calls: List<*>?) {
        val command = UpdateCallsCommand(calls)
        mViewCommands.beforeApply(command)
        // When mViews is null or empty, no view is called and mViewCommands.afterApply is skipped; mViewCommands.beforeApply has still received
        // the command.
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) {
                view!!.updateCalls(calls)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * AddToEndSingleStrategy keeps only the newest call list, so a view that attaches later gets
     * just the latest update.
     */
    inner class UpdateCallsCommand(val calls: List<*>?) :
        ViewCommand<IConversationsView?>(
            "updateCalls",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: IConversationsView?) {
            mvpView!!.updateCalls(calls)
        }
    }
}
