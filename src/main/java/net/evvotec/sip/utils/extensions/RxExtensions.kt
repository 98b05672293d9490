package net.evvotec.sip.utils.extensions

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.single.SingleDefer
import java.util.Optional
import rx.Subscription

/**
 * The Rx helpers of RxConversions.kt as static members, for the classes that call them by this
 * name.
 */
object RxExtensions {

    @JvmStatic
    fun disposeSafely(disposable: Disposable?) = disposable.disposeSafely()

    @JvmStatic
    fun dispose(disposable: Disposable?) = disposable.disposeSafely()

    @JvmStatic
    fun safeDispose(disposable: Disposable?) = disposable.disposeSafely()

    @JvmStatic
    fun disposeTimer(disposable: Disposable?) = disposable.disposeSafely()

    @JvmStatic
    fun isNullOrDisposed(disposable: Disposable?): Boolean = disposable.isNullOrDisposed()

    @JvmStatic
    fun isDisposableInactive(disposable: Disposable?): Boolean = disposable.isNullOrDisposed()

    @JvmStatic
    fun unsubscribeSafely(subscription: Subscription?) = subscription.unsubscribeSafely()

    @JvmStatic
    fun unsubscribe(subscription: Subscription?) = subscription.unsubscribeSafely()

    @JvmStatic
    fun safeUnsubscribe(subscription: Subscription?) = subscription.unsubscribeSafely()

    @JvmStatic
    fun isNullOrUnsubscribed(subscription: Subscription?): Boolean = subscription.isNullOrUnsubscribed()

    @JvmStatic
    fun applyCompletableSchedulers(completable: Completable): Completable = completable.applyCompletableSchedulers()

    @JvmStatic
    fun <T> applySingleSchedulers(single: Single<T>): Single<T> = single.applySingleSchedulers()

    @JvmStatic
    fun <T : Any> toV1Single(single: Single<T>): rx.Single<T> = single.toV1Single()

    @JvmStatic
    fun toV1Completable(completable: Completable): rx.Completable = completable.toV1Completable()

    @JvmStatic
    fun <T : Any> toV1Observable(observable: Observable<T>): rx.Observable<T> = observable.toV1Observable()

    @JvmStatic
    fun <T : Any> toV1Observable(flowable: Flowable<T>): rx.Observable<T> = flowable.toV1Observable()

    /** Completes with no item when the completable does. */
    @JvmStatic
    fun toV1Observable(completable: Completable): rx.Observable<Any> = completable.toV1Completable().toObservable()

    @JvmStatic
    fun <T : Any> toRx1Observable(observable: Observable<T>): rx.Observable<T> = observable.toV1Observable()

    @JvmStatic
    fun <T : Any> toV2Single(single: rx.Single<T>): Single<T> = single.toV2Single()

    @JvmStatic
    fun toV2Completable(completable: rx.Completable): Completable = completable.toV2Completable()

    @JvmStatic
    fun toCompletable(completable: rx.Completable): Completable = completable.toV2Completable()

    @JvmStatic
    fun toV2(completable: rx.Completable): Completable = completable.toV2Completable()

    @JvmStatic
    fun <T : Any> toV2(single: rx.Single<T>): Single<T> = single.toV2Single()

    @JvmStatic
    fun <T : Any> toV2(observable: rx.Observable<T>): Observable<T> = observable.toV2Observable()

    @JvmStatic
    fun <T : Any> toV2Observable(observable: rx.Observable<T>): Observable<T> = observable.toV2Observable()

    @JvmStatic
    fun <T : Any> toFlowable(observable: Observable<T>, strategy: BackpressureStrategy): Flowable<T> =
        observable.toFlowable(strategy)

    /** The item as a present Optional; an error (e.g. nothing found) as an empty one. */
    @JvmStatic
    fun <T : Any> Single<T>.toOptionalSingle(): Single<Optional<T>> =
        map { Optional.of(it) }.onErrorReturn { Optional.empty() }

