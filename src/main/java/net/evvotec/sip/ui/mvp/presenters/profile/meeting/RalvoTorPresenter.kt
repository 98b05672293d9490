/*
 * Presenter for a meeting settings screen that keeps track of which settings page is current and
 * has the view show that page's title. The constructor pulls in transitions from the profile
 * component when one is given. Assigning state does not update the view by itself; showState reads
 * state and pushes the matching title.
 */
package net.evvotec.sip.ui.mvp.presenters.profile.meeting

import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.transitions.profile.meeting.ProfileRalvoTorScreenTransitions
import net.evvotec.sip.ui.mvp.views.profile.meeting.IRalvoTorView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

@InjectViewState
class RalvoTorPresenter : BasePresenter<IRalvoTorView> {

    @Inject
    lateinit var transitions: ProfileRalvoTorScreenTransitions

    val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Meetings.Settings)

    /**
     * Starts on the settings list page and keeps that value until something assigns another.
     */
    var state: SettingsState = SettingsState.SETTINGS_LIST

    /**
     * A null component skips injection and leaves injected unset, so transitions stays
     * uninitialized and reading it throws.
     */
    constructor(profileComponent: ProfileComponent?) {
        if (profileComponent != null) {
            profileComponent.inject(this)
            injected = true
        }
    }

    fun showState() {
        // Each of the four states has its own title setter, and there is no fallback branch.
        when(state) {
            SettingsState.SETTINGS_LIST -> viewState.setSettingsListTitle()
            SettingsState.ADVANCED_SETTINGS -> viewState.setAdvancedSettingsTitle()
            SettingsState.BANDWIDTH_SETTINGS -> viewState.setBandwidthSettingsTitle()
            SettingsState.CALENDAR_SETTINGS -> viewState.setCalendarSettingsTitle()
        }
    }

}
