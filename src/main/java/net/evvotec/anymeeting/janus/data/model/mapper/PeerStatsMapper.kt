/*
 * Turns a stats snapshot, a JsonObject whose "statsMap" holds entries with a top-level "type" and
 * "id" and a "members" object, into typed audio and video, inbound and outbound stats items. Each
 * map function takes the first matching RTP entry, returns null when there is none, and measures
 * rates against the previous snapshot: bitrate from byte sums over the "timestampUs" gap, and loss
 * as a capped percentage of the packet-count difference. For outbound streams, remote-inbound-rtp
 * entries are first summed into a small map by buildRemoteRtpValues. The private readers fall back
 * to 0, "" or false, so missing or mistyped fields never throw.
 */
package net.evvotec.anymeeting.janus.data.model.mapper

import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStats
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStatsAudioIn
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStatsAudioOut
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStatsItem
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStatsVideoIn
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStatsVideoOut
import net.evvotec.anymeeting.janus.data.model.peer.VideoSimulcastConfig

object PeerStatsMapper {
    fun mapAudioInStatsReport(
        stats: JsonObject,
        prevStats: JsonObject?,
        peerId: String,
    ): MediaStatsAudioIn? {
        // With no prevStats, prevReportItem is null and every previous counter reads as 0, so the
        // differences below equal the current totals.
        val reportItem = stats.findStat { it.isInboundRtp && it.isAudio } ?: return null
        val prevReportItem = prevStats?.findStat { it.isInboundRtp && it.isAudio }

        // jitterBufferDelay is read as seconds, then scaled to ms and divided per emitted packet
        // with integer division: 2.5 and 500 give 2500 / 500 = 5; a count of 0 gives 0 instead of
        // dividing.
        val jitterBufferEmittedCount = reportItem.member("jitterBufferEmittedCount").long
        val jitterBufferDelay = reportItem.member("jitterBufferDelay").double
        val jitterBufferDelayPerPacket =
            (if (jitterBufferEmittedCount > 0) (jitterBufferDelay * 1000).toLong() / jitterBufferEmittedCount else 0).toInt()

        val bitrate = computeBitrate(stats, prevStats, "bytesReceived") { it.isInboundRtp && it.isAudio }
        // Despite its name, this is the packetsReceived difference between the two snapshots, not
        // a per-second rate.
        val packetRatePerSec = (reportItem.member("packetsReceived").longOrDefault(0) -
                prevReportItem.member("packetsReceived").longOrDefault(0))
        val packetsLost = (reportItem.member("packetsLost").int - prevReportItem.member("packetsLost").int)
        // Percentage of the packet difference that was lost, capped at 100 and truncated: 5 lost
        // of 200 gives 2.5, stored as 2; a packet difference of 0 or less gives 0.
        val packetLostPerSec = if (packetRatePerSec <= 0) 0 else min(100.0, packetsLost.toDouble() / packetRatePerSec * 100).toInt()

        return MediaStatsAudioIn(
            codec = stats.getCodec(reportItem),
            bitrate = bitrate,
            jitter = reportItem.member("jitter").double,
            jitterBufferDelay = jitterBufferDelayPerPacket,
            media = "audio",
            dir = "inbound",
            packets = reportItem.member("packetsReceived").longOrDefault(0),
            bytes = reportItem.member("bytesReceived").long,
            packetsLost = reportItem.member("packetsLost").int,
            report = stats,
            previousReport = prevStats,
            peerId = peerId,
            fractionPacketsLost = packetLostPerSec,
        )
    }

    fun mapAudioOutStatsReport(
        stats: JsonObject,
        prevStats: JsonObject?,
        peerId: String,
    ): MediaStatsAudioOut? {
        // Outbound loss and RTT come from the remote-inbound-rtp entries, because the outbound
        // entry does not carry them.
        val reportItem = stats.findStat { it.isOutboundRtp && it.isAudio } ?: return null
        val bitrate = computeBitrate(stats, prevStats, "bytesSent") { it.isOutboundRtp && it.isAudio }
        val remoteReportItem = stats.buildRemoteRtpValues { it.isAudio && it.string("type") == "remote-inbound-rtp" }
        val prevReportItem = prevStats?.findStat { it.isOutboundRtp && it.isAudio }
        // A null prevStats yields an empty map, so getInt reads the previous packetsLost as 0.
        val prevRemoteReportItem = prevStats?.buildRemoteRtpValues { it.isAudio && it.string("type") == "remote-inbound-rtp" }

        val packetRatePerSec = (reportItem.member("packetsSent").longOrDefault(0) -
                prevReportItem.member("packetsSent").longOrDefault(0))
        val packetsLost = (remoteReportItem.getInt("packetsLost") - prevRemoteReportItem.getInt("packetsLost"))
        val packetLostPerSec = if (packetRatePerSec <= 0) 0 else min(100.0, packetsLost.toDouble() / packetRatePerSec * 100).toInt()

        // Audio has no frame rate here, so it is fixed at 0; packetsLost is the remote's running
        // total, not the difference.
        return MediaStatsAudioOut(
            codec = stats.getCodec(reportItem),
            framerate = 0,
            bitrate = bitrate,
            lost = remoteReportItem.getInt("fractionLost"),
            rtt = remoteReportItem.getInt("rttDelay"),
            rttAvg = remoteReportItem.getInt("rttDelayAvg"),
            rexmit = reportItem.member("retransmittedPacketsSent").long,
            media = "audio",
            dir = "outbound",
            packets = reportItem.member("packetsSent").longOrDefault(0),
            bytes = reportItem.member("bytesSent").long,
            packetsLost = remoteReportItem.getInt("packetsLost"),
            report = stats,
            previousReport = prevStats,
            peerId = peerId,
            fractionPacketsLost = packetLostPerSec,
        )
    }

