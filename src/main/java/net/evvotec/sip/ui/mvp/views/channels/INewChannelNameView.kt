package net.evvotec.sip.ui.mvp.views.channels

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

/**
 * This is the default strategy; `INewChannelNameView$$State` sets one per command, and its error
 * commands are one-shot.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface INewChannelNameView : MvpView {
    fun setChannelName(channelName: String?)
    fun setChannelDescription(channelDescription: String?)
    fun setChannelIsPublic(channelIsPublic: Boolean)
    fun setNextBtnEnabled(isEnabled: Boolean)
    fun showError(messageId: Int)
    fun showErrorWithArgs(messageId: Int, vararg args: Any?)
    fun showProgressDialog(messageId: Int)
    fun hideProgressDialog()
}
