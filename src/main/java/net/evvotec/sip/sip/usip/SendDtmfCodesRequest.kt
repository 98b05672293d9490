/*
 * Builds a single-item stream for one DTMF code. The code passes the session check, is retried
 * through RxRetryWithDelay when that check throws, and is then emitted after a delay on the
 * background scheduler.
 */
package net.evvotec.sip.sip.usip

import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sip.utils.rx.RxRetryWithDelay

internal class SendDtmfCodesRequest(
    private val sessionId: Int,
    private val manager: USipManager
) : (Int) -> Observable<Int> {

    override fun invoke(code: Int): Observable<Int> =
        Observable.just(code)
            .map(DtmfCodeSessionCheck(sessionId, manager))
            .retryWhen(RxRetryWithDelay(TimeUnit.MILLISECONDS))
            .delay(getDtmfDuration(code), TimeUnit.MILLISECONDS, Rx2Schedulers.background())

    // Long and medium tones need more time before the next code
    private fun getDtmfDuration(code: Int): Long {
        // For example, code 17 is held for 4000 ms, 18 or 19 for 2000 ms, and any other code for
        // 160 ms.
        return when(code) {
            17 -> 4000L
            18, 19 -> 2000L
            else -> 160L
        }
    }
}
