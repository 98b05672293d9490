/*
 * Declares what a presenter can tell a status-message fragment to do. Every method replays its
 * latest call to views attached later (AddToEndSingleStrategy), except showToast, which is
 * delivered only once.
 */
package net.evvotec.sip.ui.mvp.views

import androidx.annotation.StringRes
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface IStatusMessageFragmentView : MvpView {

    fun updateStatusMessage(statusMessage: String?)
    fun startListenTextInputChanges()
    fun clearStatusMessage()
    fun updateApplyAbility(enable: Boolean)
    fun updateEditStatusMessageAbility(enable: Boolean)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showToast(@StringRes stringResId: Int)
}
