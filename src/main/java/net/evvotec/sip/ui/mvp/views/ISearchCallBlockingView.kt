package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import net.evvotec.sip.domain.model.callhistory.CallLogRecord

/** Searching the call history for a number to block; the latest results and notice are kept. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ISearchCallBlockingView : MvpView {
    fun showNoResult(show: Boolean)

    fun showSearchResults(records: List<CallLogRecord>)
}
