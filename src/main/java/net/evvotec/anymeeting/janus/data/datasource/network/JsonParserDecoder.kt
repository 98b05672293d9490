package net.evvotec.anymeeting.janus.data.datasource.network

import kotlinx.serialization.json.JsonBuilder

/**
 * Used as a Json builder block; it lets decoding skip unknown keys, read lenient input and coerce bad values to defaults.
 */
internal object JsonParserDecoder : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.coerceInputValues = true
        builder.isLenient = true
    }
}
