/*
 * Keeps Android system notifications in step with the meeting's notification events. As a LiveData
 * observer, it treats an empty list as a signal to cancel the fixed meeting notifications.
 * Otherwise each event is handled once, and its type decides which notification is posted or
 * cancelled through NotificationMapper's builders and notification managers. Several types share
 * id 2, so a newer banner replaces an older one. Join requests get one notification per requester,
 * keyed by email hash, plus a group summary. Chat notifications are shown inside coroutineScope,
 * which must be set before chat messages arrive, or they are not displayed.
 */
package net.evvotec.anymeeting.meeting.ui.service.observers

import androidx.core.app.NotificationCompat
import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.ChatNotificationData
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.JoinRequestNotificationData
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotification
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.mapper.NotificationMapper

/**
 * Receives the current list of meeting notification events. Each goes through handleIfNotHandled, and the
 * lambda returns true for every type listed here and false for the rest.
 */
class NotificationsObserver(
    private val notificationMapper: NotificationMapper,
    internal val meetingInteractor: IMeetingInteractor
) : Observer<List<Event<MeetingNotification>>> {

    /**
     * Scope for displayChatNotification; while it is null, chat messages are consumed without
     * showing anything.
     */
    var coroutineScope: CoroutineScope? = null

    /**
     * Clears the fixed-id notifications: it passes 0 to dismissJoinRequest and cancels the shared
     * id-2 slot, every active id-4 notification and the waiting-room message under id 5.
     * Per-requester join notifications keyed by email hash, and the summary under id 3, are left
     * alone.
     */
    internal fun clearMeetingNotifications() {
        notificationMapper.dismissJoinRequest(0)
        notificationMapper.notificationManagerCompat.cancel(null, 2)

        // A cancel has to match both tag and id, so the active notifications are scanned to cancel
        // each id-4 entry under its own tag.
        val activeNotifications = notificationMapper.notificationManager.activeNotifications
        activeNotifications.filter {
            it.id == 4
        }.forEach { notification ->
            notificationMapper.notificationManagerCompat.cancel(notification.tag, notification.id)
        }
        notificationMapper.notificationManagerCompat.cancel(null, 5)
    }

    override fun onChanged(notifications: List<Event<MeetingNotification>>) {
        // An empty list means nothing is pending, so everything fixed is removed instead of
        // handling events.
        if (notifications.isNullOrEmpty()) {
            clearMeetingNotifications()
        } else {
            notifications.forEach { it ->
                it.handleIfNotHandled {
                    // type, data and remove belong to the lambda's receiver, which is the event's
                    // MeetingNotification.
                    when (type) {
                        MeetingNotification.Type.RECONNECT_CONFERENCE -> {
                            // RECONNECT_CONFERENCE, ERROR and both SCREENSHARE_INTERRUPTED types
                            // all share id 2 with a null tag.
                            notificationMapper.notificationManagerCompat.cancel(null, 2)
                            true
                        }
                        MeetingNotification.Type.ERROR -> {
                            // A payload that is not a StringWrapper is still marked handled but
                            // posts nothing; otherwise the wrapper is resolved with the mapper's
                            // context to get the title.
                            val wrapper = this.data as? StringWrapper
                            if (wrapper != null) {
                                val builder = notificationMapper.createChatBuilder("important", false)
                                builder.setContentTitle(wrapper.resolve(notificationMapper.context))
                                builder.setContentIntent(notificationMapper.meetingContentIntent)
                                notificationMapper.notificationManagerCompat.notify(null, 2, builder.build())
                            }
                            true
                        }
                        MeetingNotification.Type.SCREENSHARE_INTERRUPTED_NETWORK -> {
                            // Cancelling id 2 also removes an ERROR or recording banner that is
                            // showing in the same slot.
                            if (remove) {
                                notificationMapper.notificationManagerCompat.cancel(null, 2)
                            } else {
                                val builder = notificationMapper.createChatBuilder("important", false)
                                builder.setContentTitle(notificationMapper.context.getString(R.string.error_no_internet))
                                builder.setContentText(notificationMapper.context.getString(R.string.screen_share_interrupted_notification))
                                builder.setContentIntent(notificationMapper.meetingContentIntent)
                                notificationMapper.notificationManagerCompat.notify(null, 2, builder.build())
                            }
                            true
                        }
                        MeetingNotification.Type.SCREENSHARE_INTERRUPTED_RECORDING -> {
                            // There is no remove branch here: the banner stays until a later id-2
                            // post or cancel replaces it, for example a RECONNECT_CONFERENCE
                            // event.
                            val builder = notificationMapper.createChatBuilder("important", false)
                            builder.setContentTitle(notificationMapper.context.getString(R.string.screen_share_interrupted_recording_title))
                            builder.setContentText(notificationMapper.context.getString(R.string.screen_share_interrupted_recording_message))
                            builder.setContentIntent(notificationMapper.meetingContentIntent)
                            notificationMapper.notificationManagerCompat.notify(null, 2, builder.build())
                            true
                        }
                        MeetingNotification.Type.MESSAGE_TO_WAITING_ROOM -> {
                            val messageText = this.data as? String
                            if (messageText != null) {
                                val builder = notificationMapper.createChatBuilder("important", false)
                                builder.setContentTitle(notificationMapper.context.getString(R.string.message_to_waiting_room_notification_title))
                                builder.setContentText(messageText)
                                // Unlike the id-2 banners, this one uses contentIntent and its own
                                // id 5, so it never replaces an error banner.
                                builder.setContentIntent(notificationMapper.contentIntent)
                                notificationMapper.notificationManagerCompat.notify(null, 5, builder.build())
                            }
                            true
                        }
                        MeetingNotification.Type.JOIN_REQUEST -> {
                            // For a non-host, JOIN_REQUEST is consumed and has no effect.
                            if (meetingInteractor.isHost) {
                                val data = this.data as? JoinRequestNotificationData
                                if (data != null) {
                                    val joinRequests = data.joinRequests
                                    if (joinRequests.isNotEmpty()) {
                                        // The mapper's shared pending collection is brought into
                                        // line with the incoming list: each stored request missing
                                        // from it is removed, and its notification, keyed by email
                                        // hash, is dismissed.
                                        val pendingJoinRequests =
                                            notificationMapper.pendingJoinRequests
                                        for (r in pendingJoinRequests) {
                                            if (!joinRequests.contains(r)) {
                                                pendingJoinRequests.remove(r)
                                                notificationMapper.dismissJoinRequest(r.email.hashCode())
                                            }
                                        }
                                        // Each incoming request is added to the pending
                                        // collection. A notification is then posted only if none
                                        // with its email-hash id is active, so a resent list
                                        // doesn't re-alert for requests already showing.
                                        joinRequests.forEach { request ->
                                            pendingJoinRequests.add(request)
                                            // Skip requests whose notification is still shown
                                            if (pendingJoinRequests.contains(request) && notificationMapper.findActiveNotification(
                                                    request.email.hashCode(),
                                                    null
                                                ) != null
                                            ) {
                                                return@forEach
                                            }

                                            // With two or more requests, the id-3 summary is
                                            // posted again before each new request notification.
                                            // For example, three new requests post it three times,
                                            // and each post replaces the last.
                                            if (joinRequests.size > 1) {
                                                val mutableNotification: NotificationCompat.Builder =
                                                    NotificationCompat.Builder(
                                                        notificationMapper.context,
                                                        "meeting_messages"
                                                    )

                                                mutableNotification.setContentTitle(
                                                    notificationMapper.context.getString(
                                                        R.string.join_request_title
                                                    )
                                                )

                                                // Marks this as the summary of
                                                // GROUP_JOIN_NOTIFICATIONS; tapping it opens
                                                // attendeeIntent.
                                                mutableNotification.setGroupSummary(true)
                                                mutableNotification.setSmallIcon(R.drawable.ic_meetings_notification)
                                                mutableNotification.setGroup("GROUP_JOIN_NOTIFICATIONS")
                                                mutableNotification.setContentIntent(notificationMapper.attendeeIntent)

                                                notificationMapper.notificationManagerCompat.notify(
                                                    null,
                                                    3,
                                                    mutableNotification.build()
                                                )
                                            }
                                            // The id is the email hash, the same id that
                                            // findActiveNotification and dismissJoinRequest use
                                            // above, so a later list can find or remove this
                                            // notification.
                                            notificationMapper.showJoinNotification(
                                                request,
                                                request.email.hashCode()
                                            )
                                        }
                                    }
                                } else {
                                    // A payload that is not JoinRequestNotificationData passes 0
                                    // to dismissJoinRequest, the same call
                                    // clearMeetingNotifications makes. An empty request list does
                                    // nothing.
                                    notificationMapper.dismissJoinRequest(0)
                                }
                            }
                            true
                        }
                        MeetingNotification.Type.CHAT_MESSAGE -> {
                            val data = this.data as? ChatNotificationData
                            // Removal cancels chat notifications for the sender's attendant id as
                            // a string, or passes null when the payload is missing or not
                            // ChatNotificationData.
                            if (remove) {
                                notificationMapper.cancelChatNotifications(data?.attendantId?.toString())
                            } else {
                                if (data != null) {
                                    // Display runs in the scope and may finish after onChanged
                                    // returns; the event counts as handled even when data or the
                                    // scope is null and nothing is shown.
                                    coroutineScope?.launch {
                                        notificationMapper.displayChatNotification(data, false)
                                    }
                                }
                            }
                            true
                        }
                        else -> false
                    }
                }
            }
        }
    }
}