    @JvmStatic
    @JvmName("toOptionalSingleOf")
    fun <T : Any> toOptionalSingle(single: Single<T>): Single<Optional<T>> = single.toOptionalSingle()

    @JvmStatic
    fun <T : Any> toDeferredSingle(single: rx.Single<out T>): SingleDefer<T> = single.toDeferredSingle()

    /**
     * Like [toDeferredSingle]; besides, an HTTP or I/O failure comes out as the matching
     * [net.evvotec.sip.domain.model.rest.RestApiUnexpectedResponse] (see [parseRestError]).
     */
    @JvmStatic
    fun <T : Any> rx.Single<out T>.toRx3SingleWithErrorParsing(): SingleDefer<T> = deferWithErrorParsing(this)

    /** Runs the request with nobody waiting for its end (e.g. on logout); its error is dropped. */
    @JvmStatic
    fun subscribeAndForget(completable: Completable) {
        completable.subscribe({}, {})
    }

    /** The Observable through a Flowable into an RxJava 1 emitter that applies [mode]. */
    @JvmStatic
    fun <T : Any> toV1Observable(observable: Observable<T>, mode: rx.Emitter.BackpressureMode): rx.Observable<T> =
        rx.Observable.create<T>({ connectFlowable(observable.toFlowable(
            when (mode) {
                rx.Emitter.BackpressureMode.NONE -> BackpressureStrategy.MISSING
                rx.Emitter.BackpressureMode.ERROR -> BackpressureStrategy.ERROR
                rx.Emitter.BackpressureMode.DROP -> BackpressureStrategy.DROP
                rx.Emitter.BackpressureMode.LATEST -> BackpressureStrategy.LATEST
                rx.Emitter.BackpressureMode.BUFFER -> BackpressureStrategy.BUFFER
            }
        ), it) }, mode)

    /**
     * Feeds an RxJava 1 emitter from an RxJava 2 source: its items, error and end; cancelling the
     * emitter disposes the subscription (the bridges of Observable.create / Completable.fromEmitter).
     */
    @JvmStatic
    fun connectFlowable(flowable: Flowable<*>, emitter: rx.Emitter<*>) {
        @Suppress("UNCHECKED_CAST") val target = emitter as rx.Emitter<Any?>
        val disposable = flowable.subscribe({ target.onNext(it) }, { target.onError(it) }, { target.onCompleted() })
        target.setCancellation { disposable.dispose() }
    }

    @JvmStatic
    fun connectObservable(observable: Observable<*>, emitter: rx.Emitter<*>) {
        @Suppress("UNCHECKED_CAST") val target = emitter as rx.Emitter<Any?>
        val disposable = observable.subscribe({ target.onNext(it) }, { target.onError(it) }, { target.onCompleted() })
        target.setCancellation { disposable.dispose() }
    }

    @JvmStatic
    fun connectCompletable(completable: Completable, emitter: rx.CompletableEmitter) {
        val disposable = completable.subscribe({ emitter.onCompleted() }, { emitter.onError(it) })
        emitter.setCancellation { disposable.dispose() }
    }

    @JvmStatic
    fun connectSingle(single: Single<*>, emitter: rx.SingleEmitter<*>) {
        @Suppress("UNCHECKED_CAST") val target = emitter as rx.SingleEmitter<Any?>
        val disposable = single.subscribe({ target.onSuccess(it) }, { target.onError(it) })
        target.setCancellation { disposable.dispose() }
    }

    /** The other way: an RxJava 1 Completable feeds an RxJava 2 emitter; disposing it unsubscribes. */
    @JvmStatic
    fun connectRxCompletable(completable: rx.Completable, emitter: io.reactivex.CompletableEmitter) {
        val subscription = completable.subscribe({ emitter.onComplete() }, { emitter.onError(it) })
        emitter.setCancellable { subscription.unsubscribe() }
    }

    /** An RxJava 2 stream handed to RxJava 1 code, as an extension imported by this name. */
    fun <T : Any> Observable<T>.toObservable(mode: rx.Emitter.BackpressureMode): rx.Observable<T> =
        toObservableInContext(mode)
}
