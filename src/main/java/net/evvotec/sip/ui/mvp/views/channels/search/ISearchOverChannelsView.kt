/*
 * Declares no methods, so its AddToEndSingleStrategy default governs no call.
 */
package net.evvotec.sip.ui.mvp.views.channels.search

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface ISearchOverChannelsView : MvpView {
}
