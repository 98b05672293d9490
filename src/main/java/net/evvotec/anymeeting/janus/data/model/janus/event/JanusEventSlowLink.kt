package net.evvotec.anymeeting.janus.data.model.janus.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The gateway's report that a handle loses packets ("slowlink"), for one medium and direction. */
@Serializable
class JanusEventSlowLink(
    @SerialName("sender")
    val handleId: Long? = null,
    val media: String? = null,
    val uplink: Boolean? = null,
    val lost: Int? = null
)
