/*
 * Lists video codecs, serialized as lowercase names, with VP8 as the default.
 */
package net.evvotec.anymeeting.janus.data.model.meeting

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class VideoCodecType {
    @SerialName("vp8") VP8,
    @SerialName("vp9") VP9,
    @SerialName("h264") H264;

    companion object {
        /**
         * JvmField exposes defaultCodec to Java as a static field.
         */
        @JvmField
        val defaultCodec = VP8
    }
}
