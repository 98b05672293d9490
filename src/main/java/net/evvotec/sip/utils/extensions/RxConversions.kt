package net.evvotec.sip.utils.extensions

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import net.evvotec.sip.utils.rx.Rx2Schedulers
import rx.Subscription
import rx.subscriptions.SerialSubscription
import rx.subscriptions.Subscriptions

// Safe ending of subscriptions: null or already ended ones are left alone.

fun Disposable?.disposeSafely() {
    if (this != null && !isDisposed) dispose()
}

fun Disposable?.safeDispose() = disposeSafely()

fun Disposable?.dispose() = disposeSafely()

fun Disposable?.isNullOrDisposed(): Boolean = this == null || isDisposed

fun Subscription?.unsubscribeSafely() {
    if (this != null && !isUnsubscribed) unsubscribe()
}

fun Subscription?.isNullOrUnsubscribed(): Boolean = this == null || isUnsubscribed

// Work on the io scheduler, results on the main thread.

fun Completable.applyCompletableSchedulers(): Completable =
    subscribeOn(Rx2Schedulers.io()).observeOn(Rx2Schedulers.mainThread())

fun <T> Single<T>.applySingleSchedulers(): Single<T> =
    subscribeOn(Rx2Schedulers.io()).observeOn(Rx2Schedulers.mainThread())

// Bridges between RxJava 2 and RxJava 1 types. Ending the subscription on either side ends the
// other; RxJava 1 observers get a buffer, as RxJava 2 observables have no backpressure.

fun <T : Any> Single<T>.toV1Single(): rx.Single<T> = rx.Single.create { subscriber ->
    val disposable = subscribe({ subscriber.onSuccess(it) }, { subscriber.onError(it) })
    subscriber.add(Subscriptions.create { disposable.dispose() })
}

fun Completable.toV1Completable(): rx.Completable = rx.Completable.create { subscriber ->
    val subscription = SerialSubscription()
    subscriber.onSubscribe(subscription)
    val disposable = subscribe({ subscriber.onCompleted() }, { subscriber.onError(it) })
    subscription.set(Subscriptions.create { disposable.dispose() })
}

fun <T : Any> Observable<T>.toV1Observable(): rx.Observable<T> = rx.Observable.unsafeCreate<T> { subscriber ->
    val disposable = subscribe({ subscriber.onNext(it) }, { subscriber.onError(it) }, { subscriber.onCompleted() })
    subscriber.add(Subscriptions.create { disposable.dispose() })
}.onBackpressureBuffer()

fun <T : Any> Flowable<T>.toV1Observable(): rx.Observable<T> = toObservable().toV1Observable()

fun <T : Any> rx.Single<T>.toV2Single(): Single<T> = Single.create { emitter ->
    val subscription = subscribe({ emitter.onSuccess(it) }, { emitter.tryOnError(it) })
    emitter.setCancellable { subscription.unsubscribe() }
}

fun rx.Completable.toV2Completable(): Completable = Completable.create { emitter ->
    val subscription = subscribe({ emitter.onComplete() }, { emitter.tryOnError(it) })
    emitter.setCancellable { subscription.unsubscribe() }
}

fun <T : Any> rx.Observable<T>.toV2Observable(): Observable<T> = Observable.create { emitter ->
    val subscription = subscribe({ emitter.onNext(it) }, { emitter.tryOnError(it) }, { emitter.onComplete() })
    emitter.setCancellable { subscription.unsubscribe() }
}

/** A Single that subscribes to this one only when it is itself subscribed. */
fun <T : Any> Single<T>.deferSingle(): Single<T> = Single.defer { this }

/** A Single of this Observable's first item, subscribed only when the Single is. */
fun <T : Any> Observable<T>.deferSingle(): Single<T> = Single.defer { firstOrError() }

/** This completion as a plain Completable (its operator type hidden); its errors still reach the subscriber. */
fun io.reactivex.Completable.toSafe(): io.reactivex.Completable = hide()

/** This RxJava 2 stream as an RxJava 1 Observable that buffers or drops for a slow subscriber as [mode] says. */
fun <T : Any> Observable<T>.toV3Observable(mode: rx.Emitter.BackpressureMode): rx.Observable<T> =
    rx.Observable.create<T>({ emitter ->
        val disposable = subscribe(emitter::onNext, emitter::onError, emitter::onCompleted)
        emitter.setCancellation { disposable.dispose() }
    }, mode)

/** Fire and forget: subscribes and ignores the result and any error. */
fun <T : Any> Single<T>.subscribeSilently(): Disposable = subscribe({}, {})
