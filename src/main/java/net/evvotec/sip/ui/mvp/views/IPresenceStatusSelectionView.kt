package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatusHolder

/**
 * The status chooser: its rows and the checked one are replayed to a recreated view.
 */
interface IPresenceStatusSelectionView : MvpView {

    /** selectedPosition is null when no row matches the current status. */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showStatuses(items: List<UiPresenceStatusHolder>, selectedPosition: Int?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showUpdateError()
}
