/*
 * Relays the two ICallFragmentView calls to attached views through Moxy commands held in
 * mViewCommands. Both commands use AddToEndSingleStrategy, so afterApply leaves them queued and
 * only the latest call of each kind survives. A view attached later, such as after recreation, is
 * brought back to the last extension number and button state.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

/**
 * View state of [ICallFragmentView]
 */
class `ICallFragmentView$$State` : MvpViewState<ICallFragmentView>(), ICallFragmentView {

    /**
     * Example: setFlipAndMoreButtonEnabled(false) then setFlipAndMoreButtonEnabled(true) leaves
     * only the true command queued, so a newly attached view enables the buttons and never sees
     * false.
     */
    inner class SetFlipAndMoreButtonEnabledCommand(val enabled: Boolean) :
        ViewCommand<ICallFragmentView>("setFlipAndMoreButtonEnabled", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ICallFragmentView) {
            view.setFlipAndMoreButtonEnabled(enabled)
        }
    }

    inner class SetCurrentUserExtensionNumberCommand(val extensionNumber: String) :
        ViewCommand<ICallFragmentView>("setCurrentUserExtensionNumber", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ICallFragmentView) {
            view.setCurrentUserExtensionNumber(extensionNumber)
        }
    }

    /**
     * The order matches the other view states: mViewCommands.beforeApply comes before the direct view calls, and mViewCommands.afterApply
     * runs only when mViews has at least one view.
     */
    override fun setFlipAndMoreButtonEnabled(enabled: Boolean) {
        val command = SetFlipAndMoreButtonEnabledCommand(enabled)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.setFlipAndMoreButtonEnabled(enabled)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The extension number command is a separate kind from the button command, so replacing one
     * never removes the other from the queue.
     */
    override fun setCurrentUserExtensionNumber(extensionNumber: String) {
        val command = SetCurrentUserExtensionNumberCommand(extensionNumber)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.setCurrentUserExtensionNumber(extensionNumber)
            }
            mViewCommands.afterApply(command)
        }
    }
}
