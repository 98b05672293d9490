/*
 * Decoded from key enable-private-chat, carrying the host's name from params.
 */
package net.evvotec.anymeeting.janus.data.model.chat

data class HostEnabledPrivateChat(
    val hostName: String,
) : ChatMessageTranslationParams()
