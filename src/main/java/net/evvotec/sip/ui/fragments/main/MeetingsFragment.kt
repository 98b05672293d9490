/*
 * Hosts the meetings section in one container, meetings_root, which shows one child screen at a
 * time: the calendar, the join flow or meeting details; a meeting itself opens in MeetingActivity.
 * Child callbacks are relayed to the presenter or its viewState, and the view commands below do
 * the fragment transactions through updateOrCreateAndReplaceFragment. The child back stack is the
 * shared state: the listener and onStart/onStop tell the activity whether the join screen is on
 * top, and back handling and closeJoinScreen pop it.
 */
package net.evvotec.sip.ui.fragments.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import by.kirich1409.viewbindingdelegate.viewBinding
import com.arellomobile.mvp.presenter.InjectPresenter
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.api.CalendarDependencies
import net.evvotec.anymeeting.calendar.api.ICalendarFragmentCallback
import net.evvotec.anymeeting.calendar.ui.fragment.details.MeetingDetailsHostFragment
import net.evvotec.anymeeting.calendar.ui.fragment.home.HomeFragment
import net.evvotec.anymeeting.calendar.ui.fragment.home.MeetingListReloadListener
import net.evvotec.anymeeting.common.di.HasDependencies
import net.evvotec.anymeeting.join.api.JoinDependencies
import net.evvotec.anymeeting.join.ui.navigation.JoinNavigationFragment
import net.evvotec.anymeeting.meeting.api.IJoinCallback
import net.evvotec.anymeeting.meeting.api.IMeetingCallback
import net.evvotec.anymeeting.meeting.di.Component as MeetingComponent
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.databinding.FragmentMeetingsBinding
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.di.application.user.main.MeetingsDependenciesProvider
import net.evvotec.sip.ui.MeetingActivity
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.fragments.IListRefreshFragment
import net.evvotec.sip.ui.mvp.model.main.MainSections
import net.evvotec.sip.ui.mvp.presenters.main.MeetingsPresenter
import net.evvotec.sip.ui.mvp.views.main.IMeetingsView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

