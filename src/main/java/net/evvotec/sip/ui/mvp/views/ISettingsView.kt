/*
 * Declares what the presenter can tell a settings screen: visibility and enabled toggles for call
 * options, emergency portal access, opening caller ID, and one-off error or notice messages.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView

interface ISettingsView : MvpView {

    fun updateCallForwardingVisibility(visible: Boolean)

    fun updateCallBlockingVisibility(visible: Boolean)

    fun setEnableSipSettings(enabled: Boolean)

    fun openCallerIdFragment()

    fun updateCallThroughAvailability(serverAddress: String, available: Boolean)

    fun updateCallerIdVisibility(visible: Boolean)

    fun updateSwitchToCarrierVisibility(visible: Boolean)

    fun makeEmergencyPortalAvailable(available: Boolean)

    fun showConnectionError()

    fun setTheWayToOpenEmergencyPortal(openViaPortal: Boolean)

    fun showCallingNetworkOnboardingNotAvailable()
}
