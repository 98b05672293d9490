/*
 * Declares reading and writing whether the SIP setting is enabled.
 */
package net.evvotec.sip.domain.interactors.settings

interface SipSettingsInteractor {
    fun setSipSettingEnabled(enabled: Boolean)

    fun isSipSettingEnabled(): Boolean
}
