package net.evvotec.anymeeting.janus.data.datasource.network

import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

/**
 * The Json instances of the meeting transport. [decoder] reads what the node and the gateway send
 * (unknown keys skipped); [encoder] writes defaults too, so every field a message declares is
 * sent; [json] does both and serves the messages that go both ways.
 */
object JsonParser {
    val decoder: Json = Json(builderAction = JsonParserDecoder)
    val encoder: Json = Json(builderAction = JsonParserEncoder)
    val json: Json = Json {
        JsonParserDecoder(this)
        JsonParserEncoder(this)
    }
    val parser: Json = decoder
    val socketJson: Json = json
    val serializersModule: SerializersModule
        get() = json.serializersModule
}
