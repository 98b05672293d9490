/*
 * Lists the calls a presenter can make on a channel edit screen: filling the name and description
 * fields and their titles, setting the screen title, enabling the save button, showing or hiding a
 * progress dialog, closing the keyboard, and showing errors or toasts by message id, with or
 * without extra arguments.
 */
package net.evvotec.sip.ui.mvp.views.channels

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

/**
 * This is the default strategy; each command in `EditChannelInfoView$$State` sets its own, making
 * errors, toasts and closeKeyboard one-shot.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface EditChannelInfoView : MvpView {
    fun setupData(channelName: String?, channelDescription: String?)
    fun showError(messageId: Int)
    fun showErrorWithArgs(messageId: Int, vararg args: Any?)
    fun showProgressDialog(messageId: Int)
    fun showToast(messageId: Int)
    fun setDescriptionFieldTitle(channelDescription: String?)
    fun closeKeyboard()
    fun hideProgressDialog()
    fun setNameFieldTitle(channelName: String?)
    fun setScreenTitle(title: String?)
    fun setSaveBtnEnabled(isEnabled: Boolean)
    fun showToastWithArgs(messageId: Int, vararg args: Any?)
}
