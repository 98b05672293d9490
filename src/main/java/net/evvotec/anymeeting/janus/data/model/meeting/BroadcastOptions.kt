/*
 * Audio and video broadcast flags defaulting to true; decoding requires both keys present.
 */
package net.evvotec.anymeeting.janus.data.model.meeting

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
class BroadcastOptions(
    @Required val audio: Boolean = true,
    @Required val video: Boolean = true,
)
