/*
 * Builds MeetingNotification values from meeting state and keeps Android string resource ids
 * wrapped so their text can be resolved later. The class holds no state. joinRequestNotification
 * turns the pending requests into either a removal notice or a summary of the first request plus a
 * count.
 */
package net.evvotec.anymeeting.meeting.domain.model.meetingnotification

import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.meeting.domain.model.attendee.AttendeeJoinRequest

class MeetingNotificationsMapper {

    /**
     * true picks the active-talker message and false the grid message; no views are clickable.
     */
    fun videoModeNotification(isActiveTalkerSpeaker: Boolean): MeetingNotification =
        MeetingNotification(
            type = MeetingNotification.Type.VIDEO_MODE,
            data = StringResourceWrapper(
                if (isActiveTalkerSpeaker) R.string.notify_switched_to_active_talker
                else R.string.notify_switched_to_grid
            )
        )

    fun joinRequestNotification(list: Collection<AttendeeJoinRequest>): MeetingNotification {
        // An empty collection gives a JOIN_REQUEST notice with remove set and no data.
        if (list.isEmpty()) {
            return MeetingNotification(
                type = MeetingNotification.Type.JOIN_REQUEST,
                remove = true
            )
        }

        // The identity fields come from the first element in iteration order, and the collection
        // is non-empty here.
        val data = JoinRequestNotificationData(
            id = list.firstOrNull()?.attendantId,
            avatar = list.firstOrNull()?.avatar,
            email = list.firstOrNull()?.email,
            name = list.firstOrNull()?.name,
            joinRequests = list,
            text = if (list.size > 1) {
                // For example, three requests give the multiple-request subtitle formatted with 3,
                // and one request gives the single subtitle formatted with that request's name.
                StringResourceWrapper(
                    R.string.join_request_subtitle_multiple,
                    list.size
                )
            } else {
                StringResourceWrapper(
                    R.string.join_request_subtitle,
                    list.firstOrNull()?.name ?: ""
                )
            }
        )

        // Only the view with id notification_content is marked clickable.
        return MeetingNotification(
            type = MeetingNotification.Type.JOIN_REQUEST,
            data = data,
            clickableViews = arrayOf(R.id.notification_content)
        )
    }
}
