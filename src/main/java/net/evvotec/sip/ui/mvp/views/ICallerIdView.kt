/*
 * Declares the caller id screen calls: checking caller id types, showing or updating untyped
 * record lists, refreshing list state, two error kinds and going back, with one-execution as the
 * default.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

/**
 * Interface for view of caller id
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface ICallerIdView : MvpView {
    fun checkCallerIdType(callerIds: List<*>)
    fun showLoadRecordsError()
    fun showSetCallerIdError()
    fun showRecords(records: List<*>)
    fun updateRecords(records: List<*>)
    fun updateListState()
    fun goBack()
}
