/*
 * Backs the messaging tab's single call. setSearchOverChannelsEnabled becomes a command that keeps
 * only its latest value, so a recreated view is told the current setting.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

// Records each command for replay by its strategy and forwards it to the attached views.
class `IMessagingView$$State` : MvpViewState<IMessagingView>(), IMessagingView {

    /**
     * With no view attached, the method stops after beforeApply, and the recorded command is
     * replayed when a view attaches.
     */
    override fun setSearchOverChannelsEnabled(enabled: Boolean) {
        val command = SetSearchOverChannelsEnabledCommand(enabled)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.setSearchOverChannelsEnabled(enabled)
        mViewCommands.afterApply(command)
    }

    inner class SetSearchOverChannelsEnabledCommand(val enabled: Boolean) : ViewCommand<IMessagingView>("setSearchOverChannelsEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IMessagingView) = view.setSearchOverChannelsEnabled(enabled)
    }
}
