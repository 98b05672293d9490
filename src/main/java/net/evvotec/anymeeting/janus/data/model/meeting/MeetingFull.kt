/*
 * Serializable meeting record with seat count, phone number and attendee PIN, all nullable.
 */
package net.evvotec.anymeeting.janus.data.model.meeting

import kotlinx.serialization.Serializable

@Serializable
data class MeetingFull(
    val seats: Int?,
    val phoneNumber: String?,
    val attendeePIN: String?
)
