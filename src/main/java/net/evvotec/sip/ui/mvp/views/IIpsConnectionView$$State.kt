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

    override fun setIpsConnectionView(isVisible: Boolean) {
        val command = SetIpsConnectionViewCommand(isVisible)
        mViewCommands.beforeApply(command)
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
}
