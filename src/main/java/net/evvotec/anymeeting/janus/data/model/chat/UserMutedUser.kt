/*
 * Holds the requester's and the updated attendee's names as ChatMessageTranslationParams.
 */
package net.evvotec.anymeeting.janus.data.model.chat

data class UserMutedUser(
    val requesterAttendeeName: String,
    val updatedAttendeeName: String
) : ChatMessageTranslationParams()
