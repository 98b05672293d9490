/*
 * Builds and posts the meeting's Android notifications: chat conversations with an inline reply,
 * attendee join requests with accept and decline actions, join results, and the pending intents
 * that open meeting screens or send actions to ConferenceConnectionService. A chat notification is
 * keyed by CHAT_NOTIFICATION_ID plus a tag, which is the attendant id for a private chat and null
 * for the public one. Each new message is added to the MessagingStyle read back from the active
 * notification, so the conversation grows across posts. processChatReply turns a reply intent from
 * that notification into new chat data and reposts the conversation. Join requests are kept in
 * pendingJoinRequests and posted under their email hash, which dismissJoinRequest relies on to
 * cancel them.
 */
package net.evvotec.anymeeting.meeting.domain.model.meetingnotification.mapper

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.app.RemoteInput
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.NavigationTarget
import net.evvotec.anymeeting.extensions.android.createPendingIntent
import net.evvotec.anymeeting.extensions.ui.loadAvatarIcon
import net.evvotec.anymeeting.meeting.api.IUserInfoProvider
import net.evvotec.anymeeting.meeting.domain.model.attendee.AttendeeJoinRequest
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatRecipient
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.ChatNotificationData
import net.evvotec.anymeeting.meeting.ui.features.pager.model.MeetingTabDirection
import net.evvotec.anymeeting.meeting.ui.service.conference.ConferenceConnectionService
import java.util.concurrent.CopyOnWriteArraySet

/**
 * navigationActivity is the target only of contentIntent; meetingActivity is the target of every
 * other activity intent built here.
 */
