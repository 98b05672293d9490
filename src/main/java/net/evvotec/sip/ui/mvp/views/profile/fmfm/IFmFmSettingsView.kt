/*
 * Declares the calls the FmFm settings screen receives for loading, errors, settings, the forward
 * timeout and its chooser, saving progress and add-rule options. Unannotated methods inherit the
 * class strategy, which keeps only the latest call of each for views attached later. The three
 * dialog calls run once.
 */
package net.evvotec.sip.ui.mvp.views.profile.fmfm

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import kotlin.ranges.IntRange

import net.evvotec.sip.domain.model.settings.FmFmSettings

@StateStrategyType(AddToEndSingleStrategy::class)
interface IFmFmSettingsView : MvpView {

    fun updateLoadingState(isLoading: Boolean)

    fun showFmFmSettingsLoadingError(isError: Boolean)

    fun setFmFmSettings(settings: FmFmSettings)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showForwardTimeoutChooserDialog(timeoutSec: Long, valuesRangeSec: IntRange)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSavingProgressDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideSavingProgressDialog()

    fun setForwardTimeout(timeoutSec: Long)

    /**
     * Not queued, so a failure raised while no view is attached is never shown.
     */
    @StateStrategyType(SkipStrategy::class)
    fun notifyForwardTimeoutSavingFailed()

    fun setAddRulesOptions(isPhoneVisible: Boolean, isMobileVisible:Boolean)
}
