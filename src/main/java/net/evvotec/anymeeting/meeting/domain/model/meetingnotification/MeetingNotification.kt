/*
 * Describes one in-meeting notification as a Type, an untyped payload, optional view ids that
 * react to clicks, and a remove flag. Because clickableViews and remove are ignored by equals and
 * hashCode, a removal notice equals a non-removal notice of the same type whose data is also null.
 */
package net.evvotec.anymeeting.meeting.domain.model.meetingnotification

class MeetingNotification(
    val type: Type,
    val data: Any? = null,
    val clickableViews: Array<Int>? = null,
    val remove: Boolean = false
) {

    // Only type and data take part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact runtime classes are compared, so a subclass instance never equals a plain
        // MeetingNotification.
        if (javaClass != other?.javaClass) return false
        other as MeetingNotification
        if (type != other.type) return false
        // data uses its own equals, which is field-by-field for data classes such as
        // ChatNotificationData.
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // Null data hashes as 0, and only type and data are mixed in, so objects that are equal
        // also share a hash.
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // contentToString prints the array's elements, or "null" when there is no array.
        return "MeetingNotification(type=$type, data=$data, clickableViews=${clickableViews.contentToString()}, remove=$remove)"
    }

    enum class Type {
        SECURITY_RESTRICTIONS,
        SCREENSHARE_STARTED,
        SCREENSHARE_ENDED,
        SCREENSHARE_INTERRUPTED_NETWORK,
        SCREENSHARE_INTERRUPTED_RECORDING,
        ATTENDEE_LIST_CHANGE,
        ANNOTATION,
        MUTE_STATE,
        LOCK,
        RECORDING,
        E2EE_DISABLED,
        JOIN_REQUEST,
        VOLUME,
        VIDEO_MODE,
        PAGINATION,
        ERROR,
        CHAT_MESSAGE,
        CLEAR_CHAT_MESSAGE,
        PRIVATE_CHAT_MESSAGE_ERROR,
        MESSAGE_TO_WAITING_ROOM,
        FORCE_VIDEO_MUTE,
        OTHER,
        LOCAL_HAND_RAISE,
        LOCAL_HAND_LOWERED,
        REMOTE_HAND_RAISE,
        REMOTE_HAND_LOWERED,
        RECONNECT_CONFERENCE
    }
}
