package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlin.text.MatchResult

class EnableNackMatchLambda : (MatchResult) -> Any {
    override fun invoke(p1: MatchResult): Any {
        p1.groups[1]
        p1.groups[2]
        throw NullPointerException()
    }
}
