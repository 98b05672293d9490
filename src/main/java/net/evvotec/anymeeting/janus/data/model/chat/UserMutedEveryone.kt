/*
 * Decoded from user-muted-user when the updated attendee is "everyone".
 */
package net.evvotec.anymeeting.janus.data.model.chat

data class UserMutedEveryone(
    val requesterAttendeeName: String,
) : ChatMessageTranslationParams()
