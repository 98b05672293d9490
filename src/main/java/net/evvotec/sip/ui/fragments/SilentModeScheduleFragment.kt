/*
 * Shows the silent-mode schedule screen: a start time, an end time and the repeat days, each a
 * clickable row with a text summary. The presenter drives the view through the
 * ISilentModeScheduleView setters and chooser calls. User choices go straight to the presenter's
 * settings interactor, and the fragment then asks the presenter to show the updated schedule
 * again. Times travel as milliseconds since midnight and open a TimePickerDialog. Days are picked
 * in a MultiChoiceDialog whose confirmation comes back through onConfirm.
 */
package net.evvotec.sip.ui.fragments

import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.arellomobile.mvp.presenter.InjectPresenter

import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.dialogs.MultiChoiceDialog
import net.evvotec.sip.ui.mvp.presenters.profile.silentmode.SilentModeSchedulePresenter
import net.evvotec.sip.ui.mvp.views.ISilentModeScheduleView

class SilentModeScheduleFragment : BaseFragment(), ISilentModeScheduleView,
    MultiChoiceDialog.OnConfirmCallback {
    @InjectPresenter
    lateinit var presenter: SilentModeSchedulePresenter

    /**
     * The summary views stay null until onViewReady runs, and the setters below skip the update
     * while they are null.
     */
    private var startDescriptionView: TextView? = null
    private var endDescriptionView: TextView? = null
    private var repeatDescriptionView: TextView? = null

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        startDescriptionView = view.findViewById(R.id.pref_silent_mode_start_description)
        endDescriptionView = view.findViewById(R.id.pref_silent_mode_end_description)
        repeatDescriptionView = view.findViewById(R.id.pref_silent_mode_repeat_description)

        // Each row gets its own listener index: 0 for start, 1 for end and 2 for repeat.
        view.findViewById<View>(R.id.pref_silent_mode_start)
            .setOnClickListener(SilentModeScheduleClickListener(this, 0))
        view.findViewById<View>(R.id.pref_silent_mode_end)
            .setOnClickListener(SilentModeScheduleClickListener(this, 1))
        view.findViewById<View>(R.id.pref_silent_mode_repeat)
            .setOnClickListener(SilentModeScheduleClickListener(this, 2))
    }

    override fun onConfirm(tag: String, checkedItems: BooleanArray?) {
        val interactor = presenter.silentModeScheduleSettingsInteractor
        // Keep only the days whose items are checked in the dialog
        val daysOfWeek = LinkedHashSet<Int>()
        // Checked flags are paired with presenter.dataMapper.weekDays by position, so the dialog
        // items must be listed in the same order. A null array, or one shorter than the week days,
        // leaves the missing days unchecked. The LinkedHashSet keeps the week-day order and drops
        // repeats.
        presenter.dataMapper.weekDays.forEachIndexed { index, day ->
            if (checkedItems?.getOrNull(index) == true) {
                daysOfWeek.add(day)
            }
        }
        interactor.setActiveDays(daysOfWeek)
        presenter.showSchedule(presenter.silentModeScheduleSettingsInteractor.getSchedule())
    }

    /**
     * Before transitions.onBack is called, an empty day set is replaced through resetDaysOfWeek,
     * so the schedule is not left with no days. The method always returns true.
     */
    override fun shouldShowProgress(): Boolean {
        if (presenter.silentModeScheduleSettingsInteractor.getSchedule().days.isEmpty()) {
            presenter.silentModeScheduleSettingsInteractor.resetDaysOfWeek()
        }
        presenter.transitions.onBack()
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_silent_mode_schedule, parent, false)

    override fun setTitleResource(titleResId: Int) {
        activity?.setTitle(titleResId)
    }

    override fun setStartDescription(description: String) = with(startDescriptionView) { this?.text = description }

    override fun setEndDescription(description: String) = with(endDescriptionView) { this?.text = description }

    override fun setRepeatDescription(daysOfWeekString: String) =
        with(repeatDescriptionView) { this?.text = daysOfWeekString }

    override fun showStartTimeChooser(timestamp: Long) {
        showTimePicker(timestamp) { timeWithoutDate ->
            presenter.silentModeScheduleSettingsInteractor.setStartTime(timeWithoutDate)
            presenter.showSchedule(presenter.silentModeScheduleSettingsInteractor.getSchedule())
        }
    }

    override fun showEndTimeChooser(timestamp: Long) {
        showTimePicker(timestamp) { timeWithoutDate ->
            presenter.silentModeScheduleSettingsInteractor.setEndTime(timeWithoutDate)
            presenter.showSchedule(presenter.silentModeScheduleSettingsInteractor.getSchedule())
        }
    }

    fun showTimePicker(timestamp: Long, callback: (Long) -> Unit) {
        // Split the milliseconds since midnight into hours and minutes
        val hour = (timestamp / 3600000L).toInt()
        // For example, 34,200,000 ms gives hour 9, and 34,200,000 % 3,600,000 / 60,000 gives 30
        // minutes.
        val minutes = (timestamp % 3600000L / 60000L).toInt()

        // Without a context no dialog is shown and the callback never runs. The clock style
        // follows the device's 24-hour setting.
        val context = context ?: return
        TimePickerDialog(context, TimePickedListener(callback), hour, minutes,
            DateFormat.is24HourFormat(context)).show()
    }

    override fun showWeekDaysChooser(allEvents: MutableList<String>, currentEvents: BooleanArray) {
        val builder = MultiChoiceDialog.Builder(this)
        val config = builder.config
        // Passing this fragment to the builder makes it the confirm callback, so the checked flags
        // come back to onConfirm.
        config.tag = "weekDays"
        config.titleResId = R.string.dialog_silent_mode_events_title
        config.items = allEvents
        config.checkedItems = currentEvents
        builder.show()
    }

    companion object {
        const val defaultRequestCode = 0
    }
}
