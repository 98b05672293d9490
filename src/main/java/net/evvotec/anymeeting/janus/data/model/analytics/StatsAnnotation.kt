package net.evvotec.anymeeting.janus.data.model.analytics

import kotlinx.serialization.Serializable

/** An annotation connection of the meeting: its handle, the connection label, and whether it sends. */
@Serializable
data class StatsAnnotation(
    val userHandleId: Long,
    val sessionId: String,
    val enabled: Boolean,
) : BaseMediaStats
