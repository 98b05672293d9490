package net.evvotec.sip.ui.mvp.views.call

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

// Records each command in the view state, then applies it to every attached view.
class IConversationsViewState : MvpViewState<IConversationsView?>(), IConversationsView {
    override fun updateCalls(calls: List<*>?) {
        val command = UpdateCallsCommand(calls)
        f.b(command)
        // When s is null or empty, no view is called and f.a is skipped; f.b has still received
        // the command.
        if (!s.isNullOrEmpty()) {
            for (view in s) {
                view!!.updateCalls(calls)
            }
            f.a(command)
        }
    }

    /**
     * AddToEndSingleStrategy keeps only the newest call list, so a view that attaches later gets
     * just the latest update.
     */
    inner class UpdateCallsCommand(val calls: List<*>?) :
        ViewCommand<IConversationsView?>(
            AddToEndSingleStrategy::class.java
        ) {
        override fun a(mvpView: IConversationsView?) {
            mvpView!!.updateCalls(calls)
        }
    }
}
