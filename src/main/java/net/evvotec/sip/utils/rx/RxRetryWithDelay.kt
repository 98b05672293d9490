package net.evvotec.sip.utils.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * For retryWhen: resubscribes [delay] [unit]s after each error, up to [maxRetries] times; the
 * error after the last retry reaches the subscriber.
 */
class RxRetryWithDelay(
    private val unit: TimeUnit,
    private val delay: Long = 500L,
    private val maxRetries: Int = 10
) : Function<Observable<Throwable>, ObservableSource<*>> {

    override fun apply(errors: Observable<Throwable>): ObservableSource<*> {
        var retries = 0
        return errors.flatMap { error ->
            if (++retries > maxRetries) Observable.error<Long>(error)
            else Observable.timer(delay, unit, Rx2Schedulers.background())
        }
    }
}
