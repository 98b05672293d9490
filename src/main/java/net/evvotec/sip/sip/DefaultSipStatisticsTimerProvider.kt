/*
 * Supplies a tick stream every 3 seconds for statistics, running on the computation scheduler.
 */
package net.evvotec.sip.sip

import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import net.evvotec.sip.utils.rx.Rx2Schedulers

class DefaultSipStatisticsTimerProvider : SipStatisticsTimerProvider {

    override fun getTimer(): Observable<Long> {
        // Emits 0, 1, 2 and so on, the first after 3000 ms.
        return Observable.interval(
            3000,
            3000,
            TimeUnit.MILLISECONDS,
            Rx2Schedulers.computation()
        )
    }
}
