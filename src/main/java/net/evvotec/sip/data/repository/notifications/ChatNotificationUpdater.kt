/*
 * Builds one chat's message notification from its unread entries and posts it under an id derived
 * from the chat jid, so each new post for the same chat replaces the earlier one. call sorts the
 * list it was given and treats its last entry as the current message, which supplies the title,
 * the text, the flags and the timestamp. Every entry is also added to a messaging style. The
 * content, call-back, reply and delete intents all come from the mapper's pending-intent factory
 * and share that same id as request code.
 */
package net.evvotec.sip.data.repository.notifications

import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.app.RemoteInput
import androidx.core.graphics.drawable.IconCompat
import java.util.Collections
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.data.model.notifications.MessageNotificationData
import net.evvotec.sip.data.model.notifications.NotificationMessageSubType
import net.evvotec.sip.domain.model.notifications.NotificationAction
import net.evvotec.sip.domain.model.notifications.NotificationActionType
import net.evvotec.sip.domain.model.notifications.NotificationData
import net.evvotec.sip.ui.service.messaging.FastReplyWorker
import net.evvotec.sip.ui.util.ContextUtils
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.phone.PhoneUtils
import rx.functions.Action0

/**
 * Builds and shows the messaging-style notification for a chat from its unread messages.
 */
