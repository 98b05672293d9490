package net.evvotec.anymeeting.janus.data.datasource.network

import kotlinx.serialization.json.JsonBuilder

/**
 * Used as a Json builder block; it turns on a single flag for encoding.
 */
internal object JsonParserEncoder : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.a = true
    }
}
