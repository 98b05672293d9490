/*
 * Callable wrapper with the same body as VideoOutDataTransform: it passes local connection info,
 * the mute flag and the bandwidth mode to SocketMapper.transformOutgoingVideoData and returns the
 * result.
 */
package net.evvotec.anymeeting.meeting.data.repository

import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import net.evvotec.anymeeting.janus.data.model.settings.BandwidthLimitMode
import net.evvotec.anymeeting.meeting.data.model.mapper.SocketMapper
import net.evvotec.anymeeting.meeting.domain.model.conference.VideoData

internal class VideoPreviewDataTransform(
    private val mapper: SocketMapper
) {

    suspend operator fun invoke(localData: VideoConnectionInfo?, isMuted: Boolean?, bandwidthMode: BandwidthLimitMode): VideoData? {
        return mapper.transformOutgoingVideoData(localData, isMuted, bandwidthMode)
    }
}
