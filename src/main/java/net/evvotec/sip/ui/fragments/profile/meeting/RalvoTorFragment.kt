/*
 * Hosts the meeting settings screen, which has a list of three items and a container that shows
 * one child settings screen at a time: bandwidth, calendar or advanced. The presenter holds the
 * current SettingsState and calls back into the IRalvoTorView methods. Those methods set the
 * activity title, switch the list and container between VISIBLE and GONE, and swap the child
 * fragment. onResume asks the presenter to re-apply its state, and shouldShowProgress either
 * leaves the screen or returns from a child screen to the list.
 */
package net.evvotec.sip.ui.fragments.profile.meeting

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.arellomobile.mvp.presenter.InjectPresenter
import javax.inject.Inject
import ralvotor.RalvoTorClickListener
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.api.CalendarDependencies
import net.evvotec.anymeeting.calendar.ui.fragment.settings.SettingsCalendarFragment
import net.evvotec.anymeeting.common.di.HasDependencies
import net.evvotec.anymeeting.common.ui.settings.SettingBandwidthContentFragment
import net.evvotec.anymeeting.common.ui.settings.SettingsAdvancedContentFragment
import net.evvotec.sip.databinding.SettingsMeetingBinding
import net.evvotec.sip.di.application.user.main.MeetingsDependenciesProvider
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.mvp.presenters.profile.meeting.RalvoTorPresenter
import net.evvotec.sip.ui.mvp.presenters.profile.meeting.SettingsState
import net.evvotec.sip.ui.mvp.views.profile.meeting.IRalvoTorView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.injectLogger

class RalvoTorFragment : BaseFragment(R.layout.settings_meeting), IRalvoTorView,
    HasDependencies {

    @InjectPresenter
    lateinit var presenter: RalvoTorPresenter

    /**
     * Set only when isInjectionRequired finds a ProfileComponent. getDependencies reads it, so
     * calling that before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var meetingsDependenciesProvider: MeetingsDependenciesProvider

    private val binding by viewBinding(SettingsMeetingBinding::bind)

    private val logger by injectLogger(
        AppSoftwareLevel.UI.View,
        AppFeature.User.Meetings.Settings
    )

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // One shared listener; the index selects which settings item was clicked.
        with(binding) {
            headerText.setOnClickListener(RalvoTorClickListener(this@RalvoTorFragment, 0))
            firstText.setOnClickListener(RalvoTorClickListener(this@RalvoTorFragment, 1))
            secondText.setOnClickListener(RalvoTorClickListener(this@RalvoTorFragment, 2))
        }
    }

    /**
     * Re-applying the presenter state on every resume brings the visibility and title back in line
     * with SettingsState after the fragment returns to the foreground.
     */
    override fun onResume() {
        super.onResume()

        presenter.showState()
    }


    /**
     * Returns true only when a ProfileComponent is available and has injected this fragment. On
     * false, both lateinit fields stay unset.
     */
    override fun isInjectionRequired(): Boolean {
        val profileComponent = getComponent(ProfileComponent::class.java)
        profileComponent?.let {
            it.inject(this)
            return true
        }

        return false
    }

    /**
     * Reads the provider's calendarDependencies value each time this is called, so the map holds
     * whatever that value is at the moment of the call.
     */
    override fun getDependencies(): Map<Class<*>, Any> {
        return mapOf(
            CalendarDependencies::class.java to meetingsDependenciesProvider.calendarDependencies.value
        )
    }

    override fun setSettingsListTitle() = setActivityTitle(R.string.title_activity_meeting_settings)

    override fun setCalendarSettingsTitle() =
        setActivityTitle(R.string.title_activity_meeting_calendar_settings)

    override fun setBandwidthSettingsTitle() =
        setActivityTitle(R.string.title_activity_meeting_bandwidth_settings)

    override fun setAdvancedSettingsTitle() =
        setActivityTitle(R.string.title_activity_meeting_advanced_settings)

    override fun showRalvoTorList() {
        binding.ralvoTorList.visibility = View.VISIBLE
    }

    override fun hideRalvoTorList() {
        binding.ralvoTorList.visibility = View.GONE
    }

    /**
     * These show methods make the container visible and replace its child, but they leave the
     * list's visibility alone. The presenter hides the list separately through hideRalvoTorList.
     */
    override fun showBandwidthSettings() {
        binding.settings.visibility = View.VISIBLE
        replaceFragment(
            SettingBandwidthContentFragment(),
            BANDWIDTH_SETTINGS_TAG
        )
    }

    override fun showCalendarSettings() {
        binding.settings.visibility = View.VISIBLE
        replaceFragment(
            SettingsCalendarFragment(),
            CALENDAR_SETTINGS_TAG
        )
    }

    override fun showAdvancedSettings() {
        binding.settings.visibility = View.VISIBLE
        replaceFragment(
            SettingsAdvancedContentFragment(),
            ADVANCED_SETTINGS_TAG
        )
    }

    override fun hideSettingsContainer() {
        binding.settings.visibility = View.GONE
    }

    /**
     * Returns true in both branches. From the list state it hands off to the presenter's
     * transitions. From any child screen it first hides the container and shows the list, then
     * sets SETTINGS_LIST, and only after that calls showState, so the re-render sees the list
     * state.
     */
    override fun shouldShowProgress(): Boolean {
        if (presenter.state == SettingsState.SETTINGS_LIST) {
            presenter.transitions.onBack()
        } else {
            presenter.view.hideSettingsContainer()
            presenter.view.showRalvoTorList()
            presenter.state = SettingsState.SETTINGS_LIST
            presenter.showState()
        }
        return true
    }

    /**
     * Using replace on R.id.settings removes whichever child is already there, so at most one
     * settings screen sits in the container. commit schedules the transaction rather than running
     * it immediately.
     */
    private fun replaceFragment(fragment: Fragment, fragmentTag: String) {
        logger.trace("[RalvoTorFragment.replaceFragment(), fragmentTag:$fragmentTag]")
        childFragmentManager.beginTransaction()
            .replace(R.id.settings, fragment, fragmentTag)
            .commit()
    }

    /**
     * These tags name the child fragment placed in the settings container, one tag for each kind
     * of settings screen.
     */
    companion object {
        private const val BANDWIDTH_SETTINGS_TAG = "bandwidth_settings_fragment"
        private const val CALENDAR_SETTINGS_TAG = "calendar_settings_fragment"
        private const val ADVANCED_SETTINGS_TAG = "advanced_settings_fragment"
    }
}
