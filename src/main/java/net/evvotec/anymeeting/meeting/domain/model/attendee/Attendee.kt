/*
 * Describes one meeting participant: identity fields, a role, and flags for audio, video,
 * connection and screen sharing. Equality and hash use only the three identity fields, so
 * snapshots of one person with different media state count as equal.
 */
package net.evvotec.anymeeting.meeting.domain.model.attendee

class Attendee(
    val attendantId: String,
    //Attendee login id
    val attendantLoginId: String?,

    val email: String?,

    //Attendee display name
    val displayName: String?,

    val avatarUrl: String?,

    val attendeeType: Type,

    val isCurrentUser: Boolean,

    val hasAudio: Boolean,

    val hasVideo: Boolean,

    val isTalking: Boolean,

    val isTrusted: Boolean,

    val isExternal: Boolean,

    val isAudioMuted: Boolean,

    val isBroadcastingVideo: Boolean,

    val isVideoMuted: Boolean,

    val isPhoneUser: Boolean,

    val isMobileAppUser: Boolean,

    val isConnected: Boolean,

    val supportsPrivateChat: Boolean,

    val screenShareType: ScreenShareType?,
) {

    /**
     * Two attendees match when attendantId, attendantLoginId and email are equal, a null matching
     * only a null; every other field is ignored, so a change in status alone never makes two
     * instances unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Attendee

        if (attendantId != other.attendantId) return false
        if (attendantLoginId != other.attendantLoginId) return false
        if (email != other.email) return false

        return true
    }

    /**
     * Combines the same three fields as equals, with 0 for a null, so equal attendees hash alike;
     * two instances differing only in isTalking give the same hash.
     */
    override fun hashCode(): Int {
        var result = attendantId.hashCode()
        result = 31 * result + (attendantLoginId?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Attendee(attendantId=$attendantId, attendantLoginId=$attendantLoginId, email=$email, displayName=$displayName, avatarUrl=$avatarUrl, attendeeType=$attendeeType, isCurrentUser=$isCurrentUser, hasAudio=$hasAudio, hasVideo=$hasVideo, isTalking=$isTalking, isTrusted=$isTrusted, isExternal=$isExternal, isAudioMuted=$isAudioMuted, isBroadcastingVideo=$isBroadcastingVideo, isVideoMuted=$isVideoMuted, isPhoneUser=$isPhoneUser, isMobileAppUser=$isMobileAppUser, isConnected=$isConnected, supportsPrivateChat=$supportsPrivateChat, screenShareType=$screenShareType)"
    }

    //Attendee type enum.
    enum class Type {
        HOST,
        PRESENTER,
        ATTENDEE
    }

}
