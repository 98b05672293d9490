/*
 * Serializable SFU settings decoded from JSON. Every boolean field goes through BoolSerializer
 * instead of the built-in boolean decoding, so it accepts whatever encodings that serializer
 * handles.
 */
package net.evvotec.anymeeting.janus.data.model.node.event

import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType
import net.evvotec.anymeeting.janus.data.model.serialisers.BoolSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only sfuEnabled and videoRoomPin must be present. A missing "videocodec" falls back to
 * VideoCodecType.defaultCodec, a missing salt becomes null, and the multishare and publisherIdSize
 * flags default to false.
 */
@Serializable
class SfuPayload(
    @Serializable(with = BoolSerializer::class)
    val sfuEnabled: Boolean,
    val videoRoomPin: String,
    @SerialName("videocodec")
    val videoCodec: VideoCodecType = VideoCodecType.defaultCodec,
    val meetingCryptoKeySalt: String? = null,
    @Serializable(with = BoolSerializer::class)
    val multishare: Boolean = false,
    @Serializable(with = BoolSerializer::class)
    val multisharePrompt: Boolean = false,
    @Serializable(with = BoolSerializer::class)
    val multishareRecord: Boolean = false,
    @Serializable(with = BoolSerializer::class)
    val publisherIdSize: Boolean = false
)
