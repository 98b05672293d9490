/*
 * Builds the SIP register request for a Janus plugin, taking plugin data from the connection
 * config and sending no JSEP. The body registers as a guest under one of two user names, chosen by
 * config.enabled.
 */
package net.evvotec.anymeeting.janus.data.model.janus.message.sip

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.encodeToJsonElement
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.janus.message.JanusMessage
import net.evvotec.anymeeting.janus.features.media.peer.connection.ConfigurationSipConnection

internal class SipRegister(
    config: ConfigurationSipConnection
) : JanusMessage(
    pluginData = config.pluginData,
    body = JsonParser.json.encodeToJsonElement(
        Body(
            username = if (config.enabled) {
                config.sipInfo.sipUserNameScreenShare
            } else {
                config.sipInfo.sipUserName
            }
        )
    ),
    jsep = null
) {
    @Serializable
    class Body private constructor(
        val username: String,
        val request: String,
        val type: String
    ) {
        /**
         * request and type are fixed to "register" and "guest", so only the user name varies.
         */
        constructor(username: String) : this(username, "register", "guest")
    }
}
