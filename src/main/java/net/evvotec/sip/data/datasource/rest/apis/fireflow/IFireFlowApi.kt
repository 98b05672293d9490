package net.evvotec.sip.data.datasource.rest.apis.fireflow

import net.evvotec.sip.data.model.quality.fireflow.FireFlowCodecConfig
import net.evvotec.sip.data.model.quality.fireflow.FireFlowSipConfig
import net.evvotec.sip.data.model.quality.fireflow.IMediaStatsItem
import net.evvotec.sip.data.model.quality.fireflow.MediaStatsAudio
import net.evvotec.sip.domain.model.application.AppVisibility

/**
 * Each call takes the connection state, so one implementation serves every call and its
 * connection.
 */
interface IFireFlowApi {

    /**
     * @param sipMetadata to collect sip metadata from.
     * @param codecMetadata to collect user codec metadata from.
     */
    fun sendCreateEvent(
        connection: FireFlowConnectionState,
        sipMetadata: FireFlowSipConfig,
        codecMetadata: FireFlowCodecConfig
    )

    /**
     * Sends "ending" status to FireFlow server.
     */
    fun sendEndingEvent(
        connection: FireFlowConnectionState
    )

    /**
     * Disconnects from the specified FireFlowConnectionState.
     */
    fun disconnect(
        connection: FireFlowConnectionState
    )

    /**
     * Sends an event regarding visibility status to FireFlow server.
     */
    fun sendVisibilityEvent(
        connection: FireFlowConnectionState,
        appVisibility: AppVisibility
    )

    /**
     * Sends media stats audio object to FireFlow server.
     */
    fun sendMediaStats(
        connection: FireFlowConnectionState,
        audio: MediaStatsAudio
    )

    companion object

    /**
     * Contains the state of the FireFlow connection.
     *
     * @property [ciscoGuid] identifier to associate FireFlow stats with.
     * @property [attendeeName] name of the attendee.
     * @property [serverName] name of the SIP server.
     * @property [peerId] optional name of the peer.
     * @property [userAgent] user agent of the client.
     * @property [sipCallId] call id of the SIP call.
     * @property [report] current media report.
     * @property [statsIndexBySipCallId] strings already sent in stats reports, by SIP call id.
     */
    class FireFlowConnectionState(
        val connection: IFireFlowConnection,
        val ciscoGuid: String,
        val sipCallId: String,
        val attendeeId: String,
        val peerId: String?,
        val attendeeName: String,
        val serverName: String,
        val userAgent: String
    ) : IFireFlowConnection by connection {
        var report: IMediaStatsItem.Report? = null
        /**
         * Keyed by SIP call id, and a missing key means the call has sent no report yet. Each list
         * only grows, and only the entries added since the previous report are sent.
         */
        val statsIndexBySipCallId: MutableMap<String, ArrayList<String?>> = mutableMapOf()
    }
}
