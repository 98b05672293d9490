/*
 * Holds one property change for an invited attendee, keyed by tracking id; the JSON keys are
 * propName and propValue, and a missing value decodes as null.
 */
package net.evvotec.anymeeting.janus.data.model.attendee

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InvitedAttendeePartialProperty(
    val trackingId: Long,
    @SerialName("propName")
    val type: InvitedAttendeePropertyType,
    @SerialName("propValue")
    val value: String? = null,
)
