/*
 * Decoded from key disable-private-chat, carrying the host's name from params.
 */
package net.evvotec.anymeeting.janus.data.model.chat

data class HostDisabledPrivateChat(
    val hostName: String,
) : ChatMessageTranslationParams()
