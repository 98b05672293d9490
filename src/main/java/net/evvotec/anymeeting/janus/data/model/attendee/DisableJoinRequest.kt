package net.evvotec.anymeeting.janus.data.model.attendee

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * It has no constructor parameters, so every instance serializes to the same body.
 */
@Serializable
class DisableJoinRequest {
    // Always written, even though it keeps its default value
    @Required
    val result: Boolean = true
}
