/*
 * Kotlinx-serializable data model that groups an attendee, a peer-connection configuration with
 * ICE servers, an id, a start value, a url and a constraints string into one encodable object.
 */
package net.evvotec.anymeeting.janus.data.model.fireflow

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * Because constraints is marked Required, it must be present in decoded input even though it has a
 * default.
 */
@Serializable
data class FireFlowStatsExtra(
    val attendee: StatsAttendee,
    val config: StatsConfig,
    val id: String,
    val start: Long,
    val url: String,
    @Required
    val constraints: String = "{optional:[{DtlsSrtpKeyAgreement:true},{googDscp:true}]}",
) {
    @Serializable
    data class StatsAttendee(
        val name: String,
        val email: String,
        val host: Boolean,
    )

    @Serializable
    data class StatsConfig(
        val iceServers: List<StatIceServers>,
        val iceTransportPolicy: String,
        val sdpSemantics: String,
    )

    /**
     * Only url is mandatory; the other fields default to null when their keys are absent.
     */
    @Serializable
    data class StatIceServers(
        val url: String,
        val urls: String? = null,
        val credential: String? = null,
        val username: String? = null,
    )
}
