/*
 * Leaves the network calling setting screen in three ways. It can jump back to call settings, pop
 * one screen with a step chosen by the toggle, or swap in the network calling screen. The first
 * two act only when the step is CALLING_NETWORK_SETTING.
 */
package net.evvotec.sip.ui.navigation.profile

import com.github.terrakok.cicerone.androidx.FragmentScreen
import net.evvotec.sip.ui.mvp.transitions.profile.settings.NetworkCallingSettingScreenTransitions

class NetworkCallingSettingRoute(
    private val router: ProfileSmartRouter
) : NetworkCallingSettingScreenTransitions {

    override fun openNetworkSettings() {
        if (router.currentStep == ProfileStep.CALLING_NETWORK_SETTING) {
            router.currentStep = ProfileStep.CALL_SETTINGS
            // The key must equal the "Settings" key that ProfileScreenRoute used when pushing call
            // settings, because backTo finds its target in the chain by screen key.
            val screen = FragmentScreen(key = "Settings") {
                Screens.CallSettingsScreenCreator().create(it)
            }
            router.router.backTo(screen)
        } else {
            router.returnToRoot()
        }
    }

    override fun setNetworkCallingEnabled(isEnabled: Boolean) {
        if (router.currentStep == ProfileStep.CALLING_NETWORK_SETTING) {
            // The flag alone picks the step recorded after the pop: true gives CALLING_NETWORK,
            // and false gives CALL_SETTINGS.
            router.currentStep = if (isEnabled) ProfileStep.CALLING_NETWORK else ProfileStep.CALL_SETTINGS
            router.router.exit()
        } else {
            router.returnToRoot()
        }
    }

    override fun openLearnMore() {
        router.currentStep = ProfileStep.CALLING_NETWORK
        val screen = FragmentScreen {
            Screens.NetworkCallingScreenCreator().create(it)
        }
        // replaceScreen swaps out the current screen instead of pushing, so back from network
        // calling skips this setting screen.
        router.router.replaceScreen(screen)
    }
}
