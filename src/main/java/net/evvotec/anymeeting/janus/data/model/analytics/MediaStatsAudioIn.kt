/*
 * Inbound audio statistics as one MediaStatsItem subtype, adding codec, bitrate, jitter and buffer
 * fields to the overridden packet counters.
 */
package net.evvotec.anymeeting.janus.data.model.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonObject
import net.evvotec.anymeeting.janus.data.model.serialisers.DoubleSerializerStats

@Serializable
data class MediaStatsAudioIn(
    val codec: String,
    val bitrate: Int,
    @Serializable(with = DoubleSerializerStats::class)
    val jitter: Double,
    val jitterBufferDelay: Int,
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
