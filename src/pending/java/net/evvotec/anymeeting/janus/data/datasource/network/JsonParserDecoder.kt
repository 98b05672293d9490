package net.evvotec.anymeeting.janus.data.datasource.network

import kotlinx.serialization.json.JsonBuilder

/**
 * Used as a Json builder block; it sets three builder flags for decoding.
 */
internal object JsonParserDecoder : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.c = true
        builder.h = true
        builder.d = true
    }
}
