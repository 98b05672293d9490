/*
 * Callable wrapper that passes local video connection info, the mute flag and the bandwidth limit
 * mode to SocketMapper.transformOutgoingVideoData and returns the VideoData it gives back, which
 * may be null.
 */
package net.evvotec.anymeeting.meeting.data.repository

import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import net.evvotec.anymeeting.janus.data.model.settings.BandwidthLimitMode
import net.evvotec.anymeeting.meeting.data.model.mapper.SocketMapper
import net.evvotec.anymeeting.meeting.domain.model.conference.VideoData

internal class VideoOutDataTransform(
    private val mapper: SocketMapper
) {

    suspend operator fun invoke(localData: VideoConnectionInfo?, isMuted: Boolean?, bandwidthMode: BandwidthLimitMode): VideoData? {
        return mapper.transformOutgoingVideoData(localData, isMuted, bandwidthMode)
    }
}
