package net.evvotec.sip.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.RemoteInput
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.data.model.notifications.manager.extractNotificationData
import net.evvotec.sip.data.model.notifications.manager.getChatJid
import net.evvotec.sip.data.model.notifications.MessageNotificationData
import net.evvotec.sip.domain.model.notifications.NotificationAction
import net.evvotec.sip.ui.service.messaging.FastReplyWorker

/**
 * Gets the notification intents that NotificationsDataMapper builds; a fast reply is handed to
 * FastReplyWorker with the chat and the text typed into the notification's reply field. A
 * dismissed notification's intent resets the stored count of new voicemails, forgets the chat's
 * notified messages, or stores the time and id of the newest missed call as seen.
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
            NotificationAction.CLEAR_UNREAD_VOICEMAILS_COUNT -> CallScapeApp.appComponent.getGlobalStorage().setMissedCallCount(0)
            NotificationAction.UPDATE_CHAT_NOTIFICATION_READ -> CallScapeApp.appComponent.getUserSessionManager().getUserComponent()
                ?.notificationsRepository?.cancelChatNotification(data.getChatJid() ?: return)
            NotificationAction.UPDATE_MISSED_CALLS_TIME -> CallScapeApp.appComponent.getGlobalStorage()
                .setMissedCallsInteracted(data.extras.getLong("time"), data.extras.getString("missed_call_id"))
            else -> Unit
        }
    }
}
