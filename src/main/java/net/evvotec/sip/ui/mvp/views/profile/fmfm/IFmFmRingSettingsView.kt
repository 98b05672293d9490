/*
 * Declares what the ring settings presenter pushes to its screen; the strategy annotations decide
 * what is replayed, and the $$State class copies them into its command classes.
 */
package net.evvotec.sip.ui.mvp.views.profile.fmfm

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import net.evvotec.sip.domain.model.settings.FmFmRingSettings

/** FmFm ring order and ring duration. */
interface IFmFmRingSettingsView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setRingOrder(ringOrder: FmFmRingSettings.RingOrder)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setDurationText(duration: Long)

    /** The duration may be edited (simultaneous ring order only). */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setEditEnabled(enabled: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDurationPicker(duration: Long)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSaveError()

    /**
     * showSavingProgress and hideProgress each keep their latest call, so on replay the view may
     * receive both, one after the other, and must end in the state of the second.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSavingProgress()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideProgress()
}
