/*
 * Opens a chooser on the schedule screen for the tapped control. Action 0 opens the start time and
 * 1 the end time, each seeded with the stored value. Any other action opens a week day list built
 * from the data mapper.
 */
package net.evvotec.sip.ui.fragments

import android.view.View
import java.util.Calendar

class SilentModeScheduleClickListener(
    val fragment: SilentModeScheduleFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val presenter = fragment.presenter
                presenter.viewState.showStartTimeChooser(presenter.silentModeScheduleSettingsInteractor.getSchedule().setFrom)
            }

            1 -> {
                val presenter = fragment.presenter
                presenter.viewState.showEndTimeChooser(presenter.silentModeScheduleSettingsInteractor.getSchedule().setTo)
            }

            else -> {
                val presenter = fragment.presenter
                val scheduleView = presenter.viewState
                val mapper = presenter.dataMapper
                // Localized full names of the week days
                val dayNames = mapper.weekDays.map { day ->
                    val calendar = mapper.calendar
                    calendar.set(Calendar.DAY_OF_WEEK, day)
                    calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, mapper.locale)
                }
                val checkedDaysMapper = presenter.dataMapper
                val items: Collection<Int> = presenter.silentModeScheduleSettingsInteractor.getSchedule().days
                // Whether each week day is selected in the schedule
                val checkedDays = checkedDaysMapper.weekDays.map { day -> items.contains(day) }
                scheduleView.showWeekDaysChooser(dayNames.toMutableList(), checkedDays.toBooleanArray())
            }
        }
    }
}
