/*
 * Builds the set-meeting-locked client event from one flag; the payload is a MeetingLocked whose
 * second argument is fixed to true here, and toJson encodes only that payload.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.settings

import kotlinx.serialization.encodeToString

import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.meeting.MeetingLocked
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class RequestSetMeetingLocked(locked: Boolean) : NodeClientEvent<MeetingLocked>(
    "set-meeting-locked",
    MeetingLocked(locked, true)
) {
    override fun toJson(): String {
        val data = this.data as? MeetingLocked
        return JsonParser.json.encodeToString(data)
    }
}
