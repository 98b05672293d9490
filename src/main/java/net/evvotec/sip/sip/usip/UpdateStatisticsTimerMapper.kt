/*
 * On each tick, merges the statistics streams of all media-active, unmuted, dtmfSent sessions; the
 * tick value itself is unused.
 */
package net.evvotec.sip.sip.usip

import io.reactivex.Observable

internal class UpdateStatisticsTimerMapper(private val manager: USipManager) {

    fun map(tick: Long) = Observable.fromIterable(manager.sessions.filter { session ->
        session.mediaActive && !session.muted && session.dtmfSent
    }).flatMap(UpdateCallsStatisticsMapper(manager)::map)
}
