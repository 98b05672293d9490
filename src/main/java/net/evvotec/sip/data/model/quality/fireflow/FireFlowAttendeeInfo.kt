/*
 * Plain holder for one attendee's display, SIP, server and user-agent names.
 */
package net.evvotec.sip.data.model.quality.fireflow

class FireFlowAttendeeInfo(
    val name: String,
    val sipName: String,
    val serverName: String,
    val userAgent: String,
)
