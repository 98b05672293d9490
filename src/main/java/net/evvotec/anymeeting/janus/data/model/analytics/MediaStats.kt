/*
 * Serializable batch of stats items bounded by start and end values, with an interval value.
 */
package net.evvotec.anymeeting.janus.data.model.analytics

import kotlinx.serialization.Serializable

@Serializable
data class MediaStats(
    val start: Long,
    val end: Long,
    val interval: Long,
    val items: List<IStatsItem>
)
