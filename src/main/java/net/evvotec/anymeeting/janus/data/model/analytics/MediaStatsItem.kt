package net.evvotec.anymeeting.janus.data.model.analytics

import kotlinx.serialization.json.JsonObject

/** Stats of one RTP stream, with the raw report (and the one before it) it was read from. */
abstract class MediaStatsItem : IStatsItem, BaseMediaStats {
    abstract val packets: Long
    abstract val bytes: Long
    abstract val packetsLost: Int
    abstract val report: JsonObject
    abstract val previousReport: JsonObject?
    abstract val peerId: String
}
