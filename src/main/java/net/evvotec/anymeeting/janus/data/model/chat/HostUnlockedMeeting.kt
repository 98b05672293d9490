/*
 * Decoded from key user-unlock-meeting; hostName comes from params' hostDisplayName.
 */
package net.evvotec.anymeeting.janus.data.model.chat

data class HostUnlockedMeeting(
    val hostName: String
) : ChatMessageTranslationParams()
