/*
 * Builds the parts of a FireFlow report from one UCallStatistics sample. mapCiscoGuid picks the id
 * that names the call. mapReport assembles a Report with three sections: "audio" from the sample's
 * RTP, codec, jitter-buffer, opus and media fields, "mos" from the MOS statistics, and "device"
 * from battery, network and CPU state. The class keeps no state between calls.
 */
package net.evvotec.sip.data.model.quality.fireflow.mapper

import com.daldevo.usip.sdk.domain.events.call.headerValue
import com.daldevo.usip.sdk.domain.statistics.UCallMosStatistics
import com.daldevo.usip.sdk.domain.statistics.UCallStatistics
import net.evvotec.sip.data.model.quality.fireflow.DeviceStatus
import net.evvotec.sip.data.model.quality.fireflow.IMediaStatsItem
import net.evvotec.sip.domain.model.device.BatteryStatus
import net.evvotec.sip.domain.model.device.CpuStatus
import net.evvotec.sip.domain.model.device.NetworkStatus
import net.evvotec.sip.sip.SipMessageHeader

/** Turns a call's statistics sample and the device's state into a FireFlow report. */
class FireFlowStatsMapper {

    /** The call's Cisco-Guid from its SIP message; the SIP call id when the message has none. */
    fun mapCiscoGuid(statistics: UCallStatistics): String =
        headerValue(statistics.sipMessage, SipMessageHeader.CISCO_GUID.headerName)
            ?.takeIf { it.isNotEmpty() } ?: statistics.callId

    /**
     * Inside with(statistics), rxRtp, codec and the other audio fields resolve against the sample.
     * A null cpuStatus leaves cpuUsage null, and a missing bandwidth stays null instead of 0,
     * because the Kbps values are turned into Long only when present.
     */
    fun mapReport(
        statistics: UCallStatistics,
        networkStatus: NetworkStatus,
        batteryStatus: BatteryStatus,
        cpuStatus: CpuStatus?,
        mosStatistics: UCallMosStatistics
    ): IMediaStatsItem.Report = with(statistics) {
        // Read once because it feeds two fields: its class's simple name becomes networkType, and
        // only a Cellular type gives a networkClass, which is null for every other type.
        val networkType = networkStatus.type
        IMediaStatsItem.Report(
            mapOf(
                "audio" to mapOf(
                    "rx" to rxRtp, "tx" to txRtp, "roundTrip" to roundTrip, "codec" to codec,
                    "jitterBuffer" to jitterBuffer, "opus" to opus, "media" to media
                ),
                "mos" to mosStatistics,
                "device" to DeviceStatus(
                    batteryLevel = batteryStatus.level,
                    downlink = networkStatus.bandwidthDownKbps?.toLong(),
                    uplink = networkStatus.bandwidthUpKbps?.toLong(),
                    signalStrength = networkStatus.signalStrength,
                    networkType = networkType.javaClass.simpleName,
                    networkClass = (networkType as? NetworkStatus.Type.Cellular)?.networkClass,
                    cpuUsage = cpuStatus?.usage
                )
            )
        )
    }
}
