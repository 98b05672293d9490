/*
 * Handles the call settings screen by writing the shared step on ProfileSmartRouter and then
 * calling its Cicerone router. One method leaves the screen, and the other two push network
 * calling screens.
 */
package net.evvotec.sip.ui.navigation.profile

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.FragmentScreen
import net.evvotec.sip.ui.mvp.transitions.profile.settings.CallSettingsScreenTransitions

class CallSettingsRoute(private val router: ProfileSmartRouter) : CallSettingsScreenTransitions {
    override fun openCallerId() {
        // Pops one screen only when the step still reads CALL_SETTINGS, and records PROFILE for
        // the screen below. Any other step clears the whole chain.
        if (router.currentStep == ProfileStep.CALL_SETTINGS) {
            router.currentStep = ProfileStep.PROFILE
            router.router.exit()
        } else {
            router.returnToRoot()
        }
    }

    override fun openBlockList() {
        router.currentStep = ProfileStep.CALLING_NETWORK_SETTING
        // Passes false to this creator, while NetworkCallingRoute passes true for the same screen.
        router.router.navigateTo(
            FragmentScreen { Screens.NetworkCallingSettingScreenCreator(false).create(it) }
        )
    }

    override fun openVoicemail() {
        router.currentStep = ProfileStep.CALLING_NETWORK
        router.router.navigateTo(
            FragmentScreen { Screens.NetworkCallingScreenCreator().create(it) }
        )
    }
}
