/*
 * Exercises `BasePresenter`'s view-state replay and its subscription lifetimes, using a minimal
 * presenter and a recording view. Commands sent to `viewState` before any view attaches are stored
 * and replayed on attach according to each command's strategy. Later commands reach attached views
 * directly and are kept for views attached afterwards. The second test ties RxJava 2 disposables
 * and RxJava 1 subscriptions either to detaching the view or to destroying the presenter.
 */
package net.evvotec.sip.ui.mvp.presenters

import io.reactivex.disposables.Disposables
import net.evvotec.sip.ui.mvp.views.ICallingNetworkView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import rx.subscriptions.Subscriptions

class BasePresenterTest {

    /**
     * Sends the change through `view`, which the test shows is recorded for replay just like
     * `viewState` calls.
     */
    class Presenter : BasePresenter<ICallingNetworkView>() {
        fun networkChanged(enabled: Boolean) = view.updateCallingNetwork(enabled)
    }

    /**
     * Records each call as a short string so the delivered sequence can be compared.
     */
    class View : ICallingNetworkView {
        val calls = mutableListOf<String>()
        override fun notifyInvalidPhoneNumber() { calls += "invalid" }
        override fun updateCallingNetwork(enabled: Boolean) { calls += "network $enabled" }
        override fun showSavingProgressDialog() { calls += "progress" }
        override fun hideSavingProgressDialog() { calls += "hide" }
        override fun showNetworkError() { calls += "error" }
        override fun notifySettingsSavingFailed() { calls += "failed" }
        override fun updatePhoneNumber(phoneNumber: String?) { calls += "phone $phoneNumber" }
    }

    @Test
    fun viewStateReplaysByStrategyToViewsAttachedLater() {
        val presenter = Presenter()
        // Before attach the presenter sends two network updates, of which only the latest
        // survives, a progress dialog that is kept, and an invalid-number notice that is never
        // replayed.
        presenter.viewState.updateCallingNetwork(true)
        presenter.networkChanged(false)
        presenter.viewState.showSavingProgressDialog()
        presenter.viewState.notifyInvalidPhoneNumber()

        val first = View()
        presenter.attachView(first)
        // Replay delivers the last network state and the progress dialog once each, in that order.
        assertEquals(listOf("network false", "progress"), first.calls)

        presenter.viewState.updatePhoneNumber("100")
        presenter.detachView(first)
        val second = View()
        presenter.attachView(second)
        // The phone update reached the attached first view directly, and nothing reaches it after
        // detach.
        assertEquals(listOf("network false", "progress", "phone 100"), first.calls)
        // A newly attached view gets the network and phone commands but not the progress dialog,
        // which was replayed only to the first view.
        assertEquals(listOf("network false", "phone 100"), second.calls)
    }

    @Test
    fun subscriptionsEndWithTheLastViewOrThePresenter() {
        val presenter = Presenter()
        val untilDetach = Disposables.empty()
        val untilDestroy = Disposables.empty()
        val view = View()
        presenter.attachView(view)
        // Registered while the view is attached; it ends when the view detaches.
        presenter.unsubscribeOnDetach(untilDetach)
        presenter.addDisposable(untilDestroy)
        val rx1 = Subscriptions.empty()
        presenter.addSubscription(rx1)

        // Detaching the only view disposes the detach-scoped item but leaves presenter-scoped
        // disposables alive until `onDestroy`, which also unsubscribes RxJava 1 subscriptions.
        presenter.detachView(view)
        assertTrue(untilDetach.isDisposed)
        assertFalse(untilDestroy.isDisposed)
        presenter.onDestroy()
        assertTrue(untilDestroy.isDisposed)
        assertTrue(rx1.isUnsubscribed)
    }
}
