/*
 * Decodes doubles unchanged but rounds them to three decimal places when encoding.
 */
package net.evvotec.anymeeting.janus.data.model.serialisers

import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DoubleSerializerStats : KSerializer<Double> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DoubleSerializerStats", PrimitiveKind.DOUBLE)

    override fun deserialize(decoder: Decoder): Double = decoder.decodeDouble()

    override fun serialize(encoder: Encoder, value: Double) {
        encoder.encodeDouble(String.format(Locale.US, "%.3f", value).toDouble())
    }
}
