/*
 * Wraps a whole MeetingSecuritySettings object in the update-security-settings client event,
 * passing the same instance on unchanged; toJson encodes it with the serializer of
 * MeetingSecuritySettings, so that class alone sets the shape of the JSON.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.settings

import kotlinx.serialization.encodeToString

import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings

internal class RequestSetSecuritySettings(settings: MeetingSecuritySettings) : NodeClientEvent<MeetingSecuritySettings>(
    "update-security-settings",
    settings
) {
    override fun toJson(): String {
        val data = this.data as? MeetingSecuritySettings
        return JsonParser.json.encodeToString(data)
    }
}
