package net.evvotec.anymeeting.janus.features.settings

import kotlinx.coroutines.flow.Flow
import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType

interface IDebugSettingsManager {
    fun observeDebugSettings(): Flow<*>
    /**
     * This is the only typed debug stream, emitting VideoCodecType values.
     */
    fun observeVideoCodec(): Flow<VideoCodecType>
    fun setVideoCodec(videoCodec: VideoCodecType)
    fun setLogLevel(level: Int)
    fun getDebugVideoCloneCount(): Flow<Int>
}
