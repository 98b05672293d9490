/*
 * Handles the network calling screen, which is reached through CallSettingsRoute or
 * NetworkCallingSettingRoute. Back pops to CALL_SETTINGS when the step is CALLING_NETWORK and
 * clears the chain otherwise.
 */
package net.evvotec.sip.ui.navigation.profile

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.FragmentScreen
import net.evvotec.sip.ui.mvp.transitions.profile.settings.NetworkCallingScreenTransitions

class NetworkCallingRoute(
    private val router: ProfileSmartRouter
) : NetworkCallingScreenTransitions {

    override fun onBack() {
        if (router.currentStep == ProfileStep.CALLING_NETWORK) {
            router.currentStep = ProfileStep.CALL_SETTINGS
            router.router.exit()
        } else {
            router.returnToRoot()
        }
    }

    /**
     * Passes true to the setting screen's creator, whereas CallSettingsRoute.openBlockList opens
     * the same screen with false.
     */
    override fun openNetworkCallingSetting() {
        router.currentStep = ProfileStep.CALLING_NETWORK_SETTING
        router.router.navigateTo(
            FragmentScreen { Screens.NetworkCallingSettingScreenCreator(true).create(it) }
        )
    }
}
