/*
 * Declares what a presenter can tell a silent-mode settings screen to do, together with how each
 * call is kept for views attached later. Methods without their own annotation take
 * AddToEndSingleStrategy from the interface. Three one-shot actions use OneExecutionStateStrategy,
 * and the save-failure notice uses SkipStrategy.
 */
package net.evvotec.sip.ui.mvp.views

import androidx.annotation.StringRes
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

/**
 * ISilentModeView$$State names the strategy class in each command directly, so changing an
 * annotation here does not change its behaviour there unless that class is changed to match.
 */
@StateStrategyType(value = AddToEndSingleStrategy::class)
interface ISilentModeView : MvpView {

    fun updateActivityTitle(@StringRes titleId: Int)
    fun showSilentModeWarning()
    fun setSilentModeEnabled(enabled: Boolean)
    fun setScheduleEnabled(enabled: Boolean)
    fun setSilentModeScheduleShown(enable: Boolean)
    fun setEventsDescription(description: String)
    fun setScheduleDescription(description: String)
    fun setExceptionsDescription(description: String)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showEventsSelector(selectedEvents: BooleanArray)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showSavingProgressDialog()

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun hideSavingProgressDialog()

    fun setSaveOptionEnabled(enabled: Boolean)

    @StateStrategyType(value = SkipStrategy::class)
    fun notifySettingsSavingFailed()
}
