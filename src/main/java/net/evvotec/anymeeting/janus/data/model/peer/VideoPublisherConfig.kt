/*
 * Publishing settings for codec, bitrates and frame rate; the resolution is derived from the codec
 * and is not passed in.
 */
package net.evvotec.anymeeting.janus.data.model.peer

import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType

data class VideoPublisherConfig(
    val codec: VideoCodecType = VideoCodecType.defaultCodec,
    val maxBitrate: Int = 2_000_000,
    val bitrate: Int = 1_000_000,
    val minBitrate: Int = 300_000,
    val fps: Int = 30,
) {
    /**
     * These are not constructor parameters, so equals, hashCode and copy ignore them and recompute
     * them from codec.
     */
    val width: Int
    val height: Int

    init {
        // H264 gets 640x480 and any other codec gets 1280x720; for example, copy(codec = H264)
        // yields width 640.
        if (codec == VideoCodecType.H264) {
            width = 640
            height = 480
        } else {
            width = 1280
            height = 720
        }
    }

    companion object
}
