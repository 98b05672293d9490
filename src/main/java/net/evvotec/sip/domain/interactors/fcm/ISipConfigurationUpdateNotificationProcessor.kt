/*
 * Handles SIP settings update pushes, which carry nothing beyond the result callback.
 */
package net.evvotec.sip.domain.interactors.fcm

import net.evvotec.sip.gcm.FcmProcessingResult

interface ISipConfigurationUpdateNotificationProcessor {
    fun handleSipConfigurationUpdate(onResult: (FcmProcessingResult) -> Unit)
}