class NotificationMapper(
    val context: Context,
    private val userInfoProvider: IUserInfoProvider,
    val notificationManagerCompat: NotificationManagerCompat,
    val notificationManager: NotificationManager,
    val navigationActivity: Class<*>,
    private val meetingActivity: Class<*>,
) {
    /**
     * Shares CONTENT_INTENT_ID with meetingContentIntent, but the two target different activity
     * classes, so Android keeps them as separate PendingIntents.
     */
    val contentIntent by lazy {
        context.createPendingIntent(
            activityClass = navigationActivity,
            requestCode = CONTENT_INTENT_ID,
        ) { it.putMeetingTarget(NavigationTarget.MEETING) }
    }

    val meetingContentIntent by lazy {
        context.createPendingIntent(
            activityClass = meetingActivity,
            requestCode = CONTENT_INTENT_ID,
        ) { it.putMeetingTarget(NavigationTarget.MEETING) }
    }

    /**
     * Used as the tap target of each join request notification, so tapping opens the meeting on
     * the attendee tab by its ordinal.
     */
    val attendeeIntent by lazy {
        context.createPendingIntent(
            activityClass = meetingActivity,
            requestCode = ATTENDEE_INTENT_ID,
        ) {
            it.putMeetingTarget(NavigationTarget.MEETING)
            it.putExtra(TARGET_MEETING_TAB, MeetingTabDirection.ATTENDEE.ordinal)
        }
    }

    /**
     * Opens the meeting screen with TARGET_MEETING_SCREEN set to MEETING_SCREEN_CONTENT.
     */
    private val screenShareIntent by lazy {
        context.createPendingIntent(
            activityClass = meetingActivity,
            requestCode = SHARE_INTENT_ID,
        ) {
            it.putMeetingTarget(NavigationTarget.MEETING)
            it.putExtra(TARGET_MEETING_SCREEN, MEETING_SCREEN_CONTENT)
        }
    }

    /**
     * A copy-on-write set, so dismissJoinRequest can iterate it while notifyJoinRequest adds from
     * another thread; requests that are equal are stored once.
     */
    val pendingJoinRequests = CopyOnWriteArraySet<AttendeeJoinRequest>()

    /**
     * A nonzero hash cancels one request: its notification, its entry in the set, and
     * JOIN_REQUESTS_NOTIFICATION_ID once the set is empty. A zero hash cancels every pending one.
     * For requests a and b, dismissJoinRequest(hash of a) leaves b posted, and a later call with 0
     * cancels b and the group id. With a nonzero hash and an empty set, control falls through and
     * only JOIN_REQUESTS_NOTIFICATION_ID is cancelled.
     */
    fun dismissJoinRequest(attendeeJoinRequestHash: Int) {
        if (attendeeJoinRequestHash != 0 && pendingJoinRequests.isNotEmpty()) {
            notificationManagerCompat.cancel(attendeeJoinRequestHash)
            // Only the first request whose email hash matches is removed, so two emails with the
            // same hash leave one entry behind.
            pendingJoinRequests.firstOrNull { it.email.hashCode() == attendeeJoinRequestHash }
                ?.let { pendingJoinRequests.remove(it) }
            if (pendingJoinRequests.isEmpty()) {
                notificationManagerCompat.cancel(JOIN_REQUESTS_NOTIFICATION_ID)
            }
            return
        }
        if (pendingJoinRequests.isNotEmpty()) {
            pendingJoinRequests.forEach {
                notificationManagerCompat.cancel(it.email.hashCode())
            }
            pendingJoinRequests.clear()
        }
        notificationManagerCompat.cancel(JOIN_REQUESTS_NOTIFICATION_ID)
    }

    /**
     * Tags are compared with equality, so a null tag cancels only the public chat and leaves the
     * private conversations alone.
     */
    fun cancelChatNotifications(tag: String?) {
        notificationManager.activeNotifications
            .filter { it.id == CHAT_NOTIFICATION_ID && it.tag == tag }
            .forEach {
                notificationManagerCompat.cancel(it.tag, it.id)
            }
    }

    /**
     * self is the sender of this one message, not always the current user. The style read back
     * from the active notification keeps earlier messages; with none posted, a new group
     * conversation is started as seen by the current user.
     */
    private suspend fun displayChatNotification(self: Person, chatData: ChatNotificationData, silent: Boolean) {
        // Each private conversation gets its own tag, so it is posted as a separate notification
        // from the public chat.
        val tag = if (chatData.isPrivate) chatData.attendantId?.toString() else null
        val existingStyle = findActiveNotification(CHAT_NOTIFICATION_ID, tag)?.let {
            NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(it)
        }
        val messages = existingStyle
                ?: NotificationCompat.MessagingStyle(getCurrentUser())
                    .setGroupConversation(true)

        messages.addMessage(chatData.text, chatData.time, self)

        if (messages.messages.isNotEmpty()) {
            // A public chat uses 0. For a private chat with attendant 42, the request codes come
            // out as 148 for opening, 147 for closing and 146 for replying, so each conversation
            // gets its own PendingIntents.
            val attendantId = (if (chatData.isPrivate) chatData.attendantId else null) ?: 0L
            val requestCode = CHAT_INTENT_ID + attendantId.toInt()
            val contentIntentA = context.createPendingIntent(meetingActivity, requestCode) {
                it.putMeetingTarget(NavigationTarget.MEETING)
                it.putExtra(TARGET_MEETING_TAB, MEETING_SCREEN_CHAT)
                // The recipient extra lets the chat screen open on the private conversation; it is
                // null when the attendant id is null.
                if (chatData.isPrivate) {
                    val chatRecipient = chatData.attendantId?.let { recipientId ->
                        ChatRecipient(recipientId, chatData.name)
                    }
                    it.putExtra(CHAT_RECIPIENT, chatRecipient)
                }
            }

            // Skips messages keyed as the current user, so a close time is never taken from the
            // user's own reply.
            val lastMessage = messages.messages.lastOrNull {
                // Do not allow to clear user's own messages.
                it.person?.key != CURRENT_USER_KEY
            }

            val builder = createChatBuilder(CHANNEL_NOTIFICATIONS_MEETINGS, silent)
                .setContentIntent(contentIntentA)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setStyle(messages)
                .apply {
                    // With no message from anyone else there is no delete intent. Otherwise,
                    // swiping the notification away sends that message's timestamp to the service
                    // under ACTION_MESSAGE_CLOSED.
                    lastMessage?.let { lastMessage ->
                        val deleteIntent = context.createPendingIntent(
                            activityClass = ConferenceConnectionService::class.java,
                            requestCode = CHAT_MESSAGE_CLOSED + attendantId.toInt(),
                            intentAction = ACTION_MESSAGE_CLOSED
                        ) { it.putExtra(MESSAGE_TIME, lastMessage.timestamp) }
                        setDeleteIntent(deleteIntent)
                    }
                }

            val lastMessageTime = lastMessage?.timestamp
            // Must be mutable because the system writes the typed RemoteInput text into this
            // intent when the reply is sent. The original chat data travels with it so
            // processChatReply can rebuild the conversation.
            val pendingIntent = context.createPendingIntent(
                activityClass = ConferenceConnectionService::class.java,
                requestCode = CHAT_REPLY + attendantId.toInt(),
                mutable = true,
                intentAction = ACTION_CHAT_REPLY,
            ) {
                it.putExtra(CHAT_DATA_FIELD, chatData)
                it.putExtra(MESSAGE_TIME, lastMessageTime)
            }
            // The same label serves as the reply hint and as the action title, naming the
            // recipient in a private chat.
            val chatInputLabel = if (chatData.isPrivate) {
                context.getString(R.string.meeting_chat_reply_user, chatData.name)
            } else {
                context.getString(R.string.meeting_chat_reply_everyone)
            }
            val remoteInput = RemoteInput.Builder(REMOTE_INPUT_KEY)
                .setLabel(chatInputLabel)
                .build()
            val replyAction = NotificationCompat.Action.Builder(
                R.drawable.ic_chat_send_blue,
                chatInputLabel,
                pendingIntent
            )
                .addRemoteInput(remoteInput)
                .setAllowGeneratedReplies(false)
                .build()
            builder.addAction(replyAction)

            // Posting with the same tag and id replaces the notification for this conversation
            // instead of adding a new one.
            notificationManagerCompat.notify(
                tag,
                CHAT_NOTIFICATION_ID,
                builder.build()
            )
        } else {
            cancelChatNotifications(tag)
        }
    }

    /**
     * Loads the sender avatar on the IO dispatcher before building the notification. A private
     * sender's name gets the "to you" suffix so the message shows as sent only to the user. Null
     * chat data posts nothing.
     */
    suspend fun displayChatNotification(chatData: ChatNotificationData?, silent: Boolean) {
        if (chatData == null) return

        val senderPerson = withContext(Dispatchers.IO) {
            val iconCompat = chatData.avatar.loadAvatarIcon(
                context = context,
                placeholder = chatData.name,
                cacheKey = chatData.attendantId.toString()
            )
            Person.Builder().apply {
                setName(if (chatData.isPrivate) {
                    "${chatData.name} ${context.getString(R.string.meeting_chat_attendee_to_you)}"
                } else chatData.name
                )
                setIcon(iconCompat)
            }.build()
        }

        displayChatNotification(senderPerson, chatData, silent)
    }

    /**
     * The CURRENT_USER_KEY key is what the lastMessage filter in displayChatNotification uses to
     * spot the user's own messages. The avatar is loaded without a cache key.
     */
    private suspend fun getCurrentUser() = withContext(Dispatchers.IO) {
        val person = Person.Builder().apply {
            setIcon(
                userInfoProvider.getUserAvatar().loadAvatarIcon(
                    context = context,
                    placeholder = null,
                    cacheKey = null,
                )
            )
            setName(context.getString(R.string.meeting_chat_reply_author))
            setKey(CURRENT_USER_KEY)
        }.build()

        person
    }

    /**
     * silent clears every default, so no sound, vibration or lights. On the general channel the
     * notification stays after a tap; any other channel uses high priority and is dismissed when
     * tapped.
     */
    fun createChatBuilder(channel: String, silent: Boolean): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.drawable.ic_meetings_notification)
            .setColor(context.getColor(R.color.icon_main))
            .apply {
                if (silent) {
                    setDefaults(0)
                } else {
                    setDefaults(Notification.DEFAULT_ALL)
                }
                if (channel == CHANNEL_GENERAL) {
                    setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    setAutoCancel(false)
                } else {
                    setPriority(NotificationCompat.PRIORITY_HIGH)
                    setAutoCancel(true)
                }
            }
    }

    /**
     * Searches only the notifications this app currently has posted, matching both id and tag, so
     * a dismissed chat yields null and a fresh style.
     */
    fun findActiveNotification(id: Int, tag: String?): Notification? {
        return notificationManager.activeNotifications.firstOrNull { it.id == id && it.tag == tag }?.notification
    }

    /**
     * Adds the typed reply to the chat notification and returns it as new chat data.
     */
    suspend fun processChatReply(intent: Intent?): ChatNotificationData? {
        // Returns null without posting when there is no intent, no reply text under
        // REMOTE_INPUT_KEY, or no chat data of the expected type.
        if (intent == null) return null
        val message = RemoteInput.getResultsFromIntent(intent)
            ?.getString(REMOTE_INPUT_KEY) ?: return null

        val chatData = intent.extras?.getSerializable(CHAT_DATA_FIELD) ?: return null
        if (chatData !is ChatNotificationData) return null

        // Keeps the attendant id, name and privacy flag from the original, so the tag and request
        // codes match the conversation being replied to; only the text and the time are new.
        val newChatData = ChatNotificationData(
            attendantId = chatData.attendantId,
            avatar = chatData.avatar,
            name = chatData.name,
            text = message,
            time = System.currentTimeMillis(),
            isPrivate = chatData.isPrivate
        )
        val currentUser = getCurrentUser()
        // Reposted silently with the current user as sender, so the reply appears in the same
        // conversation without sound.
        displayChatNotification(currentUser, newChatData, true)

        return newChatData
    }

    /**
     * Accept and decline request codes are the id plus 100 and 200, so for id 1000 they are 1100
     * and 1200. Int addition wraps for hashes near the limit. Both actions carry the same
     * NotificationRequest and differ only in their intent action.
     */
    fun showJoinNotification(attendeeJoinRequest: AttendeeJoinRequest, attendeeJoinRequestHash: Int) {
        val notificationId = attendeeJoinRequestHash
        val notificationRequest = NotificationRequest(notificationId, attendeeJoinRequest.attendantId, attendeeJoinRequest.email)

        val notification = createChatBuilder(CHANNEL_NOTIFICATIONS_MEETINGS, false)
            .setContentIntent(attendeeIntent)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setGroup(GROUP_JOIN_NOTIFICATIONS)
            .setContentTitle(context.getString(R.string.join_request_title))
            .setContentText(
                context.getString(
                    R.string.join_request_subtitle,
                    attendeeJoinRequest.name?.resolve(context).orEmpty()
                )
            )
            .addAction(
                R.drawable.ic_join_accept_notification,
                context.getString(R.string.join_request_button_accept),
                context.createPendingIntent(
                    activityClass = ConferenceConnectionService::class.java,
                    requestCode = notificationId + ACCEPT_JOIN_REQUEST,
                    intentAction = ACTION_ACCEPT_JOIN_REQUEST,
                ) {
                    it.putExtra(JOIN_REQUEST, notificationRequest)
                }
            )
            .addAction(
                R.drawable.ic_clear,
                context.getString(R.string.join_request_button_decline),
                context.createPendingIntent(
                    activityClass = ConferenceConnectionService::class.java,
                    requestCode = notificationId + DECLINE_JOIN_REQUEST,
                    intentAction = ACTION_DECLINE_JOIN_REQUEST,
                ) {
                    it.putExtra(JOIN_REQUEST, notificationRequest)
                }
            )
            .build()
        // Posted with a null tag so that cancel(id) in dismissJoinRequest, which uses no tag,
        // matches it.
        notificationManagerCompat.notify(null, notificationId, notification)
    }

    /** Shows a join request under its email hash, which dismissJoinRequest later removes. */
    fun notifyJoinRequest(attendeeJoinRequest: AttendeeJoinRequest) {
        // Added before posting, so dismissJoinRequest can find the request as soon as its
        // notification is visible.
        pendingJoinRequests.add(attendeeJoinRequest)
        showJoinNotification(attendeeJoinRequest, attendeeJoinRequest.email.hashCode())
    }

    /**
     * Uses a fixed id, so a later result replaces any earlier result notification.
     */
    fun showJoinResultNotification(joinRequestWasAccepted: Boolean) {
        val notification = createChatBuilder(CHANNEL_NOTIFICATIONS_MEETINGS, false)
            .setContentIntent(contentIntent)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setGroup(GROUP_JOIN_NOTIFICATIONS)
            .setContentTitle(
                context.getString(
                    if (joinRequestWasAccepted)
                        R.string.join_notification_accepted_title
                    else
                        R.string.join_notification_declined_title
                )
            )
            .setContentText(
                context.getString(
                    if (joinRequestWasAccepted)
                        R.string.join_notification_accepted_subtitle
                    else
                        R.string.join_notification_declined_subtitle
                )
            )
            .build()

        notificationManagerCompat.notify(
            null,
            JOIN_NOTIFICATION_ID,
            notification,
        )
    }

    /**
     * Forwards to the companion function, so intents built with or without an instance carry the
     * same extra.
     */
    private fun Intent.putMeetingTarget(target: NavigationTarget) {
        putMeetingTarget(this, target)
    }

    /** Notification actions the service handles in onStartCommand. */
    private fun serviceIntent(requestCode: Int, action: String) = context.createPendingIntent(
        activityClass = ConferenceConnectionService::class.java,
        requestCode = requestCode,
        intentAction = action,
    )

    /**
     * These intents carry no extras; the service tells them apart only by their action string.
     */
    val leaveIntent by lazy { serviceIntent(LEAVE_INTENT_ID, "ACTION_QUIT_MEETING") }
    val endMeetingIntent by lazy { serviceIntent(END_MEETING_INTENT_ID, "ACTION_END_MEETING") }
    val micMuteIntent by lazy { serviceIntent(MIC_MUTE_INTENT_ID, "ACTION_MIC_MUTE") }
    val micUnmuteIntent by lazy { serviceIntent(MIC_UNMUTE_INTENT_ID, "ACTION_MIC_UNMUTE") }

    companion object {
        /**
         * The target is stored as its ordinal, so the reader must map it back with the same enum
         * order.
         */
        fun putMeetingTarget(intent: Intent, target: NavigationTarget) {
            intent.putExtra(TARGET_MEETING_FRAGMENT, target.ordinal)
        }

        /**
         * Request codes 103 to 112 keep the fixed PendingIntents distinct. The chat codes 104 to
         * 106 are further offset by the attendant id.
         */
        private const val LEAVE_INTENT_ID: Int = 109
        private const val END_MEETING_INTENT_ID: Int = 110
        private const val MIC_MUTE_INTENT_ID: Int = 111
        private const val MIC_UNMUTE_INTENT_ID: Int = 112
        const val CONTENT_INTENT_ID: Int = 103
        const val CHAT_INTENT_ID: Int = 106
        const val ATTENDEE_INTENT_ID: Int = 107
        const val SHARE_INTENT_ID: Int = 108
        const val CHAT_REPLY: Int = 104
        const val CHAT_MESSAGE_CLOSED: Int = 105
        const val ACCEPT_JOIN_REQUEST: Int = 100
        const val DECLINE_JOIN_REQUEST: Int = 200
        /**
         * Notification ids: chat conversations share id 4 and are told apart by tag; join requests
         * use their email hash instead of these.
         */
        const val CHAT_NOTIFICATION_ID: Int = 4
        const val JOIN_REQUESTS_NOTIFICATION_ID: Int = 3
        const val JOIN_NOTIFICATION_ID: Int = 6
        const val MEETING_SCREEN_CONTENT: Int = 0
        const val MEETING_SCREEN_CHAT: Int = 1

        const val TARGET_MEETING_FRAGMENT = "target_meeting_fragment"
        const val TARGET_MEETING_TAB = "target_meeting_tab"
        const val TARGET_MEETING_SCREEN = "target_meeting_screen"
        const val CHAT_RECIPIENT = "chat_recipient"
        const val CHAT_DATA_FIELD = "chat_data"
        const val MESSAGE_TIME = "message_time"
        const val JOIN_REQUEST = "join_request"
        const val REMOTE_INPUT_KEY = "text_reply"
        const val CURRENT_USER_KEY = "current_user"
        const val CHANNEL_NOTIFICATIONS_MEETINGS = "meeting_messages"
        const val CHANNEL_GENERAL = "primary"
        const val GROUP_JOIN_NOTIFICATIONS = "GROUP_JOIN_NOTIFICATIONS"
        const val ACTION_MESSAGE_CLOSED = "ACTION_MESSAGE_CLOSED"
        const val ACTION_CHAT_REPLY = "ACTION_CHAT_REPLY"
        const val ACTION_ACCEPT_JOIN_REQUEST = "ACTION_ACCEPT_JOIN_REQUEST"
        const val ACTION_DECLINE_JOIN_REQUEST = "ACTION_DECLINE_JOIN_REQUEST"
    }
}