    fun mapVideoInStatsReport(
        stats: JsonObject,
        prevStats: JsonObject?,
        peerId: String,
        layers: Long,
        simulcast: VideoSimulcastConfig,
        isSimulcastTrack: Boolean,
        reportPeriodInMs: Long,
    ): MediaStatsVideoIn? {
        val reportItem = stats.findStat { it.isInboundRtp && it.isVideo } ?: return null
        val prevReportItem = prevStats?.findStat { it.isInboundRtp && it.isVideo }

        val bitrate = computeBitrate(stats, prevStats, "bytesReceived") { it.isInboundRtp && it.isVideo }

        // Video also needs a non-ended track entry; without one the whole item is null, even when
        // inbound-rtp exists.
        val trackItem = stats.findStat { it.isLiveTrack && it.isVideo } ?: return null
        val packetsReceived = reportItem.member("packetsReceived").longOrDefault(0)
        val packetsLost = reportItem.member("packetsLost").int
        val packetRatePerSec =
            (reportItem.member("packetsReceived").longOrDefault(0) - prevReportItem.member("packetsReceived")
                .longOrDefault(0))
        val packetsLostPerPacketSec =
            (reportItem.member("packetsLost").int - prevReportItem.member("packetsLost").int)
        val packetLostPerSec =
            if (packetRatePerSec > 0) min(100.0, packetsLostPerPacketSec.toDouble() / packetRatePerSec * 100).toInt() else 0

        return MediaStatsVideoIn(
            codec = stats.getCodec(reportItem),
            q = layers,
            bitrate = bitrate,
            framerate = reportItem.member("framesPerSecond").double.roundToInt(),
            width = reportItem.member("frameWidth").longOrDefault(trackItem.member("frameWidth").longOrDefault(0)),
            height = reportItem.member("frameHeight").longOrDefault(trackItem.member("frameHeight").longOrDefault(0)),
            sl = listOf(
                simulcast.subStream,
                simulcast.temporal,
                simulcast.subStream,
                simulcast.temporal
            ).map { it.toString() },
            firCount = reportItem.member("firCount").longOrDefault(0),
            pliCount = reportItem.member("pliCount").longOrDefault(0),
            nackCount = reportItem.member("nackCount").longOrDefault(0),
            transport = "",
            media = "video",
            dir = "inbound",
            isSimulcast = isSimulcastTrack,
            packets = packetsReceived,
            bytes = reportItem.member("bytesReceived").long,
            packetsLost = packetsLost,
            report = stats,
            previousReport = prevStats,
            peerId = peerId,
            fractionPacketsLost = packetLostPerSec,
            reportPeriodInMs = reportPeriodInMs,
            remoteVideoResolution = simulcast,
        )
    }

