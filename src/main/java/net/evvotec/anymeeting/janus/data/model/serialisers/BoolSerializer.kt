/*
 * Reads a Boolean from JSON that may arrive either as a real boolean or as a string. It always
 * writes the value back as a JSON boolean.
 */
package net.evvotec.anymeeting.janus.data.model.serialisers

import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

object BoolSerializer : KSerializer<Boolean> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("BoolSerializer", PrimitiveKind.STRING)

    // Accepts JSON booleans as well as string values such as "true"
    override fun deserialize(decoder: Decoder): Boolean {
        // A decoder that is not a JsonDecoder yields null here, which fails the primitive check
        // below and throws.
        val element = (decoder as? JsonDecoder)?.decodeJsonElement()
        if (element !is JsonPrimitive) {
            throw SerializationException("failed to decode $element")
        }
        // Strings such as "TRUE" fall to the case-insensitive content test. Any other text, such
        // as "yes" or "1", gives false rather than an error. A JSON null is also a primitive and
        // so yields false.
        return element.booleanOrNull
            ?: (element.content.lowercase(Locale.ROOT) == "true")
    }

    override fun serialize(encoder: Encoder, value: Boolean) {
        encoder.encodeBoolean(value)
    }
}
