/*
 * Drives the voicemail settings screen. Back pops to PROFILE when the step is VOICEMAIL_SETTINGS,
 * and each open method sets its child's step before pushing the child's fragment.
 */
package net.evvotec.sip.ui.navigation.profile

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.FragmentScreen
import net.evvotec.sip.ui.mvp.transitions.profile.voicemail.ProfileVoicemailSettingsScreenTransitions

class VoicemailSettingsRoute(
    private val router: ProfileSmartRouter
) : ProfileVoicemailSettingsScreenTransitions {

    override fun onBack() {
        if (router.currentStep == ProfileStep.VOICEMAIL_SETTINGS) {
            router.currentStep = ProfileStep.PROFILE
            router.router.exit()
        } else {
            router.returnToRoot()
        }
    }

    /**
     * Each child route checks for exactly the step set here and, on a match, restores
     * VOICEMAIL_SETTINGS. A mismatch in the child clears the whole chain instead.
     */
    override fun openVoicemailGreeting() {
        router.currentStep = ProfileStep.VOICEMAIL_GREETING
        router.router.navigateTo(FragmentScreen { Screens.VoicemailGreetingScreenCreator().create(it) })
    }

    override fun openVoicemailAddresses() {
        router.currentStep = ProfileStep.VOICEMAIL_ADDRESSES
        router.router.navigateTo(FragmentScreen { Screens.VoicemailAddressesScreenCreator().create(it) })
    }

    override fun openVoicemailPinSetting() {
        router.currentStep = ProfileStep.VOICEMAIL_PIN_SETTINGS
        router.router.navigateTo(FragmentScreen { Screens.VoicemailPinSettingScreenCreator().create(it) })
    }
}
