package net.evvotec.sip.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.RemoteInput
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import net.evvotec.sip.data.model.notifications.manager.extractNotificationData
import net.evvotec.sip.data.model.notifications.MessageNotificationData
import net.evvotec.sip.domain.model.notifications.NotificationAction
import net.evvotec.sip.ui.service.messaging.FastReplyWorker

/**
 * Gets the notification intents that NotificationsDataMapper builds; a fast reply is handed to
 * FastReplyWorker with the chat and the text typed into the notification's reply field.
 */
class NotificationBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val data = intent.extractNotificationData ?: return
        when (data.action) {
            NotificationAction.FAST_REPLY -> {
                val text = RemoteInput.getResultsFromIntent(intent)
                    ?.getCharSequence(FastReplyWorker.KEY_TEXT)?.toString() ?: return
                @Suppress("DEPRECATION")
                val message = data.extras.getSerializable("message") as? MessageNotificationData ?: return
                val request = OneTimeWorkRequestBuilder<FastReplyWorker>()
                    .setInputData(
                        workDataOf(
                            FastReplyWorker.KEY_CHAT_JID to message.chatJid,
                            FastReplyWorker.KEY_TEXT to text
                        )
                    )
                    .build()
                WorkManager.getInstance(context).enqueue(request)
            }
            else -> Unit
        }
    }
}