class ChatNotificationUpdater(
    val helper: MessageNotificationHelper,
    val chatJid: String,
    val unreadNotifications: MutableList<MessageNotificationData>,
    val priority: Int,
    val iconsByJid: Map<String, IconCompat>,
    val hasFastReply: Boolean,
    val silent: Boolean
) : Action0 {

    override fun call() {
        val mapper = helper.notificationsMapper
        // The jid hash serves as the notification id and as the request code of every pending
        // intent built below.
        val hashCode = chatJid.hashCode()
        val userName = helper.globalStorage.userName
        val ourClientId = helper.globalStorage.installationId
        Collections.sort(unreadNotifications)
        // Relies on the in-place sort above, by MessageNotificationData's natural order, to put
        // the current message last; an empty list throws IndexOutOfBoundsException here.
        val actual = unreadNotifications[unreadNotifications.size - 1]
        val name = when {
            actual.isRead -> if (TextUtil.isNullOrEmpty(actual.name)) actual.participantsName else actual.name
            else -> null
        }

        val notificationData = NotificationData(NotificationActionType.MAIN)
        // A chat jid opens the chat screen with the jid as an extra; any other jid opens the
        // messages list.
        if (JidUtils.isChatJid(chatJid)) {
            notificationData.action = NotificationAction.FRAGMENT_CHAT
            notificationData.putSerializableExtra("chat_jid", chatJid)
        } else {
            notificationData.action = NotificationAction.FRAGMENT_MESSAGES
        }

        val pendingIntent = mapper.dataMapper.createPendingIntent(
            notificationData,
            hashCode,
            null,
            true
        )

        val text = when {
            actual.subType == NotificationMessageSubType.SMS -> {
                mapper.getString(R.string.notification_message_sms_text, actual.text)
            }

            else -> actual.text
        }

        // There are three cases: no sender name gives the generic title, a sender with a non-empty
        // phone gives name and phone, and otherwise the name alone is used.
        val title = when {
            actual.senderName == null -> mapper.getString(R.string.notification_message_title)
            !TextUtil.isNullOrEmpty(actual.phone) -> mapper.getString(
                R.string.notification_message_title_user_with_phone,
                actual.senderName,
                actual.phone
            )

            else -> mapper.getString(
                R.string.notification_message_title_user,
                actual.senderName
            )
        }

        // Silent notifications use the "silent_messages" channel and alert only on first post.
        // Others use "messages" with -1, which asks for all default sound, vibration and lights.
        val builder = if (silent) {
            NotificationCompat.Builder(mapper.context, "silent_messages")
                .setOnlyAlertOnce(true)
        } else {
            NotificationCompat.Builder(mapper.context, "messages")
                .setDefaults(-1)
        }

        // The call-back action is added only when the current message's isRead flag is false and
        // its phone passes isCallablePhone.
        if (!actual.isRead && PhoneUtils.isCallablePhone(actual.phone)) {
            val intentData = NotificationData(NotificationActionType.CALL)
            intentData.action = NotificationAction.START_CALL_BY_MESSAGE
            intentData.putSerializableExtra("number", actual.phone!!)
            mapper.addAction(
                builder,
                R.drawable.ic_phone_active,
                R.string.label_call_back,
                intentData,
                hashCode
            )
        }

        // Fast reply needs both a chat jid and hasFastReply. The reply intent carries the whole
        // current message, the typed text is stored under FastReplyWorker.KEY_TEXT, and
        // system-generated reply suggestions are turned off.
        if (JidUtils.isChatJid(chatJid) && hasFastReply) {
            val replyData = NotificationData(NotificationActionType.SIP_SERVICE)
            replyData.action = NotificationAction.FAST_REPLY
            replyData.putSerializableExtra("message", actual)
            val replyIntent = mapper.dataMapper.createPendingIntent(
                replyData,
                hashCode,
                null,
                false
            )
            val replyInputBuilder = RemoteInput.Builder(FastReplyWorker.KEY_TEXT)
            replyInputBuilder.setLabel(mapper.getString(R.string.label_reply))
            val replyInput = replyInputBuilder.build()
            val reply = NotificationCompat.Action.Builder(
                R.drawable.ic_notification_reply,
                mapper.getString(R.string.label_reply),
                replyIntent
            ).addRemoteInput(replyInput)
                .setAllowGeneratedReplies(false)
                .build()
            builder.addAction(reply)
        }

        // The local user is the style's "me" person. A null user name becomes an empty string, and
        // the icon is looked up by installation id rather than by jid.
        val personMe = Person.Builder()
        personMe.setName(userName ?: "")
        personMe.setIcon(iconsByJid[ourClientId])
        val me = personMe.build()
        val style = NotificationCompat.MessagingStyle(me).also {
            it.setGroupConversation(actual.isRead)
            if (!TextUtil.isNullOrEmpty(name)) {
                it.setConversationTitle(name)
            }
        }
        unreadNotifications.forEach { notificationData1 ->
            val text1 = when {
                notificationData1.subType == NotificationMessageSubType.SMS -> {
                    mapper.getString(R.string.notification_message_sms_text, notificationData1.text)
                }

                else -> notificationData1.text
            }
            val person = Person.Builder()
            val notifFrom = notificationData1.userJid
            // Keying each person by sender jid lets the style treat messages with the same jid as
            // coming from one sender.
            person.setKey(notifFrom)
            person.setName(notificationData1.senderName)
            person.setIcon(iconsByJid[notifFrom])
            val msg = NotificationCompat.MessagingStyle.Message(
                text1,
                notificationData1.timestamp,
                person.build()
            )
            // keeps at most the 25 latest messages
            style.addMessage(msg)
        }

        // Auto-cancel removes the notification once its content intent is tapped.
        builder.setAutoCancel(true)
        builder.setCategory("msg")
        builder.setContentTitle(title)
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(text))
        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setColor(ContextUtils.getThemeColor(mapper.context, R.attr.uiPrimaryMain))
        builder.setContentIntent(pendingIntent)

        // Dismissing the notification sends UPDATE_CHAT_NOTIFICATION_READ with the chat jid, using
        // the same request code as the content intent.
        val cancelIntentData = NotificationData(NotificationActionType.NOTIFICATION)
        cancelIntentData.action = NotificationAction.UPDATE_CHAT_NOTIFICATION_READ
        cancelIntentData.putSerializableExtra("chat_jid", chatJid)
        builder.setDeleteIntent(
            mapper.dataMapper.createPendingIntent(
                cancelIntentData,
                hashCode,
                null,
                true
            )
        )

        builder.setWhen(actual.timestamp)
        // The time is shown only for a positive timestamp, so an entry with timestamp 0 shows no
        // time.
        builder.setShowWhen(actual.timestamp > 0L)
        builder.setPriority(priority)
        builder.setStyle(style)

        // Posting under the same id as earlier calls for this chat updates the existing
        // notification instead of adding a second one.
        helper.notificationManager.notify(hashCode, builder.build())
    }
}
