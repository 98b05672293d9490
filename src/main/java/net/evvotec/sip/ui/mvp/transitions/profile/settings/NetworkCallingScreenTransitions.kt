/*
 * Navigation callbacks for this screen: going back, or opening the network calling setting.
 */
package net.evvotec.sip.ui.mvp.transitions.profile.settings

interface NetworkCallingScreenTransitions {
    fun onBack()
    fun openNetworkCallingSetting()
}
