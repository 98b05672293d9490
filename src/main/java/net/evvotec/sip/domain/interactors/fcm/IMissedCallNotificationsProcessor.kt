/*
 * Handles missed-call pushes, and also clears missed calls, which takes no callback.
 */
package net.evvotec.sip.domain.interactors.fcm

import net.evvotec.sip.gcm.FcmProcessingResult

interface IMissedCallNotificationsProcessor {
    fun handleMissedCall(cuid: String, sipCallId: String, onResult: (FcmProcessingResult) -> Unit)
    fun clearMissedCalls()
}
