/*
 * Declares the three calls a carrier-setting view must handle, and sets AddToEndSingleStrategy as
 * the default queueing strategy for its methods.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface ISwitchToCarrierSettingView : MvpView {
    fun setTitleResource(title: Int)
    fun updatePhoneNumber(phoneNumber: String)
    fun goBack()
}
