/*
 * Declares what a silent-mode schedule screen receives: start, end and repeat summaries, a title
 * resource, and the start, end and weekday pickers.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

/**
 * Applies add-to-end-single to every method, so the latest value of each is restored to a newly
 * attached view.
 */
@StateStrategyType(value = AddToEndSingleStrategy::class)
interface ISilentModeScheduleView : MvpView {

    fun setStartDescription(description: String)

    fun setEndDescription(description: String)

    fun setRepeatDescription(description: String)

    fun setTitleResource(titleResId: Int)

    fun showStartTimeChooser(startTime: Long)

    fun showEndTimeChooser(endTime: Long)

    fun showWeekDaysChooser(days: MutableList<String>, selectedDays: BooleanArray)
}
