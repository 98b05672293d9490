/*
 * Declares the one view call of the SIP settings screen; its annotation makes only the latest
 * switch value replay to later views.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

/** The SIP settings screen: the call-statistics switch. */
interface SipSettingsView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setShowCallStatistics(show: Boolean)
}
