/*
 * Lists the view operations of the voicemail PIN settings screen.
 */
package net.evvotec.sip.ui.mvp.views.profile.voicemail

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

/**
 * Only five of the state class's eight commands use this strategy; the PIN, hint and save-button
 * commands set AddToEndSingleStrategy instead.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface IVoicemailPinSettingsView : MvpView {
    fun setCurrentPinHint(currentPinHint: CharSequence?)

    fun vibrate()

    fun showSavingProgressDialog()

    fun hideSavingProgressDialog()

    fun setPin(pin: CharSequence?)

    fun notifyPinUpdateFailed()

    fun notifyPinUpdated()

    fun setSaveButtonEnabled(enabled: Boolean)
}
