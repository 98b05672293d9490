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
     * replays them all in call order. The command goes to beforeApply first, and afterApply runs only when mViews is
     * non-null and non-empty.
     */
    final override fun clearHintOnClickInNumber(enabled: Boolean) {
        val command = ClearHintOnClickInNumberCommand(enabled)
        val viewCommands = mViewCommands
        viewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.clearHintOnClickInNumber(enabled)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * AddToEndStrategy is fixed here rather than taken from the interface.
     */
    open inner class ClearHintOnClickInNumberCommand(val enabled: Boolean) :
        ViewCommand<IDialPadView>("clearHintOnClickInNumber", AddToEndStrategy::class.java) {
        final override fun apply(view: IDialPadView) {
            view.clearHintOnClickInNumber(enabled)
        }
    }
}
