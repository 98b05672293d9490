package net.evvotec.anymeeting.calendar.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import net.evvotec.anymeeting.calendar.api.ICalendarFragmentCallback
import net.evvotec.anymeeting.calendar.di.Component
import net.evvotec.anymeeting.calendar.ui.util.injectableFragmentViewModels
import net.evvotec.anymeeting.calendar.ui.viewmodel.CalendarFragmentViewModel
import net.evvotec.anymeeting.common.ui.BaseNestedFragment

/**
 * The meetings of the selected day; the hosting screen (parent fragment or activity) hears when
 * scheduling becomes available.
 */
class CalendarFragment : BaseNestedFragment() {

    private val viewModel by injectableFragmentViewModels<CalendarFragmentViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Component.initFromFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.showScheduleButton.observe(viewLifecycleOwner) { available ->
            ((parentFragment ?: activity) as? ICalendarFragmentCallback)?.onScheduleAvailabilityChanged(available)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.reloadData()
    }

    fun reloadMeetings() {
        viewModel.reloadData()
    }

    // A finished meeting moves from the scheduled list to the history of its day.
    fun onMeetingFinished(uid: String) {
        viewModel.reloadData()
    }
}
