/*
 * Reads capture groups one and two of a regex match, then always throws NullPointerException.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlin.text.MatchResult

class EnableNackMatchLambda : (MatchResult) -> Any {
    override fun invoke(match: MatchResult): Any {
        match.groups[1]
        match.groups[2]
        throw NullPointerException()
    }
}
