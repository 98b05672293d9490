/*
 * Builds the authenticate socket request from a meeting code and an AttendantLoginInfo.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.meeting

import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeSocketRequest

internal class NodeRequestLogin(
    meetingCode: String,
    data: AttendantLoginInfo
) : NodeSocketRequest<AttendantLoginInfo>(
    "authenticate",
    meetingCode,
    data
) {
    /**
     * Only the login info is encoded; the meeting code stays in the base request and is left out
     * of this JSON.
     */
    override fun toJson(): String =
        JsonParser.json.encodeToString(data as? AttendantLoginInfo)
}
