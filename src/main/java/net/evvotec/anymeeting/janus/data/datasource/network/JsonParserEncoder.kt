package net.evvotec.anymeeting.janus.data.datasource.network

import kotlinx.serialization.json.JsonBuilder

/**
 * Used as a Json builder block; encoding writes default values too.
 */
internal object JsonParserEncoder : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.encodeDefaults = true
    }
}
