package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import net.evvotec.sip.domain.model.settings.huntgroups.HuntGroup

/** The user's call centres and hunt groups, each with a switch to join or leave it. */
interface IHuntGroupsView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showHuntGroups(callCenters: List<HuntGroup>, huntGroups: List<HuntGroup>)

    /** A join (true) or leave (false) went through. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setHuntGroupActive(enabled: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideProgress()

    /** Silent mode is on while the user is active in hunt groups: the warning is shown. */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showHuntGroupsHint()

    /** The list could not be loaded; retry is what the offered action does. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showRetry(retry: () -> Unit)
}
