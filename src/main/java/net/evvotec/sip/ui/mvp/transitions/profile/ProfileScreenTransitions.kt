/*
 * Navigation targets reachable from the profile screen: back and each settings page, with contact
 * settings opened for a given user id.
 */
package net.evvotec.sip.ui.mvp.transitions.profile

interface ProfileScreenTransitions {
    fun onBack()
    fun openVoicemailSettings()
    fun openContactSettings(userId: String)
    fun openHuntGroups()
    fun openRalvoTor()
    fun openCallSettings()
    fun openFmFmSettings()
    fun openSilentModeSettings()
    fun openEditStatusMessage()
    fun openPresenceStatusSelect()
}
