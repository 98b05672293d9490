/*
 * Declares one method returning an RxJava Observable of Long values.
 */
package net.evvotec.sip.sip

import io.reactivex.Observable

interface SipStatisticsTimerProvider {

    fun getTimer(): Observable<Long>
}