    fun mapVideoOutStatsReport(
        stats: JsonObject,
        prevStats: JsonObject?,
        peerId: String,
        reportPeriodInMs: Int,
        isSimulcastTrack: Boolean,
    ): MediaStatsVideoOut? {
        val reportItem = stats.findStat { it.isOutboundRtp && it.isVideo } ?: return null
        val prevReportItem = prevStats?.findStat { it.isOutboundRtp && it.isVideo }

        val trackItem = stats.findStat { it.isLiveTrack && it.isVideo } ?: return null
        val framesEncoded = reportItem.member("framesEncoded").long
        // Mean QP per encoded frame with integer division: qpSum 3000 over 100 frames gives 30; no
        // frames gives 0.
        val qp = if (framesEncoded > 0) reportItem.member("qpSum").long / framesEncoded else 0L

        val bitrate = computeBitrate(stats, prevStats, "bytesSent") { it.isOutboundRtp && it.isVideo }
        val remoteReportItem = stats.buildRemoteRtpValues { it.isVideo && it.string("type") == "remote-inbound-rtp" }
        // buildRemoteRtpValues accepts a null receiver, so no null check is needed here.
        val prevRemoteReportItem = prevStats.buildRemoteRtpValues { it.isVideo && it.string("type") == "remote-inbound-rtp" }

        val packetRatePerSec =
            (reportItem.member("packetsSent").longOrDefault(0) - prevReportItem.member("packetsSent")
                .longOrDefault(0))
        val packetsLostPerPacketSec = (remoteReportItem.getInt("packetsLost") - prevRemoteReportItem.getInt("packetsLost"))
        val packetLostPerSec =
            if (packetRatePerSec > 0) min(100.0, packetsLostPerPacketSec.toDouble() / packetRatePerSec * 100).toInt() else 0

        return MediaStatsVideoOut(
            codec = stats.getCodec(reportItem),
            bitrate = bitrate,
            reportPeriodInSec = reportPeriodInMs / 1000,
            framerate = reportItem.member("framesPerSecond").double.roundToInt(),
            width = reportItem.member("frameWidth").longOrDefault(trackItem.member("frameWidth").longOrDefault(0)),
            height = reportItem.member("frameHeight").longOrDefault(trackItem.member("frameHeight").longOrDefault(0)),
            sl = remoteReportItem["simulcastFlag"] as? Boolean ?: false,
            qp = qp,
            firCount = reportItem.member("firCount").longOrDefault(0),
            pliCount = reportItem.member("pliCount").longOrDefault(0),
            nackCount = reportItem.member("nackCount").longOrDefault(0),
            qualityLimitationReason = (reportItem.member("qualityLimitationReason") as? JsonPrimitive)?.contentOrNull ?: "none",
            rtt = remoteReportItem.getInt("rttDelay"),
            rttAvg = remoteReportItem.getInt("rttDelayAvg"),
            fractionPacketsLost = packetLostPerSec,
            media = "video",
            dir = "outbound",
            packets = reportItem.member("packetsSent").longOrDefault(0),
            bytes = reportItem.member("bytesSent").long,
            packetsLost = remoteReportItem.getInt("packetsLost"),
            report = stats,
            previousReport = prevStats,
            peerId = peerId,
            isSimulcast = isSimulcastTrack,
            // The encoder's target, bits/s in the report, in kbit/s like bitrate.
            maxBitrate = ((reportItem.member("targetBitrate") as? JsonPrimitive)?.doubleOrNull ?: 0.0).toInt() / 1000
        )
    }

    /**
     * Negative differences, as when a counter restarts (100 then 40), are clamped to 0; the two
     * functions below do the same.
     */
    fun packetsDelta(current: MediaStatsItem, previous: MediaStatsItem): Long =
        (current.packets - previous.packets).coerceAtLeast(0L)

    fun bytesDelta(current: MediaStatsItem, previous: MediaStatsItem): Long =
        (current.bytes - previous.bytes).coerceAtLeast(0L)

    fun packetsLostDelta(current: MediaStatsItem, previous: MediaStatsItem): Int =
        (current.packetsLost - previous.packetsLost).coerceAtLeast(0)

    /**
     * Returns a copy keeping only the items that are MediaStatsItem instances.
     */
    fun filterMediaStatsItems(stats: MediaStats): MediaStats =
        stats.copy(items = stats.items.filterIsInstance<MediaStatsItem>())

    /**
     * Yields null when "statsMap" is missing or not an object, or when no entry matches; only the
     * first match in iteration order is used.
     */
    private fun JsonObject.findStat(predicate: (JsonElement) -> Boolean)  =
        (get("statsMap") as? JsonObject)?.values?.firstOrNull(predicate)

    private fun JsonObject.filterStats(predicate: (JsonElement) -> Boolean): List<JsonElement>  =
        (get("statsMap") as? JsonObject)?.values?.filter(predicate) ?: emptyList()

    /**
     * Result is in kbit/s: bytes × 8 over milliseconds equals bits per ms. 125000 bytes over
     * 1,000,000 µs gives time 1000 ms and 125000 × 8 / 1000 = 1000. Returns 0 with no previous
     * snapshot.
     */
    private fun computeBitrate(
        stats: JsonObject,
        prevStats: JsonObject?,
        sizeField: String,
        predicate: (JsonElement) -> Boolean
    ): Int {
        if (prevStats == null) return 0
        // Sums every matching entry, not just the first, so multiple streams of the same kind add
        // up.
        val a = stats.filterStats(predicate).sumOf { it.member(sizeField).long }
        val b = prevStats.filterStats(predicate).sumOf { it.member(sizeField).long }
        val delta = a - b
        // "timestampUs" is read from the snapshot itself, not from an entry; gaps under 1000 µs
        // truncate to 0 and yield a bitrate of 0.
        val time = (stats["timestampUs"].long - prevStats["timestampUs"].long) / 1000
        return if (time != 0L) (delta * 8.0 / time).roundToInt() else 0
    }

