package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.MvpView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the screens' presenters: holds their Rx subscriptions and ends them with the presenter,
 * or when the last view detaches for those given to [unsubscribeOnDetach].
 */
abstract class BasePresenter<V : MvpView?> : MvpPresenter<V>() {

    private val disposables = CompositeDisposable()
    private val detachDisposables = CompositeDisposable()

    /** Keeps [disposable] until the presenter is destroyed. */
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** Keeps [disposable] until no view is attached any more. */
    fun unsubscribeOnDetach(disposable: Disposable) {
        detachDisposables.add(disposable)
    }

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
    }
}
