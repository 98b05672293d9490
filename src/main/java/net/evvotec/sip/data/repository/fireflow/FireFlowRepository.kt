/*
 * Drives the quality reporting of one call over a FireFlowConnectionState. buildConnectionState
 * makes the per-call state with a new connection. startSession connects it to the server url and
 * sends the create event. The visibility, statistics and ending events then go through
 * IFireFlowApi with that same state. The only state shared across calls is the cached url Single,
 * guarded by this object's monitor.
 */
package net.evvotec.sip.data.repository.fireflow

import com.daldevo.usip.sdk.domain.statistics.UCallMosStatistics
import com.daldevo.usip.sdk.domain.statistics.UCallStatistics
import com.google.gson.Gson
import net.evvotec.sip.data.datasource.rest.apis.apiV2.rx1.VoiceV2Api
import net.evvotec.sip.data.datasource.rest.apis.fireflow.FireFlowConnection
import net.evvotec.sip.data.datasource.rest.apis.fireflow.IFireFlowApi
import net.evvotec.sip.data.datasource.rest.apis.fireflow.IFireFlowApi.FireFlowConnectionState
import net.evvotec.sip.data.model.quality.fireflow.FireFlowAttendeeInfo
import net.evvotec.sip.data.model.quality.fireflow.FireFlowCodecConfig
import net.evvotec.sip.data.model.quality.fireflow.FireFlowSipConfig
import net.evvotec.sip.data.model.quality.fireflow.MediaStatsAudio
import net.evvotec.sip.data.model.quality.fireflow.mapper.FireFlowStatsMapper
import net.evvotec.sip.domain.model.application.AppVisibility
import net.evvotec.sip.domain.model.device.BatteryStatus
import net.evvotec.sip.domain.model.device.CpuStatus
import net.evvotec.sip.domain.model.device.NetworkStatus
import net.evvotec.sip.domain.repository.fireflow.IFireFlowRepository
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger
import okhttp3.OkHttpClient
import rx.Single

/**
 * Reports each call's quality to FireFlow over a socket of its own. The server url is asked of
 * the voice API once and kept until [flush]; messages sent before the socket is up are queued.
 */
class FireFlowRepository(
    private val gson: Gson,
    private val client: OkHttpClient,
    private val api: IFireFlowApi,
    private val voiceV2Api: VoiceV2Api,
    private val statsMapper: FireFlowStatsMapper
) : IFireFlowRepository {

    /**
     * Logs only the failure to get a server url.
     */
    private val logger by lazyLogger(AppSoftwareLevel.App, AppFeature.User.Analytics.FireFlow)
    /**
     * Null until the first serverUrl() call. It is reset by flush, and therefore also by a failed
     * fetch.
     */
    private var serverUrl: Single<String>? = null

    /**
     * cache() runs the voice API request at most once per stored Single and replays its result to
     * later subscribers, including an error. The lock makes two sessions starting together share
     * one request.
     */
    @Synchronized
    private fun serverUrl(): Single<String> = serverUrl
        ?: voiceV2Api.fireFlow().map { it.url }.cache().also { serverUrl = it }

    /**
     * Only drops the reference. A subscription already made on the old Single still receives its
     * url or error.
     */
    @Synchronized
    override fun flush() {
        // The next serverUrl() call builds a new request.
        serverUrl = null
    }

    /**
     * Each call gets a new FireFlowConnection, and peerId is always null here. The call id doubles
     * as the SIP call id.
     */
    override fun buildConnectionState(
        callStatistics: UCallStatistics,
        attendeeInfo: FireFlowAttendeeInfo
    ) = FireFlowConnectionState(
        connection = FireFlowConnection(gson, client),
        ciscoGuid = statsMapper.mapCiscoGuid(callStatistics),
        sipCallId = callStatistics.callId,
        attendeeId = attendeeInfo.sipName,
        peerId = null,
        attendeeName = attendeeInfo.name,
        serverName = attendeeInfo.serverName,
        userAgent = attendeeInfo.userAgent
    )

    /** A changed network drops the socket and opens it again. */
    override fun onConnectionStateChanged(connectionState: FireFlowConnectionState) =
        connectionState.reconnect()

    /**
     * The connect step and the create event are not ordered with each other: the event is handed
     * to the API right after subscribing, whether or not the url has arrived.
     */
    override fun startSession(
        connectionState: FireFlowConnectionState,
        sipCallInfo: FireFlowSipConfig,
        sdpCodec: FireFlowCodecConfig
    ) {
        // A cached error would be replayed to every later session. The error branch therefore
        // clears the cache so the next startSession asks the voice API again.
        serverUrl().subscribe(
            { url -> connectionState.connect(url) },
            { e ->
                // Without a url the reports stay queued; the next session asks again.
                flush()
                // The ciscoGuid identifies which call lost its server in the log.
                logger.warningWithMessage(e, "No FireFlow server for ${connectionState.ciscoGuid}")
            }
        )
        // Sent without waiting for connect, so on a slow url fetch this event precedes the socket.
        api.sendCreateEvent(connectionState, sipCallInfo, sdpCodec)
    }

    /**
     * Sends the closing event only; the connection is not otherwise torn down here.
     */
    override fun endSession(connectionState: FireFlowConnectionState) =
        api.sendEndingEvent(connectionState)

    override fun reportVisibility(connectionState: FireFlowConnectionState, visibility: AppVisibility) =
        api.sendVisibilityEvent(connectionState, visibility)

    /** Each report goes as the changes since the one before it on the same connection. */
    override fun reportStatistics(
        connectionState: FireFlowConnectionState,
        callStatistics: UCallStatistics,
        networkStatus: NetworkStatus,
        batteryStatus: BatteryStatus,
        cpuStatus: CpuStatus?,
        callMosStatistics: UCallMosStatistics
    ) {
        // The mapper builds the full current report. Its CPU status may be null.
        val report = statsMapper.mapReport(callStatistics, networkStatus, batteryStatus, cpuStatus, callMosStatistics)
        // Pairs the report stored from the previous call with the new one, so the API can send
        // only what changed.
        api.sendMediaStats(connectionState, MediaStatsAudio(callStatistics.callId, connectionState.report, report))
        // Stored after sending. Storing first would make the previous and current reports equal,
        // and the next message would carry no changes.
        connectionState.report = report
    }
}
