/*
 * Defines noise-suppression levels and a serializer that maps them to lowercase names. OFF, LOW,
 * MEDIUM and HIGH round-trip through the names table. EXPERIMENTAL has no entry, so it is written
 * as "experimental" but read back through the unknown-name fallback.
 */
package net.evvotec.anymeeting.janus.data.model.settings

import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = DenoiseLevel.DenoiseLevelSerializer::class)
enum class DenoiseLevel {
    EXPERIMENTAL,
    HIGH,
    MEDIUM,
    LOW,
    OFF;

    object DenoiseLevelSerializer : KSerializer<DenoiseLevel> {

        private val names = mapOf(
            OFF to "off",
            LOW to "low",
            MEDIUM to "medium",
            HIGH to "high"
        )

        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("DenoiseLevel")

        // Unknown names fall back to EXPERIMENTAL
        override fun deserialize(decoder: Decoder): DenoiseLevel {
            // Lowercasing makes matching case-insensitive, so "High" decodes to HIGH.
            val name = decoder.decodeString().lowercase(Locale.ROOT)
            // Does a reverse lookup by scanning the four table entries for a matching value.
            return names.entries.firstOrNull { it.value == name }?.key ?: EXPERIMENTAL
        }

        override fun serialize(encoder: Encoder, value: DenoiseLevel) {
            encoder.encodeString(names[value] ?: value.name.lowercase(Locale.ROOT))
        }
    }

    companion object {
        /**
         * MEDIUM is the level used as the default.
         */
        val defaultLevel = MEDIUM
    }
}
