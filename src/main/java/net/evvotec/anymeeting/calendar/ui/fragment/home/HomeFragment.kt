package net.evvotec.anymeeting.calendar.ui.fragment.home

import android.os.Bundle
import android.view.View
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.databinding.FragmentHomeBinding
import net.evvotec.anymeeting.calendar.ui.fragment.CalendarFragment
import net.evvotec.anymeeting.calendar.ui.fragment.schedule.ScheduleNavigationFragment
import net.evvotec.anymeeting.calendar.ui.util.injectableFragmentViewModels
import net.evvotec.anymeeting.common.ui.BaseFragment
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.extensions.android.isAppInstalled
import net.evvotec.anymeeting.extensions.android.isTablet
import net.evvotec.anymeeting.extensions.android.findNavHostFragment
import net.evvotec.anymeeting.extensions.android.navigateToDestination
import net.evvotec.anymeeting.extensions.android.openPlayStoreListing
import net.evvotec.anymeeting.extensions.android.showToast
import net.evvotec.anymeeting.extensions.android.startActivityOrToast
import net.evvotec.anymeeting.extensions.data.getAndRemoveBoolean
import net.evvotec.anymeeting.extensions.livedata.observeEvent
import net.evvotec.anymeeting.extensions.livedata.postEvent

class HomeFragment : BaseFragment(), MeetingListReloadListener {

    private val viewModel by injectableFragmentViewModels<HomeViewModel>()
    override val binding: FragmentHomeBinding? by FragmentViewBindingProperty(FragmentHomeBinding::inflate)

    override fun reloadMeetingList() {
        findCalendarFragment()?.reloadMeetings()
    }

    override val analyticScreenName: String? = SCREEN_NAME

    override fun consumeArguments(args: Bundle) {
        super.consumeArguments(args)

        if (args.getAndRemoveBoolean("schedule_meeting")) {
            if (viewModel.scheduleFeature.isEnabled()) {
                viewModel.scheduleMeetingEvent.postEvent(true)
            }
        }

        if (!args.isEmpty) {
            if (binding?.calendarFragment != null) {
                val fragment = childFragmentManager.findFragmentById(R.id.calendarFragment)
                fragment?.arguments = args
            } else {
                val fragment = findNavHostFragment(childFragmentManager, R.id.calendarPhoneNavHost)
                fragment?.navigateToDestination(
                    resId = R.id.calendarFragment,
                    // Handed over once: the calendar consumes its own copy, so a later resume hands nothing again.
                    args = Bundle(args).also { args.clear() }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.lifecycleTracker.observe(this)

        viewModel.meetingFinishEvent.observe(viewLifecycleOwner) { uid ->
            uid ?: return@observe
            findCalendarFragment()?.onMeetingFinished(uid)
        }

        viewModel.scheduleMeetingEvent.observeEvent(viewLifecycleOwner) {
            val fragment =
                childFragmentManager.findFragmentByTag("dialog_schedule")
            if (fragment !is ScheduleNavigationFragment) {
                ScheduleNavigationFragment.newInstance()
                    .show(childFragmentManager, "dialog_schedule")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val containerId = if (isTablet) R.id.calendarTabletNavHost else R.id.calendarPhoneNavHost
        findNavHostFragment(childFragmentManager, containerId)?.navController?.enableOnBackPressed(
            true
        )
    }

    override fun onDialogPositiveButton(id: String, data: Bundle) {
        val homeViewModel = viewModel
        val activity = activity
        if (id == "MCU_MEETING" && activity != null) {
            if (activity.isAppInstalled) {
                activity.packageManager.getLaunchIntentForPackage("com.anymeeting.meetingpro")
                    ?.let { activity.startActivityOrToast(it) } ?: activity.showToast(
                    activity.getString(R.string.no_activity_found)
                )
            } else {
                activity.openPlayStoreListing("com.anymeeting.meetingpro", null)
            }
        }
    }

    private fun findCalendarFragment(): CalendarFragment? {
        return if (binding?.calendarFragment != null) {
            val fragmentContainer = binding?.calendarFragment
            fragmentContainer?.getFragment<CalendarFragment>()
        } else {
            val navHost = childFragmentManager
                .findFragmentById(R.id.calendarPhoneNavHost)
                ?.childFragmentManager
                ?.fragments
                ?.firstOrNull { it is CalendarFragment }
            navHost as? CalendarFragment
        }
    }

    private companion object {

        private const val SCREEN_NAME = "home_screen"
    }
}
