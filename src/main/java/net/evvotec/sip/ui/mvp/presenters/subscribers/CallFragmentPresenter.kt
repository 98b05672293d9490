/*
 * Drives the call screen by enabling the flip and more buttons from network state and by showing
 * the current user's extension on request. Dependencies are injected from CallsComponent at
 * construction. With a null component nothing is injected and the injected flag is not set, so any
 * later use of the lateinit fields throws. Subscriptions go through addDisposable so that
 * BasePresenter can release them.
 */
package net.evvotec.sip.ui.mvp.presenters.subscribers

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import net.evvotec.sip.di.application.user.calls.CallsComponent
import net.evvotec.sip.domain.analytics.SipAnalyticsHelper
import net.evvotec.sip.domain.analytics.call.ActiveCallAnalyticsHelper
import net.evvotec.sip.domain.interactors.call.ICallsInteractor
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.views.ICallFragmentView
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.createLazyLogger

/**
 * Moxy routes viewState calls through the state supplied by
 * CallFragmentPresenter$$ViewStateProvider.
 */
@InjectViewState
class CallFragmentPresenter(component: CallsComponent?) : BasePresenter<ICallFragmentView>() {

    @Inject
    lateinit var interactor: ICallsInteractor

    @Inject
    lateinit var activeCallAnalyticsHelper: ActiveCallAnalyticsHelper

    @Inject
    lateinit var sipAnalyticsHelper: SipAnalyticsHelper

    private val logger by createLazyLogger(
        AppSoftwareLevel.UI.Presenter,
        AppFeature.User.Calls
    )

    /**
     * Kept only so that a repeated attachView can dispose the earlier network subscription.
     */
    private var networkStateDisposable: Disposable? = null

    init {
        if (component != null) {
            component.injectCallFragmentPresenter(this)
            injected = true
        }
    }

    override fun attachView(view: ICallFragmentView) {
        super.attachView(view)
        // The work runs on the worker scheduler and results arrive on the main thread before
        // viewState is touched. The subscription lasts until the next attach or until the presenter
        // is destroyed rather than until this view detaches.
        networkStateDisposable?.dispose()
        // Each network status passes straight through as the enabled flag. An error only gets
        // logged, and the buttons keep their last state.
        networkStateDisposable = interactor.observeNetworkState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Rx2Schedulers.workScheduler())
            .subscribe(
                { networkStatus ->
                    viewState.setFlipAndMoreButtonEnabled(networkStatus)
                },
                { t -> logger.error(t, null) }
            )
            .also(::addDisposable)
    }

    /**
     * Loads the current user once and sends the extension to the view, where a missing extension
     * arrives as an empty string, not null.
     */
    fun refreshActiveDirectoryExtension() {
        interactor.loadCurrentUser()
            .map { it.extension?.value.orEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Rx2Schedulers.workScheduler())
            .subscribe(
                { extension ->
                    viewState.setCurrentUserExtensionNumber(extension)
                },
                { t -> logger.error(t, null) }
            ).also(::addDisposable)
    }
}
