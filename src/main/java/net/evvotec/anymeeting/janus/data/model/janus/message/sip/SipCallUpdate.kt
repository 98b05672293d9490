/*
 * Builds a Janus SIP update message whose body holds only the request name, sent with the given
 * JSEP and plugin data.
 */
package net.evvotec.anymeeting.janus.data.model.janus.message.sip

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.encodeToJsonElement
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.janus.PluginData
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP
import net.evvotec.anymeeting.janus.data.model.janus.message.JanusMessage

internal class SipCallUpdate(
    jsep: JSEP,
    pluginData: PluginData?
) : JanusMessage(
    pluginData = pluginData,
    body = JsonParser.json.encodeToJsonElement(Body()),
    jsep = jsep
) {
    @Serializable
    class Body private constructor(val request: String) {
        /**
         * request is fixed to "update", and the body has no other field.
         */
        constructor() : this("update")
    }
}
