/*
 * Turns a JSON object of a translation key plus its params into one typed
 * ChatMessageTranslationParams subtype, or null when it can't. deserialize reads the raw JSON tree
 * instead of walking the descriptor's elements. It picks the subtype by the "key" string and pulls
 * names out of "params". Any missing field, unknown key or malformed shape ends as null, never as
 * an error. Encoding always throws, so this serializer is for decoding only.
 */
package net.evvotec.anymeeting.janus.data.model.chat

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object ChatMessageTranslationParamsSerializer : KSerializer<ChatMessageTranslationParams?> {
    /**
     * Only declares the expected shape; deserialize does not decode element by element against it.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ChatMessageTranslationParams") {
        element<String>("key")
        element<JsonObject>("params", isOptional = true)
    }

    override fun deserialize(decoder: Decoder): ChatMessageTranslationParams? {
        return try {
            // With a non-JSON decoder this stays null, so key is null and the when falls to null;
            // a non-object element makes jsonObject throw, which the catch turns into null.
            val jsonObject = (decoder as? JsonDecoder)?.decodeJsonElement()?.jsonObject
            val key = jsonObject?.get("key")?.jsonPrimitive?.content
            val params = jsonObject?.get("params")?.jsonObject

            // The private-chat keys read "hostName" while the lock keys read "hostDisplayName"; a
            // missing or misnamed field makes let skip and yields null.
            return when (key) {
                "disable-private-chat" -> params?.get("hostName")?.jsonPrimitive?.content?.let { name ->
                    HostDisabledPrivateChat(
                        hostName = name
                    )
                }
                "user-lock-meeting" -> params?.get("hostDisplayName")?.jsonPrimitive?.content?.let { name ->
                    HostLockedMeeting(
                        hostName = name
                    )
                }
                "user-unlock-meeting" -> params?.get("hostDisplayName")?.jsonPrimitive?.content?.let { name ->
                    HostUnlockedMeeting(
                        hostName = name
                    )
                }
                "enable-private-chat" -> params?.get("hostName")?.jsonPrimitive?.content?.let { name ->
                    HostEnabledPrivateChat(
                        hostName = name
                    )
                }
                "user-muted-user" -> {
                    // This bare return exits deserialize itself with null, so a message lacking
                    // either attendee name produces no params at all.
                    val attendeeName = params?.get("requesterAttendeeName")?.jsonPrimitive?.content ?: return null
                    val updatedAttendeeName = params["updatedAttendeeName"]?.jsonPrimitive?.content ?: return null

                    // For example,
                    // {"requesterAttendeeName":"Ann","updatedAttendeeName":"everyone"} gives
                    // UserMutedEveryone("Ann"), while "Bob" in place of "everyone" gives
                    // UserMutedUser("Ann","Bob").
                    return if (updatedAttendeeName == "everyone") {
                        UserMutedEveryone(
                            requesterAttendeeName = attendeeName
                        )
                    } else {
                        UserMutedUser(
                            requesterAttendeeName = attendeeName,
                            updatedAttendeeName = updatedAttendeeName
                        )
                    }
                }
                else -> null
            }
        } catch (e: Exception) {
            // A non-primitive where content is read also throws, so bad shapes here yield null
            // rather than failing the enclosing decode.
            null
        }
    }

    /**
     * Any attempt to encode params, including null, fails here.
     */
    override fun serialize(encoder: Encoder, value: ChatMessageTranslationParams?) {
        throw UnsupportedOperationException("Serialization is not supported")
    }
}
