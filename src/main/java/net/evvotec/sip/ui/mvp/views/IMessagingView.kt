package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

/** The messaging tab: whether its search over channels is offered. */
interface IMessagingView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setSearchOverChannelsEnabled(enabled: Boolean)
}
