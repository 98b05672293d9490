/*
 * Routes out of the profile root screen to each settings area. Each open method first records the
 * step that the destination's route later checks, then pushes the screen. Back from the root
 * clears the chain instead of popping.
 */
package net.evvotec.sip.ui.navigation.profile

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import net.evvotec.sip.ui.mvp.transitions.profile.ProfileScreenTransitions

class ProfileScreenRoute(private val router: ProfileSmartRouter) : ProfileScreenTransitions {
    /**
     * Unlike the child routes, this checks no step. It always resets the step to NONE and finishes
     * the chain.
     */
    override fun onBack() {
        router.returnToRoot()
    }

    override fun openVoicemailSettings() {
        router.currentStep = ProfileStep.VOICEMAIL_SETTINGS
        router.router.navigateTo(FragmentScreen { Screens.VoicemailSettingsScreenCreator().create(it) })
    }

    override fun openContactSettings(userId: String) {
        router.currentStep = ProfileStep.CONTACT_SETTINGS
        // This destination is opened as an ActivityScreen rather than a fragment, and userId is
        // handed to its creator.
        router.router.navigateTo(ActivityScreen { Screens.ContactSettingsScreenCreator(userId).create(it) })
    }

    override fun openHuntGroups() {
        router.currentStep = ProfileStep.HUNT_GROUPS
        router.router.navigateTo(FragmentScreen { Screens.HuntGroupsScreenCreator().create(it) })
    }

    override fun openRalvoTor() {
        // Records MEETING_SETTINGS, the step that RalvoTorRoute.onBack expects before popping to
        // PROFILE.
        router.currentStep = ProfileStep.MEETING_SETTINGS
        router.router.navigateTo(FragmentScreen { Screens.RalvoTorScreenCreator().create(it) })
    }

    override fun openCallSettings() {
        router.currentStep = ProfileStep.CALL_SETTINGS
        // The "Settings" key lets NetworkCallingSettingRoute.openNetworkSettings return here with
        // backTo. Changing the key on only one side breaks that jump.
        router.router.navigateTo(
            FragmentScreen(key = "Settings") { Screens.CallSettingsScreenCreator().create(it) }
        )
    }

    override fun openFmFmSettings() {
        router.currentStep = ProfileStep.FMFM_SETTINGS
        router.router.navigateTo(FragmentScreen { Screens.FmFmSettingsScreenCreator().create(it) })
    }

    override fun openSilentModeSettings() {
        // Records the SILENT_MODE_SETTINGS variant, whose back pops to PROFILE. The
        // WITHOUT_PROFILE variant is not set here.
        router.currentStep = ProfileStep.SILENT_MODE_SETTINGS

        router.router.navigateTo(
            FragmentScreen { Screens.SilentModeSettingsScreenCreator().create(it) }
        )
    }

    override fun openEditStatusMessage() {
        router.currentStep = ProfileStep.EDIT_STATUS_MESSAGE
        router.router.navigateTo(FragmentScreen { Screens.EditStatusMessageScreenCreator().create(it) })
    }

    override fun openPresenceStatusSelect() {
        router.currentStep = ProfileStep.PRESENCE_STATUS_SELECT
        router.router.navigateTo(FragmentScreen { Screens.StatusSelectScreenCreator().create(it) })
    }
}
