/*
 * Lists the calls a presenter can make on the calling network setting screen; the class-level
 * annotation makes AddToEndSingleStrategy the Moxy default for any method that names no strategy
 * of its own.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface ICallingNetworkSettingView : MvpView {
    fun goToCallingNetworkScreen()

    fun notifyInvalidPhoneNumber()

    fun notifyPhoneNumberChanges(firstTimePhoneNumber: Boolean, phoneNumberRemoved: Boolean)

    fun showSavingProgressDialog()

    fun hideSavingProgressDialog()

    fun notifySettingsSavingFailed()

    fun clearCallingNetworkScreens()

    fun updatePhoneNumber(phoneNumber: String?)
}
