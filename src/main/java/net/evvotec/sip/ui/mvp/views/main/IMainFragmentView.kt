package net.evvotec.sip.ui.mvp.views.main

import android.view.View
import com.arellomobile.mvp.MvpView
import net.evvotec.sip.domain.model.contact.ProfileData
import net.evvotec.sip.domain.model.settings.silentmode.SilentModeEvent

/**
 * The main screen: the section tabs with their badges, the toolbar with the user's avatar, the
 * silent-mode bar and the floating button. The state class gives each command its strategy.
 */
interface IMainFragmentView : MvpView {
    /** Selects the page at [index] of MainSections, shown under [sectionTag]. */
    fun showSection(index: Int, sectionTag: String)

    fun showTabBadge(tabId: Int, count: Int)

    fun hideTabBadge(tabId: Int)

    fun showProfileData(data: ProfileData)

    fun showMessage(message: String?)

    fun setMeetingsAvailable(available: Boolean)

    fun setMessagingAvailable(available: Boolean)

    fun setEnabledState(enabled: Boolean)

    fun showSilentMode(event: SilentModeEvent)

    fun openSilentModeSettings()

    fun hideKeyboard()

    fun returnToCallScreen()

    fun openDialPad(anchor: View)

    fun openNewChat()
}
