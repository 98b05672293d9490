package net.evvotec.sip.ui.navigation.profile

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.FragmentScreen
import net.evvotec.sip.ui.mvp.transitions.profile.voicemail.ProfileVoicemailSettingsScreenTransitions

/**
 * Voicemail settings sit one level under PROFILE. Its three child screens each set their own step,
 * and their back routes restore VOICEMAIL_SETTINGS.
 */
class VoicemailSettingsRoute(
    private val router: ProfileSmartRouter
) : ProfileVoicemailSettingsScreenTransitions {

    /**
     * Returns to PROFILE only from VOICEMAIL_SETTINGS; any other step resets to root.
     */
    override fun onBack() {
        if (router.currentStep == ProfileStep.VOICEMAIL_SETTINGS) {
            router.currentStep = ProfileStep.PROFILE
            router.router.b()
        } else {
            router.returnToRoot()
        }
    }

    override fun openVoicemailGreeting() {
        router.currentStep = ProfileStep.VOICEMAIL_GREETING
        Router.d(router.router, FragmentScreen { Screens.createVoicemailGreetingScreen() })
    }

    override fun openVoicemailAddresses() {
        router.currentStep = ProfileStep.VOICEMAIL_ADDRESSES
        Router.d(router.router, FragmentScreen { Screens.createVoicemailAddressesScreen() })
    }

    override fun openVoicemailPinSetting() {
        router.currentStep = ProfileStep.VOICEMAIL_PIN_SETTINGS
        Router.d(router.router, FragmentScreen { Screens.createVoicemailPinSettingScreen() })
    }
}
