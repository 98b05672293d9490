/*
 * Reads notification fields back out of intents and NotificationData extras. Each accessor returns
 * null when its key is absent.
 */
package net.evvotec.sip.data.model.notifications.manager

import android.content.Intent
import android.os.Build
import net.evvotec.sip.domain.model.notifications.NotificationData

val Intent.extractNotificationData: NotificationData?
    get() {
        // Picks the typed getParcelableExtra overload above Tiramisu and the deprecated untyped
        // one otherwise. Both read the "data" key written by createNotificationIntent.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            getParcelableExtra("data", NotificationData::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelableExtra("data")
        } as NotificationData?
    }

fun NotificationData.getChatJid(): String? {
    return extras.getString("chat_jid")
}

fun NotificationData.getPhoneNumber(): String? {
    return extras.getString("number")
}
