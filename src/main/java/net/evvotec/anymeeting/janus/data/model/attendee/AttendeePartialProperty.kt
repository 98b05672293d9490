/*
 * Holds one attendee property change read from JSON, where the keys propName and propValue fill
 * type and value, and value is kept as raw JSON.
 */
package net.evvotec.anymeeting.janus.data.model.attendee

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every field has a default, so decoding still succeeds when keys are missing.
 */
@Serializable
internal data class AttendeePartialProperty(
    val attendantId: String = "",
    @SerialName("propName")
    val type: String = "",
    @SerialName("propValue")
    val value: JsonElement? = null,
    val screenName: String? = null
)
