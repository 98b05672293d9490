/*
 * Each of the five IIpsConnectionView calls has its own command class carrying its arguments. The
 * override records that command in mViewCommands, then forwards the call to every attached view.
 * With AddToEndSingleStrategy, recording a command drops any earlier one of the same class, so the
 * queue holds at most one of each of the five.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

/**
 * View state of [IIpsConnectionView]. Both commands keep only their latest value, so a screen
 * that attaches later shows the current connection state.
 */
class `IIpsConnectionView$$State` : MvpViewState<IIpsConnectionView>(), IIpsConnectionView {

    inner class SetIpsConnectionViewCommand(val isVisible: Boolean) :
        ViewCommand<IIpsConnectionView>("setIpsConnectionView", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IIpsConnectionView) {
            view.setIpsConnectionView(isVisible)
        }
    }

    inner class SetTitleImageVisibleCommand(val isVisible: Boolean) :
        ViewCommand<IIpsConnectionView>("setTitleImageVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IIpsConnectionView) {
            view.setTitleImageVisible(isVisible)
        }
    }

    inner class SetSpinnerVisibleCommand(val isVisible: Boolean) :
        ViewCommand<IIpsConnectionView>("setSpinnerVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IIpsConnectionView) {
            view.setSpinnerVisible(isVisible)
        }
    }

    /**
     * Text and its visibility travel together in one command, so a later call replaces both. A
     * null text is kept as is and replayed as null.
     */
    inner class SetStatusTextCommand(val text: CharSequence?, val isVisible: Boolean) :
        ViewCommand<IIpsConnectionView>("setStatusText", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IIpsConnectionView) {
            view.setStatusText(text, isVisible)
        }
    }

    inner class SetReconnectVisibleCommand(val isVisible: Boolean) :
        ViewCommand<IIpsConnectionView>("setReconnectVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IIpsConnectionView) {
            view.setReconnectVisible(isVisible)
        }
    }

    override fun setIpsConnectionView(isVisible: Boolean) {
        val command = SetIpsConnectionViewCommand(isVisible)
        mViewCommands.beforeApply(command)
        // The null-safe chain runs the loop and afterApply only when at least one view is
        // attached. Otherwise the method ends after beforeApply, and the command waits in
        // mViewCommands for the next view.
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.setIpsConnectionView(isVisible)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun setTitleImageVisible(isVisible: Boolean) {
        val command = SetTitleImageVisibleCommand(isVisible)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.setTitleImageVisible(isVisible)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Example: setSpinnerVisible(true), then setSpinnerVisible(false), both before any view
     * attaches. The second command replaces the first, so the attaching view gets only
     * setSpinnerVisible(false).
     */
    override fun setSpinnerVisible(isVisible: Boolean) {
        val command = SetSpinnerVisibleCommand(isVisible)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.setSpinnerVisible(isVisible)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun setStatusText(text: CharSequence?, isVisible: Boolean) {
        val command = SetStatusTextCommand(text, isVisible)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.setStatusText(text, isVisible)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun setReconnectVisible(isVisible: Boolean) {
        val command = SetReconnectVisibleCommand(isVisible)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.setReconnectVisible(isVisible)
            }
            mViewCommands.afterApply(command)
        }
    }
}
