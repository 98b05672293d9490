/*
 * Holds meeting permission switches as a serializable value. Absent keys take the defaults, so
 * only screen sharing, auto-lock and private chat start off. The chat and notes flags use renamed
 * keys.
 */
package net.evvotec.anymeeting.janus.data.model.settings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MeetingSecuritySettings(
    val canMuteOthers: Boolean = true,
    val canUnmuteAudio: Boolean = true,
    val canUnmuteWebcam: Boolean = true,
    val canShareScreenOrVideo: Boolean = false,
    @SerialName("canUseMeetingChat")
    val canUseChat: Boolean = true,
    @SerialName("canUseMeetingNotes")
    val canUseNotes: Boolean = true,
    val autoLockMeeting: Boolean = false,
    val canUseMeetingPrivateChat: Boolean = false,
)
