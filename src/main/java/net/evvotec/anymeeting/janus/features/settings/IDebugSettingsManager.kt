/*
 * Declares debug settings: streams for an untyped settings value, an integer codec value and a
 * count, with setters for codec, log level and count.
 */
package net.evvotec.anymeeting.janus.features.settings

import kotlinx.coroutines.flow.Flow
import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType

interface IDebugSettingsManager {
    fun observeDebugSettings(): Flow<*>
    fun observeVideoCodec(): Flow<Int>
    fun setVideoCodec(videoCodec: VideoCodecType?)
    fun setLogLevel(level: Int)
    fun getDebugVideoCloneCount(): Flow<Int>
    fun setDebugVideoCloneCount(count: Int)
}
