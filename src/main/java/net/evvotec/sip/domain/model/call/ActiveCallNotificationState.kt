/*
 * Snapshot of what an active-call notification shows (names, avatar, address, number, state) plus
 * four PendingIntents named for content, hold, unhold and decline.
 */
package net.evvotec.sip.domain.model.call

import android.app.PendingIntent
import android.graphics.Bitmap

data class ActiveCallNotificationState(
    val contactName: String?,
    val avatar: Bitmap?,
    val address: String?,
    val formattedPhoneNumber: String?,
    val cName: String?,
    val state: Int,
    val contentIntent: PendingIntent,
    val holdIntent: PendingIntent,
    val unholdIntent: PendingIntent,
    val declineIntent: PendingIntent
)
