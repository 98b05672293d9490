/*
 * Declares the calls a presenter makes on the voicemail forwarding screen: sending progress, send
 * results, token suggestions and errors, the send button, closing and the voicemail list.
 */
package net.evvotec.sip.ui.mvp.views.fwdvoicemail

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import net.evvotec.sip.ui.mvp.model.fwdvoicemail.ForwardedVoicemail

/**
 * The annotation names AddToEndSingleStrategy as the default strategy for these calls; the state
 * class sets each command's strategy itself.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface IForwardVoicemailView : MvpView {

    fun showSendingProgressDialog()

    fun hideSendingProgressDialog()

    fun setSuggestedTokens(suggestedTokens: List<*>?)

    fun notifyVoicemailSentSuccessfully(voicemailId: Int)

    fun notifyVoicemailSendingFailed(errorCode: Int)

    fun showTokenLimitReachedError()

    fun hideInputError()

    fun showInputValidationError()

    fun setSendBtnEnabled(enabled: Boolean)

    fun close()

    fun tuneCompletionView(itemHeight: Int, horizontalSpace: Int)

    fun setForwardedVoicemails(forwardedVoicemails: Array<ForwardedVoicemail?>?)

    fun tryCompleteInputTextAndSendAgain()
}
