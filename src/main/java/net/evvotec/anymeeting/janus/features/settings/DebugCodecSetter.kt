/*
 * Wraps an IRtcPeerFactory so callers can switch the video codec by invoking this object as a
 * suspending function.
 */
package net.evvotec.anymeeting.janus.features.settings

import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeerFactory
import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType

internal class DebugCodecSetter(
    private val factory: IRtcPeerFactory,
) {
    suspend operator fun invoke(type: VideoCodecType) {
        factory.setVideoCodec(type)
    }
}
