/*
 * Builds the SIP call request for a Janus plugin, with plugin data taken from the connection
 * config and the given JSEP sent alongside. The body carries the SIP URI, auto-accept of
 * re-invites, and X-AM-SFU headers built from the config and the audio mute flag.
 */
package net.evvotec.anymeeting.janus.data.model.janus.message.sip

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.encodeToJsonElement
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP
import net.evvotec.anymeeting.janus.data.model.janus.message.JanusMessage
import net.evvotec.anymeeting.janus.features.media.peer.connection.ConfigurationSipConnection

internal class SipCallStart(
    config: ConfigurationSipConnection,
    jsep: JSEP,
    audioMuted: Boolean
) : JanusMessage(
    pluginData = config.pluginData,
    body = JsonParser.json.encodeToJsonElement(
        Body(
            uri = config.sipInfo.sipUri,
            headers = LinkedHashMap<String, String>().apply {
                /**
                 * The flags are joined with spaces. For example, enabled with a host and audio
                 * muted gives "screen host audio-mute video-mute", while not enabled, not host and
                 * unmuted gives "video video-mute".
                 */
                val sfuHeader = buildList {
                    if (config.enabled) add("screen") else add("video")
                    if (config.attendantInfo.isHost) add("host")
                    if (audioMuted) add("audio-mute")
                    // video-mute is added in every case.
                    add("video-mute")
                }.joinToString(" ")

                /**
                 * LinkedHashMap keeps insertion order, so the headers encode in the order they are
                 * put.
                 */
                put("X-AM-SFU", sfuHeader)
                /**
                 * The ALID header is left out when sessionId is null.
                 */
                config.attendantInfo.sessionId?.let {
                    put("X-AM-SFU-ALID", it.toString())
                }
                put("X-AM-SFU-ATTID", config.attendantInfo.joinTime.toString())
            }
        )
    ),
    jsep = jsep
) {
    @Serializable
    class Body private constructor(
        val uri: String,
        @SerialName("autoaccept_reinvites") val autoAcceptReinvites: Boolean,
        val headers: Map<String, String>,
        val request: String?
    ) {
        /**
         * Callers cannot change autoaccept_reinvites or request; they are fixed to true and
         * "call".
         */
        constructor(headers: LinkedHashMap<String, String>, uri: String) : this(uri, true, headers, "call")
    }
}
