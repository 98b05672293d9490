/*
 * Pairs an Android Notification with the Int id that identifies it.
 */
package net.evvotec.sip.domain.model.service

import android.app.Notification

data class ForegroundServiceNotification(
    val id: Int,
    val notification: Notification
)
