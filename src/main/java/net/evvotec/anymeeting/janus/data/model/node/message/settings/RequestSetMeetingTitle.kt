/*
 * Builds a client event named meeting-title-updated that carries the new title in a MeetingTitle;
 * toJson encodes just that object, and the title is not checked, so an empty string is sent as it
 * is.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.settings

import kotlinx.serialization.encodeToString

import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent
import net.evvotec.anymeeting.janus.data.model.node.event.MeetingTitle

internal class RequestSetMeetingTitle(title: String) : NodeClientEvent<MeetingTitle>(
    "meeting-title-updated",
    MeetingTitle(title)
) {
    override fun toJson(): String {
        val data = this.data as? MeetingTitle
        return JsonParser.json.encodeToString(data)
    }
}
