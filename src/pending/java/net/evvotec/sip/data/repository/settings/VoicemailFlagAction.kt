/*
 * Sets one flag on the repository's currentSettings, chosen by methodNumber. Case 0 sets
 * forwarding, case 1 forwarding notification, and any other number email.
 */
package net.evvotec.sip.data.repository.settings

import io.reactivex.functions.Action

class VoicemailFlagAction(val repository: VoicemailSettingsRepository?, val enabled: Boolean, val methodNumber: Int) : Action {
    @Throws(Exception::class)
    override fun run() {
        when (methodNumber) {
            0 -> {
                val settings = repository!!.currentSettings
                settings.forwardingEnabled = enabled
                // Turning forwarding on restores the numbers from the last fetch, or keeps the
                // current numbers if nothing was fetched. Turning it off also clears the
                // notification flag and empties the numbers, so a disabled forward keeps no old
                // targets.
                if (enabled) {
                    val fetchedSettings = repository.lastFetchedSettings
                    if (fetchedSettings != null) {
                        settings.forwardingNumbers = fetchedSettings.forwardingNumbers
                    }
                } else {
                    settings.forwardingNotify = false
                    settings.forwardingNumbers = emptyArray()
                }
            }

            1 -> {
                repository!!.currentSettings.forwardingNotify = enabled
            }

            else -> {
                repository!!.currentSettings.emailEnabled = enabled
            }
        }
    }
}
