/*
 * Keeps the latest call-statistics switch state in the Moxy command queue and forwards each change
 * to the attached views.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

// Records each command for replay by its strategy and forwards it to the attached views.
class `SipSettingsView$$State` : MvpViewState<SipSettingsView>(), SipSettingsView {

    /**
     * AddToEndSingleStrategy replaces any earlier SetShowCallStatisticsCommand, so a view
     * attaching later receives only the last value; with no view attached, the method returns
     * right after queuing it.
     */
    override fun setShowCallStatistics(show: Boolean) {
        val command = SetShowCallStatisticsCommand(show)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.setShowCallStatistics(show)
        mViewCommands.afterApply(command)
    }

    inner class SetShowCallStatisticsCommand(val show: Boolean) : ViewCommand<SipSettingsView>("setShowCallStatistics", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SipSettingsView) = view.setShowCallStatistics(show)
    }
}
