package net.evvotec.anymeeting.janus.data.model.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonObject
import net.evvotec.anymeeting.janus.data.model.peer.VideoSimulcastConfig

/** Incoming video of one feed, with the simulcast layers asked for ([sl]: sub-stream, temporal twice). */
@Serializable
data class MediaStatsVideoIn(
    val codec: String,
    val q: Long,
    val bitrate: Int,
    val framerate: Int,
    val width: Long,
    val height: Long,
    val sl: List<String>,
    val firCount: Long,
    val pliCount: Long,
    val nackCount: Long,
    val transport: String,
    val media: String,
    val dir: String,
    val isSimulcast: Boolean,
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
    val fractionPacketsLost: Int = 0,
    @Transient
    val reportPeriodInMs: Long = 0,
    @Transient
    val remoteVideoResolution: VideoSimulcastConfig? = null,
    @Transient
    val handleId: Long = 0
) : MediaStatsItem()
