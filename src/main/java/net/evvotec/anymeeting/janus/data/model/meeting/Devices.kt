/*
 * Audio and video input device names with fixed defaults; decoding requires both keys.
 */
package net.evvotec.anymeeting.janus.data.model.meeting

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
class Devices(@Required val audioInputDevice: String = "mic", @Required val videoInputDevice: String = "camera")
