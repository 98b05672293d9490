package net.evvotec.anymeeting.janus.data.model.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonObject

/** Outgoing video; [sl] tells whether the receiver reports more than one (simulcast) stream. */
@Serializable
data class MediaStatsVideoOut(
    val codec: String,
    val bitrate: Int,
    val reportPeriodInSec: Int,
    val framerate: Int,
    val width: Long,
    val height: Long,
    val sl: Boolean,
    val qp: Long,
    val firCount: Long,
    val pliCount: Long,
    val nackCount: Long,
    val qualityLimitationReason: String,
    val rtt: Int,
    val rttAvg: Int,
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
    val maxBitrate: Int = 0
) : MediaStatsItem()
