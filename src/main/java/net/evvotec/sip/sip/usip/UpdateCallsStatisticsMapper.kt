/*
 * Builds the statistics stream for one session. StatsOrBusyCallable runs on subscription with the
 * session's SDK id, and its result is logged. SessionCheckMapper then maps that result to the
 * emitted SessionStatistics, which is logged again. doOnError only logs, so errors still reach the
 * subscriber.
 */
package net.evvotec.sip.sip.usip

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import net.evvotec.sip.sip.Session
import net.evvotec.sip.sip.SessionStatistics

internal class UpdateCallsStatisticsMapper(private val manager: USipManager) {

    fun map(session: Session): Observable<SessionStatistics> {
        return Observable.fromCallable(StatsOrBusyCallable(manager, session.state, 0))
            .doOnError(Consumer { error ->
                manager.logger().error(error)
            })
            .doOnNext(Consumer { stats ->
                manager.logger().fatal("[get call statistics callId:${session.state}, guid:${session.remoteUri}, stats:$stats]")
            })
            .map(SessionCheckMapper(manager, session))
            .doOnNext(Consumer { stats ->
                manager.logger().fatal("[get call statistics stats:$stats]")
            })
    }
}
