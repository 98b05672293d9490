/*
 * Handles voicemail pushes: receives parsed voicemail data and reports the outcome through
 * onResult.
 */
package net.evvotec.sip.domain.interactors.fcm

import net.evvotec.sip.domain.model.gcm.VoicemailGcmData
import net.evvotec.sip.gcm.FcmProcessingResult

interface IVoicemailNotificationProcessor {
    fun handleVoicemail(
        data: VoicemailGcmData,
        onResult: (FcmProcessingResult) -> Unit
    )
}
