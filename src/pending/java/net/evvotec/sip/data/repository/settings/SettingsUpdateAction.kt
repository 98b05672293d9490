/*
 * Sets one value chosen by methodNumber. Case 0 sets the ring order of an FmFmSettings, case 1
 * replaces its whole ring settings, and any other number sets the pin in a
 * VoicemailSettingsRepository's currentSettings. callable and value are untyped, so a mismatch
 * with the number shows up only when run, as a failed cast.
 */
package net.evvotec.sip.data.repository.settings

import io.reactivex.functions.Action
import net.evvotec.sip.domain.model.settings.FmFmRingSettings
import net.evvotec.sip.domain.model.settings.FmFmSettings

class SettingsUpdateAction(
    val methodNumber: Int,
    val callable: Any?,
    val value: Any?
) : Action {
    @Throws(Exception::class)
    override fun run() {
        when (methodNumber) {
            0 -> {
                (callable as FmFmSettings?)!!.ringSettings.order = value as FmFmRingSettings.RingOrder
            }

            1 -> {
                (callable as FmFmSettings?)!!.ringSettings = value as FmFmRingSettings
            }

            else -> {
                (callable as VoicemailSettingsRepository?)!!.currentSettings.pin = value as String
            }
        }
    }
}
