/*
 * Handles a parsed incoming-call push. isDeprioritized marks a push delivered below its sent
 * priority, and onResult receives the outcome.
 */
package net.evvotec.sip.domain.interactors.fcm

import net.evvotec.sip.domain.model.gcm.IncomingCallFcmData
import net.evvotec.sip.gcm.FcmProcessingResult

interface IIncomingCallNotificationProcessor {
    fun handleIncomingCall(
        data: IncomingCallFcmData,
        isDeprioritized: Boolean,
        onResult: (FcmProcessingResult) -> Unit
    )
}
