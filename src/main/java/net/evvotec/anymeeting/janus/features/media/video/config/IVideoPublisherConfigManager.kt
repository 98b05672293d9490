package net.evvotec.anymeeting.janus.features.media.video.config

import kotlinx.coroutines.flow.Flow
import net.evvotec.anymeeting.janus.data.model.peer.VideoPublisherConfig
import net.evvotec.anymeeting.janus.features.IManager

/** The configuration that the outgoing video is published with. */
interface IVideoPublisherConfigManager : IManager {
    fun getVideoConfig(): Flow<VideoPublisherConfig>
}
