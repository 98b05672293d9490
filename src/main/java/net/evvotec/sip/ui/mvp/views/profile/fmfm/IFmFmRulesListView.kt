/*
 * Declares what the FmFm rules list screen is told to show. By default only the latest call of
 * each method is kept for views attached later. The progress-dialog calls are kept only until they
 * are delivered, and the saving failure is not kept at all.
 */
package net.evvotec.sip.ui.mvp.views.profile.fmfm

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import net.evvotec.sip.domain.model.settings.FmFmSettings

@StateStrategyType(AddToEndSingleStrategy::class)
interface IFmFmRulesListView : MvpView {

    @StateStrategyType(SkipStrategy::class)
    fun notifyRulesSavingFailed()

    fun setFmFmSettings(settings: FmFmSettings)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSavingProgressDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideSavingProgressDialog()

    fun setAddRulesOptions(firstOption: Boolean, secondOption: Boolean)
}
