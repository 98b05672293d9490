/*
 * Builds one Janus message that joins a video room as a publisher and configures the outgoing
 * stream in the same step, sending the given JSEP with it. Room, pin and display name come from
 * AttendantInfo, and the participant id is passed in. Audio, video, bitrate and codec are handled
 * as in the plain configure message.
 */
package net.evvotec.anymeeting.janus.data.model.janus.message.publisher

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.janus.PluginData
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP
import net.evvotec.anymeeting.janus.data.model.janus.message.JanusMessage
import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType
import net.evvotec.anymeeting.janus.data.model.peer.AttendantInfo
import net.evvotec.anymeeting.janus.data.model.peer.VideoPublisherConfig

/**
 * Fields map as follows: attendantInfo.userId becomes pin, feedId becomes room and displayName
 * becomes display. A null config leaves bitrate null and selects VideoCodecType.defaultCodec.
 */
class VideoRoomJoinAndConfigure(
    pluginData: PluginData,
    jsep: JSEP,
    attendantInfo: AttendantInfo,
    participantId: Long,
    audio: Boolean,
    video: Boolean,
    config: VideoPublisherConfig?
) : JanusMessage(
    pluginData = pluginData,
    body = JsonParser.json.encodeToJsonElement(
        serializer = Body.serializer(),
        value = Body(
            pin = attendantInfo.userId,
            room = attendantInfo.feedId,
            display = attendantInfo.displayName,
            participantId = participantId,
            audio = audio,
            video = video,
            bitrate = config?.bitrate,
            videoCodec = config?.codec ?: VideoCodecType.defaultCodec
        )
    ), jsep = jsep
) {

    @Serializable
    class Body(
        val pin: String?,
        @Required
        val request: String = "joinandconfigure",
        val room: Long,
        val display: String,
        @SerialName("id")
        val participantId: Long,
        @Required
        @SerialName("ptype")
        val participantType: String = "publisher",
        val audio: Boolean,
        val video: Boolean,
        val bitrate: Int?,
        @SerialName("videocodec")
        val videoCodec: VideoCodecType
    )
}
