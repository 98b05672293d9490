/*
 * Applies a Long value chosen by methodNumber. Case 0 sets the ring timeout on an FmFmSettings
 * passed as callable. Any other number passes the value to
 * FmFmSettingsRepository.applyForwardTimeout. callable must match the number, or the cast fails.
 */
package net.evvotec.sip.data.repository.settings

import io.reactivex.functions.Action
import net.evvotec.sip.domain.model.settings.FmFmSettings

class SettingsLongAction(val callable: Any?, val methodNumber: Int, val value: Long) : Action {
    @Throws(Exception::class)
    override fun run() {
        when (methodNumber) {
            0 -> {
                (callable as FmFmSettings?)!!.ringSettings.timeout = value
            }

            else -> {
                (callable as FmFmSettingsRepository?)!!.applyForwardTimeout(value)
            }
        }
    }
}
