package net.evvotec.anymeeting.janus.data.model.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonObject

/** Outgoing audio; loss and round trip come from the receiver's remote-inbound reports. */
@Serializable
data class MediaStatsAudioOut(
    val codec: String,
    val framerate: Int,
    val bitrate: Int,
    val lost: Int,
    val rtt: Int,
    val rttAvg: Int,
    val rexmit: Long,
    val media: String,
    val dir: String,
    override val packets: Long,
    override val bytes: Long,
    override val packetsLost: Int,
    @Transient
    override val report: JsonObject = JsonObject(content = emptyMap()),
    @Transient
    override val previousReport: JsonObject? = null,
    @Transient
    override val peerId: String = "",
    @Transient
    val fractionPacketsLost: Int = 0
) : MediaStatsItem()