    /**
     * Returns null when the element is not an object or lacks "members" or the key, so all readers
     * below start from a nullable value.
     */
    private fun JsonElement?.member(key: String): JsonElement? =
        ((this as? JsonObject)?.get("members") as? JsonObject)?.get(key)


    /**
     * Resolves codecId to the entry whose top-level "id" matches it and strips the media prefix
     * from its mimeType, so "video/VP8" becomes "VP8"; an empty id or missing codec entry gives
     * "".
     */
    private fun JsonObject.getCodec(item: JsonElement): String {
        val codecId = item.member("codecId").string
        return if (codecId.isNotEmpty()) findStat { it.string("id") == codecId }.member("mimeType").string
            .replace("audio/", "")
            .replace("video/", "")
        else ""
    }

    // Aggregates the matching remote report items; an absent report yields an empty map
    private fun JsonObject?.buildRemoteRtpValues(predicate: (JsonElement) -> Boolean): LinkedHashMap<String, Any> =
        linkedMapOf<String, Any>().apply {
            val stats = this@buildRemoteRtpValues ?: return@apply
            val reportItems = stats.filterStats(predicate)
            // The flag is only set when the first matching entry is video, and it is true when
            // more than one entry matched.
            reportItems.firstOrNull()?.let {
                if (it.isVideo) {
                    put("simulcastFlag", reportItems.size > 1)
                }
            }

            // Summed over all matching entries and then truncated to Int.
            put("fractionLost", reportItems.sumOf { it.member("fractionLost").double }.toInt())
            put("packetsLost", reportItems.sumOf { it.member("packetsLost").int })
            // Seconds × 500 is half the round trip in milliseconds: 0.08 s gives 40, summed across
            // entries.
            put("rttDelay", reportItems.sumOf { (it.member("roundTripTime").double * 500).toInt() })
            // Mean per measurement on the same half-RTT scale: total 2.0 s over 20 measurements
            // gives 1000 / 20 = 50; a missing count divides by 1.0.
            put("rttDelayAvg",
                reportItems.sumOf {
                    ((it.member("totalRoundTripTime").double * 500) / it.member("roundTripTimeMeasurements").doubleOrDefault(1.0)).toInt()
                })
        }

    /**
     * Gives 0 for a null map, a missing key or a non-Int value such as the Boolean
     * "simulcastFlag".
     */
    private fun Map<String, Any>?.getInt(key: String): Int {
        return this?.let { it[key] } as? Int ?: 0
    }

    /**
     * "kind" is read from "members", while "type" below is read from the entry's top level.
     */
    private val JsonElement.isAudio get() = member("kind").string == "audio"
    private val JsonElement.isVideo get() = member("kind").string == "video"

    private val JsonElement.isInboundRtp get() = (this as? JsonObject)?.string("type") == "inbound-rtp"
    private val JsonElement.isOutboundRtp get() = (this as? JsonObject)?.string("type") == "outbound-rtp"
    /**
     * A missing "ended" member reads as false, so such a track counts as live.
     */
    private val JsonElement.isLiveTrack get() = (this as? JsonObject)?.string("type") == "track" && !member("ended").boolean

    /**
     * Accepts only integral content: "12.5" or a missing value yields the default.
     */
    private fun JsonElement?.longOrDefault(default: Long) = (this as? JsonPrimitive)?.longOrNull ?: default
    private fun JsonElement?.doubleOrDefault(default: Double) = (this as? JsonPrimitive)?.doubleOrNull ?: default
    /**
     * Unlike longOrDefault, this parses as double and truncates, so "12.7" gives 12 and missing
     * gives 0.
     */
    private val JsonElement?.long get() = double.toLong()
    private val JsonElement?.double get() = doubleOrDefault(0.0)
    private val JsonElement?.boolean get() = (this as? JsonPrimitive)?.booleanOrNull  ?: false

    /**
     * JsonNull is itself a JsonPrimitive whose content is the text "null", so it is excluded to
     * make it read as "".
     */
    private val JsonElement?.string get() = (this as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content ?: ""
    private fun JsonElement?.string(key: String): String = (this as? JsonObject)?.get(key).string

    /**
     * Parses the content as Int, so decimal text or values out of Int range read as 0.
     */
    private val JsonElement?.int get() = (this as? JsonPrimitive)?.content?.toIntOrNull() ?: 0

}