@StabilityInferred(parameters = 1)
class MeetingsFragment : BaseFragment(R.layout.fragment_meetings), IMeetingsView,
    MainSections.SectionTaggable, HasDependencies, ICalendarFragmentCallback, IJoinCallback,
    IListRefreshFragment, IMeetingCallback {

    private val binding by viewBinding(FragmentMeetingsBinding::bind)

    val logger by lazyLogger(AppSoftwareLevel.UI.View, AppFeature.User.Meetings)

    /**
     * Assigned by MeetingsFragment$$PresentersBinder, which creates the MeetingsPresenter.
     */
    @InjectPresenter
    lateinit var meetingsPresenter: MeetingsPresenter

    /**
     * Filled by MainComponent.inject in isInjectionRequired; onViewReady and getDependencies read
     * it, and any use before injection throws because it is lateinit.
     */
    @Inject
    lateinit var meetingsDependenciesProvider: MeetingsDependenciesProvider

    /**
     * Optional contract for the host activity; each caller checks it with as?, so an activity
     * without it receives no notifications.
     */
    interface ICallback {

        /**
         * Called after every child back stack change, with true when the child in meetings_root
         * has the join tag.
         */
        fun onJoinFragmentShown(joinFragmentShown: Boolean)

        fun onJoinScreenVisibilityChanged(visible: Boolean)
    }

    companion object {

        /**
         * These tags are how updateOrCreateAndReplaceFragment finds an existing child and how the
         * top-of-container checks identify it.
         */
        private const val TAG_CALENDAR_FRAGMENT = "calendar_fragment"
        private const val TAG_JOIN_FRAGMENT = "join_fragment"
        private const val TAG_MEETING_DETAILS_FRAGMENT = "meeting_details_fragment"
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // The meeting service that the calendar and join screens bind runs on the meeting graph.
        MeetingComponent.initialize(requireContext(), meetingsDependenciesProvider.meetingDependencies.value)
        // Runs after each push or pop on the child manager, so the activity learns the join state
        // both when the join screen opens and when it closes.
        childFragmentManager.addOnBackStackChangedListener {
            val callback = activity as? ICallback
            if (callback != null) {
                val currentFragment = childFragmentManager.findFragmentById(R.id.meetings_root)
                val isJoinFlow = currentFragment?.tag == TAG_JOIN_FRAGMENT
                callback.onJoinFragmentShown(isJoinFlow)
            }
        }
    }

    /**
     * Sends the join visibility again each time the fragment starts, since onStop last reported
     * false.
     */
    override fun onStart() {
        super.onStart()
        (activity as? ICallback)?.let { callback ->
            val currentFragment = childFragmentManager.findFragmentById(R.id.meetings_root)
            val isJoinFlow = currentFragment?.tag == TAG_JOIN_FRAGMENT
            callback.onJoinScreenVisibilityChanged(isJoinFlow)
        }
    }

    override fun onStop() {
        super.onStop()
        (activity as? ICallback)?.onJoinScreenVisibilityChanged(false)
    }

    fun onAuthError() {
        logger.info("[MeetingsFragment.onAuthError()]", null)
        meetingsPresenter.getLogger().info("[MeetingsPresenter.onAuthErrorEvent()]", null)
    }

    /**
     * True after injecting from MainComponent; when no component is found, nothing is injected and
     * false is returned.
     */
    override fun isInjectionRequired(): Boolean {
        val component = getComponent(MainComponent::class.java)
        component?.inject(this)
        return component != null
    }

    /**
     * Child screens look up their dependencies by class in this map; each call reads the
     * provider's current values.
     */
    override fun getDependencies(): Map<Class<*>, *> {
        return mapOf(
            CalendarDependencies::class.java to meetingsDependenciesProvider.calendarDependencies.value,
            JoinDependencies::class.java to meetingsDependenciesProvider.joinDependencies.value
        )
    }

    override fun getSectionTag(): String = "MeetingsFragment"

    /**
     * Returns true when a back action was consumed, first by the activity dispatcher's enabled
     * callbacks, otherwise by popping one child entry, and false when neither applies. Example:
     * with no enabled callbacks and backStackEntryCount 1 (calendar under join), the pop brings
     * back the calendar and returns true.
     */
    override fun shouldShowProgress(): Boolean {
        logger.trace("[MeetingsFragment.onBackPressed(), hasEnabledCallbacks: ${activity?.onBackPressedDispatcher?.hasEnabledCallbacks()}, backstackCount: ${childFragmentManager.backStackEntryCount}]", null)
        // No activity or no enabled callbacks gives false through the elvis default.
        val removedFromBackstack = activity?.onBackPressedDispatcher?.hasEnabledCallbacks() ?: false
        if (removedFromBackstack) {
            activity?.onBackPressedDispatcher?.onBackPressed()
        } else if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        } else {
            return false
        }
        return true
    }

    /**
     * Reloads the meeting list only when the calendar is the child showing in meetings_root.
     */
    override fun refreshList() {
        if (!isAdded) return
        val currentFragment = childFragmentManager.findFragmentById(R.id.meetings_root)
        if (currentFragment?.tag == TAG_CALENDAR_FRAGMENT) {
            val calendarFragment =
                childFragmentManager.findFragmentByTag(TAG_CALENDAR_FRAGMENT) as? MeetingListReloadListener
            calendarFragment?.reloadMeetingList()
        }
    }

    /**
     * An existing child with this tag only has its arguments replaced, when args is non-null; no
     * transaction runs, so this call does not bring that child into meetings_root. Otherwise
     * createFragment builds a new child that replaces the container content. Example:
     * openCalendarScreen(null) while the calendar exists changes nothing.
     */
    fun updateOrCreateAndReplaceFragment(
        fragmentTag: String,
        args: Bundle?,
        createFragment: () -> Fragment
    ) {
        logger.trace("[MeetingsFragment.updateOrCreateAndReplaceFragment(), fragmentTag:$fragmentTag, args:$args]", null)
        childFragmentManager.findFragmentByTag(fragmentTag)
            ?.apply { args?.let { arguments = it } }
            ?: run {
                val fragment = createFragment()
                logger.trace("[MeetingsFragment.replaceFragment(), fragmentTag:$fragmentTag, args:$args]", null)
                // The builder runs before the transaction executes, so the container lookup inside
                // it still sees the child being replaced.
                childFragmentManager.commit {
                    args?.let { fragment.arguments = it }
                    replace(R.id.meetings_root, fragment, fragmentTag)
                    // Each new child over another adds one back stack entry, which back handling
                    // and closeJoinScreen later pop; the first (the calendar) is the section's own.
                    if (childFragmentManager.findFragmentById(R.id.meetings_root) != null) addToBackStack(null)
                }
            }
    }

    /**
     * Join requests go through the presenter's openJoinScreen instead of straight to this
     * fragment's.
     */
    override fun onOpenJoinFragment(args: Bundle) {
        logger.trace("[MeetingsFragment.onOpenJoinFragment(), args:$args]", null)
        meetingsPresenter.openJoinScreen(args = args)
    }

    /**
     * Logs under the presenter's logger, then calls viewState directly; no presenter method runs
     * on this path.
     */
    override fun onOpenMeetingDetailsFragment(args: Bundle) {
        logger.trace("[MeetingsFragment.onOpenMeetingDetailsFragment(), args:$args]", null)
        val presenter = meetingsPresenter
        presenter.getLogger().trace("[MeetingsPresenter.onOpenMeetingDetailsScreenEvent(), args:$args]", null)
        presenter.viewState.openMeetingDetailsScreen(args)
    }

    override fun onCloseJoinFlow() {
        logger.trace("[MeetingsFragment.onCloseJoinFlow()]", null)
        val presenter = meetingsPresenter
        presenter.getLogger().trace("[MeetingsPresenter.onCloseJoinFlowEvent()]", null)
        presenter.viewState.closeJoinScreen()
    }

    override fun onScheduleAvailabilityChanged(available: Boolean) {
        logger.trace("[MeetingsFragment.onScheduleAvailabilityChanged()]", null)
    }

    /**
     * Minimise and close both return to the calendar with null args, which leave an existing
     * calendar's arguments unchanged.
     */
    override fun onMinimiseMeeting() {
        logger.trace("[MeetingsFragment.onMinimiseMeeting()]", null)
        val presenter = meetingsPresenter
        presenter.getLogger().trace("[MeetingsPresenter.onCloseMeetingScreenEvent()]", null)
        presenter.viewState.openCalendarScreen(null)
    }

    override fun onCloseMeetingFragment(fragment: Fragment) {
        logger.trace("[MeetingsFragment.onCloseMeetingFragment()]", null)
        val presenter = meetingsPresenter
        presenter.getLogger().trace("[MeetingsPresenter.onCloseMeetingScreenEvent()]", null)
        presenter.viewState.openCalendarScreen(null)
    }

    override fun openJoinScreen(args: Bundle?) {
        logger.trace("[MeetingsFragment.openJoinScreen(), args:$args]", null)
        updateOrCreateAndReplaceFragment(
            fragmentTag = TAG_JOIN_FRAGMENT,
            args = args,
            createFragment = { JoinNavigationFragment() }
        )
    }

    /**
     * Pops only when the join screen is on top; the pop restores the child it replaced and fires
     * the back stack listener.
     */
    override fun closeJoinScreen() {
        logger.trace("[MeetingsFragment.closeJoinScreen()", null)
        val currentFragment = childFragmentManager.findFragmentById(R.id.meetings_root)
        if (currentFragment?.tag == TAG_JOIN_FRAGMENT) {
            childFragmentManager.popBackStack()
        }
    }

    /**
     * When meetings_root is still empty, the calendar is added without a back stack entry and
     * becomes the bottom screen.
     */
    override fun openCalendarScreen(args: Bundle?) {
        logger.trace("[MeetingsFragment.openCalendarScreen(), args:$args]", null)
        updateOrCreateAndReplaceFragment(
            fragmentTag = TAG_CALENDAR_FRAGMENT,
            args = args,
            createFragment = { HomeFragment() }
        )
    }

    override fun openMeetingDetailsScreen(args: Bundle?) {
        logger.trace("[MeetingsFragment.openMeetingDetailsScreen(), args:$args]", null)
        updateOrCreateAndReplaceFragment(
            fragmentTag = TAG_MEETING_DETAILS_FRAGMENT,
            args = args,
            createFragment = { MeetingDetailsHostFragment() }
        )
    }

    /**
     * Opens the meeting in MeetingActivity instead of as a child; requireActivity() makes this
     * throw if the fragment is not attached.
     */
    override fun openMeetingScreen(args: Bundle?) {
        logger.trace("[MeetingsFragment.openMeetingScreen(), args:$args]", null)
        val context: Context = requireActivity()
        val intent = Intent(CallScapeApp.getContext(), MeetingActivity::class.java)
        intent.action = "net.evvotec.sip.ui.ACTION_SHOW_MEETING"
        args?.let { intent.putExtras(it) }
        context.startActivity(intent)
    }
}
