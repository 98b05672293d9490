/*
 * Reads voicemail state from the repository, chosen by methodNumber. Most branches fail with
 * IllegalStateException until lastFetchedSettings exists.
 */
package net.evvotec.sip.data.repository.settings

import java.util.concurrent.Callable

class VoicemailSettingsCallable(
    val repository: VoicemailSettingsRepository,
    val methodNumber: Int
) : Callable<Any?> {
    @Throws(Exception::class)
    override fun call(): Any? {
        when (methodNumber) {
            // Cases 0 and 1 return the fetched pin and numbers, not the edited ones in
            // currentSettings.
            0 -> {
                return repository.lastFetchedSettings?.pin
                    ?: throw IllegalStateException("Voicemail settings not obtained")
            }

            1 -> {
                return repository.lastFetchedSettings?.forwardingNumbers
                    ?: throw IllegalStateException("Voicemail settings not obtained")
            }

            2 -> {
                // Reports unsaved changes by comparing fetched and current settings with equals.
                // If nothing has been fetched yet, the answer is true, so the state counts as
                // changed.
                return repository.lastFetchedSettings?.let { it != repository.currentSettings }
                    ?: true
            }

            3 -> {
                // Cases 3 and 4 need a fetch first, but they return current values that may have
                // been edited.
                return if (repository.lastFetchedSettings != null) {
                    repository.currentSettings.enabled
                } else {
                    throw IllegalStateException("Voicemail settings not obtained")
                }
            }

            4 -> {
                return if (repository.lastFetchedSettings != null) {
                    repository.currentSettings
                } else {
                    throw IllegalStateException("Voicemail settings not obtained")
                }
            }

            else -> {
                // The fallback reads the current pin without checking for a fetch.
                return repository.currentSettings.pin
            }
        }
    }
}
