package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.MvpView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import rx.Completable
import rx.Observable
import rx.Single
import rx.Subscription
import net.evvotec.sip.utils.rx.RxSchedulers
import rx.subscriptions.CompositeSubscription

/**
 * Base of the screens' presenters: holds their Rx subscriptions and ends them with the presenter,
 * or when the last view detaches for those given to [unsubscribeOnDetach].
 */
abstract class BasePresenter<V : MvpView?> : MvpPresenter<V>() {

    /** Set by a presenter once its component injected it; without it the presenter stays idle. */
    @JvmField
    protected var injected: Boolean = false

    /** The view state: calls on it reach every attached view and are replayed by strategy. */
    @JvmField
    val view: V = viewState

    private val disposables = CompositeDisposable()
    private val detachDisposables = CompositeDisposable()
    private val subscriptions = CompositeSubscription()

    /** Keeps [disposable] until the presenter is destroyed. */
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** Keeps the RxJava 1 [subscription] until the presenter is destroyed. */
    fun addSubscription(subscription: Subscription) {
        subscriptions.add(subscription)
    }

    /** Keeps [disposable] until no view is attached any more. */
    fun unsubscribeOnDetach(disposable: Disposable) {
        detachDisposables.add(disposable)
    }

    /** Delivers the items on the main thread; kept until the presenter is destroyed. */
    fun <T> rx.Observable<T>.subscribeWithLifecycle(
        onError: (Throwable) -> Unit = {},
        onResult: (T) -> Unit = {}
    ): Subscription = observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe({ onResult(it) }, { onError(it) })
        .also { addSubscription(it) }

    /** Delivers the items on the main thread; kept until the presenter is destroyed. */
    fun <T> io.reactivex.Observable<T>.subscribeWithLifecycle(
        onError: (Throwable) -> Unit = {},
        onResult: (T) -> Unit = {}
    ): Disposable = observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe({ onResult(it) }, { onError(it) })
        .also { addDisposable(it) }

    /** Delivers the result on the main thread, then [onFinally] either way; kept until the presenter is destroyed. */
    fun <T> rx.Single<T>.subscribeSingleWithLifecycle(
        onSuccess: (T) -> Unit,
        onFinally: () -> Unit,
        onError: (Throwable) -> Unit
    ): Subscription = observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .doAfterTerminate { onFinally() }
        .subscribe({ onSuccess(it) }, { onError(it) })
        .also { addSubscription(it) }

    override fun detachView(view: V) {
        super.detachView(view)
        if (attachedViews.isEmpty()) {
            detachDisposables.clear()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        detachDisposables.dispose()
        disposables.dispose()
        subscriptions.unsubscribe()
    }

    /**
     * Runs [completable] with its events on the main thread: [onSubscribe] first, then
     * [onComplete] or [onError], then [onFinally] either way. Kept until the presenter ends.
     */
    fun subscribeSingle(
        completable: Completable,
        onSubscribe: () -> Unit = {},
        onFinally: () -> Unit = {},
        onError: (Throwable) -> Unit = {},
        onComplete: () -> Unit = {}
    ) {
        addSubscription(
            completable.observeOn(RxSchedulers.main())
                .doOnSubscribe { onSubscribe() }
                .doAfterTerminate { onFinally() }
                .subscribe({ onComplete() }, { onError(it) })
        )
    }

    /** Like [subscribeWithDefaults], with [onSubscribe] called as the subscription starts. */
    fun <T> subscribeSingleSafe(
        single: Single<T>,
        onError: (Throwable) -> Unit = {},
        onSubscribe: () -> Unit = {},
        onFinally: () -> Unit = {},
        onSuccess: (T) -> Unit = {}
    ): Subscription = single.doOnSubscribe { onSubscribe() }.subscribeWithDefaults(onSuccess, onFinally, onError)

    /** Delivers the result on the main thread, then [onFinally] either way; kept until the presenter ends. */
    fun <T> Single<T>.subscribeWithDefaults(
        onSuccess: (T) -> Unit = {},
        onFinally: () -> Unit = {},
        onError: (Throwable) -> Unit = {}
    ): Subscription = observeOn(RxSchedulers.main())
        .doAfterTerminate { onFinally() }
        .subscribe({ onSuccess(it) }, { onError(it) })
        .also { addSubscription(it) }

    /**
     * Delivers the items on the main thread: [onStartLoading] as the subscription starts,
     * [onFinishLoading] once the stream ends either way. Kept until the presenter ends.
     */
    fun <T> Observable<T>.subscribeObservable(
        onStartLoading: () -> Unit = {},
        onFinishLoading: () -> Unit = {},
        onResult: (T) -> Unit = {},
        onError: (Throwable) -> Unit = {},
        onCompleted: () -> Unit = {}
    ): Subscription = observeOn(RxSchedulers.main())
        .doOnSubscribe { onStartLoading() }
        .doAfterTerminate { onFinishLoading() }
        .subscribe({ onResult(it) }, { onError(it) }, { onCompleted() })
        .also { addSubscription(it) }

    /** Keeps this disposable until the presenter is destroyed. */
    fun Disposable.disposeOnDestroy() = addDisposable(this)
}
