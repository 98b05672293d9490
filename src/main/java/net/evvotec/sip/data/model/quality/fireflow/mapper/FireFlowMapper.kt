package net.evvotec.sip.data.model.quality.fireflow.mapper

import com.google.gson.Gson
import java.util.UUID
import net.evvotec.sip.data.model.quality.fireflow.FireFlowEvent

/**
 * Builds the FireFlow messages of this app run. Every message names the run by [userSessionId]
 * and the call by its guid; endpoints are prefixed by role, "C." for the client (attendee) and
 * "NS." for the SIP server.
 */
class FireFlowMapper(
    val gson: Gson,
    val reportCompressor: FireFlowReportCompressor
) {
    val userSessionId: String = UUID.randomUUID().toString()

    fun buildAttendeeDomain(attendeeId: String): String = "C.$attendeeId"

    fun buildFireFlowEvent(type: String, attendeeId: String, ciscoGuid: String): FireFlowEvent =
        FireFlowEvent(
            env = userSessionId,
            text = type,
            items = listOf(buildAttendeeDomain(attendeeId)),
            session = ciscoGuid,
            extra = ""
        )
}
