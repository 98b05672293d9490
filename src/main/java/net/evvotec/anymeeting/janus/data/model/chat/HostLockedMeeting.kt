/*
 * Decoded from key user-lock-meeting; hostName comes from params' hostDisplayName.
 */
package net.evvotec.anymeeting.janus.data.model.chat

data class HostLockedMeeting(
    val hostName: String
) : ChatMessageTranslationParams()
