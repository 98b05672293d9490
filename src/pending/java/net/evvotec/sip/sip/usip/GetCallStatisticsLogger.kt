/*
 * Formats a session's combined audio statistics into one labelled line and logs it at fatal level
 * through the manager's logger.
 */
package net.evvotec.sip.sip.usip

import net.evvotec.sip.sip.SessionStatistics

internal class GetCallStatisticsLogger(
    private val manager: USipManager
) : (SessionStatistics) -> Unit {

    override fun invoke(statistics: SessionStatistics) {
        val audioStatsForLogs = statistics.combinedStatistics
        val tags = arrayOf("sendBytes", "sendPackets", "sendPacketsLost", "sendFractionLost",
            "sendRttMS", "sendCodecType",  "sendJitterMS", "sendAudioLevel",
            "recvBytes", "recvPackets", "recvPacketsLost",
            "recvFractionLost", "recvCodecType", "recvJitterMS", "recvAudioLevel")
        var index = 0
        val formattedStats = buildString {
            audioStatsForLogs.forEach { stat ->
                if (index++ != 0) {
                    append(", ")
                }
                // For example, stats [10, 2] give "sendBytes: 10, sendPackets: 2".
                append(tags[index - 1]).append(": ").append(stat)
            }
        }
        val formattedResult = "[Audio stats for session '${statistics.sessionId}': $formattedStats]"
        manager.logger.fatal(formattedResult, null)
    }
}
