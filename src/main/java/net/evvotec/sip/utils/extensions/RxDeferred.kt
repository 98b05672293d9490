package net.evvotec.sip.utils.extensions

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.observable.ObservableDefer
import io.reactivex.internal.operators.single.SingleDefer
import java.util.concurrent.Callable
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.createLazyLogger
import rx.Emitter
import rx.Subscription

// RxJava 1 sources handed to RxJava 2 code. "Deferred": nothing is subscribed to (no request is
// sent) until the result is itself subscribed, and each subscription starts the source anew.

fun <T : Any> rx.Single<out T>.toDeferredSingle(): SingleDefer<T> =
    SingleDefer(Callable { toV2Single() })

fun <T : Any> rx.Observable<out T>.toDeferredObservable(): ObservableDefer<T> =
    ObservableDefer(Callable { toV2Observable() })

fun <T : Any> rx.Observable<out T>.asDeferredObservable(): ObservableDefer<T> = toDeferredObservable()

/** The Single's item as a one-item Observable, the Single being subscribed only when it is. */
fun <T : Any> Single<out T>.asDeferredObservable(): ObservableDefer<T> =
    ObservableDefer(Callable { toObservable() })

fun <T : Any> rx.Observable<out T>.toDeferredFlowable(strategy: BackpressureStrategy): Flowable<T> =
    toDeferredObservable().toFlowable(strategy)

fun <T : Any> rx.Observable<T>.toFlowable(strategy: BackpressureStrategy): Flowable<T> =
    toV2Observable().toFlowable(strategy)

internal fun <T : Any> deferWithErrorParsing(single: rx.Single<out T>): SingleDefer<T> =
    SingleDefer(Callable { single.toV2Single().onErrorResumeNext { error: Throwable -> Single.error(parseRestError(error)) } })

/** An RxJava 2 stream handed to RxJava 1 code; [mode] says what to do when its reader lags. */
fun <T : Any> Observable<T>.toObservableInContext(mode: Emitter.BackpressureMode): rx.Observable<T> =
    rx.Observable.create({ emitter ->
        val disposable = subscribe({ emitter.onNext(it) }, { emitter.onError(it) }, { emitter.onCompleted() })
        emitter.setCancellation { disposable.dispose() }
    }, mode)

fun <T : Any> Observable<T>.asV1Observable(mode: Emitter.BackpressureMode): rx.Observable<T> =
    toObservableInContext(mode)

// Work on the io scheduler, results on the main thread.

fun Completable.withSchedulers(): Completable = applyCompletableSchedulers()

// Database sources: the work is started on the io scheduler, results are handed on there too.

fun <T> Single<T>.scheduleSingle(): Single<T> = subscribeOn(Rx2Schedulers.io())

fun Completable.scheduleCompletable(): Completable = subscribeOn(Rx2Schedulers.io())

fun <T> Single<T>.singleObserveOn(): Single<T> = scheduleSingle().observeOn(Rx2Schedulers.io())

fun <T> Flowable<T>.flowableObserveOn(): Flowable<T> = observeOn(Rx2Schedulers.io())

fun Completable.completableObserveOn(): Completable = scheduleCompletable().observeOn(Rx2Schedulers.io())

// Subscriptions whose errors end the stream without reaching the thread's uncaught-error handler.

fun <T> rx.Observable<T>.subscribeSafely(
    onNext: (T) -> Unit = {},
    onError: (Throwable) -> Unit = {},
    onCompleted: () -> Unit = {}
): Subscription = subscribe({ onNext(it) }, { onError(it) }, { onCompleted() })

fun <T> Single<T>.subscribeSafely(onSuccess: (T) -> Unit = {}, onError: (Throwable) -> Unit = {}): Disposable =
    subscribe({ onSuccess(it) }, { onError(it) })

fun Subscription?.safeUnsubscribe() = unsubscribeSafely()

/** Runs [operation] on consecutive pieces of at most [size] items, in order. */
fun <T> Iterable<T>.forEachChunked(size: Int, operation: (List<T>) -> Any?) {
    chunked(size).forEach { operation(it) }
}

@JvmName("forEachChunkedOf")
fun <T> forEachChunked(items: Iterable<T>, size: Int, operation: (List<T>) -> Any?) =
    items.forEachChunked(size, operation)

// RxJava 1 results handed on as RxJava 2 types, under the names their callers use.

fun <T : Any> rx.Single<T>.toSingle(): Single<T> = toV2Single()

fun rx.Completable.toCompletable(): Completable = toV2Completable()

fun <T : Any> rx.Observable<T>.toRxObservable(): Observable<T> = toV2Observable()

fun <T : Any> rx.Single<out T>.defer(): SingleDefer<T> = toDeferredSingle()

/** The item as a present Optional; an error (e.g. nothing found) as an empty one. */
fun <T : Any> Single<T>.toSingleOptional(): Single<java.util.Optional<T>> =
    map { java.util.Optional.of(it) }.onErrorReturn { java.util.Optional.empty() }

fun <T : Any> rx.Single<out T>.asDeferred(): SingleDefer<T> = toDeferredSingle()

fun <T> Flowable<T>.applyFlowableSchedulers(): Flowable<T> =
    subscribeOn(Rx2Schedulers.io()).observeOn(Rx2Schedulers.mainThread())

/** Logs the error (if any) as it passes; the Single still fails with it. */
fun <T> Single<T>.logErrors(): Single<T> = doOnError { rxLogger.error(it, null) }

private val rxLogger by createLazyLogger(AppSoftwareLevel.Utils, AppFeature.Common)

// Subscriptions of the screens: whether one is over (or never made), and ending it safely.

fun Subscription?.isDone(): Boolean = isNullOrUnsubscribed()

fun Subscription?.unsubscribe() = unsubscribeSafely()

fun Disposable?.isNeedToSubscribe(): Boolean = isNullOrDisposed()

fun Disposable?.disposeObserver() = disposeSafely()

/**
 * Hands an Observable's items to a Flowable; an Observable that ends without any item fails the
 * Flowable with [emptyResultErrorText].
 */
class ObservableFlowableOnSubscribe<T : Any>(
    private val observable: Observable<T>,
    private val emptyResultErrorText: String
) : FlowableOnSubscribe<T> {
    override fun subscribe(emitter: FlowableEmitter<T>) {
        var empty = true
        emitter.setDisposable(observable.subscribe(
            { empty = false; emitter.onNext(it) },
            { emitter.tryOnError(it) },
            { if (empty) emitter.tryOnError(NoSuchElementException(emptyResultErrorText)) else emitter.onComplete() }
        ))
    }
}
