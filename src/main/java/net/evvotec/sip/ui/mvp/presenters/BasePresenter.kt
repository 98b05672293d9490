package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.MvpView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import rx.Subscription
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
}
