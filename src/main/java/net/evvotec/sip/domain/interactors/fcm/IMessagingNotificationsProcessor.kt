/*
 * Handles the four kinds of messaging push: new incoming and outgoing messages share
 * MessageGcmData, while read markers and message updates carry their own data types. Each method
 * reports its outcome through onResult.
 */
package net.evvotec.sip.domain.interactors.fcm

import net.evvotec.sip.domain.model.gcm.MessageGcmData
import net.evvotec.sip.domain.model.gcm.MessageStatusGcmData
import net.evvotec.sip.domain.model.gcm.MessageUpdateGcmData
import net.evvotec.sip.gcm.FcmProcessingResult

interface IMessagingNotificationsProcessor {
    fun handleMessage(
        data: MessageGcmData,
        onResult: (FcmProcessingResult) -> Unit
    )

    fun handleOutgoingMessage(
        data: MessageGcmData,
        onResult: (FcmProcessingResult) -> Unit
    )

    fun handleMessageStatus(
        data: MessageStatusGcmData,
        onResult: (FcmProcessingResult) -> Unit
    )

    fun handleMessageUpdate(
        data: MessageUpdateGcmData,
        onResult: (FcmProcessingResult) -> Unit
    )
}
