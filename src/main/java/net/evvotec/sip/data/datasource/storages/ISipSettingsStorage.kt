/*
 * Declares enabling SIP, reading registration and login state, and resetting SIP settings.
 */
package net.evvotec.sip.data.datasource.storages

interface ISipSettingsStorage {

    fun setSipEnabled(sipEnabled: Boolean)
    fun isSipRegistered(): Boolean
    fun isSipLoggedIn(): Boolean
    fun resetSipSettings()
}
