/*
 * Resets or toggles settings held by a repository passed as callable, chosen by methodNumber.
 * Cases 0 to 3 act on a VoicemailSettingsRepository, and any other number acts on an
 * FmFmSettingsRepository.
 */
package net.evvotec.sip.data.repository.settings

import io.reactivex.functions.Action
import net.evvotec.sip.domain.model.settings.FmFmSettings

class SettingsRefreshAction(val callable: Any?, val methodNumber: Int) : Action {
    @Throws(Exception::class)
    override fun run() {
        when (methodNumber) {
            0 -> {
                val repository = (callable as VoicemailSettingsRepository?)!!
                // Replaces the working settings with copy() of the last fetched ones. If nothing
                // was fetched, currentSettings stays as it is.
                repository.lastFetchedSettings?.let {
                    repository.currentSettings = it.copy()
                }
            }

            1 -> {
                val repository = (callable as VoicemailSettingsRepository?)!!
                // Cases 1 to 3 write the same value into both lastFetchedSettings and
                // currentSettings. That field then no longer counts as a difference in the
                // comparison made by VoicemailSettingsCallable case 2.
                repository.lastFetchedSettings?.enabled = false
                repository.currentSettings.enabled = false
            }

            2 -> {
                val repository = (callable as VoicemailSettingsRepository?)!!
                // The pin in currentSettings becomes the fetched pin as well, so an edited pin is
                // treated as stored.
                val oldPin = repository.currentSettings.pin
                repository.lastFetchedSettings?.pin = oldPin
                repository.currentSettings.pin = oldPin
            }

            3 -> {
                val repository = (callable as VoicemailSettingsRepository?)!!
                repository.lastFetchedSettings?.enabled = true
                repository.currentSettings.enabled = true
            }

            else -> {
                val repository = (callable as FmFmSettingsRepository?)!!
                // Builds new local settings from the remote ones with a fresh rules list. Adding,
                // removing or swapping local rules therefore leaves remoteSettings.rules as it is.
                // Nothing happens if remoteSettings is null.
                repository.remoteSettings?.let { remoteSettings ->
                    repository.localFmFmSettings = FmFmSettings(
                        remoteSettings.ringSettings,
                        remoteSettings.rules.toMutableList(),
                        remoteSettings.updatedAt
                    )
                }
            }
        }
    }
}
