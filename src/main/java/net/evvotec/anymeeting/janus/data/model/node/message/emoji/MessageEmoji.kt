/*
 * Client event reporting an attendee reaction. The reaction string is wrapped in
 * EmojiReactionRequest and serialised to JSON by toJson.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.emoji

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

class MessageEmoji(reaction: String) : NodeClientEvent<MessageEmoji.EmojiReactionRequest>(
    "attendee-reaction-updated",
    EmojiReactionRequest(reaction),
) {
    override fun toJson(): String? =
        JsonParser.json.encodeToString((data as? EmojiReactionRequest))

    /**
     * Encodes as an object with a single reaction key holding the given string unchanged.
     */
    @Serializable
    data class EmojiReactionRequest(val reaction: String)
}
