/*
 * Declares the calls a presenter makes on the voicemail address editor: token entry and
 * suggestions, input errors, the done button and saving feedback.
 */
package net.evvotec.sip.ui.mvp.views.profile.voicemail

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ContactTokenSuggestion

/**
 * The interface-level AddToEndSingleStrategy covers every method not annotated otherwise; the
 * three saving-related methods override it with OneExecutionStateStrategy so they are not replayed
 * after delivery.
 */
@StateStrategyType(value = AddToEndSingleStrategy::class)
interface IVoicemailAddressesView : MvpView {

    fun tuneCompletionView(start: Int, end: Int)

    fun setDoneBtnEnabled(enabled: Boolean)

    fun hideInputError()

    fun showInputValidationError()

    fun addTokensToCompletionView(tokens: Array<ContactTokenSuggestion>)

    fun setSuggestedTokens(suggestedTokens: MutableList<ContactTokenSuggestion>)

    fun showTokenLimitReachedError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSavingProgressDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideSavingProgressDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun notifySettingsSavingFailed()

}
