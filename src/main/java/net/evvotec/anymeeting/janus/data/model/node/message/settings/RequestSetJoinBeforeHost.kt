/*
 * Builds the set-joinBeforeHostEnabled client event: the flag is wrapped in JoinBeforeHost, and
 * toJson encodes that payload alone, so the JSON holds only joinBeforeHostEnabled while the event
 * name stays with NodeClientEvent.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.settings

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class RequestSetJoinBeforeHost(enabled: Boolean) : NodeClientEvent<RequestSetJoinBeforeHost.JoinBeforeHost>(
    "set-joinBeforeHostEnabled",
    JoinBeforeHost(enabled)
) {
    override fun toJson(): String {
        val data = this.data as? JoinBeforeHost
        return JsonParser.json.encodeToString(data)
    }

    @Serializable
    class JoinBeforeHost(val joinBeforeHostEnabled: Boolean)
}
