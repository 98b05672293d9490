package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy

/**
 * Records commands for [IDialPadView] and forwards them to the attached views.
 */
open class `IDialPadView$$State` : MvpViewState<IDialPadView>(), IDialPadView {
    /**
     * Every call appends a new command and none replaces an earlier one, so a reattached view
     * replays them all in call order. The command goes to b first, and a runs only when s is
     * non-null and non-empty.
     */
    final override fun clearHintOnClickInNumber(enabled: Boolean) {
        val command = ClearHintOnClickInNumberCommand(enabled)
        val viewCommands = f
        viewCommands.b(command)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.clearHintOnClickInNumber(enabled)
            }
            viewCommands.a(command)
        }
    }

    /**
     * AddToEndStrategy is fixed here rather than taken from the interface.
     */
    open inner class ClearHintOnClickInNumberCommand(val enabled: Boolean) :
        ViewCommand<IDialPadView>(AddToEndStrategy::class.java) {
        final override fun a(view: IDialPadView) {
            view.clearHintOnClickInNumber(enabled)
        }
    }
}
