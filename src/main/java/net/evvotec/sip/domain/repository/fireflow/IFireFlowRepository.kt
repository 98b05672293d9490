/*
 * Sends call-quality data for a SIP call to the FireFlow API. buildConnectionState is the only
 * member here that produces an IFireFlowApi.FireFlowConnectionState, and every method except flush
 * takes one. A caller therefore builds that state from call statistics and attendee info first. It
 * then passes the state through startSession, connection-state changes, visibility and statistics
 * reports, and finally endSession.
 */
package net.evvotec.sip.domain.repository.fireflow

import com.daldevo.usip.sdk.domain.statistics.UCallMosStatistics
import com.daldevo.usip.sdk.domain.statistics.UCallStatistics
import net.evvotec.sip.data.datasource.rest.apis.fireflow.IFireFlowApi
import net.evvotec.sip.data.model.quality.fireflow.FireFlowAttendeeInfo
import net.evvotec.sip.data.model.quality.fireflow.FireFlowCodecConfig
import net.evvotec.sip.data.model.quality.fireflow.FireFlowSipConfig
import net.evvotec.sip.domain.model.application.AppVisibility
import net.evvotec.sip.domain.model.device.BatteryStatus
import net.evvotec.sip.domain.model.device.CpuStatus
import net.evvotec.sip.domain.model.device.NetworkStatus

interface IFireFlowRepository {

    fun flush()

    /**
     * Combines the SIP SDK's call statistics with the attendee's info into the state the reporting
     * methods consume.
     */
    fun buildConnectionState(
        callStatistics: UCallStatistics,
        attendeeInfo: FireFlowAttendeeInfo
    ): IFireFlowApi.FireFlowConnectionState

    fun onConnectionStateChanged(connectionState: IFireFlowApi.FireFlowConnectionState)

    fun startSession(
        connectionState: IFireFlowApi.FireFlowConnectionState,
        sipCallInfo: FireFlowSipConfig,
        sdpCodec: FireFlowCodecConfig
    )

    fun endSession(connectionState: IFireFlowApi.FireFlowConnectionState)

    fun reportVisibility(connectionState: IFireFlowApi.FireFlowConnectionState, visibility: AppVisibility)

    /**
     * Joins one call-statistics sample with device readings: network, battery, MOS statistics and
     * a CPU status that may be null when none is supplied.
     */
    fun reportStatistics(
        connectionState: IFireFlowApi.FireFlowConnectionState,
        callStatistics: UCallStatistics,
        networkStatus: NetworkStatus,
        batteryStatus: BatteryStatus,
        cpuStatus: CpuStatus?,
        callMosStatistics: UCallMosStatistics
    )

}
