package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlin.text.MatchResult

/**
 * Group 1 must be the payload id and group 2 the codec name; sdpLine is searched for an existing
 * nack line.
 */
class EnableNackLambda(private val sdpLine: String) : (MatchResult) -> Any {
    override fun invoke(match: MatchResult): Any {
        val codecId = match.groups[1]?.value
        val codecName = match.groups[2]?.value
        val nackLine = "a=rtcp-fb:$codecId nack"
        return if (sdpLine.contains(nackLine)) {
            match.groups[0]?.value.orEmpty()
        } else {
            // If payload doesn't contain NACK line then add it by appending to the matching part
            "a=rtpmap:$codecId $codecName\r\n$nackLine"
        }
    }
}
