/*
 * Holds one meeting attendee as a serializable record whose identity is its attendantId alone, so
 * equality and hashing ignore every other field. Its var fields can be changed in place. It
 * derives whether the attendee is connected from the connectivity states. The video feed id is
 * parsed from the id on first use unless a caller sets it.
 */
package net.evvotec.anymeeting.janus.data.model.attendee

import kotlinx.serialization.Serializable
import net.evvotec.anymeeting.janus.data.model.meeting.DevicePermissions

@Serializable
data class Attendant(
	val attendantId: String,
	val attendantLoginId: String? = null,
	val email: String? = null,
	val attendeeType: String? = null,
	var screenName: String? = null,
	val location: String? = null,
	var imageURL: String? = null,
	val isIdle: Boolean = false,
	var isSelfMuted: Boolean = true,
	var isTalking: Boolean = false,
	val isTrusted: Boolean = false,
	val isExternal: Boolean = false,
	val isBroadcastingVideo: Boolean = false,
	var isVideoMuted: Boolean = true,
	val isPhoneUser: Boolean = false,
	val hasVideo: Boolean = false,
	val isFileShare: Boolean = false,
	val isMobileAppUser: Boolean = false,
	val supportsMeetingPrivateChat: Boolean = false,
	val devicePermissions: DevicePermissions,
	var connectivity: AttendantConnectivity,
	val supportsE2EE: Boolean? = false,
	var hasScreenVideo: Boolean? = false,
) {
	/**
	 * Body properties are outside the primary constructor, so data-class copy() resets them to
	 * their defaults.
	 */
	var screenShareType: ContentType? = null

	var isCurrentUser: Boolean = false

	// Lazily parsed from attendantId; stays null when the id is not numeric
	private var videoFeedId: Long? = null

	/**
	 * A numeric id is parsed once and cached. A non-numeric id is re-parsed on every call and
	 * returns null.
	 */
	fun getVideoFeedId(): Long? {
		if (videoFeedId == null) {
			videoFeedId = attendantId.toLongOrNull()
		}
		return videoFeedId
	}

	/** A debug clone shows the video of the attendee it copies. */
	fun setVideoFeedId(feedId: Long?) {
		videoFeedId = feedId
	}

    /**
     * A connected PSTN leg is enough on its own. Otherwise ICE, fs and socket must all be up. For
     * example, pstn "disconnected", ice "completed", fs and socket "connected" gives true.
     */
    val isConnected: Boolean
        get() =
            if (connectivity.pstnState == "connected") true
            else {
                (connectivity.iceConnectionState == "connected" || connectivity.iceConnectionState == "completed")
                        && connectivity.fsState == "connected" && connectivity.socketState == "connected"
            }

	/**
	 * The javaClass check means a subclass instance never equals an Attendant, even when both have
	 * the same attendantId.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as Attendant
		if (attendantId != other.attendantId) return false
		return true
	}

	override fun hashCode(): Int {
		return attendantId.hashCode()
	}

	override fun toString(): String {
		// The mutable fields are read once into locals so the string uses one reading of each.
		val screenName = screenName
		val imageURL = imageURL
		val isSelfMuted = isSelfMuted
		val isTalking = isTalking
		val isVideoMuted = isVideoMuted
		val connectivity = connectivity
		val hasScreenVideo = hasScreenVideo
		return "Attendant(attendantId=$attendantId, attendantLoginId=$attendantLoginId, email=$email, attendeeType=$attendeeType, screenName=$screenName, location=$location, imageURL=$imageURL, isIdle=$isIdle, isSelfMuted=$isSelfMuted, isTalking=$isTalking, isTrusted=$isTrusted, isExternal=$isExternal, isBroadcastingVideo=$isBroadcastingVideo, isVideoMuted=$isVideoMuted, isPhoneUser=$isPhoneUser, hasVideo=$hasVideo, hasAudio=$isFileShare, isMobileAppUser=$isMobileAppUser, supportsMeetingPrivateChat=$supportsMeetingPrivateChat, devicePermissions=$devicePermissions, connectivity=$connectivity, supportsE2EE=$supportsE2EE, hasScreenVideo=$hasScreenVideo)"
	}


}
