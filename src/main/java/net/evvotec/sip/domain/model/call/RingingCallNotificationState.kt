/*
 * Immutable snapshot of a ringing call's notification content: caller and forwarding text, which
 * may be null, a verification flag, whether incoming UI may show, and three required pending
 * intents.
 */
package net.evvotec.sip.domain.model.call

import android.app.PendingIntent
import android.graphics.Bitmap

data class RingingCallNotificationState(
    val contactName: String?,
    val avatar: Bitmap?,
    val address: String?,
    val formattedPhoneNumber: String?,
    val cName: String?,
    val isCallerVerified: Boolean,
    val callForwardDisplayName: String?,
    val callForwardReason: String?,
    val canShowIncomingCallUi: Boolean,
    val callType: String?,
    val hgName: String?,
    val contentIntent: PendingIntent,
    val answerIntent: PendingIntent,
    val declineIntent: PendingIntent
)
