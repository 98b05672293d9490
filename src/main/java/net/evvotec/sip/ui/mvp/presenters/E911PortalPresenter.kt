/*
 * Loads the E911 portal form. On first attach it checks the network, then fetches the form request
 * data and the authorization headers together, and hands the combined result to the view. If the
 * network is down or a fetch fails, it shows a connection error instead. Only the newest request
 * subscription is held, and it is released on destroy.
 */
package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import net.evvotec.sip.domain.interactors.e911.IE911PortalInteractor
import net.evvotec.sip.ui.mvp.model.e911.E911FormRequestData
import net.evvotec.sip.ui.mvp.views.E911PortalView
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.network.INetworkUtils
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger
import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

@InjectViewState
class E911PortalPresenter(
    initDi: E911PortalPresenter.() -> Boolean
) : BasePresenter<E911PortalView>() {

    internal val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Main)
    private var subscription: Subscription? = null

    @Inject
    lateinit var networkUtils: INetworkUtils

    @Inject
    lateinit var eIE911PortalInteractor: IE911PortalInteractor

    init {
        logger.setAppTag("[E911PortalPresenter]")

        // initDi runs with this presenter as its receiver so it can fill the injected fields, and
        // only a true return marks the presenter as injected.
        if (initDi()) {
            injected = true
        }
    }

    public override fun onFirstViewAttach() {
        if (injected) {
            sendRequest()
        }
    }

    /**
     * Reads injected fields, so it assumes injection succeeded. onFirstViewAttach checks
     * injected first.
     */
    fun sendRequest() {
        if (networkUtils.isNetworkAvailable()) {
            viewState.showProgress()
            // Releases the previous request's subscription before starting a new one, so the field
            // only ever refers to the latest request.
            subscription?.let { RxExtensions.unsubscribe(it) }

            val uriSingle = eIE911PortalInteractor.getRequestDataToE911Form()
            val fieldsSingle = eIE911PortalInteractor.getAuthorizationHeaders()

            // zip emits only after both singles succeed. If either one fails, the error handler
            // logs it and shows the connection error, and results are observed on the main thread
            // for the view calls.
            subscription = Single.zip(uriSingle, fieldsSingle) { uri, fields ->
                E911FormRequestData(uri, fields)
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        viewState.loadContent(it)
                    }, { error ->
                        logger.error(error, null)
                        viewState.showConnectionFailedError()
                    }
                )
        } else {
            viewState.showConnectionFailedError()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes any request still held to RxExtensions.unsubscribe once the presenter is
        // destroyed.
        subscription?.let { RxExtensions.unsubscribe(it) }
    }
}
